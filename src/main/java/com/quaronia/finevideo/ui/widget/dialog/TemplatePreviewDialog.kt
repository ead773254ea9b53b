/*
 * The setters only store the position, picture and file. showPreview loads the picture with Glide
 * and shows the dialog, and "use" dismisses it before reporting the stored values to the listener.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.app.Dialog
import com.bumptech.glide.Glide
import com.quaronia.finevideo.databinding.DialogTemplatePreviewBinding
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/** Shows a picked picture big before it is used; "use" hands it to the [listener]. */
class TemplatePreviewDialog(private val activity: Activity) : Dialog(activity) {

    interface Listener {
        fun onTemplateSelected(position: Int, canEdit: Boolean, file: LocalFile?)
    }

    var listener: Listener? = null

    private val binding = DialogTemplatePreviewBinding.inflate(layoutInflater)
    private var position = 0
    private var template: String? = null
    private var file: LocalFile? = null

    init {
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvUse.setOnClickListener {
            dismiss()
            // canEdit is passed as true on every use, and file is still null if setFile was never
            // called.
            listener?.onTemplateSelected(position, true, file)
        }
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /** The picture to show. */
    fun setTemplate(template: String) {
        this.template = template
    }

    fun setFile(file: LocalFile) {
        this.file = file
    }

    /**
     * Call the setters first, because the picture is loaded only here. When the activity is
     * finishing, nothing is loaded or shown.
     */
    fun showPreview() {
        if (activity.isFinishing) return
        Glide.with(binding.ivPreview).load(template).into(binding.ivPreview)
        show()
    }
}
