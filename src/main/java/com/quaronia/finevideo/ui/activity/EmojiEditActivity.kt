/*
 * Loads a template's details, gets its material image or GIF, and lets the user place editable
 * text over it to produce an expression image. loadTemplate asks the presenter for the detail, and
 * the reply comes back through onRequestSuccess. bindTemplateInfo then either reuses a stored
 * local file or downloads one; downloadListener.taskEnd continues the flow on success.
 * initPreviewView fits the material into the screen and stacks the material ImageView and the
 * ExpressionTextView in fl_material. The soft keyboard, reported through PreviewController, opens
 * an edit panel whose confirm button writes back into the overlay. On "make", non-GIF material is
 * composited locally by renderExpressionBitmap, while GIF material is handed to the presenter's
 * mergeExpression; both paths save a LocalCreation and open ImageMakeCompletedActivity, sharing
 * videoDetail, materialPath, the material and GIF sizes, and startTime.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.ProductDetailResponse
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import com.quaronia.finevideo.ui.adapter.EmojiColorAdapter
import com.quaronia.finevideo.ui.widget.ExpressionTextView
import com.quaronia.finevideo.ui.widget.HomeSortItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.io.File
import java.util.ArrayList
import java.util.Date

import unnamed.ApiRequest
import unnamed.BitmapDecoder
import unnamed.BitmapPool2
import unnamed.BitmapScaler
import unnamed.ClickFilter
import unnamed.EventMessage
import unnamed.EventTracker2
import unnamed.FontViewHelper
import unnamed.ImageLoader
import unnamed.ImageSaver
import unnamed.KeyboardHeightListener
import unnamed.KeyboardHelper
import unnamed.PreferenceStore
import unnamed.PreviewController
import unnamed.StringDecoder
import unnamed.SchedulerTransformer
import unnamed.ViewUtils
import unnamed.DensityUtils
import unnamed.EventBus

/**
 * Acts as the presenter's network callback, the keyboard height listener, the click listener for
 * the change-face and make buttons, the item listener for both colour lists, and the font radio
 * group listener.
 */
