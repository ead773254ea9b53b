/*
 * Each kind of value lives in its own SharedPreferences file, named from the package name plus
 * that kind's class name, so the same key can appear in several files at once. Every getter and
 * putter goes straight to its kind's file, and every write is applied asynchronously. Objects are
 * stored as their runtime class name, a newline, then Gson's JSON, and are read back by loading
 * that class. The contains and remove methods check all five files, while the material path
 * helpers use only the strings file.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.quaronia.finevideo.AppContext

/**
 * The app's key-value store. Each kind of value has its own preferences file, so one key may hold a value of each
 * kind. Objects are kept as JSON with their class name.
 */
object PreferenceStore {
    private val gson = Gson()

    /**
     * Boolean::class.java, Int::class.java and Long::class.java are the primitive classes, so the
     * file names end in boolean, int, long, String and Object.
     */
    private fun prefs(kind: Class<*>): SharedPreferences =
        AppContext.instance.getSharedPreferences(AppContext.instance.packageName + '.' + kind.simpleName, Context.MODE_PRIVATE)

    /**
     * Each access looks its file up again rather than caching it.
     */
    private val booleans get() = prefs(Boolean::class.java)
    private val ints get() = prefs(Int::class.java)
    private val longs get() = prefs(Long::class.java)
    private val strings get() = prefs(String::class.java)
    private val objects get() = prefs(Any::class.java)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defValue: Boolean = false): Boolean = booleans.getBoolean(key, defValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = booleans.edit().putBoolean(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defValue: Int = 0): Int = ints.getInt(key, defValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = ints.edit().putInt(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defValue: Long = 0L): Long = longs.getLong(key, defValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = longs.edit().putLong(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defValue: String? = null): String? = strings.getString(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) = strings.edit().putString(key, value).apply()

    /** The object last put under [key], or null. */
    @JvmStatic
    fun getObject(key: String): Any? {
        val stored = objects.getString(key, null) ?: return null
        // A class name holds no newline, so the first newline is the split point: "a.B\n{"x":1}"
        // gives class a.B and JSON {"x":1}.
        val split = stored.indexOf('\n')
        return try {
            gson.fromJson(stored.substring(split + 1), Class.forName(stored.substring(0, split)))
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    @JvmStatic
    fun putObject(key: String, value: Any?) {
        // Putting null deletes the key, so getObject afterwards returns null.
        if (value == null) {
            objects.edit().remove(key).apply()
        } else {
            // javaClass is the runtime class, so a subclass value is read back as that subclass.
            objects.edit().putString(key, value.javaClass.name + '\n' + gson.toJson(value)).apply()
        }
    }

    operator fun get(key: String): Any? = getObject(key)

    /**
     * True when any of the five files holds the key, whatever kind it was stored as.
     */
    @JvmStatic
    fun contains(key: String): Boolean =
        listOf(booleans, ints, longs, strings, objects).any { it.contains(key) }

    @JvmStatic
    fun remove(key: String) {
        // Clears the key from every file, with a separate apply for each.
        listOf(booleans, ints, longs, strings, objects).forEach { it.edit().remove(key).apply() }
    }

    /** The local path a downloaded material of [url] was saved to, or "" when there is none. */
    @JvmStatic
    fun getMaterialPath(url: String): String = getString(url).orEmpty()

    /**
     * The material's URL is the key in the strings file, and the value is the local path.
     */
    @JvmStatic
    fun saveMaterialPath(url: String, path: String) = putString(url, path)

    /**
     * Unlike remove, this clears only the strings file and leaves other kinds stored under the
     * same key.
     */
    @JvmStatic
    fun removeMaterialPath(url: String) = strings.edit().remove(url).apply()
}
