package com.quaronia.finevideo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.databinding.FragmentAiEffectPreviewDetailBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.vm.AIEffectPreviewVM
import unnamed.ImageLoader

/**
 * One page of the AI-effect style pager: the style's picture and name, and a button that opens the effect's
 * preview with this style chosen, where its lock (ad or VIP) is checked before a photo is picked.
 */
class AIEffectPreviewDetailFragment : Fragment() {

    private val item: AIEffectClassifyInfoItem?
        get() = arguments?.getParcelable(ARG_ITEM)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAiEffectPreviewDetailBinding.inflate(inflater, container, false)
        val style = item ?: return binding.root
        binding.tvStyleName.text = style.name
        val picture = style.bgUrlSmall?.takeIf { it.isNotEmpty() } ?: style.bgUrl
        if (picture.isNotEmpty()) {
            ImageLoader.loadPlaceholderImage(binding.root.context, picture, binding.ivStylePreview)
        }
        binding.tvBtnTry.setOnClickListener { openPreview(style) }
        return binding.root
    }

    private fun openPreview(style: AIEffectClassifyInfoItem) {
        val intent = Intent(requireContext(), AIEffectPreviewActivity::class.java)
        intent.putParcelableArrayListExtra(AIEffectPreviewVM.KEY_CLASSIFY_INFO, arrayListOf(style))
        intent.putExtra(AIEffectPreviewVM.KEY_SPECIFY_CLASSIFY_URL, style.classifyUrl)
        intent.putExtra(KEY_LOCK_TYPE, style.lockType)
        startActivity(intent)
    }

    companion object {
        private const val ARG_ITEM = "item"

        /** The lock type key the preview reads. */
        private const val KEY_LOCK_TYPE = "lockType"

        fun newInstance(item: AIEffectClassifyInfoItem): AIEffectPreviewDetailFragment =
            AIEffectPreviewDetailFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_ITEM, item) }
            }
    }
}