class EmojiEditActivity : BaseActivity(), ApiRequest.NetworkCallback,
    KeyboardHeightListener,
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
    RadioGroup.OnCheckedChangeListener {

    /**
     * Reported in the template-use and template-make tracking events, next to the colour-change
     * count.
     */
    var textChangeCount = 0

    /**
     * 编辑文字颜色点击次数
     */
    var textColorChangeCount = 0

    /**
     * 编辑文字背景点击次数
     */
    var backgroundChangeCount = 0


    /**
     * Incremented each time the user confirms an edit with iv_confirm, and reported in the use and
     * make events.
     */
    var editCount = 0

    /**
     * onItemClick compares the tapping adapter with this reference (===) to decide whether a tap
     * changes the text colour.
     */
    var textColorAdapter: EmojiColorAdapter? = null

    /**
     * Its list starts with one extra leading entry ahead of the shared colours, so position 0 is
     * treated specially in onItemClick.
     */
    var backgroundAdapter: EmojiColorAdapter? = null

    /**
     * Built by downloadMaterial and tagged with downloadTaskTag, which is how taskEnd recognises
     * its own task.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Created in initPreviewView, so it is null until the material is ready. The listener is
     * attached there and in onResume, detached in onPause, and the controller is closed in
     * onDestroy.
     */
    var previewController: PreviewController? = null
    /**
     * Created only in initTextView, inside the preview runnable. Until then it is null, so
     * handlers and generators check it before use.
     */
    private var expressionTextView: ExpressionTextView? = null
    /**
     * While true, a positive keyboard height does not schedule showTextInput. The keyboard-hidden
     * branch always resets it to false.
     */
    private var textInputPending = false
    /**
     * Mirrors the last reported height: true for any positive value.
     */
    var keyboardVisible = false
    /**
     * The file that the text is composited onto. showMaterialImage sets it, and a change-face
     * result replaces it. Both generators dereference it with !!, so they must only run after the
     * preview is built.
     */
    private var materialPath: String? = null
    /**
     * Read in loadTemplate with a default of 15. It is forwarded in every tracking event and as an
     * extra to the completed screen.
     */
    private var sourceType = 0  //进入页面来源
    /**
     * Assigned only after isValidTemplate passes. The many videoDetail!! reads later rely on that
     * order.
     */
    private var videoDetail: VideoDetailResponse? = null
    /**
     * Kept only when the product's VIP entry has a positive price and point value; otherwise it
     * keeps its previous value.
     */
    private var productDetail: ProductDetailResponse? = null
    /**
     * Starts as the template's declared size in bindTemplateInfo, then initPreviewView overwrites
     * it with the measured file size. It is the size given to the change-face screen and stored on
     * each LocalCreation.
     */
    private var gifWidth = 0
    private var gifHeight = 0
    /**
     * The ImageView that shows the material behind the text. Each showMaterialImage call creates a
     * new one.
     */
    private var materialImageView: ImageView? = null
    /**
     * Created on first use; loadTemplate attaches this activity as its view before the first
     * request.
     */
    val templateDetailPresenter: ImageDetailPresenter by lazy {
        ImageDetailPresenter()
    }

    /**
     * Wires listeners first, then starts the template request that drives the rest of setup.
     */
    override fun initView(savedInstanceState: Bundle?) {
        bindClickListeners()
        loadTemplate()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_emoji_edit
    }

    override fun getTitleText(): String? {
        return getString(R.string.title_expression_edit)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_expression_edit)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_expression_edit)
    }

    /**
     * Assigned only in the hide branch, where the height is zero or less. showTextInput adds its
     * absolute value to the mask; for example, a last hide report of -48 and a show report of 800
     * give an 848-pixel mask.
     */
    var keyboardHeight = 0

    /**
     * A positive height means the keyboard is up. In that case the edit panel is shown 200 ms
     * later through a post on the container, which runs on the UI thread. Any other height hides
     * the panel and clears the counter.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0) {
            if (textInputPending) return
            findViewById<FrameLayout>(R.id.fl_container).postDelayed({
                showTextInput(height)
            }, 200)
        } else {
            textInputPending = false
            findViewById<TextView>(R.id.tv_text_count).setText("")
            findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.GONE
            keyboardHeight = height
        }
        // Set after both branches, so it reflects the latest report even when a pending input
        // skipped the panel.
        keyboardVisible = height > 0
    }

    /**
     * Does nothing until the overlay text view exists. It copies the overlay's current text into
     * et_text_material, sizes the mask under the panel to cover the keyboard, and hooks the
     * confirm button that writes the edited text back.
     */
    private fun showTextInput(keyboardHeight: Int) {
        if (expressionTextView != null) {
            findViewById<LinearLayout>(R.id.ll_text_material).setVisibility(View.VISIBLE)
            val originText = expressionTextView?.text
            findViewById<View>(R.id.mask_keyboard).visibility = View.VISIBLE
            val lp = findViewById<View>(R.id.mask_keyboard).layoutParams as LinearLayout.LayoutParams
            // The mask is a LinearLayout child, so the cast must match the layout. Its height is
            // the new keyboard height plus the magnitude of the last stored one.
            lp.height = keyboardHeight + Math.abs(this.keyboardHeight)
            // Caps input at maxTextLength (50) characters, both for typing and for the setText
            // below.
            findViewById<EditText>(R.id.et_text_material).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(maxTextLength))
            findViewById<EditText>(R.id.et_text_material).setText(originText)
            // If the overlay still shows the placeholder resource text, the editor starts empty
            // with a 0 count, so the user does not have to delete the placeholder.
            if (getString(R.string.text_input_words) != originText) {
                findViewById<EditText>(R.id.et_text_material).setText(originText)
                findViewById<TextView>(R.id.tv_text_count).setText(
                    String.format(
                        getString(R.string.text_material_limit),
                        originText?.length, maxTextLength
                    )
                )
            } else {
                findViewById<EditText>(R.id.et_text_material).setText("")
                findViewById<TextView>(R.id.tv_text_count).setText(
                    String.format(
                        getString(R.string.text_material_limit),
                        0, maxTextLength
                    )
                )
            }
            // Puts the cursor at the end of any existing text, or at 0 when the field is empty.
            findViewById<EditText>(R.id.et_text_material).setSelection(if (isEmpty(findViewById<EditText>(
                    R.id.et_text_material
                ).text.toString())
            ) 0 else findViewById<EditText>(R.id.et_text_material).text.length)
            findViewById<EditText>(R.id.et_text_material).requestFocus()
            // The watcher keeps the "n of 50" counter current and gates the confirm button.
            findViewById<EditText>(R.id.et_text_material).addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    val length = s.length
                    findViewById<TextView>(R.id.tv_text_count).setText(
                        String.format(getString(R.string.text_material_limit), length, maxTextLength)
                    )
                    // Confirm stays disabled for empty input, so the overlay can never be set to
                    // an empty string through this panel.
                    findViewById<ImageView>(R.id.iv_confirm).isEnabled = length > 0
                }
            })
            // 键盘的 完成 按钮
            findViewById<ImageView>(R.id.iv_confirm).setOnClickListener(View.OnClickListener { v ->
                editCount++
                val newText = findViewById<EditText>(R.id.et_text_material).text.toString()
                // Writes the edited text into the overlay, which is what both generators later
                // render.
                expressionTextView?.text = newText
                // Hiding the keyboard leads to a zero-height report, which runs the hide branch of
                // onKeyboardHeightChanged and closes the panel.
                KeyboardHelper.hideSoftInput(
                    getActivityContext(),
                    findViewById<EditText>(R.id.et_text_material)
                )
                val shareMethod = intent.getStringExtra(StringDecoder.decode("", ""))
                // Logs a template-open event with type 5. videoDetail!! relies on the template
                // having already been bound.
                EventTracker2.trackTemplateOpen(
                    videoDetail?.id,
                    5,
                    videoDetail?.name,
                    shareMethod,
                    sourceType,
                    StringDecoder.decode("", ""),
                    videoDetail!!.templateLockType
                )
            })
        }
    }


    /**
     * Reattaches keyboard reporting when the screen returns. Before initPreviewView runs, the
     * controller is null and nothing happens.
     */
    override fun onResume() {
        super.onResume()
        previewController?.setKeyboardHeightListener(this@EmojiEditActivity)
    }

    /**
     * Detaches the listener so no keyboard callbacks arrive while paused.
     */
    override fun onPause() {
        super.onPause()
        previewController?.setKeyboardHeightListener(null)
    }

    /**
     * Releases the preview controller when the activity ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        previewController?.close()
    }

    //region 监听事件
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view maps to id 0, which matches no branch, but the click is still reported at
        // the end.
        when (v?.id ?: 0) {
            // Opens the face-change screen with the material URL and its measured size. The new
            // file path comes back in onActivityResult under REQUEST_CODE_CHANGE_FACE.
            R.id.fl_change_face -> {
                val intent = Intent(this@EmojiEditActivity, ChangeFaceActivity::class.java).apply {
                    putExtra(StringDecoder.decode("", ""), videoDetail?.videoUrl)
                    putExtra(StringDecoder.decode("", ""), gifWidth)
                    putExtra(StringDecoder.decode("", ""), gifHeight)
                }
                startActivityForResult(intent, REQUEST_CODE_CHANGE_FACE)
                // Saves a boolean preference as true when the face-change screen is opened.
                PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
                EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
            }
            // GIF material goes through the presenter merge, whose result arrives in
            // onRequestSuccess. Other material is rendered locally. The use event is logged either
            // way, even if a generator returned early.
            R.id.btn_make -> {
                if (isGif) {
                    generateImageExpression()
                } else {
                    generateExpression()
                }
                val shareMethod = intent.getStringExtra(StringDecoder.decode("", ""))
                val fromPage = intent.getIntExtra(StringDecoder.decode("", ""), 0)
                EventTracker2.trackTemplateUse(
                    videoDetail?.id,
                    5,
                    videoDetail?.name,
                    0,
                    editCount,
                    0,
                    0,
                    textColorChangeCount,
                    textChangeCount,
                    videoDetail?.templateLockType,
                    shareMethod,
                    fromPage,
                    sourceType
                )
            }
        }
        // Reports every click to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Maps the four font radio buttons to indexes 1–4. The two system fonts turn the stroke off
     * and choose regular or bold. The other two set a black or white stroke colour. An unknown id
     * leaves index 0 and an empty name, and the font event is still sent.
     */
    @SensorsDataInstrumented
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        var textStr = ""
        var textFontIndex = 0
        when (checkedId) {
            R.id.rb_font_system -> {
                textFontIndex = 1
                textStr = StringDecoder.decode("", "")
                expressionTextView?.setDrawStroke(false)
                expressionTextView?.setDefaultTextFont(false)
            }
            R.id.rb_font_system_bold -> {
                textFontIndex = 2
                textStr = StringDecoder.decode("", "")
                expressionTextView?.setDrawStroke(false)
                expressionTextView?.setDefaultTextFont(true)
            }
            R.id.rb_font_black -> {
                textFontIndex = 3
                textStr = StringDecoder.decode("", "")
                expressionTextView?.setStrokeColor(Color.BLACK)
            }
            R.id.rb_font_while -> {
                textFontIndex = 4
                textStr = StringDecoder.decode("", "")
                expressionTextView?.setStrokeColor(Color.WHITE)
            }
        }
        EventTracker2.trackFontChange(5, textStr, textFontIndex, textColor, textStyle)
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    /**
     * A successful return from the completed screen finishes this editor as well. A successful
     * face change replaces the material path and shows the new image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_MAKE_COMPLETED && resultCode == RESULT_OK) {
            finish()
        } else if (requestCode == REQUEST_CODE_CHANGE_FACE && resultCode == RESULT_OK
            && data != null && data.hasExtra(StringDecoder.decode("", ""))
        ) {
            val templateUrl = data.getStringExtra(StringDecoder.decode("", ""))
            materialPath = templateUrl
            // materialPath is replaced even when the returned path is empty or missing. The image
            // is only reloaded when the file actually exists.
            if (!isEmpty(templateUrl) && File(templateUrl!!).exists()) {
                materialImageView?.setImageURI(Uri.parse(templateUrl))
            }
        }
    }

    /**
     * Routes the tap by adapter identity, marks the tapped position as selected, and applies the
     * colour string at that position.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter === textColorAdapter) {
            textColorAdapter?.setSelectedPosition(position)
            val color = textColorAdapter?.data?.get(position)
            // Only entries that begin with the expected prefix reach Color.parseColor, which
            // throws on malformed colour strings. Other entries change the selection but not the
            // text.
            if (!isEmpty(color) && color!!.startsWith(StringDecoder.decode("", ""))) {
                textColorChangeCount++
                expressionTextView?.setTextColor(Color.parseColor(color))
            }
        } else if (adapter === backgroundAdapter) {
            backgroundAdapter?.setSelectedPosition(position)
            val color = backgroundAdapter?.data?.get(position)
            // Position 0 is the entry that initColorAdapters prepends, and it is passed to
            // setTextBackground as a separate flag.
            if (!isEmpty(color) && color!!.startsWith(StringDecoder.decode("", ""))) {
                backgroundChangeCount++
                expressionTextView?.setTextBackground(color, position == 0)
            }
        }
    }

    //endregion

    private val maxTextLength = 50

    /**
     * Request codes that separate the two activity results. DOWNLOAD_VIDEO only appears in the
     * download log line.
     */
    companion object {
        private const val REQUEST_CODE_MAKE_COMPLETED = 1016
        private const val REQUEST_CODE_CHANGE_FACE = 1020
        private const val DOWNLOAD_VIDEO = 0
    }

    /**
     * Attaches this activity as the listener for the change-face frame, the make button and the
     * font radio group.
     */
    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.fl_change_face).setOnClickListener(this)
        findViewById<Button>(R.id.btn_make).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.rg_text_font).setOnCheckedChangeListener(this)
    }

    /**
     * Continues only when the intent carries a non-empty value and a fromPage of 4. Otherwise the
     * user sees an error toast and the screen closes. On success the detail arrives in
     * onRequestSuccess.
     */
    private fun loadTemplate() {
        showLoading()
        templateDetailPresenter.attachView(this)
        sourceType = intent.getIntExtra(StringDecoder.decode("", ""), 15)
        val shareMethod = intent.getStringExtra(StringDecoder.decode("", ""))
        val fromPage = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        if (!isEmpty(shareMethod) && fromPage == 4) {
            templateDetailPresenter.getTemplateDetail(shareMethod ?: "", fromPage)
        } else {
            dismissLoading()
            showToast(getString(R.string.toast_template_error))
            finish()
        }
    }

    /**
     * Derived from the material URL suffix in bindTemplateInfo. It selects Glide GIF loading, the
     * presenter merge path and the output file suffix.
     */
    private var isGif = false

    /**
     * Pixel size measured from the material file in initPreviewView. generateExpression falls back
     * to gifWidth and gifHeight when it is 0.
     */
    private var materialWidth = 0

    private var materialHeight = 0

    /**
     * Last output path, set either by the local render callback or by the merge result.
     */
    private var resultPath: String? = null

    /**
     * Carries a text layer already scaled to material pixels, together with the preview frame
     * size, the output size and the text's on-screen translation, to the presenter's
     * mergeExpression.
     */
    class PreviewBitmapInfo(
        var bitmap: Bitmap?,
        val layoutWidth: Int,
        val layoutHeight: Int,
        val outputWidth: Int,
        val outputHeight: Int,
        val translationX: Float,
        val translationY: Float
    )

    /**
     * Creates the controller, then does all sizing inside a post on fl_container so its
     * measuredHeight is available. The bounds are the screen width minus 24 dp and the container's
     * height.
     */
    private fun initPreviewView() {
        previewController = PreviewController(this)
        findViewById<FrameLayout>(R.id.fl_container).post(Runnable {
            dismissLoading()
            var maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(24f)
            var maxHeight = findViewById<FrameLayout>(R.id.fl_container)
                .measuredHeight
            // The local file name is the part of the URL after the last '/'. getImageSize returns
            // width at index 0 and height at index 1.
            val videoUrl = videoDetail!!.videoUrl
            val videoName =
                videoUrl.substring(videoDetail!!.videoUrl.lastIndexOf('/') + 1)
            val temp = FileUtils.getDownloadFilePath(videoName)
            val size = BitmapScaler.getImageSize(temp)
            materialWidth = size[0]
            materialHeight = size[1]
            gifWidth = materialWidth
            gifHeight = materialHeight

            // 按素材宽高比缩放到容器内
            if (materialWidth > materialHeight) {
                // Fits the material into the bounds while keeping its aspect ratio. Both sizes act
                // as divisors, so they must be non-zero. Example: 2000×1900 in 1000×900 gives h =
                // 950 > 900, so the width becomes 2000·900/1900 = 947 and the box is 947×900. A
                // 1000×500 image in 1000×1200 gives h = 500, so the box is 1000×500.
                val h = maxWidth * materialHeight / materialWidth
                if (h > maxHeight) {
                    maxWidth = materialWidth * maxHeight / materialHeight
                } else {
                    maxHeight = h
                }
            } else {
                // Portrait or square case. Example: 500×1000 in 1000×1200 gives w = 500·1200/1000
                // = 600 ≤ 1000, so the box becomes 600×1200.
                val w = materialWidth * maxHeight / materialHeight
                if (w > maxWidth) {
                    maxHeight = materialHeight * maxWidth / materialWidth
                } else {
                    maxWidth = w
                }
            }
            // fl_material takes the fitted size. Both generators divide the material width by this
            // frame width to map preview coordinates to output pixels.
            val layoutParams = findViewById<FrameLayout>(R.id.fl_material).layoutParams
            layoutParams.width = maxWidth
            layoutParams.height = maxHeight
            // The image is added before the text view, so the text sits above it. The controller
            // starts only after both views exist.
            showMaterialImage(temp, maxWidth, maxHeight)
            initTextView()
            previewController?.start()
            previewController?.setKeyboardHeightListener(this)
        })
    }

    /**
     * Renders the final image on the device for non-GIF material. It returns early when a view is
     * missing or a repeated tap is detected. The make button stays disabled until the render
     * callback or the completed screen enables it again.
     */
    private fun generateExpression() {
        if (expressionTextView == null || materialImageView == null) {
            return
        }
        if (ClickFilter.isFastClick()) {
            return
        }
        findViewById<Button>(R.id.btn_make).isEnabled = false
        startTime = System.currentTimeMillis()
        val shareMethod = intent.getStringExtra(StringDecoder.decode("", ""))
        val fromPage = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        // Remembers whether the selection box was visible and hides it so it is not drawn into the
        // output. openMakeCompleted later restores this value.
        val showWatermark = expressionTextView!!.isBoxShowing()
        expressionTextView?.setDrawBox(false)
        val outputWidth = if (materialWidth == 0) gifWidth else materialWidth
        val outputHeight = if (materialHeight == 0) gifHeight else materialHeight
        // The consumer gets the saved path, or "" when the material could not be decoded. An empty
        // path counts as failure.
        renderExpressionBitmap(outputWidth, outputHeight, Consumer { outputPath ->
            this@EmojiEditActivity.resultPath = outputPath
            val successStatus = !isEmpty(outputPath)
            if (successStatus) {
                showToast(R.string.toast_merge_expression_success)
                val path = resultPath
                // The stored image name is the part of the path after the last separator.
                val imageName = path!!.substring(resultPath!!.lastIndexOf(StringDecoder.decode("", "")) + 1)
                val creation = LocalCreation(
                    1001,
                    videoDetail?.name,
                    videoDetail?.coverUrl,
                    imageName,
                    resultPath,
                    videoDetail?.videoTemplateId,
                    videoDetail!!.templateType,
                    videoDetail!!.templateLockType,
                    shareMethod,
                    fromPage,
                    videoDetail?.videoUrl,
                    Date()
                )
                // The output size stored on the creation is the measured material size, not the
                // size used for rendering.
                creation.outputWidth = gifWidth
                creation.outputHeight = gifHeight
                // The completed screen opens only after the asynchronous save reports back through
                // listen.
                val executor = creation.saveAsync()
                executor?.listen {
                    openMakeCompleted(creation, showWatermark, it)
                }
            } else {
                // On failure the button is enabled again so the user can retry.
                showToast(R.string.toast_merge_expression_faild)
                findViewById<Button>(R.id.btn_make).isEnabled = true
            }
            // Elapsed time in whole seconds by integer division; for example, 2500 ms gives 2.
            val takeTime = (System.currentTimeMillis() - startTime) / 1000
            EventTracker2.trackTemplateMake(
                successStatus,
                takeTime,
                videoDetail?.id,
                5,
                videoDetail?.name,
                0,
                editCount,
                0,
                0,
                textColorChangeCount,
                textChangeCount,
                videoDetail?.templateLockType,
                shareMethod,
                fromPage,
                sourceType
            )
            EventTracker2.trackTemplateMake(
                successStatus,
                takeTime,
                videoDetail?.id,
                5,
                videoDetail?.name,
                0,
                editCount,
                0,
                0,
                textColorChangeCount,
                textChangeCount,
                videoDetail?.templateLockType,
                shareMethod,
                fromPage,
                sourceType
            )
        })
    }

    /**
     * GIF path: captures the text view as a bitmap, scales and places it in material pixel space,
     * and gives it to the presenter. The merged result comes back through onRequestSuccess.
     */
    private fun generateImageExpression() {
        if (expressionTextView == null || materialImageView == null) {
            return
        }
        if (ClickFilter.isFastClick()) {
            return
        }
        val view = expressionTextView ?: return
        view.setDrawBox(false)
        startTime = System.currentTimeMillis()
        // When the capture returns null, nothing is sent and no result event follows.
        val src = ViewUtils.captureView(view)
        if (src != null) {
            // 计算缩放比
            val xScale = ArithHelper.divideScale(
                materialWidth.toDouble(),
                findViewById<FrameLayout>(R.id.fl_material).width.toDouble(),
                2
            ).toFloat()
            // xScale is the material width over the preview frame width. The two rectangles share
            // their origin and aspect ratio, so the CENTER mapping is a pure scale. Example:
            // material 480 wide and frame 320 wide give 1.5, so 200×60 text becomes 300×90.
            val matrix = Matrix()
            val matrixValues = FloatArray(9)
            matrix.setRectToRect(
                RectF(
                    0f, 0f,
                    src.width.toFloat(), src.height.toFloat()
                ),
                RectF(
                    0f, 0f,
                    ArithHelper.multiply(src.width.toFloat(), xScale),
                    ArithHelper.multiply(src.height.toFloat(), xScale)
                ),
                Matrix.ScaleToFit.CENTER
            )
            // Indexes 2 and 5 of a 3×3 matrix's values are the x and y translations. Overwriting
            // them moves the scaled text to its preview offset times xScale; for example,
            // translationX 40 at scale 1.5 becomes 60.
            matrix.getValues(matrixValues)
            // 处理位移
            matrixValues[2] = ArithHelper.multiply(view.translationX, xScale)
            matrixValues[5] = ArithHelper.multiply(view.translationY, xScale)
            matrix.setValues(matrixValues)
            // The layer is the full material size, so the presenter receives text already in place
            // over the whole image.
            val textBitmap = BitmapPool2.obtain(
                materialWidth,
                materialHeight,
                Bitmap.Config.ARGB_8888
            )
            val textCanvas = Canvas(textBitmap)
            textCanvas.drawBitmap(src, matrix, null)
            // The captured bitmap is not needed after drawing, so it goes back to the pool.
            if (!src.isRecycled) {
                BitmapPool2.recycle(src)
            }
            val bitmapInfo = PreviewBitmapInfo(
                textBitmap,
                findViewById<FrameLayout>(R.id.fl_material).width,
                findViewById<FrameLayout>(R.id.fl_material).height,
                gifWidth,
                gifHeight,
                view.translationX,
                view.translationY
            )
            // Requires materialPath, which showMaterialImage sets while the preview is built.
            templateDetailPresenter.mergeExpression(materialPath!!, bitmapInfo)
        }
    }

    /**
     * Set when a generation starts. Both completion paths subtract it to report duration.
     */
    private var startTime: Long = 0

    /**
     * Builds a timestamped output path in the expression directory and decodes the material at
     * w×h. It draws the text view into a mask of the view's own size, then paints the material and
     * the scaled, translated mask onto a w×h canvas. The image is saved and the path handed back.
     * If the text view is null, the consumer is never called.
     */
    private fun renderExpressionBitmap(
        w: Int = 0,
        h: Int = 0,
        outputFunction: Consumer<String>
    ) {
        val suffix = if (isGif) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        val resultName =
            File.separator + System.currentTimeMillis() + suffix
        val resultPath = FileUtils.getExpressionDir() + resultName
        val textView = expressionTextView
        if (null != textView) {
            // 用 filter 提高画图效果
            val coreBitmap = BitmapDecoder.decodeBitmap(materialPath!!, w, h)
            if (null != coreBitmap) {
                val maskBitmap = BitmapPool2.obtain(
                    textView.width,
                    textView.height,
                    Bitmap.Config.ARGB_8888
                )
                val maskCanvas = Canvas(maskBitmap)
                // Turns on anti-aliasing and bitmap filtering for everything the text view draws
                // into the mask, which softens edges when the mask is later scaled.
                val filter: PaintFlagsDrawFilter =
                    PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                val filter2 = Paint()
                filter2.isFilterBitmap = true
                maskCanvas.drawFilter = filter
                // The view draws in its own coordinates, starting at 0,0, so its translation is
                // applied only by the matrix below.
                expressionTextView?.draw(maskCanvas)
                val emojiBitmap =
                    BitmapPool2.obtain(w, h, Bitmap.Config.ARGB_8888)
                val emojiCanvas = Canvas(emojiBitmap)
                emojiCanvas.drawBitmap(coreBitmap, Matrix(), null)
                val matrix = Matrix()
                // Same mapping as in generateImageExpression, with w as the material width: the
                // scale comes from the output width over the frame width, and the translations are
                // rewritten at indexes 2 and 5.
                val xScale = ArithHelper.divideScale(
                    w.toDouble(),
                    findViewById<FrameLayout>(R.id.fl_material).width.toDouble(),
                    2
                ).toFloat()
                val matrixValues = FloatArray(9)
                matrix.setRectToRect(
                    RectF(
                        0f,
                        0f,
                        textView.width.toFloat(),
                        textView.height.toFloat()
                    ),
                    RectF(
                        0f,
                        0f,
                        ArithHelper.multiply(textView.width.toFloat(), xScale), ArithHelper.multiply(textView.height.toFloat(), xScale)
                    ),
                    Matrix.ScaleToFit.CENTER
                )
                matrix.getValues(matrixValues)
                matrixValues[2] = ArithHelper.multiply(textView.translationX, xScale)
                matrixValues[5] = ArithHelper.multiply(textView.translationY, xScale)
                matrix.setValues(matrixValues)
                emojiCanvas.drawBitmap(maskBitmap, matrix, null)
                // The save runs inside an Observable composed with SchedulerTransformer. The
                // subscriber hands the path to the consumer and returns the mask and decoded
                // material to the pool.
                Observable.create<Boolean> { emitter ->
                    ImageSaver.saveImage(emojiBitmap, resultPath)
                    emitter.onNext(true)
                }.compose(SchedulerTransformer<Boolean>()).subscribe { success ->
                    outputFunction.accept(resultPath)
                    if (!maskBitmap.isRecycled) {
                        BitmapPool2.recycle(maskBitmap)
                    }
                    if (!coreBitmap.isRecycled) {
                        BitmapPool2.recycle(coreBitmap)
                    }
                }
            } else {
                // Decoding failed, so the consumer receives an empty path, which
                // generateExpression treats as failure.
                outputFunction.accept("")
            }
        }
    }

    /**
     * A template needs a cover, a template id, a material URL and a positive declared GIF size.
     * The cover is filled from the URL before this check, so a missing cover alone does not reject
     * a template.
     */
    private fun isValidTemplate(data: VideoDetailResponse): Boolean {
        return !isEmpty(data.coverUrl) && !isEmpty(data.videoTemplateId) && !isEmpty(
            data.videoUrl
        )
                && (data.gifWidth > 0 && data.gifHeight > 0)
    }

    /**
     * True only when a path is stored for this URL and that file still exists. downloadListener
     * saves the path after a completed download and removes it after a failed one.
     */
    private fun isLocalVideoReady(): Boolean {
        var isContain = false
        if (videoDetail != null && !isEmpty(videoDetail?.videoUrl)) {
            val vName = PreferenceStore.getMaterialPath(videoDetail!!.videoUrl)
            if (!isEmpty(vName) && File(vName).exists()) {
                isContain = true
            }
        }
        return isContain
    }

    /**
     * FIT_XY stretches the material to exactly the fitted box, so preview pixels scale uniformly
     * to material pixels. The view is centred in fl_material.
     */
    private fun showMaterialImage(imagePath: String, width: Int, height: Int) {
        val lp = FrameLayout.LayoutParams(width, height)
        lp.gravity = Gravity.CENTER
        materialImageView = ImageView(getActivityContext())
        materialImageView!!.setScaleType(ImageView.ScaleType.FIT_XY)
        if (isGif) {
            Glide.with(this).asGif()
                .load(imagePath).into(materialImageView!!)
        } else {
            materialImageView?.setImageURI(Uri.parse(imagePath))
        }
        materialPath = imagePath
        findViewById<FrameLayout>(R.id.fl_material).addView(materialImageView, lp)
    }

    /**
     * Builds the overlay text with a default colour and style, placeholder or template content,
     * and uniform auto-sizing. It adds the view to fl_material and places it once measured.
     * Tapping the text toggles the keyboard.
     */
    private fun initTextView() {
        expressionTextView = ExpressionTextView(getActivityContext())
        expressionTextView!!.gravity = Gravity.CENTER
        textColor = StringDecoder.decode("", "")
        textStyle = StringDecoder.decode("", "")
        val content = if (TextUtils.isEmpty(videoDetail?.content)) {
            StringDecoder.decode("", "")
        } else {
            videoDetail?.content
        }
        expressionTextView?.setText(content)
        expressionTextView?.setTextColor(Color.parseColor(textColor))
        expressionTextView?.textSize = 30f
        expressionTextView?.setDefaultTextFont(false)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            expressionTextView!!,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        // Auto-size runs from 12 to 58 with a step of 2, and the unit argument 2 is
        // TypedValue.COMPLEX_UNIT_SP. The fixed 30 set above is the starting size before
        // auto-sizing applies.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            expressionTextView!!, 12, 58, 2, 2
        )
        if (null != expressionTextView) {
            expressionTextView?.setTextClickListener { view ->
                toggleTextInput(view)
            }
        }
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        findViewById<FrameLayout>(R.id.fl_material).addView(expressionTextView, lp)
        if (null != expressionTextView) {
            // Runs after measurement so the view's size is known. The text is centred horizontally
            // and placed at the bottom of the frame; for example, a 600×400 frame and 200×80 text
            // give x = 200 and y = 320.
            expressionTextView?.post(Runnable { // 文字居中
                val x = findViewById<FrameLayout>(R.id.fl_material).layoutParams.width / 2 -
                        expressionTextView!!.width / 2
                val y = findViewById<FrameLayout>(R.id.fl_material)
                    .layoutParams.height - expressionTextView!!.height
                expressionTextView?.translationX = x.toFloat()
                expressionTextView?.translationY = y.toFloat()
            })
        }
    }

    /**
     * Hides the keyboard if it is showing. Otherwise it opens it only when the tap came from an
     * ExpressionTextView. Opening it eventually calls onKeyboardHeightChanged, which shows the
     * edit panel.
     */
    private fun toggleTextInput(view: View?) { // 开启/关闭 键盘输入框
        if (KeyboardHelper.isKeyboardShown(this)) {
            KeyboardHelper.hideSoftInput(
                this,
                findViewById<EditText>(R.id.et_text_material)
            )
        } else {
            if (view != null && view is ExpressionTextView) {
                KeyboardHelper.showKeyboard(
                    this,
                    findViewById<EditText>(R.id.et_text_material)
                )
            }
        }
    }

    /**
     * Simulates taps on the first item of each list, so the initial selection goes through
     * onItemClick like a user choice. The background list is tapped before the text colour list.
     */
    private fun selectFirstColorItems() {
        clickFirstItem(findViewById<RecyclerView>(R.id.rv_background))
        clickFirstItem(findViewById<RecyclerView>(R.id.rv_text_color))
    }

    private fun clickFirstItem(recyclerView: RecyclerView) {
        // A holder exists only when position 0 is already laid out. Otherwise nothing happens,
        // which is why the call is delayed by 100 ms.
        if (recyclerView.findViewHolderForAdapterPosition(0) != null) {
            (recyclerView.findViewHolderForAdapterPosition(0) as BaseViewHolder).itemView
                .performClick()
        }
    }

    /**
     * Applies regular and bold fonts to the two system radio buttons and builds both horizontal
     * colour lists from colorList. Spacing decorations are added only when none exist, so repeated
     * calls do not stack them.
     */
    private fun initColorAdapters() {
        FontViewHelper.applyFont(
            findViewById<RadioButton>(R.id.rb_font_system), false
        )
        FontViewHelper.applyFont(
            findViewById<RadioButton>(R.id.rb_font_system_bold), true
        )
        // At the first bind the overlay view does not exist yet, so the tag lookup falls back to
        // the default string.
        val originColor: Any = expressionTextView?.getTag(R.id.tag_text_material_color)
            ?: StringDecoder.decode("", "")

        // 文字颜色 Adapter 初始化
        val textColorList = ArrayList<String>()
        // colorList is filled from the textColor string array only while it is empty, so the
        // resources are read once.
        if (isEmpty(colorList)) {
            colorList = resources?.getStringArray(R.array.textColor)?.toList()
        }
        // The text colour list leaves out the original colour. The background list below keeps
        // every colour.
        colorList?.forEach { item ->
            if (item != originColor) textColorList.add(item)
        }
        textColorAdapter = EmojiColorAdapter(textColorList)
        textColorAdapter?.setOnItemClickListener(this)
        val textColorLayoutParams =
            LinearLayoutManager(getActivityContext(), RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_text_color).layoutManager =
            textColorLayoutParams
        findViewById<RecyclerView>(R.id.rv_text_color).adapter =
            textColorAdapter
        if (findViewById<RecyclerView>(R.id.rv_text_color).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rv_text_color).addItemDecoration(
                HomeSortItemDecoration(
                    DensityUtils.dp2px(6f),
                    0,
                    DensityUtils.dp2px(12f)
                )
            )
        }

        // 文字背景 Adapter 初始化
        val backgroundList =
            ArrayList<String>()
        // This extra first background entry is the position-0 case that onItemClick flags to
        // setTextBackground.
        backgroundList.add(StringDecoder.decode("", ""))
        colorList?.let { backgroundList.addAll(it) }
        backgroundAdapter = EmojiColorAdapter(backgroundList, true)
        backgroundAdapter?.setOnItemClickListener(this)
        val backgroundLayoutParams =
            LinearLayoutManager(getActivityContext(), RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_background).layoutManager =
            backgroundLayoutParams
        findViewById<RecyclerView>(R.id.rv_background).adapter = backgroundAdapter
        if (findViewById<RecyclerView>(R.id.rv_background).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rv_background).addItemDecoration(
                HomeSortItemDecoration(DensityUtils.dp2px(6f), 0, DensityUtils.dp2px(12f))
            )
        }
        // The first-item taps wait 100 ms so the RecyclerViews can create their view holders.
        findViewById<RecyclerView>(R.id.rv_background).postDelayed(Runnable { selectFirstColorItems() }, 100)
    }

    /**
     * Shows the author line only when a nickname is present; otherwise the line is hidden.
     */
    private fun showAuthor() {
        if (!isEmpty(videoDetail?.userNickname)) {
            findViewById<TextView>(R.id.tv_author).text = String.format(
                getString(R.string.text_image_author), videoDetail?.userNickname!!
            )
            findViewById<TextView>(R.id.tv_author).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_author).visibility = View.GONE
        }
    }

    /**
     * Copies the declared size and shows the author, then either builds the preview from the local
     * file or starts the download. Next it sets up the colour lists, then the change-face controls
     * and make-button state.
     */
    private fun bindTemplateInfo() {
        gifWidth = videoDetail!!.gifWidth
        gifHeight = videoDetail!!.gifHeight
        showAuthor()
        // 初始化预览图
        val localExists = isLocalVideoReady()
        if (localExists) {
            logInfo(StringDecoder.decode("", ""))
            // initPreviewView does its real work in a posted runnable, so it reads isGif after the
            // assignment further down in this method.
            initPreviewView()
        } else {
            logInfo(StringDecoder.decode("", ""))
            val url = videoDetail?.videoUrl!!
            val name = url.substring(url.lastIndexOf('/') + 1)
            val path = FileUtils.getDownloadDir() + File.separator + name
            // The download is saved under the download directory with the URL's last path segment
            // as its name. Success continues in downloadListener.taskEnd.
            downloadMaterial(DOWNLOAD_VIDEO, url, path, downloadTaskTag)
        }
        initColorAdapters()

        // 更换头像
        isGif = videoDetail?.videoUrl!!.endsWith(StringDecoder.decode("", ""))
        if (isGif) {
            findViewById<ImageView>(R.id.iv_change_face_new).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.fl_change_face).visibility = View.GONE
        } else {
            val bigheadTipShowed =
                PreferenceStore.getBoolean(StringDecoder.decode("", ""))
            findViewById<ImageView>(R.id.iv_change_face_new).visibility =
                if (!bigheadTipShowed) View.VISIBLE else View.INVISIBLE
            findViewById<LinearLayout>(R.id.fl_change_face).visibility = View.VISIBLE
            // When the template sets bigHead to a non-zero value, the face-change screen opens at
            // once through the same click path.
            if (videoDetail?.bigHead != 0) {
                findViewById<LinearLayout>(R.id.fl_change_face).performClick()
            }
        }
        // Make stays disabled while a download is pending. A successful taskEnd enables it.
        findViewById<Button>(R.id.btn_make).isEnabled = localExists
        EventTracker2.trackNumbers(
            videoDetail?.id,
            5,
            videoDetail?.name,
            sourceType,
            videoDetail!!.templateLockType
        )
    }

    /**
     * Handles three request types: the template detail, which starts the editor; the product
     * detail; and the merge result from the GIF path.
     */
    override fun onRequestSuccess(type: Int, result: HttpResult<*>) {
        if (type == ApiRequest.typeTemplateDetail()) {
            val data = result.data as VideoDetailResponse
            // Uses the material URL as the cover when none is given, before validation runs.
            if (TextUtils.isEmpty(data.coverUrl)) {
                data.coverUrl = data.videoUrl
            }
            // An invalid template closes the screen after a toast, and no later step runs.
            if (isValidTemplate(data)) {
                videoDetail = data
                bindTemplateInfo()
            } else {
                dismissLoading()
                showToast(getString(R.string.toast_get_template_detail_faild))
                finish()
            }
        } else if (type == ApiRequest.typeProductDetail()) {
            val data = result.data as ProductDetailResponse
            if (data.vipProduct != null && data.vipProduct.price > 0
                && data.vipProduct.point > 0
            ) {
                productDetail = data
            }
        } else if (type == ApiRequest.typeMergeExpression()) {
            // The merge counts as successful only if the returned file exists.
            val exprPath = result.data as String
            val shareMethod = intent.getStringExtra(StringDecoder.decode("", ""))
            val fromPage = intent.getIntExtra(StringDecoder.decode("", ""), 0)
            // 合成表情包成功
            if (File(exprPath).exists()) {
                resultPath = exprPath
                showToast(R.string.toast_merge_expression_success)
                val path = resultPath
                val imageName = path!!.substring(resultPath!!.lastIndexOf(StringDecoder.decode("", "")) + 1)
                val creation = LocalCreation(
                    1001,
                    videoDetail?.name,
                    videoDetail?.coverUrl,
                    imageName,
                    resultPath,
                    videoDetail?.videoTemplateId,
                    videoDetail!!.templateType,
                    videoDetail!!.templateLockType,
                    shareMethod,
                    fromPage,
                    videoDetail?.videoUrl,
                    Date()
                )
                creation.outputWidth = gifWidth
                creation.outputHeight = this.gifHeight
                val executor = creation.saveAsync()
                // After the asynchronous save, it logs success, opens the completed screen,
                // enables make again and turns the box back on unconditionally.
                executor?.listen {
                    val takeTime = (System.currentTimeMillis() - startTime) / 1000
                    EventTracker2.trackTemplateMake(
                        true,
                        takeTime,
                        videoDetail?.id,
                        5,
                        videoDetail?.name,
                        0,
                        editCount,
                        0,
                        0,
                        textColorChangeCount,
                        textChangeCount,
                        videoDetail?.templateLockType,
                        shareMethod,
                        fromPage,
                        sourceType
                    )
                    EventTracker2.trackTemplateMake(
                        true,
                        takeTime,
                        videoDetail?.id,
                        5,
                        videoDetail?.name,
                        0,
                        editCount,
                        0,
                        0,
                        textColorChangeCount,
                        textChangeCount,
                        videoDetail?.templateLockType,
                        shareMethod,
                        fromPage,
                        sourceType
                    )
                    val intent = Intent(getActivityContext(), ImageMakeCompletedActivity::class.java)
                    intent.putExtra(StringDecoder.decode("", ""), creation)
                    intent.putExtra(StringDecoder.decode("", ""), sourceType)
                    intent.putExtra(StringDecoder.decode("", ""), 2)
                    startActivityForResult(intent, REQUEST_CODE_MAKE_COMPLETED)
                    findViewById<Button>(R.id.btn_make).isEnabled = true
                    expressionTextView?.setDrawBox(true)
                }
            } else {
                // On failure only a toast and the failure events follow.
                showToast(R.string.toast_merge_expression_faild)
                val takeTime = (System.currentTimeMillis() - startTime) / 1000
                EventTracker2.trackTemplateMake(
                    false,
                    takeTime,
                    videoDetail?.id,
                    5,
                    videoDetail?.name,
                    0,
                    editCount,
                    0,
                    0,
                    textColorChangeCount,
                    textChangeCount,
                    videoDetail?.templateLockType,
                    shareMethod,
                    fromPage,
                    sourceType
                )
                EventTracker2.trackTemplateMake(
                    false,
                    takeTime,
                    videoDetail?.id,
                    5,
                    videoDetail?.name,
                    0,
                    editCount,
                    0,
                    0,
                    textColorChangeCount,
                    textChangeCount,
                    videoDetail?.templateLockType,
                    shareMethod,
                    fromPage,
                    sourceType
                )
            }
        }
    }

    /**
     * Posts event code 10010 on the default EventBus, then opens the completed screen with the
     * creation and source type. It re-enables make and restores the box visibility captured in
     * generateExpression.
     */
    private fun openMakeCompleted(creation: LocalCreation, isWatermark: Boolean, id: Boolean) {
        EventBus.getDefault().post(EventMessage<Any>(10010))
        val intent = Intent(getActivityContext(), ImageMakeCompletedActivity::class.java)
            .apply {
                putExtra(StringDecoder.decode("", ""), creation)
                putExtra(StringDecoder.decode("", ""), sourceType)
                putExtra(StringDecoder.decode("", ""), 2)
            }
        startActivityForResult(intent, REQUEST_CODE_MAKE_COMPLETED)
        findViewById<Button>(R.id.btn_make).isEnabled = true
        expressionTextView?.setDrawBox(isWatermark)
    }

    /**
     * Initial colour and style strings are set in initTextView and passed along with every
     * font-change event.
     */
    private var textColor: String? = null
    private var textStyle: String? = null
    /**
     * Shared list of colour strings, filled once from the textColor array and used by both
     * adapters.
     */
    var colorList: List<String>? = ArrayList()
    /**
     * Tag for the material download. taskEnd ignores tasks carrying any other tag.
     */
    private val downloadTaskTag = 300
    /**
     * Of all the callbacks, only taskStart and taskEnd do anything. They time the download and
     * then continue or abort the editor.
     */
    private val downloadListener: DownloadListener4WithSpeed =
        object : DownloadListener4WithSpeed() {
            override fun blockEnd(
                task: DownloadTask,
                blockIndex: Int,
                info: BlockInfo?,
                blockSpeed: SpeedCalculator
            ) {
            }

            override fun connectEnd(
                task: DownloadTask,
                blockIndex: Int,
                responseCode: Int,
                responseHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }

            override fun connectStart(
                task: DownloadTask,
                blockIndex: Int,
                requestHeaderFields: MutableMap<String, MutableList<String>>
            ) {
            }

            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean,
                model: Listener4SpeedAssistExtend.Listener4SpeedModel
            ) {
            }

            override fun progress(
                task: DownloadTask,
                currentOffset: Long,
                taskSpeed: SpeedCalculator
            ) {
            }

            override fun progressBlock(
                task: DownloadTask,
                blockIndex: Int,
                currentBlockOffset: Long,
                blockSpeed: SpeedCalculator
            ) {
            }

            // This is the listener's own start time, separate from the activity's, and it measures
            // download duration only.
            private var startTime: Long = 0
            override fun taskStart(task: DownloadTask) {
                startTime = System.currentTimeMillis()
            }

            // A download succeeds only when it ends COMPLETED and the file exists. The path is
            // then stored under the URL so isLocalVideoReady finds it next time, make is enabled
            // and the preview is built. Any other end clears the stored path, logs failure, shows
            // a toast and closes the screen.
            override fun taskEnd(
                task: DownloadTask,
                cause: EndCause,
                realCause: Exception?,
                taskSpeed: SpeedCalculator
            ) {
                if (task.tag == downloadTaskTag) {
                    val shareMethod = intent.getStringExtra(StringDecoder.decode("", ""))
                    val fromPage = intent.getIntExtra(StringDecoder.decode("", ""), 0)
                    val takeTime = (System.currentTimeMillis() - startTime) / 1000
                    // 下载成功
                    if (cause == EndCause.COMPLETED && task.file != null && task.file!!.exists()) {
                        PreferenceStore.saveMaterialPath(task.url, task.file!!.absolutePath)
                        findViewById<Button>(R.id.btn_make).isEnabled = true
                        initPreviewView()
                        EventTracker2.trackTemplateExport(
                            videoDetail!!.id,
                            5,
                            videoDetail!!.name,
                            videoDetail!!.templateLockType,
                            shareMethod,
                            fromPage,
                            sourceType,
                            true,
                            takeTime
                        )
                        return
                    }
                    // 下载失败
                    PreferenceStore.removeMaterialPath(task.url)
                    EventTracker2.trackTemplateExport(
                        videoDetail!!.id,
                        5,
                        videoDetail!!.name,
                        videoDetail!!.templateLockType,
                        shareMethod,
                        fromPage,
                        sourceType,
                        false,
                        takeTime
                    )
                    showToast(R.string.toast_material_download_faild)
                    finish()
                }
            }
        }

    /**
     * Does nothing when the URL or path is empty, and then no listener callback ever arrives.
     * Progress callbacks are limited to one per 20 ms. Passing false to setPassIfAlreadyCompleted
     * makes a finished file download again instead of being skipped.
     */
    private fun downloadMaterial(downloadType: Int, url: String?, path: String, tag: Int) {
        if (!isEmpty(url) && !isEmpty(path)) {
            logInfo(StringDecoder.decode("", "") + downloadType + StringDecoder.decode("", "") + url)
            downloadTask = DownloadTask.Builder(url!!, File(path))
                .setMinIntervalMillisCallbackProcess(20)
                .setPassIfAlreadyCompleted(false)
                .build()
            downloadTask?.setTag(tag)
            downloadTask?.enqueue(downloadListener)
        }
    }
}
