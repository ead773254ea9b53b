package com.quaronia.finevideo.module.aieffect.allagegeneration

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * AI 效果 - 全齡生成 編輯頁面
 */
class AIEffectAllAgeGenerationEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectAllAgeGenerationViewModel>() {

    override fun getLoadingContainer(): ViewGroup = binding.clLoading
    override fun getProgressBar(): ProgressBar = binding.pbLoading
    override fun getProgressText(): TextView = binding.tvLoadingProgress
    override fun getSaveButton(): TextView = binding.tvSaveBtn
    override fun getToolbarBinding(): LayoutToolbarBinding = binding.tbTitle
    override fun getClassifyRecyclerView(): RecyclerView = binding.rvTypeList
    override fun getExhibitImageView(): ImageView = binding.ivExhibit
}
