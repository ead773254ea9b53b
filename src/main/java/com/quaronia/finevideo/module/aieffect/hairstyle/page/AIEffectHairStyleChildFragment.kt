/*
 * Shows one hairstyle category as a four-column grid and handles taps on it. It shares the
 * activity-scoped AIEffectHairStyleVM with the other category pages and keeps its own
 * AIEffectHairStyleChildVM. A tap updates the child VM's track info and then selects the item. The
 * child VM answers through LiveData: the style list, the selected index and a lock type. Lock type
 * 1 shows a reward ad that is preloaded whenever the list holds such a style. Any other lock type
 * opens the VIP plan sheet, and either path ends in applyCurrentItem or notifyRefresh.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleChildListAdapter
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleChildVM
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdLoader
import unnamed.AdRequest
import unnamed.ToastHelper

/**
 * One hairstyle category of the try-on page: the grid of its hairstyles. Choosing one fuses it with the user's
 * photo; a locked one is unlocked first, by a rewarded video (lock type 1) or on the VIP plan sheet (any other
 * lock), where buying VIP or watching its reward video unlocks it.
 */
class AIEffectHairStyleChildFragment : Fragment() {

    private lateinit var childVM: AIEffectHairStyleChildVM
    private lateinit var hairStyleVM: AIEffectHairStyleVM
    private val adapter = AIEffectHairStyleChildListAdapter()
    /**
     * Replaced on every loadRewardAd call; adLoaded refers only to the loader currently held here.
     */
    private var rewardAd: AdLoader? = null
    private var adLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ai_effect_hair_style_child, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every category fragment in it gets the same instance; the
        // child VM below is scoped to this fragment alone.
        hairStyleVM = ViewModelProvider(requireActivity())[AIEffectHairStyleVM::class.java]
        childVM = ViewModelProvider(this)[AIEffectHairStyleChildVM::class.java]
        val args = requireArguments()
        // The child VM is attached and configured before fetchStyleList at the end, so the fetch
        // runs with these arguments; a missing string argument becomes "" and a missing flag
        // becomes false.
        childVM.attach(hairStyleVM)
        childVM.configure(
            styleId = args.getString(ARG_CLASSIFY_ID).orEmpty(),
            category = args.getString(ARG_PROMPT).orEmpty(),
            itemId = args.getString(ARG_SOURCE_NAME).orEmpty(),
            addDefaultItem = args.getBoolean(ARG_DEFAULT_TAB)
        )

        val list = view.findViewById<RecyclerView>(R.id.rv_style_list)
        list.layoutManager = GridLayoutManager(requireContext(), 4)
        adapter.bindToRecyclerView(list)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // Taps are ignored while the shared VM is loading or on the item already selected, so
            // a repeated tap starts nothing.
            if (hairStyleVM.isLoading() || childVM.isCurrentItem(item)) return@setOnItemClickListener
            // Track info is set before selectItem because unlock later reads it through
            // getTrackInfo for the VIP sheet.
            childVM.updateTrackInfo(args.getString(ARG_CLASSIFY_ID).orEmpty(), item.name.orEmpty(), item.lockType)
            childVM.selectItem(item)
        }
        childVM.getVideoListLiveData().observe(viewLifecycleOwner) { styles ->
            adapter.setNewData(styles)
            // Each new list reloads the ad, but only if at least one style has lock type 1.
            if (styles.any { it.lockType == 1 }) loadRewardAd()
        }
        childVM.getSelectedIndexLiveData().observe(viewLifecycleOwner) { adapter.setSelectedPosition(it) }
        childVM.getLockTypeLiveData().observe(viewLifecycleOwner) { lockType -> unlock(lockType) }
        childVM.fetchStyleList()
    }

    private fun unlock(lockType: Int) {
        if (lockType == 1) {
            val ad = rewardAd
            // The ad is shown only after the current loader has reported onAdLoaded; otherwise the
            // selection is refreshed, a toast asks the user to wait, and a fresh load starts for
            // the next tap.
            if (ad != null && adLoaded) {
                ad.show(requireActivity())
            } else {
                childVM.notifyRefresh()
                ToastHelper.show(getString(R.string.ad_load_failed_reloading_plz_wait), requireContext())
                loadRewardAd()
            }
        } else {
            val trackInfo = childVM.getTrackInfo()
            // The sheet gets the lock type as its key. The item is applied on a purchase or a
            // rewarded ad; any other result only refreshes the list.
            VipSubscribePlanDialog.create(
                key = lockType,
                trackInfo = VideoEffectTrackInfo.from(trackInfo),
                entryTag = trackInfo.templateType,
                sourcePage = trackInfo.templateName,
                callback = { result ->
                    if (result.isPurchased() || result.isAdRewarded()) childVM.applyCurrentItem() else childVM.notifyRefresh()
                }
            ).show(childFragmentManager, VipSubscribePlanDialog::class.java.simpleName)
        }
    }

    private fun loadRewardAd() {
        // The old loader is destroyed and the flag cleared first, so unlock never shows a loader
        // that has not reported loaded.
        rewardAd?.destroy()
        adLoaded = false
        rewardAd = AdLoader(requireActivity(), AdRequest(AdProductIdConst.TEMPLATE_REWARD.productId), AdConfig(),
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    adLoaded = true
                }

                override fun onAdClosed() {
                    // The reward check must run before loadRewardAd below, because that call
                    // replaces rewardAd with a new loader that has no reward info.
                    if (rewardAd?.getAdInfo()?.isRewardVerified() == true) {
                        childVM.applyCurrentItem()
                    } else {
                        ToastHelper.show(getString(R.string.ad_has_not_watch_finished_cannot_use), requireContext())
                        childVM.notifyRefresh()
                    }
                    // Each close loads a fresh ad for the next locked style.
                    loadRewardAd()
                }
            })
        rewardAd?.load()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad lives until the fragment itself is destroyed, not just its view.
        rewardAd?.destroy()
    }

    companion object {
        /**
         * Keys shared by newInstance, which writes the bundle, and onViewCreated, which reads it.
         */
        private const val ARG_CLASSIFY_ID = "classifyId"
        private const val ARG_PROMPT = "prompt"
        private const val ARG_SOURCE_NAME = "sourceName"
        private const val ARG_FACE_SHAPE = "faceShape"
        private const val ARG_DEFAULT_TAB = "isDefaultTab"

        fun newInstance(classifyId: String, prompt: String, sourceName: String, faceShape: Int, isDefaultTab: Boolean): Fragment =
            AIEffectHairStyleChildFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CLASSIFY_ID, classifyId)
                    putString(ARG_PROMPT, prompt)
                    putString(ARG_SOURCE_NAME, sourceName)
                    putInt(ARG_FACE_SHAPE, faceShape)
                    putBoolean(ARG_DEFAULT_TAB, isDefaultTab)
                }
            }
    }
}
