package com.quaronia.finevideo.common.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.AppContext
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import unnamed.FaceItem

/**
 * The app's local database: the history of face photos the user has taken or picked. It is kept as one file in
 * the app's files folder; reading it as a flow follows every change.
 */
class NiceDatabase private constructor(private val file: File) {

    private val gson = Gson()
    private val faces = MutableStateFlow(read())
    private val dao = FaceDao()

    fun faceDao(): FaceDao = dao

    fun faceItemDao(): FaceDao = dao

    /** The face photos, oldest first (their flow newest first, as the pages list them); ids are given on insert. */
    inner class FaceDao {
        fun queryAll(): Flow<List<FaceItem>> = faces.map { it.asReversed() }

        fun getAll(): List<FaceItem> = faces.value

        fun count(): Int = faces.value.size

        @Synchronized
        fun insert(item: FaceItem): Long {
            val id = (faces.value.maxOfOrNull { it.id } ?: 0L) + 1
            save(faces.value + item.copy(id = id))
            return id
        }

        /** Adds the face photo at [path], made now, to the history, which keeps the newest five. */
        @Synchronized
        fun addFace(path: String) {
            insert(FaceItem(path = path, createTime = System.currentTimeMillis()))
            if (count() > 5) delete(getAll().take(count() - 5))
        }

        @Synchronized
        fun delete(item: FaceItem) {
            save(faces.value.filterNot { it.id == item.id })
        }

        @Synchronized
        fun delete(items: List<FaceItem>) {
            val ids = items.map { it.id }.toSet()
            save(faces.value.filterNot { it.id in ids })
        }
    }

    private fun read(): List<FaceItem> = try {
        if (file.exists()) gson.fromJson<List<FaceItem>>(file.readText(), object : TypeToken<List<FaceItem>>() {}.type)
            ?: emptyList() else emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    private fun save(list: List<FaceItem>) {
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(list))
        faces.value = list
    }

    companion object {
        private const val FILE_NAME = "nice_database_faces.json"

        @Volatile
        private var instance: NiceDatabase? = null

        /** The database of the running application (a new application, as in each test, opens its own). */
        @JvmStatic
        fun getInstance(): NiceDatabase = synchronized(this) {
            val file = File(AppContext.instance.filesDir, FILE_NAME)
            instance?.takeIf { it.file == file } ?: NiceDatabase(file).also { instance = it }
        }
    }
}
