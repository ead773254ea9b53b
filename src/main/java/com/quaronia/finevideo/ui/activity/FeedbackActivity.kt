/*
 * Runs a feedback form: the user picks one feedback type, writes a description, gives a contact
 * and attaches photos, then the form is sent through PersonEdPresenter as a FeedbackRequest. The
 * type choices come from a dictionary request started at the end of initView, and the results are
 * added to the list that typeAdapter shares. Three flags are set by type selection and the text
 * watchers, and they only change the submit button's background. The click handler checks the
 * type, content and contact again itself. Photos go from EasyPhoto through ImageCompressor into
 * the images list, in front of the add tile, and picker results come back through
 * onActivityResult.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DictResponse
import com.quaronia.finevideo.http.bean.FeedbackRequest
import com.quaronia.finevideo.http.bean.FeedbackRequestList
import com.quaronia.finevideo.http.bean.FeedbackType
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.ImgFileBeanResponse
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.ui.adapter.FeedBackTypeAdapter
import com.quaronia.finevideo.utils.EasyPhoto
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.android.synthetic.main.activity_feedback.*
import org.json.JSONObject
import top.zibin.luban.OnCompressListener
import unnamed.ConfigKeys
import unnamed.EasyPhotoResultHandler
import unnamed.ImageCompressor
import unnamed.ImageLoader
import unnamed.NetworkCallbacks
import unnamed.PreferenceStore
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.DensityUtils

/**
 * 意见反馈
 */
