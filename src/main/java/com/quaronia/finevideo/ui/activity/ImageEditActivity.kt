package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.widget.ImageEditView
import kotlin.jvm.internal.Ref
import unnamed.ApiConfig
import unnamed.PopupDialogManager
import unnamed.ResponseCallback
import unnamed.StringDecoder

/**
 * The image template editor: the template's details from the server, its material slot showing the user's picture,
 * which a tap opens to the edit panel (change the picture, reset, turn, zoom; see ImageEditActivityCallback).
 * Started with the template's id, name, type, page, category and position.
 */
class ImageEditActivity : BaseActivity() {

    /** How many edits the user made on the material. */
    var imageCount = 0

    /** The page that opened the editor. */
    var sourceType = 0
        private set

    private var templateDetail: VideoDetailResponse? = null
    private var editView: ImageEditView? = null

    override fun getLayoutId(): Int = R.layout.activity_image_edit

    override fun getTitleText(): String? = intent.getStringExtra(StringDecoder.decode("", ""))

    override fun initView(savedInstanceState: Bundle?) {
        sourceType = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        val view = ImageEditView(this)
        editView = view
        findViewById<FrameLayout>(R.id.fl_material).addView(
            view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        view.setOnClickListener {
            PopupDialogManager.getInstance().showEditMaterial(
                this, findViewById<RecyclerView>(R.id.rv_materials), false,
                ImageEditActivityCallback(view, this, Ref.IntRef())
            )
        }
        val templateId = intent.getStringExtra(StringDecoder.decode("", ""))
        if (!templateId.isNullOrEmpty()) {
            RetrofitHelper.request(ApiConfig.templateDetailPath, VideoDetailRequest(templateId, sourceType),
                object : ResponseCallback<HttpResult<VideoDetailResponse>>() {
                    override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                        templateDetail = result.data
                    }
                })
        }
    }

    fun getTemplateDetail(): VideoDetailResponse? = templateDetail

    /** Lets the user pick a new picture for the material slot [view]. */
    fun openImagePicker(view: View) {
        val pick = Intent(Intent.ACTION_PICK).setType("image/*")
        startActivityForResult(pick, REQUEST_PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data?.data != null) {
            editView?.setImageURI(data.data)
            editView?.reset()
        }
    }

    /** A short buzz, as the slider passes its middle. */
    fun vibrateFrom(activity: Activity) {
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    private companion object {
        const val REQUEST_PICK_IMAGE = 1021
        const val VIBRATE_MILLIS = 20L
    }
}
