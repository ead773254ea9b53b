/*
 * Resumes a suspended permission request with false, ignoring the denied permission list; a
 * continuation can be resumed only once.
 */
package com.quaronia.finevideo.module.detail.image_matting

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PermissionDeniedCallback(
    private val continuation: Continuation<Boolean>
) : (List<String>)->Unit {
    override fun invoke(permissions: List<String>) {
        continuation.resume(false)
    }
}
