/*
 * Connects the app to the OPPO push channel through HeytapPushManager and receives its
 * asynchronous results. initPush initialises the SDK, registers with this object as the callback,
 * then requests notification permission. Each later callback only logs, except a successful
 * onRegister, which stores the registration ID in PushStore under getType(). Status callbacks
 * treat only code 0 together with status 0 as healthy, and both alias methods always report false.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.util.Log
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService

class OppoPushService : PushCallback, ICallBackResultService{

    @JvmField
    val appId:String = ""
    @JvmField
    val appKey:String = ""

    /**
     * Status values arriving as the second argument of onGetNotificationStatus and
     * onGetPushStatus.
     */
    object PushState {
        // 通道可用
        const val enabled = 0
        // 通道不可用
        const val disabled = 1

    }

    /**
     * Result codes compared against each callback's first argument; only ok counts as success.
     */
    object ErrorCode {
        const val ok = 0
        const val pending = 1
        const val failed = 2
    }

    override fun initPush(application: Application?) {
        try {
            // Any exception from init, register or the permission request is caught below and only
            // logged, so it never reaches the caller and the steps after the failing one are
            // skipped.
            HeytapPushManager.init(application, EnvConfig.getPushSecret())
            HeytapPushManager.register(application, appId, appKey, this)
            HeytapPushManager.requestNotificationPermission()
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("初始化OPPO失敗")
        }

    }

    // 获取通知状态, 通知状态代表用户是否授权了应用弹出通知。
    override fun onGetNotificationStatus(code: Int, status: Int) {
        // Both conditions must hold, for example code 0 with status 1 is logged as an error.
        if (code == ErrorCode.ok && status == PushState.enabled) {
            printLog("通知状态正常", "")
        } else {
            printLog("通知状态错误", "code=$code,status=$status")
        }
    }

    // 通道状态
    override fun onGetPushStatus(code: Int, status: Int) {
        if (code == ErrorCode.ok && status == PushState.enabled) {
            printLog("Push状态正常", "code=$code,status=$status")
        } else {
            printLog("Push状态错误", "code=$code,status=$status")
        }
    }

    //  注册结果，如果注册成功，registerID为客户端的身份识别 Id
    override fun onRegister(code: Int, registerID: String, extra1: String?, extra2: String?) {
        if (code == ErrorCode.ok) {
            // The ID is stored under channel type 5, the value getType returns, and only when code
            // is 0.
            PushStore.saveRegId(getType(),registerID)
            printLog("注册成功", "registerId:$registerID")
        } else {
            printLog("注册失败", "code=$code,msg=$registerID")
        }
    }


    // 注销
//    onUnRegister() 在收到响应后开发者能清除所有消息通道的本地缓存，并且可以通知应用服务器清理该消息通道的 Token
    override fun onUnRegister(code: Int, extra1: String?, extra2: String?) {
        if (code == ErrorCode.ok) {
            printLog("注销成功", "code=$code")
        } else {
            printLog("注销失败", "code=$code")
        }
    }

    override fun onError(code: Int, message: String, extra1: String?, extra2: String?) {
        printLog("onError", "code = $code, msg = $message")
    }


    override fun onSetPushTime(code: Int, result: String) {
        printLog("SetPushTime", "code=$code,result:$result")
    }






    /**
     * Always returns false without using context or alias.
     */
    override fun unbindAlias(context: Context?, alias: String?): Boolean {
      return false
    }

    override fun bindAlias2(context: Context?, alias: String?): Boolean {
      return false
    }

    fun printLog(tag: String, msg: String) {
        Log.d("PushMessageHandler", "OppoService, printLog -> tag = $tag, msg =$msg")
    }

    // OPPO 推送通道类型
    override fun getType(): Int = 5

    companion object {
        const val statusSuccess = 0 // operate success
        const val statusPending = 1 // operate pending
        const val statusFailed  = 2 // operate failed

    }
}
