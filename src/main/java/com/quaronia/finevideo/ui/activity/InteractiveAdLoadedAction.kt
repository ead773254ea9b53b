/*
 * After a 2000 ms suspend, shows the interactive ad worker if present.
 */
package com.quaronia.finevideo.ui.activity

import kotlinx.coroutines.delay

class InteractiveAdLoadedAction(private val activity: MainActivity) {
    suspend fun run() {
        delay(2000L)
        activity.interactiveAdWorker?.show(activity)
    }
}
