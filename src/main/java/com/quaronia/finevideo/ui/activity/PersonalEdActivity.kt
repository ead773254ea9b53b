/*
 * Lets the signed-in user edit their profile (avatar, nickname, gender, region and description)
 * and submits the changes through PersonEdPresenter. On open, it binds the cached login data. When
 * the network is up, it instead asks the presenter for fresh user info, and the reply comes back
 * through onHttpResult into bindUserInfo. A camera photo goes through a crop intent, and an album
 * image goes through compression; both paths end in uploadPhoto, which puts the file to OSS and
 * keeps the public URL for the update request. The modified flag is set by every edit and gates
 * both the confirm button and the discard prompt shown on close or back.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.utils.DialogUtils
import com.quaronia.finevideo.utils.EasyPhoto
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.activity_person_info.*
import org.json.JSONObject
import unnamed.AddressPickerDialog
import unnamed.ConfigKeys
import unnamed.EventMessage
import unnamed.ImageCompressor
import unnamed.ImageLoader
import unnamed.KeyboardHelper
import unnamed.NetworkCallbacks
import unnamed.PopupDialogManager
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.UserVipManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EventBus
import unnamed.NetworkUtils

/**
 * Request codes that onActivityResult uses to tell the album, camera and crop results apart, so
 * they must stay distinct.
 */
private const val REQUEST_CODE_SELECT_ALBUM = 1000
private const val REQUEST_CODE_TAKE_PHOTO = 1001
private const val REQUEST_CODE_CROP = 1002

/**
 * desc : 完善个人信息
 */
