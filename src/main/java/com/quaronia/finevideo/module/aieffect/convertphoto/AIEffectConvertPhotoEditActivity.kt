/*
 * Adapts the shared AI effect edit screen to the photo conversion view model by pointing each view
 * property the base class declares at a field of the common edit layout binding. getView resolves
 * ids through viewCache4, and clearViewCache empties it so the next lookups go back to
 * findViewById.
 */
package com.quaronia.finevideo.module.aieffect.convertphoto

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

class AIEffectConvertPhotoEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectConvertPhotoViewModel>() {
        @JvmField
        var viewCache4: MutableMap<Int, View> = LinkedHashMap()
    override fun clearViewCache() {
        viewCache4.clear()
    }

    override fun getView(i: Int): View? {
        val viewCache = viewCache4
        var view: View? = viewCache[i]
        // On a miss the id is looked up in the layout; an id that is not found stays uncached and
        // is searched again on every call.
        if (view == null) {
            view = findViewById(i)
            // only views that were found are cached
            if (view != null) {
                viewCache[i] = view
            }
        }
        return view
    }

    /**
     * Each getter reads binding on every access instead of keeping its own reference.
     */
    override val loadingContainer: ViewGroup
        get() = binding.clLoading

    override val progressBar: ProgressBar
        get() = binding.pbLoading
    override val progressText: TextView
        get() = binding.tvLoadingProgress
    override val saveButton: TextView
        get() = binding.tvSaveBtn

    override val toolbarBinding: LayoutToolbarBinding
        get() = binding.tbTitle
    override val classifyRecyclerView: RecyclerView
        get() = binding.rvTypeList
    override val coverImageView: ImageView
        get() = binding.ivExhibit

}
