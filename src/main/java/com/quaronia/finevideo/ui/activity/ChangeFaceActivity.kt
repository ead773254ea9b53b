/*
 * Lets the user crop a picture to a target size and hands the crop on to SelectPicActivity.
 * initView reads the target width and height (544 by 960 by default) and a source path from the
 * intent. After layout it sizes fl_material and adds a ClipView, into which Glide loads the
 * bitmap. Clicking select saves the clip, remembers the saved path in picturePath and starts
 * SelectPicActivity with request code 1020. A RESULT_OK reply carrying the expected extra is
 * passed straight back to this activity's caller.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.widget.ClipView
import kotlinx.android.synthetic.main.activity_change_face.*
import java.io.File
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.ViewUtils

class ChangeFaceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in loadBitmap and null until the layout pass has run.
     */
    var clipView: ClipView? = null
    /**
     * Set only once Glide delivers the image; until then the select click just dismisses loading.
     */
    var sourceBitmap: Bitmap? = null
    /**
     * Path of the latest saved crop. deleteTempFile clears it only after it finds the file on
     * disk.
     */
    var picturePath: String? = null
    private var targetWidth = 0
    private var targetHeight = 0

    override fun getLayoutId() = R.layout.activity_change_face

    override fun getTitleText() = getString(R.string.title_change_face)

    override fun getTitleBarColor() = R.color.textColor_f5

    override fun getSensorEventId() = getString(R.string.sensor_event_id_change_face)

    override fun getSensorTitle() = getString(R.string.sensor_title_change_face)

    override fun handleBack() {
        super.handleBack()
        deleteTempFile()
    }

    override fun initView(savedInstanceState: Bundle?) {
        targetWidth = intent.getIntExtra(StringDecoder.decode("", ""), 544)
        targetHeight = intent.getIntExtra(StringDecoder.decode("", ""), 960)
        val sourcePath = intent.getStringExtra(StringDecoder.decode("", ""))
        btn_select_pic.setOnClickListener(this)
        setStatusBarColor(ContextCompat.getColor(this, R.color.textColor_f5))
        // post waits until after layout so that fl_container.measuredHeight is no longer zero.
        fl_container.post {
            // Index 0 of the result is used as the width and index 1 as the height.
            val layoutSize = ViewUtils.computeDisplaySize(fl_container.measuredHeight, targetWidth, targetHeight, 24F)
            fl_material.layoutParams.width = layoutSize[0]
            fl_material.layoutParams.height = layoutSize[1]
            loadBitmap(sourcePath?:"", layoutSize[0], layoutSize[1])
        }
    }

    fun loadBitmap(sourcePath: String, width: Int, height: Int) {
        // The ClipView takes exactly the computed size and is centred inside fl_material.
        val mClipViewLayoutParams = FrameLayout.LayoutParams(width, height)
        mClipViewLayoutParams.gravity = Gravity.CENTER
        clipView = ClipView(getActivityContext())
        fl_material.addView(clipView, mClipViewLayoutParams)
        // The !! holds because clipView was assigned just above; the target ties the request to
        // that view.
        Glide.with(this).asBitmap().load(sourcePath).into(object : CustomViewTarget<ClipView, Bitmap>(clipView!!) {
            override fun onResourceCleared(placeholder: Drawable?) {
            }

            // Failures are ignored, so sourceBitmap stays null and the select button has no
            // effect.
            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                sourceBitmap = resource
                clipView?.setImageBitmap(resource)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.bralerel.effect.R.id.btn_select_pic -> {
                showLoading()
                if (null != sourceBitmap && null != clipView) {
                    // The callback receives the saved path. The previous temp file is deleted
                    // first, so only the latest crop is kept.
                    clipView?.saveClip(sourceBitmap!!, targetWidth, targetHeight) {
                        deleteTempFile()
                        picturePath = it
                        dismissLoading()
                        val intent = Intent(this@ChangeFaceActivity, SelectPicActivity::class.java)
                        intent.putExtra(StringDecoder.decode("", ""), it)
                        intent.putExtra(StringDecoder.decode("", ""), targetWidth)
                        intent.putExtra(StringDecoder.decode("", ""), targetHeight)
                        // 1020 is the request code that onActivityResult checks for.
                        startActivityForResult(intent, 1020)
                    }
                } else {
                    dismissLoading()
                }
            }
        }
    }

    fun deleteTempFile() {
        picturePath?.let {
            val file = File(it)
            // If the file is already gone, picturePath keeps its old value.
            if (file.exists()) {
                file.delete()
                Logger.log(StringDecoder.decode("", ""))
                picturePath = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All four conditions must hold; otherwise this screen stays open so the user can crop
        // again.
        if (requestCode == 1020 && resultCode == RESULT_OK && data != null && data.hasExtra(StringDecoder.decode("", ""))) {
            // SelectPicActivity's result intent is forwarded unchanged to this activity's caller.
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also runs after finish on the forwarding path, so the crop file is removed then
        // too.
        deleteTempFile()
    }
}
