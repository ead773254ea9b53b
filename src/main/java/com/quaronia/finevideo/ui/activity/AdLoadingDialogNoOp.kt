/*
 * Supplies a shared no-argument callback that does nothing when invoked.
 */
package com.quaronia.finevideo.ui.activity

internal object AdLoadingDialogNoOp: Function0<Unit> {
    override fun invoke() {
        // 空处理
    }
}
