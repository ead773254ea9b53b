package com.quaronia.finevideo.base

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.quaronia.finevideo.ui.widget.LoadingDialog
import me.yokeyword.fragmentation.SupportActivity

/**
 * A page whose layout comes from its ViewBinding [VB] and whose state lives in [VM]; both classes
 * are read from the type arguments. onCreate runs the set-up hooks in this order: onBeforeInit,
 * the content view, initStatusBar, initImmersionBar, initToolbar, initView, afterInitView,
 * initListener, initListeners, initEvent, observeViewModel, initData, onCreateShowAnimation,
 * trackPageView. Listeners come before initData because pages read in initData what their
 * listener set-up stored.
 */
abstract class BaseVBActivity<VB : ViewBinding, VM : ViewModel?> : SupportActivity() {

    lateinit var binding: VB

    /** Made on first use, so a page may read it before super.onCreate. */
    val viewModel: VM by lazy { ViewBindingUtil.viewModel<VM>(this, this) }

    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page that finished itself before super.onCreate is not set up.
        if (isFinishing) return
        onBeforeInit()
        binding = ViewBindingUtil.inflate(this, layoutInflater, null)
        setContentView(binding.root)
        initStatusBar()
        initImmersionBar()
        initToolbar()
        initView()
        afterInitView()
        initListener()
        initListeners()
        initEvent()
        observeViewModel()
        initData()
        onCreateShowAnimation()
        trackPageView()
    }

    override fun onResume() {
        super.onResume()
        onPageResume()
    }

    override fun onRestart() {
        super.onRestart()
        onRefreshData()
    }

    open fun onBeforeInit() {}

    /** Colours the status bar with [getBarColor] when a page names one. */
    open fun initStatusBar() {
        val color = getBarColor()
        if (color != 0) window.statusBarColor = ContextCompat.getColor(this, color)
    }

    open fun initImmersionBar() {}

    open fun initToolbar() {}

    open fun initView() {}

    open fun afterInitView() {}

    open fun initListener() {}

    open fun initListeners() {}

    open fun initEvent() {}

    open fun observeViewModel() {}

    open fun initData() {}

    open fun onCreateShowAnimation() {}

    open fun trackPageView() {}

    /** Runs each time the page comes to the front. */
    open fun onPageResume() {}

    /** Runs when the page comes back after another page covered it. */
    open fun onRefreshData() {}

    /** Colour resource of the status bar; 0 keeps the theme's. */
    open fun getBarColor(): Int = 0

    override fun onBackPressedSupport() {
        handleBack()
    }

    /** The back key and the pages' back buttons end here; by default the page closes. */
    open fun handleBack() {
        super.onBackPressedSupport()
    }

    /** The view cache of pages written with view lookups by id. */
    open fun clearViewCache() {}

    open fun getView(id: Int): View? = findViewById(id)

    fun showLoading() {
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        if (!dialog.isShowing && !isFinishing) dialog.show()
    }

    fun dismissLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun onDestroy() {
        dismissLoading()
        clearViewCache()
        super.onDestroy()
    }
}
