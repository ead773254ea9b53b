package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/** A folder of pictures on the device: its name, cover picture and pictures. */
class LocalFolder(val name: String, val cover: String?, val localFiles: MutableList<LocalFile> = ArrayList()) : Serializable
