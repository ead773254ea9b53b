package com.quaronia.substitute.base

import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/** A substitute-module page typed by its binding and view model classes. */
abstract class BaseSubstituteVBActivity<VB : ViewBinding, VM : ViewModel> : BaseSubstituteActivity<VB>() {

    fun getBinding(): VB = getViewBinding()
}
