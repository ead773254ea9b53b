package com.quaronia.finevideo.vm

import android.provider.MediaStore
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * The photo picker's state: the device's pictures by folder (the first folder holds them all), and the check of a
 * picked photo, which must show a face; the face's gender is kept on the photo.
 */
class SelectMaterialVM : ViewModel() {
    /** Which page asks for a photo (10: baby prediction, 12 and 13: image matting, ...). */
    var sourceType = 0
    var showCamera = true
    /** The folder to open first, by name; the folder of all pictures when null or not found. */
    var defaultFolder: String? = null

    /** A picked photo is being checked: the page takes no other pick meanwhile. */
    var isBusy = false
        private set

    val templateId: String
        get() = TrackManager.trackInfo?.templateId.orEmpty()

    private val _folders = MutableLiveData<ArrayList<LocalFolder>>()
    val folders: LiveData<ArrayList<LocalFolder>> = _folders

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /** Why a picked photo can't be used. */
    private val _selectedPath = MutableLiveData<String>()
    val selectedPath: LiveData<String> = _selectedPath

    fun loadMaterials() {
        viewModelScope.launch {
            val all = withContext(Dispatchers.IO) { queryFolders() }
            val first = all.indexOfFirst { it.name == defaultFolder }
            if (first > 0) all.add(0, all.removeAt(first))
            _folders.value = all
        }
    }

    private fun queryFolders(): ArrayList<LocalFolder> {
        val byFolder = LinkedHashMap<String, LocalFolder>()
        val everything = ArrayList<LocalFile>()
        val projection = arrayOf(
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        AppContext.instance.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(0) ?: continue
                if (!File(path).isFile) continue
                val file = LocalFile(path, cursor.getLong(1), cursor.getLong(2) * 1000)
                everything.add(file)
                val name = cursor.getString(3) ?: File(path).parentFile?.name.orEmpty()
                byFolder.getOrPut(name) { LocalFolder(name, path) }.localFiles.add(file)
            }
        }
        val folders = ArrayList<LocalFolder>()
        folders.add(LocalFolder(StringDecoder.decode("", ""), everything.firstOrNull()?.path, everything))
        folders.addAll(byFolder.values)
        return folders
    }

    /** Checks that [file] shows a face (the face service's answer); its gender is kept on [file]. */
    suspend fun checkTemplate(file: LocalFile): Boolean {
        isBusy = true
        _loading.value = true
        try {
            val base64 = withContext(Dispatchers.IO) { Base64.encodeToString(File(file.path).readBytes(), Base64.NO_WRAP) }
            val response = TCNetHelper.detectFace(base64).response
            val error = response.error
            if (error != null) {
                _selectedPath.value = error.message
                return false
            }
            val face = response.faceInfos?.firstOrNull()
            if (face == null) {
                _selectedPath.value = StringDecoder.decode("", "")
                return false
            }
            face.faceAttributesInfo?.let { file.gender = it.gender }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            _selectedPath.value = StringDecoder.decode("", "")
            return false
        } finally {
            refresh()
        }
    }

    /** Ends a check: the page takes picks again. */
    fun refresh() {
        isBusy = false
        _loading.value = false
    }
}
