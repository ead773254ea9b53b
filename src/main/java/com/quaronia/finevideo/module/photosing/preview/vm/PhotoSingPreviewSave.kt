package com.quaronia.finevideo.module.photosing.preview.vm

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.EventBus
import unnamed.EventMessage

/**
 * 保存作品记录: once the made video is in the gallery (saved or shared, [exportWay]), it is kept among the user's
 * creations (the creations list is told to refresh) and the export is reported. A file already recorded is not
 * recorded again.
 */
fun PhotoSingPreviewVM.saveFile(exportWay: String) = viewModelScope.launch(Dispatchers.IO) {
    recordExport(exportWay)
    val info = faceMakingInfo ?: return@launch
    val path = info.publicOutputFilePath
    if (!FileUtils.isFileValid(path)) return@launch
    if (org.litepal.LitePal.where("filePath = ?", path).find(UploadVideo::class.java).isNotEmpty()) return@launch
    UploadVideo().apply {
        title = info.templateName
        templateId = info.templateId
        creationType = if (info.isVideo) 2000 else 2002
        fileName = File(path).name
        filePath = path
        faceMakingInfoJson = Gson().toJson(info)
        createDate = Date()
        templateLockType = info.lockType
    }.save()
    EventBus.getDefault().dispatch(EventMessage<Any>(10010))
}
