package unnamed

import com.yao.guang.ads.AdNetwork
import com.yao.guang.base.services.function.FunctionInnerBuy

/**
 * The ad SDK's services the app uses besides ads: its in-app purchase and its statistics events.
 */
object AdSdk {
    private val innerBuy = FunctionInnerBuy()

    @JvmStatic
    fun getFunctionInnerBuy(): FunctionInnerBuy? = innerBuy

    @JvmStatic
    fun reportEvent(code: Int, value: String) {
        AdNetwork.reportEvent(code, value)
    }
}
