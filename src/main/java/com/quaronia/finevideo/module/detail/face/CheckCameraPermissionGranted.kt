/*
 * No-argument callback that resumes the suspended caller with true; it should fire at most once
 * per continuation.
 */
package com.quaronia.finevideo.module.detail.face

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

private class CheckCameraPermissionGranted(private val continuation: Continuation<Boolean>) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    continuation.resume(true)
  }
}
