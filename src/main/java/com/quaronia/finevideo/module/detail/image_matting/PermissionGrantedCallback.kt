/*
 * Resumes a suspended permission request with true; a continuation can be resumed only once.
 */
package com.quaronia.finevideo.module.detail.image_matting

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PermissionGrantedCallback(
    private val continuation: Continuation<Boolean>
) : ()->Unit {
    override fun invoke() {
        continuation.resume(true)
    }
}
