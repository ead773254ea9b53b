/*
 * Shows the signed-in user's VIP status screen, with avatar, nickname, days until expiry and a
 * bind-account prompt, all read from the stored login response. initData fills the views and then
 * opens login if it is required. The listeners handle back, binding an account, and upgrading,
 * which opens VipActivity and records a click event. When a result with request code 1026 comes
 * back OK, refreshUserInfo runs again so the screen shows the new login.
 */
package com.quaronia.finevideo.module.vip.vipcenter

import android.app.Activity
import android.content.Intent
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVipCenterBinding
import com.quaronia.finevideo.module.vip.vipcenter.vm.VipCenterVM
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * <pre>
 *     desc  : vip center activity
 * </pre>
 */
class VipCenterActivity : BaseVBActivity<ActivityVipCenterBinding, VipCenterVM>() {
    override fun initData() {
        // The refresh runs before the login check, so any stored response is shown even when the
        // login screen then opens. If there is no response, the views keep their layout defaults.
        refreshUserInfo()
        if (UserVipManager.needLogin(false)) {
            LoginActivity.startActivityNoLogin(this)
        }
    }

    override fun initListeners() {
        binding.run {
            ivBack.setOnClickListener {
                finish()
            }
            tvBindAccount.setOnClickListener {
                LoginActivity.startActivityNoLogin(this@VipCenterActivity)
            }
            tvUpgradeVip.setOnClickListener {
                // null and 1009 go in as the second and third arguments, and position is passed as
                // a decoded label.
                VipActivity.launch(
                    this@VipCenterActivity,
                    null,
                    1009,
                    position = StringDecoder.decode("", "")
                )
                TrackManager.run {
                    // The click is tracked only when TrackManager.trackInfo is non-null, and that
                    // object is passed in as info.
                    trackInfo?.apply {
                        trackClick(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            info = this
                        )
                    }
                }
            }
        }
    }

    /**
     * Makes the status bar transparent with light text, and keyboardEnable lets the layout make
     * room for the soft keyboard.
     */
    override fun initImmersionBar() {
        ImmersionBar
            .with(this)
            .flymeOSStatusBarFontColor(R.color.transparent)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    private fun refreshUserInfo() {
        val loginResponse = UserVipManager.getLoginResponse()
        loginResponse?.run {
            ImageLoader.loadAvatarWithColor(
                context = this@VipCenterActivity,
                imageUrl = avatarUrl,
                imageView = binding.ivHead,
                isCircle = true,
                showBorder = true
            )
            binding.tvNickname.text = nickname
            // The text_vip_days_due format string is filled with vipExpireDay.
            binding.tvVipExpireTime.text = String.format(
                getString(R.string.text_vip_days_due),
                vipExpireDay
            )
            // The bind-account entry is visible only when isLoginTypeZero returns true, and hidden
            // without taking space otherwise.
            binding.tvBindAccount.visibility =
                if (UserVipManager.isLoginTypeZero()) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1026 with RESULT_OK refreshes the screen. A cancelled result or any
        // other code leaves the views as they are.
        if (requestCode == 1026) {
            if (resultCode == Activity.RESULT_OK) {
                refreshUserInfo()
            }
        }
    }
}
