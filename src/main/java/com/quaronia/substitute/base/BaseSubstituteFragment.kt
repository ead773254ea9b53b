/*
 * Base for substitute-module fragments. onCreateView asks the subclass for its binding and keeps
 * it, and onViewCreated then runs onPageReady before bindListeners. onDestroyView drops the
 * binding, so no views are held once the view is gone.
 */
package com.quaronia.substitute.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** A fragment of the substitute module: once its binding's view exists, onPageReady then bindListeners run. */
abstract class BaseSubstituteFragment<VB : ViewBinding> : Fragment() {

    private var binding: VB? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun onPageReady()

    abstract fun bindListeners()

    /**
     * The !! throws NullPointerException before onCreateView or after onDestroyView, so call this
     * only while the view exists.
     */
    fun getBinding(): VB = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPageReady()
        bindListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
