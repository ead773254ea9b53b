/*
 * Stand-in for drake Net (see AndroidScope): the scope of network work that scopeNetLife hands out.
 */
package com.drake.net.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class NetCoroutineScope(dispatcher: CoroutineDispatcher = Dispatchers.Main) : AndroidScope(dispatcher) {
    override fun launch(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
        super.launch(block)
        return this
    }
}
