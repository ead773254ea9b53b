/*
 * Shows a finished image or emoji creation passed in through the intent and lets the user export
 * it, share it, edit it again, delete it or open a tips screen. Clicks go through onClick to
 * shareTo, the export branch or the popup menu callbacks. Sharing and exporting both first call
 * saveExportPath, which finds the stored LocalCreation row with queryCreation and copies the file
 * into the export directory only when that row has no existing export file. A date stored in
 * preferences is compared with today's date to decide whether the presenter makes a request, and
 * onResult writes today's date back afterwards. initView must run before any click handler,
 * because it attaches the presenter, creates shareApi and reads creation.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.presenter.VideoMakeCompletedPresenter
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.File

import kotlinx.android.synthetic.main.activity_image_make_completed.*

import org.litepal.LitePal

import unnamed.ActivityResultHelper
import unnamed.ApiCallbackHolder
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.PopupDialogManager
import unnamed.PreferenceStore
import unnamed.ShareUtils
import unnamed.StringDecoder
import unnamed.EventTracker2

/**
 * Screen for one finished creation; creationType picks the strings, tracking values and edit
 * screen used throughout, and any value other than 1 takes the emoji branch.
 */
class ImageMakeCompletedActivity : BaseActivity(), View.OnClickListener, ApiCallbackHolder.HttpResultListener {


    /**
     * Created on first access; initView attaches this activity before the first requestData call,
     * which is made by the date check at the end of initView.
     */
    val mCompletedPresenter by lazy { VideoMakeCompletedPresenter() }

    /**
     * The creation read from the intent; its filePath is the key queryCreation uses to find the
     * stored database row, and it stays null when the extra is missing.
     */
    var creation: LocalCreation? = null
    /**
     * Read from the intent with a default of 1; it is only passed on to trackTemplateView in
     * onEditClick.
     */
    var from = 0

    /**
     * Set by saveExportPath from the stored row; it stays null while no row has been found, and
     * then every share branch in shareTo skips the actual share.
     */
    private var exportPath: String? = null
    /**
     * Assigned in initView; shareTo reads it, so a share before initView would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var shareApi: UMShareAPI
    /**
     * When false, an image creation runs the date check on open, and the edit menu item closes
     * this screen instead of opening an editor.
     */
    private var editable = false

    /**
     * Marker set just before each requestData call; onResult compares it to pick whether to show a
     * toast after saving today's date.
     */
    var pendingDate: String? = null
    // 1为图片，2为表情
    var creationType = 1

