/*
 * Builds the settings screen. initListeners reads VIP and login state to set the switches and row
 * visibility, shows the cache size and version, sends the row clicks to the single onClick
 * dispatcher, and observes the view model's version and logout results. initData asks the view
 * model for the latest version. The version-check row opens a NewVersionDialog, whose callbacks
 * return to checkUpdateApk and onCancelUpdate to install a matching local package or start the
 * download service. The two dialog helpers share one alertDialog field, so opening a dialog closes
 * the one already showing, and clicks and switch changes are reported to analytics tracking.
 */
package com.quaronia.finevideo.module.setting

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySettingBinding
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.ui.activity.BindPhoneActivity
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.activity.WeChartBindActivity
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.utils.getApkPath
import com.quaronia.finevideo.utils.installApk
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import unnamed.ApiConfig
import unnamed.AppState
import unnamed.EnvConfig
import unnamed.Md5Utils
import unnamed.PackageInfoUtils
import unnamed.PreferenceStore
import unnamed.AgreementService
import unnamed.ServiceUtils
import unnamed.ServiceManager
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.ViewUtils
import unnamed.DensityUtils
import unnamed.StringUtils2

class SettingActivityNew : BaseVBActivity<ActivitySettingBinding, SettingVM>(),
    NewVersionDialog.NewVersionCallback,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Shared by showListDialog and showAlertDialog; it holds the most recent dialog so that the
     * next call can dismiss it before building a new one.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Created on the first version-check click and reused after that; checkUpdateApk and
     * onCancelUpdate dismiss it through this field.
     */
    var newVersionDialog: NewVersionDialog? = null
    /**
     * Countdown of taps on the toolbar title; onClick decrements it and shows the hidden info
     * panel once it reaches zero or below.
     */
    var clickCount = 5

    @SensorsDataInstrumented
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Shows a toast, then stores the checked state under the same preference key that the
        // export switch click writes.
        ToastUtils.showShort(getString(R.string.toast_home_4g_play_tip_5))
        saveSwitcherStatus(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    override fun onBeforeInit() {

    }

    override fun initListeners() {
        // VIP users see the stored export setting and get the wallpaper float-ball switch;
        // everyone else has the export switch forced off and the float-ball row hidden.
        if (UserVipManager.isVipActive()) {
            binding.sbExport720p.isChecked = viewModel.switchEnabled
            binding.llWallpaperFloatBallSwitcher.visibility = View.VISIBLE
            // Reads true when nothing has been stored yet, so the float-ball switch starts on for
            // a first-time VIP user.
            binding.sbWallpaperFloatBall.isChecked =
                PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)
            binding.sbWallpaperFloatBall.setOnCheckedChangeListener { buttonView, isChecked ->
                PreferenceStore.putBoolean(StringDecoder.decode("", ""), isChecked)
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        } else {
            binding.sbExport720p.isChecked = false
            binding.llWallpaperFloatBallSwitcher.visibility = View.GONE
        }
        binding.sbExport720p.visibility = View.VISIBLE

        showAccountRows()
        // The label is hidden when the view model reports zero bytes, but its text is still set
        // below so it is ready if it is shown later.
        if (viewModel.cacheSize != 0L) {
            binding.tvCacheSize.visibility = View.VISIBLE
        } else {
            binding.tvCacheSize.visibility = View.GONE
        }
        binding.tvCacheSize.text =
            FileUtils.formatSize(viewModel.cacheSize)
        binding.tvVersionName.text =
            PackageInfoUtils.getVersionName(this)
        // Only in the test environment: the label reflects the current test-switch state, and both
        // the row and its divider line are made visible.
        if (EnvConfig.isTestEnv()) {
            binding.tvTestSwitcher.text =
                if (AppState.isTestSwitchOn()) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
            ViewUtils.updateVisibility(binding.lineTestSwitcher, true)
            ViewUtils.updateVisibility(binding.llTestSwitcher, true)
        }

        binding.llFeedback.setOnClickListener(this)
        binding.llContactUs.setOnClickListener(this)
        binding.llAssess.setOnClickListener(this)
        binding.llBindPhone.setOnClickListener(this)
        binding.llBindWechat.setOnClickListener(this)
        binding.llClearCache.setOnClickListener(this)
        binding.tvTestSwitcher.setOnClickListener(this)
        binding.llAccountCancellation.setOnClickListener(this)
        binding.tvVersionCheck.setOnClickListener(this)
        binding.sbExport720p.setOnClickListener(this)
        binding.btnLogout.setOnClickListener(this)
        binding.llUserProtocol.setOnClickListener(this)
        binding.llPaymentAgreement.setOnClickListener(this)
        binding.llAutoRenewalAgreement.setOnClickListener(this)
        binding.llPrivacy.setOnClickListener(this)
        // The custom title view is also a click target, and it feeds the tap countdown in onClick.
        binding.tbToolbar.tvToolbarTitle.text = StringDecoder.decode("", "")
        binding.tbToolbar.tvToolbarTitle.setOnClickListener(this)
        // Clearing the Toolbar's own title leaves only the custom title view showing once the
        // toolbar becomes the action bar.
        binding.tbToolbar.tbToolbar.title = ""
        setSupportActionBar(binding.tbToolbar.tbToolbar)

        // The version label and the new-version badge change only when the response flags an
        // update and its config has a download URL, a version name and a size; otherwise the
        // installed version name stays.
        viewModel.versionLiveData.observe(this) { checkVersionResponse ->
            if (
                checkVersionResponse.isUpdateFlag && checkVersionResponse.config != null
                &&
                !TextUtils.isEmpty(checkVersionResponse.config?.downUrl)
                && !TextUtils.isEmpty(checkVersionResponse.config?.versionName)
                &&
                !TextUtils.isEmpty(checkVersionResponse.config?.size)
            ) {
                binding.tvVersionName.text =
                    checkVersionResponse.config?.versionName
                binding.ivNewVersion.visibility = View.VISIBLE
            }
        }
        // Any emitted logout result closes the screen, whatever its value.
        viewModel.logoutResult.observe(this) {
            finish()
        }
        // Users who are not new subscribers do not see the save-as-HD feature row or the payment
        // and auto-renewal agreement rows.
        if (!UserVipManager.isNewUserSubscribed()) {
            binding.llFeatureSaveAsHd.visibility = View.GONE
            binding.llPaymentAgreement.visibility = View.GONE
            binding.llAutoRenewalAgreement.visibility = View.GONE
        }
    }

    /**
     * A forced update leaves no way to keep using the app, so cancelling exits the whole app; an
     * optional update only closes the dialog.
     */
    override fun onCancelUpdate(isForceUpdate: Boolean) {
        if (isForceUpdate) {
            AppContext.instance.exitApp()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * 检查并安装新版本
     * 1、 先检查本地是否有新版本包。
     * 2、 有的话确认Md5是否准确，准确的话直接安装，否则走下载
     * 3、 没有的话直接去下载
     */
    override fun checkUpdateApk() {
        // While the download service is already running, a second start is refused: the user sees
        // a toast and nothing else happens.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
            return
        }
        // With no known version or no download URL, the else branch at the end only closes the
        // dialog.
        if (viewModel.latestVersion != null && !StringUtils2.isEmpty(viewModel.latestVersion?.config?.downUrl)) {
            val checkVersionResponse = viewModel.latestVersion
            if (checkVersionResponse == null) {
                return
            }
            // A forceUpdate value of 1 keeps the dialog open after installing or starting the
            // download; any other value, or a missing one, lets it close.
            val force: Boolean = checkVersionResponse.config?.forceUpdate == 1
            val md5 = checkVersionResponse.config?.apkMd5
            // versionName is asserted non-null here, so a config without a version name throws at
            // this point.
            val apkPath =
                FileUtils
                    .getApkPath(checkVersionResponse.config?.versionName!!)
            val file = File(apkPath)
            // A local file is reused only when the server sent an MD5 and the file exists.
            // Newlines are stripped from the computed digest, and the two values are then compared
            // as exact strings.
            if (!TextUtils.isEmpty(md5) && file.exists()) {
                val fileMd5 = Md5Utils.getFileMd5(file)!!
                if (md5 == fileMd5.replace("\n", "")) {
                    FileUtils.installApk(this, apkPath)
                    if (!force) {
                        newVersionDialog?.dismiss()
                    }
                    return
                }
            }
            // This branch runs when there is no MD5, no file, or a mismatch. The service gets the
            // download URL, the expected MD5, and the same target path built from the version
            // name.
            ToastUtils.showShort(StringDecoder.decode("", ""))
            val intent = Intent(this, UpdateApkService::class.java)
            intent.putExtra(
                StringDecoder.decode("", ""),
                checkVersionResponse.config?.downUrl
            )
            intent.putExtra(
                StringDecoder.decode("", ""),
                md5
            )
            intent.putExtra(
                StringDecoder.decode("", ""),
                FileUtils
                    .getApkPath(viewModel.latestVersion!!.config?.versionName!!)
            )
            startService(intent)
            if (!force) {
                newVersionDialog?.dismiss()
            }
        } else {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * The response comes back through versionLiveData, which the observer set up in initListeners
     * handles.
     */
    override fun initData() {
        viewModel.checkVersion()
    }

    /**
     * There is one preference key for this setting; both the export switch click and
     * onCheckedChanged write to it.
     */
    private fun saveSwitcherStatus(isChecked: Boolean) {
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), isChecked)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            com.bralerel.effect.R.id.tv_toolbar_title -> {
                // Once the info panel is visible, further title taps only report the click. The
                // early return skips the shared tracking call at the end, so the click is tracked
                // here.
                if (findViewById<TextView>(R.id.tv_helpful_msg).visibility == View.VISIBLE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Example: clickCount starts at 5, so the fifth tap brings it to 0 and fills the
                // panel with the device id, channel, debug flag and version name, one per line.
                clickCount--
                if (clickCount <= 0) {
                    findViewById<TextView>(R.id.tv_helpful_msg).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_helpful_msg).text =
                        StringDecoder.decode("", "") + AppContext.instance.getAppDeviceId() + "\n" +
                                StringDecoder.decode("", "") + AppState.channel + "\n" +
                                StringDecoder.decode("", "") + EnvConfig.isDebug() + "\n" +
                                StringDecoder.decode("", "") + PackageInfoUtils.getVersionName(this) + "\n" +
                                StringDecoder.decode("", "")
                }
            }

            com.bralerel.effect.R.id.btn_logout -> showLogoutDialog()
            // A safe call is used here: if getService returns null, the tap does nothing except
            // report the click.
            com.bralerel.effect.R.id.ll_user_protocol -> ServiceManager.getService(AgreementService::class.java)
                ?.openUserAgreement(
                    this
                )

            com.bralerel.effect.R.id.ll_privacy -> ServiceManager.getService(AgreementService::class.java)
                ?.openPrivacyPolicy(this)

            // Both agreement rows open CommonWebActivity with a URL built for the current channel:
            // type 8 for auto-renewal here, and type 7 for payment below.
            com.bralerel.effect.R.id.ll_auto_renewal_agreement -> {
                val autoRenewalIntent = Intent(this, CommonWebActivity::class.java)
                autoRenewalIntent.putExtra(
                    StringDecoder.decode("", ""), ApiConfig.agreementType8Url(
                        AppState.channel
                    )
                )
                startActivity(autoRenewalIntent)
            }

            com.bralerel.effect.R.id.ll_clear_cache -> doClearCache()

            com.bralerel.effect.R.id.ll_payment_agreement -> {
                val paymentIntent = Intent(this, CommonWebActivity::class.java)
                paymentIntent.putExtra(
                    StringDecoder.decode("", ""), ApiConfig.agreementType7Url(
                        AppState.channel
                    )
                )
                startActivity(paymentIntent)
            }

            com.bralerel.effect.R.id.tv_version_check -> {
                // A null latestVersion is treated as already being on the latest version.
                if (viewModel.latestVersion == null) {
                    ToastHelper.show(R.string.toast_is_lastes_version, this)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val checkVersionResponse = viewModel.latestVersion
                if (checkVersionResponse != null
                    && checkVersionResponse.config != null
                ) {
                    // The dialog is built once with the first config it sees. Later taps reuse
                    // that same instance and its original config, dismissing it first if it is
                    // showing and then calling showPopupWindow again.
                    if (newVersionDialog == null) {
                        newVersionDialog = NewVersionDialog(
                            this, checkVersionResponse.config!!,
                            StringDecoder.decode("", ""),
                            this
                        )
                    } else {
                        if (newVersionDialog?.isShowing == true) {
                            newVersionDialog?.dismiss()
                        }
                    }
                    newVersionDialog?.showPopupWindow()
                }

            }

            com.bralerel.effect.R.id.sb_export_720p -> {
                // For VIP or logged-in users, this writes the inverse of viewModel.switchEnabled,
                // not the switch's current checked state. Others have the switch forced back off
                // and are sent to VipActivity with two extras.
                if (UserVipManager.isVipActive() || UserVipManager.isLogin()) {
                    saveSwitcherStatus(!viewModel.switchEnabled)
                } else {
                    binding.sbExport720p.isChecked = false
                    val navToMainIntent = Intent()
                    navToMainIntent.putExtra(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    navToMainIntent.putExtra(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    navToMainIntent.setClass(this, VipActivity::class.java)
                    startActivity(navToMainIntent)
                }
                // The tracked event name embeds a key chosen from a stored boolean, which is read
                // after any write in the branch above.
                val resultKey = if (PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
                TrackManager.trackClick(
                    StringDecoder.decode("", "") + resultKey + StringDecoder.decode("", "")
                )
            }

            // 账号注销
            com.bralerel.effect.R.id.ll_account_cancellation -> {
                // Tracking is sent after the cancellation flow has been opened.
                EnvConfig.openAccountCancellation(this)
                TrackManager.trackClick(StringDecoder.decode("", ""))
            }


            com.bralerel.effect.R.id.ll_feedback -> {
                CommonWebActivity.start(this, ApiConfig.getWebimUrl())
                TrackManager.trackClick(StringDecoder.decode("", ""))
            }

            com.bralerel.effect.R.id.ll_assess -> ViewUtils.showAssessmentDialog(this)

            // Both bind screens use request code 1030. onActivityResult does not look at the code,
            // so any OK result refreshes the account rows.
            com.bralerel.effect.R.id.ll_bind_phone -> startActivityForResult(
                Intent(this, BindPhoneActivity::class.java)
                    .putExtra(StringDecoder.decode("", ""), UserVipManager.isValidPhone()), 1030
            )

            com.bralerel.effect.R.id.ll_bind_wechat -> startActivityForResult(
                Intent(this, WeChartBindActivity::class.java).putExtra(StringDecoder.decode("", ""), true), 1030
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /** The logout and account rows as the signed-in account allows them. */
    private fun showAccountRows() {
        // Under a valid VIP, the logout button is hidden for login type zero and the bind rows are
        // left as they are. Otherwise every account row and its divider is hidden.
        if (UserVipManager.isVipValidNow()) {
            binding.btnLogout.visibility = if (UserVipManager.isLoginTypeZero()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            binding.llAccountCancellation.visibility = View.VISIBLE
            binding.lineUnderAccountCancellation.visibility = View.VISIBLE
        } else {
            binding.btnLogout.visibility = View.GONE
            binding.llBindPhone.visibility = View.GONE
            binding.lineBindPhone.visibility = View.GONE
            binding.llBindWechat.visibility = View.GONE
            binding.lineBindWechat.visibility = View.GONE
            binding.llAccountCancellation.visibility = View.GONE
            binding.lineUnderAccountCancellation.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked; a cancelled bind leaves the rows unchanged.
        if (resultCode == RESULT_OK) showAccountRows()
    }

    private fun doClearCache() {
        // When the size is zero or below there is nothing to clear, so the user gets a toast
        // instead of a confirm dialog; the click is tracked in both cases.
        if (viewModel.cacheSize > 0) {
            showAlertDialog(
                null,
                getString(R.string.tips_clear_cache),
                getString(R.string.confirm),
                { dialog, which ->
                    FileUtils.deleteFile(FileUtils.cacheDir())
                    ToastHelper.show(R.string.toast_clear_cache, this)
                    binding.tvCacheSize.text =
                        getString(R.string.text_zero_cahce)
                    binding.tvCacheSize.visibility = View.GONE
                    // Setting this to zero makes a later tap on the row take the toast branch
                    // without asking again.
                    viewModel.cacheSize = 0
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                },
                getString(R.string.cancel), null
            )
        } else {
            ToastHelper.show(StringDecoder.decode("", ""), this)
        }
        TrackManager.trackClick(StringDecoder.decode("", ""))
    }

    fun showListDialog(
        title: String?,
        @ArrayRes arrayStringRes: Int,
        listener: DialogInterface.OnClickListener?
    ) {
        // Both dialog helpers return early once the activity is finishing or destroyed, because a
        // dialog cannot be shown on a window that is going away.
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        if (StringUtils2.isNotEmpty(title)
        ) {
            builder.setTitle(title)
        }
        alertDialog = builder.setItems(arrayStringRes, listener).create()
        if (alertDialog != null) {
            alertDialog!!.show()
            val attributes = alertDialog!!.window?.attributes
            // Width is the screen width minus 10dp on each side. For example, a 1080px screen at
            // density 3 gives 1080 − 30 × 2 = 1020px.
            attributes?.width =
                DensityUtils.getScreenWidth() - DensityUtils.dp2px(
                    10f
                ) * 2
            attributes?.gravity = Gravity.CENTER
            if (UserVipManager.shouldShowVipAd()) {
                // Assigning flags replaces the attributes' flags with FLAG_SECURE alone, which
                // blocks screenshots of the dialog.
                attributes?.flags = WindowManager.LayoutParams.FLAG_SECURE
            }
            alertDialog!!.window?.attributes = attributes
        }
    }

    fun showAlertDialog(
        title: String?, msg: String?,
        positive: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negative: String?,
        negativateListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (alertDialog != null && alertDialog!!.isShowing) {
            alertDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        if (StringUtils2.isNotEmpty(title)
        ) {
            builder.setTitle(title)
        }
        // The positive button is always set, even when its text is null; the negative button is
        // added only when its text is not empty.
        builder.setMessage(msg).setPositiveButton(positive, positiveListener)
        if (StringUtils2.isNotEmpty(negative)
        ) {
            builder.setNegativeButton(negative, negativateListener)
        }
        alertDialog = builder.create()
        if (alertDialog != null) {
            alertDialog!!.show()
            val attributes = alertDialog!!.window?.attributes
            attributes?.width =
                DensityUtils.getScreenWidth() - DensityUtils.dp2px(
                    10f
                ) * 2
            attributes?.gravity = Gravity.CENTER
            alertDialog!!.window?.attributes = attributes
            if (UserVipManager.shouldShowVipAd()) {
                // Here FLAG_SECURE is added on top of the window's existing flags, unlike the
                // assignment in showListDialog.
                alertDialog!!.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            alertDialog!!.window?.attributes = attributes
        }
    }

    private fun showLogoutDialog() {
        // Confirming shows loading and starts the logout; the screen closes when logoutResult
        // emits, through the observer set up in initListeners.
        showAlertDialog(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), { dialog, which ->
                showLoading()
                viewModel.logout(this)
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            },
            StringDecoder.decode("", ""), null
        )
        TrackManager.trackClick(StringDecoder.decode("", ""))

    }
}
