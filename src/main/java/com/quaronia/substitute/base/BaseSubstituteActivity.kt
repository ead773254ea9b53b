/*
 * Base for substitute-module pages. onCreate builds the VB binding with ViewBindingUtil.inflate,
 * sets its root as the content, and only then calls initView, so the binding is ready inside
 * initView.
 */
package com.quaronia.substitute.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.quaronia.finevideo.base.ViewBindingUtil

/** A page of the substitute module: its view comes from the binding class [VB], then initView runs. */
abstract class BaseSubstituteActivity<VB : ViewBinding> : AppCompatActivity() {

    private lateinit var viewBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ViewBindingUtil.inflate(this, layoutInflater, null)
        setContentView(viewBinding.root)
        initView(savedInstanceState)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * The field is lateinit, so a call before onCreate throws instead of returning null.
     */
    fun getViewBinding(): VB = viewBinding

    /**
     * ViewModelProvider(this) scopes the model to this activity, so repeated calls return the same
     * instance across configuration changes.
     */
    fun <T : ViewModel> obtainViewModel(modelClass: Class<T>): T = ViewModelProvider(this)[modelClass]
}
