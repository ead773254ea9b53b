/*
 * Routes the user by view-model state, checked in order: valid face files open the making page, a
 * dual-face template shows a toast, and otherwise the add-portrait flow opens.
 */
package com.quaronia.finevideo.module.detail.face

import kotlin.jvm.internal.Lambda
import unnamed.StringDecoder
import unnamed.ToastHelper

private class FirstUserVisibleAction(private val fragment: FaceDetailFragment) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    if (fragment.viewModel.hasValidFaceFiles()) {
      fragment.gotoMakingPage()
    } else if (fragment.viewModel.isDualFaceTemplate()) {
      ToastHelper.show(StringDecoder.decode("", ""), fragment.requireContext())
    } else {
      fragment.showAddPortraitFromVm()
    }
  }
}
