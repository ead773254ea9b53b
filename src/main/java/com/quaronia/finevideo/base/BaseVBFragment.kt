package com.quaronia.finevideo.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import me.yokeyword.fragmentation.SupportFragment

/**
 * A fragment whose view comes from its ViewBinding [VB] and whose state lives in [VM]. Once the
 * view exists it runs initImmersionBar, initView and initData. It is visible to the user while it
 * is resumed, not hidden and its user-visible hint is set: the first time it becomes visible
 * onFirstUserVisible runs, later times onUserVisible; onFragmentResume runs on every becoming
 * visible and onFragmentPause on every becoming invisible.
 */
abstract class BaseVBFragment<VB : ViewBinding, VM : ViewModel?> : SupportFragment() {

    lateinit var binding: VB

    val viewModel: VM by lazy { ViewBindingUtil.viewModel<VM>(this, this) }

    private var savedState: Bundle? = null
    private var userVisible = false
    private var firstVisibleDone = false

    /** Makes the binding; by default [createBinding]. */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB = createBinding(inflater, container)

    /** Makes the binding; by default the binding class named in the type arguments. */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB =
        ViewBindingUtil.inflate(this, inflater, container)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedState = savedInstanceState
        initImmersionBar()
        initView(savedInstanceState)
        initData(savedInstanceState)
    }

    open fun initImmersionBar() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun onFirstUserVisible(savedInstanceState: Bundle?) {}

    open fun onUserVisible() {}

    open fun onFragmentResume() {}

    open fun onFragmentPause() {}

    /** Lets the fragment take the back key first; true means it was handled. */
    open fun interceptBackPressed(): Boolean = false

    fun isViewReady(): Boolean = view != null && ::binding.isInitialized

    fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T = ViewModelProvider(requireActivity())[modelClass]

    fun getHostActivity(): Activity? = activity

    fun showToast(message: String?) {
        val context = context ?: return
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onResume() {
        super.onResume()
        updateUserVisible()
    }

    override fun onPause() {
        super.onPause()
        updateUserVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateUserVisible()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateUserVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        userVisible = false
    }

    @Suppress("DEPRECATION")
    private fun updateUserVisible() {
        val visible = isResumed && !isHidden && userVisibleHint && view != null
        if (visible == userVisible) return
        userVisible = visible
        if (visible) {
            if (firstVisibleDone) {
                onUserVisible()
            } else {
                firstVisibleDone = true
                onFirstUserVisible(savedState)
            }
            onFragmentResume()
        } else {
            onFragmentPause()
        }
    }
}
