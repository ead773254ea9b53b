/*
 * start() sets a boolean extra, and initType reads it lazily to pick one of two age types.
 * initView shows the preview image for that type, closes the screen on back and opens the album
 * through ActivityResultHelper. The album result returns in onActivityResult, which passes the
 * picked photo and the same initType to QiMiaoTeXiaoPlayWayEditActivity.
 */
package com.bralerel.effect.substitute.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bralerel.effect.substitute.R
import com.bralerel.effect.substitute.bean.QiMiaoTeXiaoPlayWayItemType
import com.bralerel.effect.substitute.databinding.QimiaotexiaoActivityPlayWayPreviewBinding
import com.quaronia.substitute.base.BaseSubstituteActivity
import unnamed.ActivityResultHelper

/** The preview of the age effect (younger or older): the user picks a photo, which then opens in the editor. */
class QiMiaoTeXiaoPlayWayPreviewActivity : BaseSubstituteActivity<QimiaotexiaoActivityPlayWayPreviewBinding>() {

    companion object {
        const val KEY_YOUNGER = "key_younger"

        fun start(context: Context, younger: Boolean) {
            context.startActivity(Intent(context, QiMiaoTeXiaoPlayWayPreviewActivity::class.java).putExtra(KEY_YOUNGER, younger))
        }
    }

    /**
     * Lazy, so the intent is read on first use; a missing extra counts as true and gives AGE_5,
     * while false gives AGE_30.
     */
    private val initType by lazy {
        if (intent.getBooleanExtra(KEY_YOUNGER, true)) QiMiaoTeXiaoPlayWayItemType.AGE_5 else QiMiaoTeXiaoPlayWayItemType.AGE_30
    }

    override fun initView(savedInstanceState: Bundle?) {
        // AGE_5 shows the age_5 image; any other type, here AGE_30, shows the age_60 image.
        getViewBinding().ivPreview.setImageResource(
            if (initType == QiMiaoTeXiaoPlayWayItemType.AGE_5) R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_5
            else R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_60
        )
        getViewBinding().tvPreviewBack.setOnClickListener { finish() }
        getViewBinding().tvChoosePhoto.setOnClickListener { ActivityResultHelper.openAlbum(this) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Other request codes, cancelled picks and results without a uri stop here, after super
        // has already handled them.
        if (requestCode != ActivityResultHelper.REQUEST_ALBUM || resultCode != RESULT_OK || uri == null) return
        // Stops quietly when the helper yields no photo.
        val photo = ActivityResultHelper.pickedPhoto(this, data) ?: return
        QiMiaoTeXiaoPlayWayEditActivity.start(this, photo, initType)
    }
}
