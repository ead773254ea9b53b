package unnamed

import android.os.Build

/** The phone's maker, for the push channel each maker has. */
object DeviceUtils {
    @JvmStatic
    fun isHuaweiDevice(): Boolean = Build.MANUFACTURER.equals("HUAWEI", true) || Build.BRAND.equals("HONOR", true)

    @JvmStatic
    fun isVivoDevice(): Boolean = Build.MANUFACTURER.equals("vivo", true)
}
