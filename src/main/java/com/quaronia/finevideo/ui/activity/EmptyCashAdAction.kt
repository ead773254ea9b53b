/*
 * A no-op callback for places that require a cash ad action.
 */
package com.quaronia.finevideo.ui.activity

object EmptyCashAdAction : Function0<Unit> {
    override fun invoke() {
    }
}