class FeedbackActivity : BaseActivity() ,
BaseQuickAdapter.OnItemChildClickListener,
    NetworkCallbacks.ConfigResultListener {

    /**
     * These flags only affect how the submit button looks. typeSelected becomes true on the first
     * pick and nothing here clears it.
     */
    private var typeSelected = false
    private var contentFilled = false
    private var contactFilled = false
    /**
     * The handle is kept so that onDestroy can dispose the dictionary request if it is still
     * running.
     */
    private var dictRequiest: Disposable? = null

    /**
     * Acts only when key is ConfigKeys.CONFIG_KEY, the value parses as JSON and newKey matches the
     * decoded constant. It then copies six fields into PreferenceStore and asks UserVipManager to
     * fetch the free material count. Any exception while parsing or storing is swallowed, and
     * later puts are skipped.
     */
    override fun onConfigResult(key: String, newKey: String, result: HttpResult<*>) {
        if (key == ConfigKeys.CONFIG_KEY) {
            val resp = result.data as GetConfigResponse
            if (resp.value.isValidJson() && newKey == StringDecoder.decode("", "")) {
                try {
                    val json = JSONObject(resp.value)
                    PreferenceStore.putString(StringDecoder.decode("", ""), json.optString(StringDecoder.decode("", "")))
                    PreferenceStore.putString(StringDecoder.decode("", ""), json.optString(StringDecoder.decode("", "")))
                    PreferenceStore.putString(StringDecoder.decode("", ""), json.optString(StringDecoder.decode("", "")))
                    PreferenceStore.putString(StringDecoder.decode("", ""), json.optString(StringDecoder.decode("", "")))
                    PreferenceStore.putString(StringDecoder.decode("", ""), json.optString(StringDecoder.decode("", "")))
                    PreferenceStore.putString(StringDecoder.decode("", ""), json.optString(StringDecoder.decode("", "")))
                    UserVipManager.fetchFreeMaterialNum()
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_feedback)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_feedback)
    }

    override fun getSensorScreenName(): String? {
        return StringDecoder.decode("", "")
    }

    /**
     * Attached to this activity at the start of initView, before any submit can happen.
     */
    val personEdPresenter by lazy {
        PersonEdPresenter()
    }

    /**
     * feedbackTypes is the same list instance handed to typeAdapter, and the dictionary entries
     * are appended to it.
     */
    private var feedbackTypes: ArrayList<FeedbackType>? = null
    private var typeAdapter: FeedBackTypeAdapter? = null
    private var selectedType: FeedbackType? = null

    /**
     * Only code 0 shows the toast and closes the screen. Any other code leaves the form as it is.
     */
    override fun onSubmitResult(key: String, result: IHttpResult<*>) {
        if (result.code == 0) {
            showToast(StringDecoder.decode("", ""))
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        personEdPresenter.attachView(this)
        setTitleBar(StringDecoder.decode("", ""))

        // prefillContact runs before the contact watcher is added, so its setText fires no
        // watcher. That is why it sets contactFilled directly.
        initTypeList()
        prefillContact()
        rv_feedback_img.layoutManager = GridLayoutManager(this, 4)
        imageAdapter = object : BaseQuickAdapter<ImgFileBeanResponse,
            BaseViewHolder>(R.layout.item_feedback_img, images) {
            override fun convert(helper: BaseViewHolder, item: ImgFileBeanResponse?) {
                helper.addOnClickListener(R.id.iv_img)
                helper.addOnClickListener(R.id.iv_delete)
                val ivImg = helper.getView<ImageView>(R.id.iv_img)
                // itemType 2 marks the add tile. Its image flag is data.size < 5: with three
                // photos plus the tile the size is 4 and the flag is true, and with four photos
                // plus the tile the size is 5 and it is false.
                if (item != null && item.itemType == 2) {
                    helper.setGone(R.id.iv_img, data.size < 5)
                    helper.setGone(R.id.iv_delete, false)
                    ivImg.setImageResource(R.mipmap.ic_feedback_img_add)
                } else {
                    helper.setGone(R.id.iv_delete, true)
                    ivImg.setVisibility(View.VISIBLE)
                    // Photo items (itemType 1 in this file) always carry a file and are drawn with
                    // 6dp rounded corners.
                    ImageLoader.loadRoundedCornersAll(this@FeedbackActivity, item!!.file.absolutePath,
                        ivImg, DensityUtils.dp2px(6f), 0)
                }
            }
        }
        // A click on the add tile opens the picker. A click on a photo's image or delete view
        // removes that position.
        imageAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item != null) {
                if ((item as ImgFileBeanResponse).itemType == 2) {
                    selectPhoto()
                } else {
                    adapter.remove(position)
                }
            }
        }
        et_feedback_content.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length followed by a suffix string, so 12 typed characters
                // show 12 and then the suffix.
                tv_feedback_textcount.text = "${et_feedback_content.text.length}${StringDecoder.decode("", "")}"
                contentFilled = et_feedback_content.text.length > 0
                updateSubmitButton()
            }
        })
        ed_feedback_contact.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                contactFilled = ed_feedback_contact.text.length > 0
                updateSubmitButton()
            }
        })
        imageAdapter.bindToRecyclerView(rv_feedback_img)
        // Each missing field gets its own toast and stops the submit, whatever the button's
        // background shows.
        btn_feedback_commit.setOnClickListener {
            if (selectedType == null) {
                showToast(StringDecoder.decode("", ""))
                return@setOnClickListener
            }
            if (et_feedback_content.text.length == 0) {
                showToast(StringDecoder.decode("", ""))
                return@setOnClickListener
            }
            if (ed_feedback_contact.text.length == 0) {
                showToast(StringDecoder.decode("", ""))
                return@setOnClickListener
            }
            val imgPaths = mutableListOf<String>()
            // Only itemType 1 entries are collected, which skips the add tile. With two photos and
            // the tile, this gives two paths, newest first, because new photos go in at index 0.
            for (i in 0 until imageAdapter.data.size) {
                var item = imageAdapter.getItem(i)
                if (item != null && item.itemType == 1) {
                    imgPaths.add(item.file.absolutePath)
                }
            }
            // selectedType is non-null here thanks to the first check in this handler.
            personEdPresenter.submitFeedback(FeedbackRequest(
                selectedType!!.code,
                et_feedback_content.text.toString(),
                imgPaths.toTypedArray(),
                ed_feedback_contact.text.toString()
            ))
        }
        // Started last, after typeAdapter exists, so the success callback has an adapter to
        // refresh.
        requestDictionary()
    }

    /**
     * Marks the tapped type as selected and clears every other one, so at most one stays selected.
     * It then redraws the whole grid and re-evaluates the button.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var feedbackType = adapter?.getItem(position) as FeedbackType
        feedbackType.select = true
        typeSelected = true
        feedbackTypes?.forEach {
            if (it != feedbackType) {
                it.select = false
            }
        }
        selectedType = feedbackType
        adapter.notifyDataSetChanged()
        updateSubmitButton()
    }

    /**
     * Logs the three flags, then uses the pressed background only when all three are true.
     */
    fun updateSubmitButton() {
        logInfo("${StringDecoder.decode("", "")}$typeSelected${StringDecoder.decode("", "")}$contentFilled${StringDecoder.decode("", "")}$contactFilled")
        if (typeSelected && contentFilled && contactFilled) {
            btn_feedback_commit.setBackgroundResource(R.mipmap.bg_common_btn_pressed)
        } else {
            btn_feedback_commit.setBackgroundResource(R.mipmap.bg_feedback_normal)
        }
    }

    /**
     * Sets up an empty three-column grid with dist_6 insets. It must run before requestDictionary,
     * whose callback adds to feedbackTypes and refreshes typeAdapter.
     */
    fun initTypeList() {
        feedbackTypes = ArrayList()
        typeAdapter = FeedBackTypeAdapter(feedbackTypes)
        rv_type.layoutManager = GridLayoutManager(this, 3)
        rv_type.addItemDecoration(
            MediaGridInset(
                3, resources
                    .getDimensionPixelSize(R.dimen.dist_6), false
            )
        )
        rv_type.adapter = typeAdapter
        typeAdapter?.setOnItemChildClickListener(this)
    }

    /**
     * Uses the logged-in phone number when one exists, and otherwise leaves the field and flag
     * untouched.
     */
    fun prefillContact() {
        val loginResponse = UserVipManager.getLoginResponse()
        if (loginResponse != null && loginResponse.phone != null) {
            ed_feedback_contact.setText(loginResponse.phone)
            contactFilled = true
        }
    }

    /**
     * Requests three permissions with an explanation message. The picker opens only from the
     * granted branch, and a denial does nothing.
     */
    fun selectPhoto() {
        checkPermissions(
            listOf(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")),
            StringDecoder.decode("", ""),
            {
                photo.viewImages(this)
            },
            { },
            true
        )
    }

    /**
     * Starts with just the add tile. Because photos are inserted at index 0, the tile stays last.
     */
    private val images = arrayListOf(ImgFileBeanResponse(2))
    private lateinit var imageAdapter: BaseQuickAdapter<ImgFileBeanResponse, BaseViewHolder>

    /**
     * Disposing the pending dictionary request stops its callback from touching this activity's
     * list and adapter after destruction.
     */
    override fun onDestroy() {
        dictRequiest?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    /**
     * Built on first use. Each file the picker returns is compressed first, and only the
     * compressed file reaches the list, through CompressCallback.
     */
    val photo by lazy {
        EasyPhoto()
            .setFileCallback {
                ImageCompressor.compress(this, it.absolutePath, CompressCallback())
            }
    }

    override fun onMessage(msg: String) {
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results from the camera or gallery reach EasyPhoto through this handler.
        EasyPhotoResultHandler.handleResult(this, requestCode, resultCode, data)
    }

    /**
     * Entries are appended, not replaced. If data or dictList is null, the list stays unchanged
     * and no refresh happens.
     */
    fun requestDictionary() {
        dictRequiest = RetrofitHelper.request(
            StringDecoder.decode("", ""), FeedbackRequestList(),
            httpRequestCallBack = object : ResponseCallback<HttpResult<DictResponse>>() {
                override fun onSuccess(resultData: HttpResult<DictResponse>) {
                    resultData.run {
                        if (data != null) {
                            data.dictList?.forEach {
                                feedbackTypes?.add(FeedbackType(it.code, it.value))
                            }
                            typeAdapter?.setNewData(feedbackTypes)
                        }
                    }
                }
            }
        )
    }

    /**
     * Receives the ImageCompressor result for each picked photo.
     */
    inner class CompressCallback: OnCompressListener {

        override fun onSuccess(file: File) {
            // The new photo goes in front, and the same images list is handed to the adapter again
            // to redraw the grid.
            images.add(0, ImgFileBeanResponse(file, 1))
            imageAdapter.setNewData(images)
        }

        override fun onStart() {

        }

        /**
         * A failed compression adds nothing, so the photo is silently dropped.
         */
        override fun onError(e: Throwable) {

        }
    }
}
