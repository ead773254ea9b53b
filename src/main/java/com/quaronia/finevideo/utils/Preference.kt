/*
 * Provides a Kotlin property delegate backed by one app-wide SharedPreferences file: reading a
 * delegated property calls findPreference, and writing calls putPreference2. Long, String, Int,
 * Boolean and Float values use the matching typed getter or putter. Any other value is written
 * with Java object serialization, URL-encoded and stored as a string. The companion lazily opens
 * the preferences that every instance shares and also offers key checks, removal, clearing and a
 * full dump. Reads choose their branch by the type of defaultValue and writes by the type of the
 * value, so a key must be read with a default of the same kind it was written with.
 */
package com.quaronia.finevideo.utils

import android.annotation.SuppressLint
import android.content.Context
import com.quaronia.finevideo.AppContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import kotlin.reflect.KProperty
import unnamed.StringDecoder

class Preference<T>(val prefKey: String, private val defaultValue: T) {

    companion object {
        private val prefsName = StringDecoder.decode("", "")

        /**
         * Opened on first access through AppContext.instance, so AppContext must be ready before
         * any delegate or companion helper is used.
         */
        private val prefs by lazy {
            AppContext.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        }

        fun contains2(key: String): Boolean {
            return prefs.contains(key)
        }

        fun clear2() {
            prefs.edit().clear().apply()
        }

        fun remove2(key: String) {
            prefs.edit().remove(key).apply()
        }

        fun getAll2(): Map<String, *> {
            return prefs.all
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(prefKey, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference2(prefKey, value)
    }

    /**
     * Writes obj through an ObjectOutputStream into a byte buffer, turns the bytes into text with
     * the charset named by a StringDecoder.decode result, then URL-encodes that text so it can be
     * stored as a preference string; obj must be Serializable or writeObject throws.
     */
    private fun <T> serialize(obj: T): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(obj)
        val objectOut = URLEncoder.encode(byteArrayOutputStream.toString(StringDecoder.decode("", "")), StringDecoder.decode("", ""))
        objectOutputStream.close()
        byteArrayOutputStream.close()
        return objectOut
    }

    @SuppressLint("CommitPrefEdits")
    private fun putPreference2(name: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> putString(name, serialize(value))
        }.apply()
    }

    /**
     * Reverses serialize: it URL-decodes the stored text, converts it back to bytes with a charset
     * from StringDecoder.decode and reads one object; the cast to T is unchecked, so a type
     * mismatch surfaces only where the caller uses the result.
     */
    private fun <T> deserialize(serializeStr: String): T {
        val byteRead = URLDecoder.decode(serializeStr, StringDecoder.decode("", ""))
            .toByteArray(Charset.forName(StringDecoder.decode("", "")))

        val byteArrayInputStream = ByteArrayInputStream(byteRead)

        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        val objectManager = objectInputStream.readObject()
        objectInputStream.close()
        byteArrayInputStream.close()
        return objectManager as T
    }

    private fun findPreference(name: String, default: T): T {
        return with(prefs) {
            val res: Any = when (default) {
                is Long -> getLong(name, default)
                is String -> {
                    getString(name, default)!!
                }
                is Int -> getInt(name, default)
                is Boolean -> getBoolean(name, default)
                is Float -> getFloat(name, default)
                else -> {
                    // When the key is missing, the fallback string is serialize(default), so the
                    // caller gets back a deserialized copy of the default, not the same instance.
                    deserialize(getString(name, serialize(default))!!)
                }
            }
            res as T
        }
    }
}
