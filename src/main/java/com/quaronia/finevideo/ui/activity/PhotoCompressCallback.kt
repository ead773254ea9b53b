/*
 * Receives the image compressor's result; when the output file exists it becomes the activity's
 * photo and is uploaded, while start and error events are ignored.
 */
package com.quaronia.finevideo.ui.activity

import top.zibin.luban.OnCompressListener
import java.io.File

class PhotoCompressCallback(private val activity: PersonalEdActivity) : OnCompressListener {

    override fun onStart() {

    }

    override fun onSuccess(file: File?) {
        file?.takeIf { it.exists() }?.let {
            activity.photoFile = it
            activity.uploadPhoto()
        }
    }

    override fun onError(e: Throwable?) {

    }
}
