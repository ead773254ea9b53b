/*
 * Launches VideoCategoryActivity from MainActivity with an explicit intent that carries two
 * extras, a string and a boolean set to true.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import unnamed.StringDecoder

class OpenVideoCategoryAction(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        Intent().apply {
            putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            putExtra(StringDecoder.decode("", ""), true)
        }.setClass(activity, VideoCategoryActivity::class.java).also(activity::startActivity)
    }
}
