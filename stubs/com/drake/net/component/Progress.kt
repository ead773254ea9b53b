/*
 * Stand-in for drake Net (see com.drake.net.scope.AndroidScope): how far a download has come.
 */
package com.drake.net.component

class Progress(val currentByteCount: Long, val totalByteCount: Long) {
    /** Percent done, 0 to 100. */
    fun progress(): Int = if (totalByteCount <= 0) 0 else (currentByteCount * 100 / totalByteCount).toInt()
}
