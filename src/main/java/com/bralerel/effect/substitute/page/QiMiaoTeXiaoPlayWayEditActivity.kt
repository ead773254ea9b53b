/*
 * Screen that shows an image transformed according to a chosen QiMiaoTeXiaoPlayWayItemType and
 * lets the user save it. It is opened through start(). It reads the file named in the extra,
 * Base64-encodes the bytes with NO_WRAP and stores them in the view model, then hands the whole
 * intent to initFromIntent. All later state comes back through LiveData observers registered
 * before that. A loading flag drives an overlay and a timed progress bar, Base64 results are
 * decoded into view d, and the item list and the selected position feed a horizontal RecyclerView
 * whose clicks call loadItem.
 */
package com.bralerel.effect.substitute.page

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.substitute.enums.CommonPlayWayItemSaveState
import com.bralerel.effect.substitute.R
import com.bralerel.effect.substitute.adapter.QiMiaoTeXiaoPlayWayEditItemAdapter
import com.bralerel.effect.substitute.bean.QiMiaoTeXiaoPlayWayItemType
import com.bralerel.effect.substitute.databinding.QimiaotexiaoActivityPlayWayEditBinding
import com.bralerel.effect.substitute.vm.QiMiaoTeXiaoPlayWayEditVM
import me.jessyan.autosize.AutoSizeCompat
import unnamed.DensityUtils
import unnamed.ToastHelper

class QiMiaoTeXiaoPlayWayEditActivity : BaseSubstituteActivity<QimiaotexiaoActivityPlayWayEditBinding>() {

    /**
     * start() packs the LocalFile and the initial type as extras. initView casts KEY_LOCAL_FILE
     * back via getSerializableExtra. KEY_INIT_TYPE is not read in this class; only the whole
     * intent goes to initFromIntent.
     */
    companion object Launcher {
        const val KEY_LOCAL_FILE = "key_local_file"
        const val KEY_INIT_TYPE = "key_init_type"

        fun start(
            context: Context,
            localFile: LocalFile,
            initType: QiMiaoTeXiaoPlayWayItemType
        ) {
            val intent = Intent(context, QiMiaoTeXiaoPlayWayEditActivity::class.java).apply {
                putExtra(KEY_LOCAL_FILE, localFile)
                putExtra(KEY_INIT_TYPE, initType)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel  by lazy {
        obtainViewModel(QiMiaoTeXiaoPlayWayEditVM::class.java)
    }
    /**
     * Both fields stay null until setupProgressAnimator and setupTypeList run, so callers use ?.
     * on them. A position emitted before the list exists is dropped.
     */
    private var progressAnimator: ObjectAnimator? = null
    private var adapter: QiMiaoTeXiaoPlayWayEditItemAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Rescales density so that the layout is based on a 360 dp screen width.
        AutoSizeCompat.autoConvertDensity(resources, 360f, true)
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        setupProgressAnimator()
        viewModel.loadingLiveData.observe(this) {
            showLoading(it)
        }

        viewModel.toastLiveData.observe(this) {
            ToastHelper.show(it, this)
        }

        viewModel.resultImageLiveData.observe(this) {
            // The result is decoded with NO_WRAP, the same flag used to encode the origin image
            // below.
            Glide.with(this).asBitmap().load(Base64.decode(it, Base64.NO_WRAP)).into(getViewBinding().d)
        }

        viewModel.itemsLiveData.observe(this) {
            setupTypeList(it)
        }

        viewModel.saveStateLiveData.observe(this) {
            when(it) {
                CommonPlayWayItemSaveState.SUCCESS -> {
                    ToastHelper.show("保存完成! 请前往相册查看", this)
                }
                CommonPlayWayItemSaveState.FAILED -> {
                    ToastHelper.show("保存失败", this)
                }
                CommonPlayWayItemSaveState.SAVED -> {
                    ToastHelper.show("已保存过, 不需要重复保存~", this)
                }
                else -> Unit
            }
        }
        viewModel.positionLiveData.observe(this) {
            // Negative positions are ignored, which leaves the current highlight unchanged.
            if (it >= 0) {
                adapter?.setSelectedPosition(it)
            }
        }
        getViewBinding().i.setOnClickListener {
            // The loading check comes first, so a save is never started while a conversion is
            // running.
            if (viewModel.isLoading()) {
                ToastHelper.show("正在转换中", this)
                return@setOnClickListener
            }
            // Saving starts only when isSaveNeeded() returns true; otherwise the already-saved
            // toast is shown.
            if (viewModel.isSaveNeeded()) {
                ToastHelper.show("正在保存中", this)
                viewModel.saveCurrentImage()
            } else {
                ToastHelper.show("已保存过, 不需要重复保存~", this)
            }
        }
        getViewBinding().c.setOnClickListener {
            finish()
        }

        // The cast throws if the extra is missing, and readBytes loads the whole file into memory.
        // The origin image is stored before initFromIntent is called.
        val file = intent.getSerializableExtra(KEY_LOCAL_FILE) as LocalFile
        val byteArray = FileUtils.getFileByPath(file.path).readBytes()
        val encodeBase64String = Base64.encodeToString(byteArray, Base64.NO_WRAP)
        viewModel.saveOriginImage(encodeBase64String)
        viewModel.initFromIntent(intent)
    }

    private fun setupProgressAnimator() {
        // Progress runs up to 9900 so that dividing by 100 shows at most 99%
        val animator = ObjectAnimator.ofInt(getViewBinding().e, "progress", 0, 99 * 100)
        animator.addUpdateListener {
            // Integer division maps the animated value to a whole percent, e.g. 4950 shows 49% and
            // the final 9900 shows 99%.
            val percent = (it.animatedValue as Int) / 100
            getViewBinding().h.text = "$percent%"
        }
        // The bar runs on its own five-second ease-in-out timing rather than tracking the
        // conversion.
        animator.duration = 5 * 1000L
        animator.interpolator = AccelerateDecelerateInterpolator()
        progressAnimator = animator
    }

    fun showLoading(loading: Boolean) {
        if (loading) {
            getViewBinding().b.visibility = View.VISIBLE
            // start() begins again from 0 each time. cancel() below stops the bar at its current
            // value before overlay b is hidden.
            progressAnimator?.start()
        }
        else if (!loading) {
            progressAnimator?.cancel()
            getViewBinding().b.visibility = View.GONE
        }
    }

    fun setupTypeList(items: List<QiMiaoTeXiaoPlayWayItemType>) {
        val context = getViewBinding().f.context
        // Horizontal list with an 8 dp gap added to the right of every item.
        getViewBinding().f.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        getViewBinding().f.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = DensityUtils.dp2px(8, context)
            }
        })
        // Each call builds a new adapter and replaces the field used by the position observer.
        adapter = QiMiaoTeXiaoPlayWayEditItemAdapter().apply {
            bindToRecyclerView(getViewBinding().f)
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)

                // Clicking the already selected type returns early, so it is neither reloaded nor
                // reselected. A null item still moves the highlight.
                if (item != null) {
                    if (viewModel.isSelected(item)) {
                        return@setOnItemClickListener
                    }
                    viewModel.loadItem(item)
                }
                setSelectedPosition(position)
            }
            setNewData(items.toList())
        }
    }
}
