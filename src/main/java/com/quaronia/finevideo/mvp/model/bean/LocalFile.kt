package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/**
 * A picture on the device the user picked: its path, size and change time; type 2 is a photo just taken; gender
 * and face shape are what face detection found in it.
 */
class LocalFile(val path: String = "", val size: Long = 0, val modified: Long = 0) : Serializable {
    var type = 0
    var gender = 0
    var faceShape = 0
}
