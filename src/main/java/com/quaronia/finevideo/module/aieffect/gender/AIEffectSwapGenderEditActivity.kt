/*
 * Supplies the shared AI-effect edit screen with its loading overlay, progress views, save button,
 * toolbar, category list and cover image from the common edit layout binding, and pairs that
 * layout with the gender-swap view model.
 */
package com.quaronia.finevideo.module.aieffect.gender

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

class AIEffectSwapGenderEditActivity : AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectSwapGenderViewModel>() {

    /**
     * Each override is a getter, so it reads binding on every access instead of keeping a view
     * reference from construction.
     */
    override val loadingContainer: ViewGroup get() = binding.clLoading

    override val progressBar: ProgressBar get() = binding.pbLoading

    override val progressText: TextView get() = binding.tvLoadingProgress

    override val saveButton: TextView get() = binding.tvSaveBtn

    override val toolbarBinding: LayoutToolbarBinding get() = binding.tbTitle

    override val classifyRecyclerView: RecyclerView get() = binding.rvTypeList

    override val coverImageView: ImageView get() = binding.ivExhibit

}
