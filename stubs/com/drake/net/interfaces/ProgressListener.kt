/*
 * Stand-in for drake Net (see com.drake.net.scope.AndroidScope): hears a download's progress.
 */
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener {
    abstract fun onProgress(p: Progress)
}
