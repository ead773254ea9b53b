/*
 * Callback taking a list of strings that resumes the suspended caller with false and never reads
 * the list.
 */
package com.quaronia.finevideo.module.detail.face

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda

private class CheckCameraPermissionDenied(private val continuation: Continuation<Boolean>) : Lambda<Unit>(1), Function1<List<String>, Unit> {
  override fun invoke(it: List<String>) {
    continuation.resume(false)
  }
}