    /**
     * Registers click listeners, attaches the presenter and creates shareApi before reading the
     * extras, so the click handlers and the date check can use them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener(this)
        iv_toolbar_more.setOnClickListener(this)
        iv_export.setOnClickListener(this)
        iv_share_wechat.setOnClickListener(this)
        iv_share_pyq.setOnClickListener(this)
        iv_share_qq.setOnClickListener(this)
        iv_share_weibo.setOnClickListener(this)
        iv_share_more.setOnClickListener(this)
        mCompletedPresenter.attachView(this)
        shareApi = UMShareAPI.get(this)
        // Each extra has a fallback: editable false, creationType 1, from 1.
        editable = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        creationType = intent.getIntExtra(StringDecoder.decode("", ""), 1)
        from = intent.getIntExtra(StringDecoder.decode("", ""), 1)
        // Both hasExtra and a non-null value are checked first, so the cast below never receives
        // null.
        if (intent.hasExtra(StringDecoder.decode("", "")) && intent.getSerializableExtra(StringDecoder.decode("", "")) != null) {
            creation = intent.getSerializableExtra(StringDecoder.decode("", "")) as LocalCreation
            creation?.apply {
                // The preview is loaded only when filePath is not empty.
                if (isNotEmpty(filePath)) {
                    ImageLoader.loadRoundedCornersAll(
                        getActivityContext(), filePath, iv_make_completed, DensityUtils.dp2px(4F), 0
                    )
                }
            }
        } else {
            showToast(R.string.toast_material_json_error)
            finish()
        }


        // The date check runs on open only for an image creation that is not editable; emoji
        // creations and editable ones skip it.
        if (creationType == 1 && !editable) {
            checkShareDate()
        }
    }

    /**
     * Called from every branch of shareTo, so sharing also runs the daily check. With no stored
     * date it requests; with a stored date equal to today it only shows a toast; with any other
     * stored date it requests. Example: the stored date is yesterday's, so a request is sent,
     * onResult stores today's date, and a second share on the same day takes the toast branch.
     */
    private fun refreshShareDate() {
        // Comparison below is plain string equality, so the stored value must use this same
        // format; onResult writes it with yyyyMMdd_zh as well.
        val today = DateTimeUtils.format(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val local =
            PreferenceStore.getString(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(local)) {
            pendingDate = StringDecoder.decode("", "")
            mCompletedPresenter.requestData(StringDecoder.decode("", ""))
        } else {
            if (local == today) {
                Logger.showToast("${StringDecoder.decode("", "")}$today")
            } else {
                pendingDate = StringDecoder.decode("", "")
                mCompletedPresenter.requestData(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Same branching as refreshShareDate, but reached only from initView when the screen opens.
     */
    private fun checkShareDate() {
        val today = DateTimeUtils.format(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val local =
            PreferenceStore.getString(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(local)) {
            pendingDate = StringDecoder.decode("", "")
            mCompletedPresenter.requestData(StringDecoder.decode("", ""))
        } else {
            if (local == today) {
                Logger.showToast("${StringDecoder.decode("", "")}$today")
            } else {
                pendingDate = StringDecoder.decode("", "")
                mCompletedPresenter.requestData(StringDecoder.decode("", ""))
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_image_make_completed

    override fun getTitleText(): String? = null

    /**
     * Status bar style for this screen: coloured bar, dark font turned off, and the content laid
     * out inside the system windows.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.color_1c1924)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initStatusHook() {}

    /**
     * Reporting id and title depend only on creationType: 1 gives the image strings, any other
     * value gives the expression strings.
     */
    override fun getSensorEventId(): String? {
        return if (creationType == 1) {
            getString(R.string.sensor_event_id_image_completed)
        } else {
            getString(R.string.sensor_event_id_expression_completed)
        }
    }

    override fun getSensorTitle(): String? {
        return if (creationType == 1) {
            getString(R.string.sensor_title_image_completed)
        } else {
            getString(R.string.sensor_title_expression_completed)
        }

    }

    /**
     * Only action type 9 is handled; other results are ignored. Both branches store today's date
     * so the next check on the same day finds it; only the branch where pendingDate matches the
     * marker also shows a toast.
     */
    override fun onResult(actionType: Int, result: HttpResult<out Any>) {
        if (actionType == 9) {
            if (pendingDate == StringDecoder.decode("", "")) {
                val today = DateTimeUtils.format(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
                PreferenceStore.putString(StringDecoder.decode("", ""), today)
                Logger.showToast("${StringDecoder.decode("", "")}$today")
            } else {
                val today = DateTimeUtils.format(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
                PreferenceStore.putString(StringDecoder.decode("", ""), today)
            }
        }
    }

    /**
     * For emoji creations RESULT_OK is set before the base back handling, since a result set after
     * the activity finishes would not reach the caller.
     */
    override fun handleBack() {
        if (creationType == 2) {
            setResult(Activity.RESULT_OK)
        }
        super.handleBack()

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                handleBack()

                EventTracker2.trackTripleValues(
                    if (creationType == 1) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    },
                    StringDecoder.decode("", ""),
                    ""
                )
            }
            // Each of the three menu callbacks dismisses the popup itself.
            R.id.iv_toolbar_more -> PopupDialogManager.getInstance().showVideoCompletedMenuSimple(
                this,
                v, true,
                { onEditClick(v) },
                { onDeleteClick(v) },
                { onTipsClick(v) })

            // Platform codes map in shareTo: 2001 WEIXIN, 2002 WEIXIN_CIRCLE, 2005 QQ, 2007 SINA,
            // 2008 the system file chooser. Each share branch then tracks the share with 4 for
            // images or 5 for emojis.
            R.id.iv_share_wechat -> {
                shareTo(2001)
                EventTracker.trackShare(
                    if (creationType == 1) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    },
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) {
                        4
                    } else {
                        5
                    },
                    creation?.title, creation?.categoryName,
                    status = 2,
                    position = 1
                )
            }
            R.id.iv_share_pyq -> {
                shareTo(2002)
                EventTracker.trackShare(
                    if (creationType == 1) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    },
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) {
                        4
                    } else {
                        5
                    },
                    creation?.title, creation?.categoryName,
                    status = 2,
                    position = 1
                )
            }
            R.id.iv_share_qq -> {
                shareTo(2005)
                EventTracker.trackShare(
                    if (creationType == 1) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    },
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) {
                        4
                    } else {
                        5
                    },
                    creation?.title, creation?.categoryName,
                    status = 2,
                    position = 1
                )
            }
            R.id.iv_share_weibo -> {
                shareTo(2007)
                EventTracker.trackShare(
                    if (creationType == 1) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    },
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) {
                        4
                    } else {
                        5
                    },
                    creation?.title, creation?.categoryName,
                    status = 2,
                    position = 1
                )
            }
            R.id.iv_share_more -> {
                shareTo(2008)
                EventTracker.trackShare(
                    if (creationType == 1) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    },
                    StringDecoder.decode("", ""),
                    "",
                    creation?.templateId,
                    if (creationType == 1) {
                        4
                    } else {
                        5
                    },
                    creation?.title, creation?.categoryName,
                    status = 2,
                    position = 1
                )
            }
            // saveExportPath copies the file only if no export file exists yet; the success toast
            // is shown after that call returns.
            R.id.iv_export -> {
                saveExportPath(creation?.filePath)
                ToastUtils.showLong(R.string.toast_export_video_success)
                // First export is judged from the exportPath of the creation received in the
                // intent.
                val isFirstExport = isEmpty(creation?.exportPath)
                EventTracker2.trackExport(
                    "",
                    creation?.templateId,
                    4,
                    creation?.title,
                    isFirstExport,
                    true,
                    creation?.templateLockType ?: 0
                )

                EventTracker2.trackTripleValues(
                    if (creationType == 1) {
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                    },
                    StringDecoder.decode("", ""),
                    ""
                )
            }
        }
    }

    /**
     * Editing needs a non-null creation with a non-empty templateId and title; if that check fails
     * nothing opens, but the template view is still tracked below.
     */
    private fun onEditClick(v: View) {
        PopupDialogManager.getInstance().dismissPopup()
        if (creation != null && isNotEmpty(creation?.templateId)
            && isNotEmpty(creation?.title)
        ) {
            // Editable type 1 opens ImageEditActivity with extra values 3 and 1, type 2 opens
            // EmojiEditActivity with 4 and 15, and any other type opens nothing; a non-editable
            // creation simply closes this screen.
            if (editable) {
                when (creationType) {
                    1 -> {
                        val templateIntent = Intent(this@ImageMakeCompletedActivity, ImageEditActivity::class.java)
                        templateIntent.putExtra(StringDecoder.decode("", ""), creation?.templateId)
                        templateIntent.putExtra(StringDecoder.decode("", ""), creation?.title)
                        templateIntent.putExtra(StringDecoder.decode("", ""), 3)
                        templateIntent.putExtra(StringDecoder.decode("", ""), 1)
                        templateIntent.putExtra(StringDecoder.decode("", ""), creation?.categoryName)
                        templateIntent.putExtra(StringDecoder.decode("", ""), creation?.templateIndex)
                        openActivity(templateIntent, true)
                    }
                    2 -> {
                        val templateIntent = Intent(this@ImageMakeCompletedActivity, EmojiEditActivity::class.java)
                        templateIntent.putExtra(StringDecoder.decode("", ""), creation?.templateId)
                        templateIntent.putExtra(StringDecoder.decode("", ""), creation?.title)
                        templateIntent.putExtra(StringDecoder.decode("", ""), 4)
                        templateIntent.putExtra(StringDecoder.decode("", ""), 15)
                        templateIntent.putExtra(StringDecoder.decode("", ""), creation?.categoryName)
                        templateIntent.putExtra(StringDecoder.decode("", ""), creation?.templateIndex)
                        openActivity(templateIntent, true)
                    }
                }
            } else {
                finish()
            }
        }

        EventTracker2.trackTemplateView(
            creation?.templateId,
            4,
            creation?.title,
            from
        )
    }

    /**
     * Opens SimpleActivity with one string extra, then dismisses the popup and tracks the click.
     */
    private fun onTipsClick(v: View) {
        val intent = Intent(this, SimpleActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        openActivity(intent)
        PopupDialogManager.getInstance().dismissPopup()

        EventTracker2.trackTripleValues(
            if (creationType == 1) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            },
            StringDecoder.decode("", ""),
            ""
        )
    }

    /**
     * Builds a cancelable dialog from an inflated layout; the views are looked up on contentView,
     * so they can be filled in after show(). The title depends on creationType, and the confirm
     * text only dismisses the dialog.
     */
    private fun showFilePathTips() {
        val builder = AlertDialog.Builder(this, R.style.SystemShareTipsDialog)
        val contentView: View = View.inflate(AppContext.instance, R.layout.dialog_completed_filepath_tips, null)
        builder.setView(contentView)
        builder.setCancelable(true)
        val dialog = builder.create()
        dialog.show()

        // 取到 Dialog 中的控件设置点击事件
        val tips: TextView = contentView.findViewById(R.id.tv_title)
        val tipsContent: TextView = contentView.findViewById(R.id.tv_content)
        val ivComfirm: TextView = contentView.findViewById(R.id.tv_comfirm)

        tips.text = getString(
            if (creationType == 1) {
                R.string.text_image_filepath_title
            } else {
                R.string.text_emoji_filepath_title
            }
        )
        tipsContent.text = getString(R.string.text_creation_filepath)
        ivComfirm.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Deletion runs only from the confirm button; cancel passes a null listener, so it just closes
     * the dialog.
     */
    private fun onDeleteClick(v: View) {
        showConfirmDialog(
            StringDecoder.decode("", ""),
            getString(R.string.confirm),
            DialogInterface.OnClickListener { _, _ -> deleteCreation(this) },
            getString(R.string.cancel),
            null
        )
        PopupDialogManager.getInstance().dismissPopup()
        EventTracker2.trackTripleValues(
            if (creationType == 1) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            },
            StringDecoder.decode("", ""),
            ""
        )
    }

    /**
     * 分享作品到对应的平台
     */
    private fun shareTo(platform: Int) {
        // Runs first so exportPath holds the exported copy's path before any branch shares it; a
        // platform code outside the five below does nothing more.
        saveExportPath(creation?.filePath)
        when (platform) {
            2001 -> {
                refreshShareDate()
                exportPath?.let {
                    // Emoji creations sent to WeChat use the emoji share with a title; a null or
                    // empty title falls back to the app name, so title is non-null at the !!
                    // below.
                    if (creationType == 2) {
                        var title = creation?.title
                        if (isEmpty(title)) {
                            title = getString(R.string.app_name)
                        }
                        val description = getString(R.string.app_name)
                        ShareUtils.shareEmojiToWeChat(this, it, description, title!!)
                    } else {
                        ShareUtils.shareImagePathToPlatform(
                            this, shareApi,
                            SHARE_MEDIA.WEIXIN, it
                        )
                    }

                }
            }
            2005 -> {
                refreshShareDate()
                exportPath?.let {
                    ShareUtils.shareImagePathToPlatform(
                        this, shareApi,
                        SHARE_MEDIA.QQ, it
                    )
                }
            }
            2002 -> {
                refreshShareDate()
                exportPath?.let {
                    ShareUtils.shareImagePathToPlatform(
                        this, shareApi,
                        SHARE_MEDIA.WEIXIN_CIRCLE, it
                    )
                }
            }
            2007 -> {
                refreshShareDate()
                exportPath?.let {
                    ShareUtils.shareImagePathToPlatform(
                        this, shareApi,
                        SHARE_MEDIA.SINA, it
                    )
                }
            }
            2008 -> {
                refreshShareDate()
                exportPath?.let {
                    ShareUtils.shareFileChooser(
                        this,
                        it,
                        getString(R.string.text_share_video)
                    )
                }
            }
        }
    }

    /**
     * Picks one of two suffixes depending on how filePath ends and names the copy by the current
     * time in milliseconds. Example: time 1234567890123 gives exportDir/1234567890123 followed by
     * the suffix. It then broadcasts an intent whose data is the new path behind a fixed prefix
     * and returns that path.
     */
    private fun copyToExportDir(filePath: String?): String {
        val suffix = if (filePath != null && filePath.endsWith(StringDecoder.decode("", ""))) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        val newPath = FileUtils.getExportDir() + File.separator + System.currentTimeMillis() + suffix
        FileUtils.copyFile(File(filePath), newPath)

        val uri = Uri.parse("${StringDecoder.decode("", "")}$newPath")
        val intent = Intent(StringDecoder.decode("", ""))
        intent.data = uri
        sendBroadcast(intent)
        return newPath
    }

    /**
     * Reuses an existing export: it copies and saves the row only when the row's exportPath is
     * empty or the file is gone. Example: the first share copies the file and saves the path; a
     * later share finds the file and copies nothing. With no row found, exportPath is left as it
     * was.
     */
    private fun saveExportPath(filePath: String?) {
        val result = queryCreation()

        if (result != null) {
            if (isEmpty(result.exportPath) || !File(result.exportPath).exists()) {
                result.exportPath = copyToExportDir(filePath)
                result.save()
            }
            exportPath = result.exportPath
        }
    }


    companion object {
        /**
         * Looks up the row again, deletes its file and then the row, tracks the deletion with type
         * 4 or 5, and finishes; if no row matches, nothing is deleted and the screen stays open.
         */
        private fun deleteCreation(activity: ImageMakeCompletedActivity) {
            val localWorks =
                activity.queryCreation()
            if (localWorks != null) {
                val title = localWorks.title
                val type = if (activity.creationType == 1) {
                    4
                } else {
                    5
                }
                FileUtils.deleteFile(localWorks.filePath)
                localWorks.delete()
                EventTracker2.trackOrderEvent(
                    localWorks.templateId,
                    type,
                    title,
                    2
                )
                activity.finish()
            }

        }
    }

    /**
     * Matches rows by creation's filePath, sorts them, and returns the first one, or null when
     * none match.
     */
    private fun queryCreation(): LocalCreation? {
        val results =
            LitePal.where(StringDecoder.decode("", ""), creation?.filePath)
                .order(StringDecoder.decode("", ""))
                .find(LocalCreation::class.java)
        if (results.isNotEmpty()) {
            return results[0]
        }
        return null
    }

    /**
     * Request code 1017 with RESULT_OK goes to ActivityResultHelper and returns early; every other
     * result is forwarded to UMShareAPI so share callbacks are delivered.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            ActivityResultHelper.handleResult(this)
            return
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
