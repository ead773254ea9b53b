/*
 * Reads the device's connectivity from Android system services and sorts it into small integer
 * codes. Each method fetches its service from the given Context on every call, so the object keeps
 * no state. getNetworkClass checks for any available network first, then Wi-Fi, and last maps the
 * telephony network type to a 2G, 3G or 4G code. The getType methods hand those same codes out as
 * functions.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

object NetworkStatus {
    // 网络类型
    const val NONE=0
    const val UNKNOWN=1
    const val WIFI=2
    /**
     * The mobile codes rise with each generation, from 2G as 4 to 4G as 6, after NONE, UNKNOWN and
     * WIFI.
     */
    const val NETWORK_4G= 6
    const val NETWORK_3G= 5
    const val NETWORK_2G= 4

    //判断当前是否有网络连接
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        // Needs both the connected flag and the CONNECTED state, and a null active network counts
        // as not connected.
        return info != null && info.isConnected && info.state == NetworkInfo.State.CONNECTED
    }

    //是否是wifi和以太网
    @Synchronized
    fun isWifiOrEthernetConnected(context: Context): Boolean {
        val connManager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        val info = connManager.activeNetworkInfo
        // If there is no active network, or its type is neither Wi-Fi nor Ethernet, the method
        // returns false.
        if (info != null && (info.type == ConnectivityManager.TYPE_WIFI || info.type == ConnectivityManager.TYPE_ETHERNET)) {
            return info.isConnected
        }
        return false
    }

    //获取手机SIM信息;
    public fun getSimOperator(context: Context): String {
        val manager = context.getSystemService(StringDecoder.decode("", "")) as TelephonyManager
        return manager.simOperatorName
    }

    public fun getNetworkClass(context: Context): Int {
        val manager = context.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // An absent or unavailable active network gives NONE before Wi-Fi or mobile are checked.
        if (info == null || !info.isAvailable) {
            return NONE
        }
        val wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // Wi-Fi counts even while it is still connecting, so a phone that has mobile data and is
        // joining Wi-Fi reports WIFI.
        if (wifiInfo != null && wifiInfo.state != null && (wifiInfo.state == NetworkInfo.State.CONNECTED || wifiInfo.state == NetworkInfo.State.CONNECTING)) {
            return WIFI
        }
        val telManager = context.getSystemService(StringDecoder.decode("", "")) as TelephonyManager
        // For example, LTE gives 6, and any network type outside these lists gives UNKNOWN.
        when (telManager.networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> {
                return NETWORK_2G
            }
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> {
                return NETWORK_3G
            }
            TelephonyManager.NETWORK_TYPE_LTE -> {
                return NETWORK_4G
            }
            else -> {
                return UNKNOWN
            }
        }
    }

    public fun getTypeNone(): Int {
        return NONE
    }

    public fun getTypeUnknown(): Int {
        return UNKNOWN
    }

    public fun getTypeWifi(): Int {
        return WIFI
    }

    public fun getType2G(): Int {
        return NETWORK_2G
    }

    public fun getType3G(): Int {
        return NETWORK_3G
    }

    public fun getType4G(): Int {
        return NETWORK_4G
    }

}