class PersonalEdActivity : BaseMvpActivity(), View.OnClickListener,
    NetworkCallbacks.ConfigResultListener {
    /** 登录的用户信息 */
    private var userInfo: LoginResponse? = null

    // 是否是会员
    private var isVip = false

    // 头像图片照片保存位置
    var photoFile: File? = null
    // 照片上传远程位置
    private var uploadedAvatarUrl: String? = null

    //是否更改了，没有更改不能确定
    private var modified = false

    // 记录弹窗中被点击的按钮
    private var clickedView: View? = null

    // 地区
    private var province: String? = null
    /**
     * The region fields are filled only by the address picker, never from the loaded user data, so
     * they are sent as null unless a region was picked in this session.
     */
    private var city: String? = null
    private var district: String? = null

    /**
     * Built on first use from the album choice; each file it delivers is compressed, and
     * PhotoCompressCallback then sets photoFile and starts the upload.
     */
    private val easyPhoto by lazy {
        EasyPhoto()
                .setFileCallback {
                    ImageCompressor.compress(
                        this,
                        it.absolutePath,
                        PhotoCompressCallback(this)
                    )
                }
    }

    /**
     * Attached to this view in initView before any request is sent, so its replies arrive in
     * onHttpResult.
     */
    private val personEdPresenter by lazy { PersonEdPresenter() }

    /**
     * Without a cached login response, nothing is bound and the views keep their layout defaults.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //nikeName
        ll_mine_nike.setOnClickListener(this)
        ll_mine_sex.setOnClickListener(this)
        iv_mine_close.setOnClickListener(this)
        iv_mine_head.setOnClickListener(this)
        tv_mine_address.setOnClickListener(this)
        iv_mine_ok.setOnClickListener(this)

        personEdPresenter.attachView(this)
        setTitleBar(StringDecoder.decode("", ""))
        //监听
        et_mine_des.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // This also fires for the setText in bindUserInfo, so loading a description sets
            // modified; hasUnsavedChanges offsets this by comparing the text with
            // userInfo.describe.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tv_mine_number.text = "${et_mine_des.text.length}${StringDecoder.decode("", "")}"
                modified = true
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        //赋值
        val vipManager = UserVipManager
        val loginResponse = vipManager.getLoginResponse()
        if (loginResponse != null) {
            this.userInfo = loginResponse
            // userInfo already holds the cached data, so the discard check has a description to
            // compare even before the server reply replaces it.
            if (NetworkUtils.isNetworkAvailable(AppContext.instance)) {//网络可行的
                personEdPresenter.fetchUserInfo(UserDeRequest(vipManager.getUserId()))
            } else {
                bindUserInfo(loginResponse)
            }
        }
    }

    /**
     * 处理数据回显
     */
    private fun bindUserInfo(loginResponse: LoginResponse) {
        // isVip is kept so that later avatar loads after an upload use the same VIP styling.
        isVip = isVipUser(loginResponse)
        // 头像
        if (isNotEmpty(loginResponse.avatarUrl)) {
            ImageLoader.loadAvatarWithColor(this, loginResponse.avatarUrl, iv_mine_head, true, isVip)
        } else {
            iv_mine_head.setImageResource(R.mipmap.ic_empty_head)
        }
        // Empty nickname or description leaves whatever the view already shows.
        if (!isEmpty(loginResponse.nickname)) {
            tv_mine_nike.text = loginResponse.nickname
        }
        //性别
        var sex = StringDecoder.decode("", "")
        // Only 1 and 2 map to their own labels; any other value keeps the default label, and the
        // confirm button maps those labels back to 1, 2 or 0.
        when (loginResponse.gender) {
            1 -> {
                sex = StringDecoder.decode("", "")
            }
            2 -> {
                sex = StringDecoder.decode("", "")
            }
        }
        tv_mine_sex.text = sex
        // The address is shown only when both province and city are non-empty; district is never
        // displayed.
        if (!isEmpty(loginResponse.province) && !isEmpty(loginResponse.city)) {
            tv_mine_address.text = "${loginResponse.province}${loginResponse.city}"
        }
        if (!isEmpty(loginResponse.describe)) {
            et_mine_des.setText(loginResponse.describe)
        }
    }

    // 上传头像照片
    fun uploadPhoto() {
        // Returns silently if the stored bucket setting is missing. photoFile is non-null here
        // because both callers set or check it first.
        val configValue = PreferenceStore.getString(StringDecoder.decode("", "")) ?: return
        uploadToOss(configValue, FileUtils.getFileName(photoFile!!), photoFile!!.absolutePath)
    }

    /**
     * 阿里云的OSS上传
     */
    private fun uploadToOss(bucketName: String, fileName: String, filePath: String) {
        // Read from preferences that onConfigResult writes; it is used only to build the public
        // URL, not for the upload call.
        val endpoint = PreferenceStore.getString(StringDecoder.decode("", ""))
        // The key is the decoded prefix, then the current milliseconds, then the file's extension,
        // e.g. photo.jpg uploaded at millis 1234 gives prefix + "1234.jpg", so repeated uploads
        // get distinct keys.
        val objectKey = "${StringDecoder.decode("", "")}${System.currentTimeMillis()}.${FileUtils.getFileExtension(filePath)}"
        val putRequest = PutObjectRequest(bucketName, objectKey, filePath)

        // 设置元数据
        val metadata = ObjectMetadata().apply {
            setHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            setHeader(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }
        putRequest.metadata = metadata

        // Runs in lifecycleScope, so the work is cancelled with the activity; the blocking
        // putObject runs on the IO dispatcher.
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    AppContext.instance
                        .oss
                        ?.putObject(putRequest)
                }
                // A null OSS client gives a null result, and then nothing changes; exceptions are
                // only printed, so uploadedAvatarUrl keeps its previous value.
                if (result != null) {
                    // 生成完整的URL
                    uploadedAvatarUrl = "${StringDecoder.decode("", "")}${bucketName}.${endpoint}/${objectKey}"
                    modified = true
                    ImageLoader.loadAvatarWithColor(this@PersonalEdActivity, uploadedAvatarUrl, iv_mine_head, true, isVip)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // 相机
    private fun startCamera(photoFile: File) {
        val cameraIntent = Intent(StringDecoder.decode("", ""))
        // The camera writes into photoFile through this URI, which is why the result handler
        // checks the file rather than the returned data.
        cameraIntent.putExtra(StringDecoder.decode("", ""), photoFile.getFileUri())
        startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO)
    }

    // 从相册选择
    private fun openAlbum() {
        val albumIntent = Intent(StringDecoder.decode("", ""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode("", ""))
        startActivityForResult(albumIntent, REQUEST_CODE_SELECT_ALBUM)
    }

    // 裁剪
    private fun startCrop(photoFile: File) {
        // No crop is started when no content URI can be made.
        val cropIntent = buildCropIntent(photoFile) ?: return
        startActivityForResult(cropIntent, REQUEST_CODE_CROP)
    }

    // 单个 presenter的数据获取
    override fun onHttpResult(tag: String, result: IHttpResult<*>) {
        // Requests are told apart by tag: user-info replies rebind the views, and update replies
        // close the screen on success.
        when (tag) {
            //更新用户信息的回调
            StringDecoder.decode("", "") -> {
                // userInfo is replaced even when the reply carries no data, and in that case the
                // views are left as they are.
                this.userInfo = (result as HttpResult<LoginResponse>).data as LoginResponse?
                this.userInfo?.let {
                    bindUserInfo(it)
                }
            }
            //修改数据的响应
            StringDecoder.decode("", "") -> {
                // Only code 0 counts as success; any other code leaves the screen open without a
                // message.
                if (result.code == 0) {
                    showToast(StringDecoder.decode("", ""))
                    // 更新个人信息
                    EventBus.getDefault().post(
                        EventMessage<Any>(10002)
                    )
                    // modified is cleared before finish, so no other check on this screen treats
                    // the just-saved values as unsaved.
                    modified = false
                    finish()
                }
            }
        }
    }

    //配置结果集
    override fun onConfigResult(requestTag: String, configKey: String, result: HttpResult<*>) {
        // Replies for other request tags, or with an empty value, are ignored.
        if (requestTag == ConfigKeys.CONFIG_KEY) {
            val getConfigResponse = result.data as GetConfigResponse

            if (!isNotEmpty(getConfigResponse.value)) {
                return
            }
            when (configKey) {
                StringDecoder.decode("", "") -> {
                    try {
                        // Copies six JSON fields into preferences, then reloadConfig runs after
                        // all writes so it sees the new values; a parse error skips everything
                        // from the failing step on.
                        val jsonObject = JSONObject(getConfigResponse.value)
                        PreferenceStore.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        PreferenceStore.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        PreferenceStore.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        PreferenceStore.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        PreferenceStore.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        PreferenceStore.putString(
                            StringDecoder.decode("", ""),
                            jsonObject.optString(StringDecoder.decode("", ""))
                        )
                        AppContext.instance.reloadConfig()
                    } catch (e: Exception) {
                    }
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The camera branch does not look at resultCode; it crops whenever the target file
            // exists, which it only does after the camera wrote it.
            REQUEST_CODE_TAKE_PHOTO//相机
            -> if (photoFile != null && photoFile!!.exists()) {
                startCrop(photoFile!!)
            }
            REQUEST_CODE_SELECT_ALBUM//选择相册
            -> if (resultCode == Activity.RESULT_OK && data?.data != null) {
                UriUtils.uri2File(data.data!!)?.takeIf { it.exists() }?.let {
                    photoFile = it
                    startCrop(it)
                }
            }
            REQUEST_CODE_CROP//裁剪后的回调
            -> if (resultCode == Activity.RESULT_OK && (data != null)) {
                photoFile?.takeIf { it.exists() }?.let {
                    uploadPhoto()
                }
            }
        }

    }


    /**
     * Branches that return early record the click themselves, because the tracking call at the end
     * is skipped for them.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.ll_mine_nike -> {//昵称
                    val nickName = tv_mine_nike.text.toString()
                    DialogUtils.showInputDialog(
                        it.context, nickName,
                        object : DialogUtils.OnContentConfirmListener {
                            override fun onConfirm(content: String?): Boolean {
                                // An empty entry or one longer than 10 characters returns false
                                // and keeps the old nickname, e.g. an 11-character name shows the
                                // length toast.
                                if (isEmpty(content)) {
                                    this@PersonalEdActivity.showToast(getString(R.string.toast_nickname_can_not_null))
                                    return false
                                }
                                if (10 < content!!.length) {
                                    this@PersonalEdActivity.showToast(getString(R.string.toast_nickname_can_not_more_than8))
                                    return false
                                } else {
                                    tv_mine_nike.text = content
                                    modified = true
                                    return true
                                }
                            }

                            override fun onDismiss() {

                            }
                        }
                    )
                }
                R.id.ll_mine_sex -> {//性别
                    // The default label is set first and then overridden for which 0 or 1, so any
                    // other index keeps the default label.
                    showSingleChoiceDialog(
                        R.array.gender,
                        implementation = { dialog, which ->
                            tv_mine_sex.text =
                                StringDecoder.decode("", "")
                            if (which == 0) {
                                tv_mine_sex.text =
                                    StringDecoder.decode("", "")
                            }
                            if (which == 1) {
                                tv_mine_sex.text = StringDecoder.decode("", "")
                            }
                            modified = true
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }
                    )
                }
                R.id.iv_mine_head -> {//头像
                    onHeadClick(it)
                }
                R.id.iv_mine_close -> {//关闭按钮
                    // When the discard prompt is shown, closing waits for its confirm action,
                    // which finishes the activity.
                    if (hasUnsavedChanges()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    finish()
                }
                R.id.tv_mine_address -> {
                    // district is overwritten only when the picker supplies one, so a district
                    // from an earlier pick can remain; the text needs both province and city
                    // names.
                    AddressPickerDialog(this) { province, city, district ->
                        this@PersonalEdActivity.province = province.name
                        this@PersonalEdActivity.city = city.name
                        district?.let {
                            this@PersonalEdActivity.district = it.name
                        }
                        if (province.name != null && city.name != null)
                            tv_mine_address.text = "${province.name}${city.name}"
                        modified = true
                    }.show()
                }
                R.id.iv_mine_ok -> {//完成按钮
                    // With nothing changed, a toast is shown instead of sending a request.
                    if (!modified) {
                        showToast(StringDecoder.decode("", ""))
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    var sex = 0
                    // The gender label is matched back to 1 or 2; any other text, including the
                    // default label, sends 0.
                    when (tv_mine_sex.text.toString()) {
                        StringDecoder.decode("", "") -> {
                            sex = 1
                        }
                        StringDecoder.decode("", "") -> {
                            sex = 2
                        }
                    }

                    // uploadedAvatarUrl is null unless an upload succeeded in this session.
                    personEdPresenter.updateUser(
                        UpdateUserRequest(
                            uploadedAvatarUrl,
                            sex,
                            tv_mine_nike.text.toString(),
                            province,
                            city,
                            district,
                            et_mine_des.text.toString()
                        )
                    )
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // 处理点击后弹窗的选择结果
    private fun onHeadClick(it: View) {
        // The tapped popup view is saved in clickedView because the bottom-list action, run later,
        // decides camera or album from its id.
        PopupDialogManager.getInstance().showPictureSelector(this, it) { view ->
            PopupDialogManager.getInstance().dismissPopup()

            clickedView = view

            showBottomList(
                listOf(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")),
                StringDecoder.decode("", ""),
                implementation = {
                    val tag = clickedView?.id
                    when(tag){
                        R.id.tv_take_photo -> {//相机
                            // With no external photo directory, the action returns and no camera
                            // is opened.
                            photoFile = createPhotoFile() ?: return@showBottomList
                            startCamera(photoFile!!)
                        }
                        R.id.tv_select_album -> {//照片
                            easyPhoto.viewImages(this)
                        }
                    }

                },
                dismissAction = {

                }, needCancel = true
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Back is swallowed while the discard prompt is showing.
     */
    override fun handleBack() {
        if (hasUnsavedChanges()) {
            return
        }
        super.handleBack()
    }

    /**
     * 该界面是否有未保存的更改【没有保存更改时，退出界面则提示】
     */
    private fun hasUnsavedChanges(): Boolean {
        // Prompts only when something changed and the description differs from userInfo.describe;
        // with no userInfo, any modified state prompts, since the text never equals null.
        if (modified && et_mine_des.text.toString() != userInfo?.describe) {
            showConfirmDialog(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                { dialog, which ->
                    modified = false
                    finish()
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                },
                StringDecoder.decode("", ""),
                null
            )
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard for the focused view so it does not stay open over other
        // screens.
        KeyboardHelper.hideSoftInput(this, currentFocus)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_person_info
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_edit_info)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_edit_info)
    }

    override fun getSensorExtra(): String? {
        return null
    }

    /**
     * 启动裁剪的imageIntent
     */
    private fun buildCropIntent(backgroundFile: File): Intent? {
        // Returns null when no URI can be made, and startCrop then does nothing.
        val imageUri = getContentUri(backgroundFile) ?: return null
        val cropIntent = Intent(StringDecoder.decode("", ""))
        cropIntent.setDataAndType(imageUri, StringDecoder.decode("", ""))
        // On N and later the URI comes from FileProvider, so the crop app needs read and write
        // grants to use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        cropIntent.putExtra(StringDecoder.decode("", ""), imageUri)
        cropIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        cropIntent.putExtra(StringDecoder.decode("", ""), true)
        cropIntent.putExtra(StringDecoder.decode("", ""), 1)
        cropIntent.putExtra(StringDecoder.decode("", ""), 1)
        cropIntent.putExtra(StringDecoder.decode("", ""), false)
        cropIntent.putExtra(StringDecoder.decode("", ""), Bitmap.CompressFormat.JPEG.toString())
        return cropIntent
    }

    /**
     * 获取图片的URI
     */
    private fun getContentUri(photoFile: File): Uri {
        // FileProvider.getUriForFile throws if the authority (package name plus decoded suffix) or
        // the file path does not match a provider configured for the app.
        val imageUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0及以上
            FileProvider.getUriForFile(
                AppContext.instance, AppContext.instance.packageName + StringDecoder.decode("", ""), photoFile
            )
        } else {
            Uri.fromFile(photoFile)
        }
        return imageUri
    }

    /**
     * 获取文件的URI，该方法用来获取拍照之后保存图片的URI.
     */
    private fun File.getFileUri(): Uri {
        // Same URI choice as getContentUri, used for the camera output file.
        val imageUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0及以上
            FileProvider.getUriForFile(
                AppContext.instance, AppContext.instance.packageName + StringDecoder.decode("", ""), this
            )
        } else {
            Uri.fromFile(this)
        }
        return imageUri
    }

    /**
     * 获取拍照的文件保存当地位置
     */
    private fun getPhotoDir(): File? {
        // getExternalFilesDir returns null when external storage is unavailable, and then no photo
        // file can be made.
        val dir = AppContext.instance.getExternalFilesDir(StringDecoder.decode("", ""))
        return if (dir == null) {
            null
        } else {
            if (!dir.exists()) {
                dir.mkdirs()
            }
            dir
        }
    }

    //照片的创建
    private fun createPhotoFile(): File? {
        val parentFile: File = getPhotoDir() ?: return null
        // Only builds a path named with the current milliseconds; the file itself is written later
        // by the camera.
        return File(parentFile, "${StringDecoder.decode("", "")}${System.currentTimeMillis()}${StringDecoder.decode("", "")}")
    }

    private fun isVipUser(loginResponse: LoginResponse?): Boolean {
        // A user counts as VIP only with vip above 0 and a non-empty expiry, e.g. vip 1 with an
        // empty expiry gives false.
        return loginResponse != null && loginResponse.vip > 0 && isNotEmpty(loginResponse.vipExpireTime)
    }


}
