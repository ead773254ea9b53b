/*
 * Connects the style transfer edit screen to the shared edit activity. Each view the base class
 * asks for is mapped onto a view of the common edit layout binding, and the activity is typed with
 * the style transfer view model.
 */
package com.quaronia.finevideo.module.aieffect.styletrans

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * 风格转换编辑界面
 */
class AIEffectStyleTransEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectStyleTransViewModel>() {

    /**
     * The loading container, progress bar and progress text all come from the same binding, so
     * they stay within one layout.
     */
    override val loadingContainer: ViewGroup get() {
        return binding.clLoading
    }

    override val progressBar: ProgressBar get() {
        return binding.pbLoading
    }

    override val progressText: TextView get() {
        return binding.tvLoadingProgress
    }

    override val saveButton: TextView get() {
        return binding.tvSaveBtn
    }

    override val toolbarBinding: LayoutToolbarBinding get() {
        return binding.tbTitle
    }

    /**
     * The category list and the cover image are taken from rvTypeList and ivExhibit.
     */
    override val classifyRecyclerView: RecyclerView get() {
        return binding.rvTypeList
    }

    override val coverImageView: ImageView get() {
        return binding.ivExhibit
    }
}
