/*
 * Implements a confirm-before-exit popup with Stay and Exit buttons that can show up to two ads
 * while it is open. The init block sets the layout and stops taps outside from closing the popup.
 * onViewCreated then binds the views, starts both ad loads and wires the buttons. Each ad loader
 * shows its ad only if the popup is still showing when loading finishes. onDismiss destroys both
 * loaders, so every way of closing the popup also releases the ads.
 */
package com.quaronia.finevideo.module.exit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitAppBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdRequest
import unnamed.AdLoader
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager

class ExitAppDialog(private val activity: Activity) : BasePopupWindow(activity) {

    val tag: String = StringDecoder.decode(
        "",
        ""
    )

    lateinit var binding: DialogExitAppBinding

    /**
     * Both loaders are assigned inside also() before load() runs, so their callbacks can reach
     * them through these fields.
     */
    var containerAd: AdLoader? = null
    var backupAd: AdLoader? = null

    init {
        setContentView(createPopupById(R.layout.dialog_exit_app))
        // With outside taps ignored, the popup closes only through the back key or the two
        // buttons.
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogExitAppBinding.bind(contentView)
        loadContainerAd()
        loadBackupAd()
        binding.tvBtnExit.setOnClickListener { onExitClick(it) }
        binding.tvBtnStay.setOnClickListener { onStayClick(it) }
    }

    fun onStayClick(view: View?) {
        TrackManager.trackClick(
            tag,
            StringDecoder.decode(
                "",
                ""
            ), ""
        )
        dismiss()
    }

    fun onExitClick(view: View?) {
        TrackManager.trackClick(
            tag,
            StringDecoder.decode(
                "",
                ""
            ), ""
        )
        // Dismissing first runs onDismiss, which destroys the ad loaders before exitApp is called.
        dismiss()
        AppContext.instance.exitApp()
    }

    fun loadContainerAd() {
        // VIP users get no container ad, and containerAd stays null, so the later prepareShow and
        // destroy calls do nothing.
        if (UserVipManager.isVipActive()) {
            return
        }
        val config = AdConfig().apply {
            container = findViewById<ViewGroup>(R.id.fl_ad_container)
            source = StringDecoder.decode(
                "",
                ""
            )
        }
        AdLoader(
            context,
            AdRequest(
                AdProductIdConst.exitContainerAdId()
            ),
            config,
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    // A load that finishes after the popup has been dismissed is never shown.
                    if (isShowing) {
                        containerAd?.show(
                            getActivity()
                        )
                    }
                }

                override fun onAdShowed() {
                    binding.spaceAboveAd.visibility = View.VISIBLE
                }

                override fun onAdClosed() {
                    binding.spaceAboveAd.visibility = View.GONE
                }

                // On failure the ad container is hidden rather than left as an empty area.
                override fun onAdFailed(error: String?) {
                    binding.flAdContainer.visibility = View.GONE
                }
            }).also { containerAd = it }.load()
        containerAd?.prepareShow()
    }

    fun loadBackupAd() {
        // The backup ad loads only after onboarding is done, and its config sets no container
        // view.
        if(!UserVipManager.isOnboardingDone()) {
            return
        }
        val config = AdConfig().apply {
            source = StringDecoder.decode(
                "",
                ""
            )
        }
        AdLoader(
            context,
            AdRequest(
                AdProductIdConst.exitBackupAdId()
            ),
            config,
            object : AdCallbackListener {
                override fun onAdClosed() {
                    // Nulling the field after destroy means onDismiss will not destroy this loader
                    // a second time.
                    backupAd?.destroy()
                    backupAd = null
                }

                override fun onAdLoaded() {
                    if (isShowing) {
                        backupAd?.show(
                            getActivity()
                        )
                    }
                }
            }).also { backupAd = it }.load()
        backupAd?.prepareShow()
    }

    override fun onBeforeShow(): Boolean {
        // Tracking runs before the base class decides whether the popup may be shown.
        TrackManager.trackDismiss(
            tag,
            ""
        )
        return super.onBeforeShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        containerAd?.destroy()
        backupAd?.destroy()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    /**
     * The ad callbacks call this to pass the owning Activity to show().
     */
    fun getActivity(): Activity {
        return activity
    }

}
