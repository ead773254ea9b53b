package unnamed

import android.app.Application
import android.content.Context

/**
 * One phone maker's push channel: its start-up, its type number, and its alias binding.
 */
interface PushCallback {
    fun initPush(context: Application?)

    fun getType(): Int

    fun unbindAlias(context: Context?, alias: String?): Boolean

    fun bindAlias2(context: Context?, alias: String?): Boolean
}
