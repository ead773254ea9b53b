package unnamed

import com.quaronia.finevideo.AppContext

/** The ids of this phone that pages and requests carry. */
object DeviceInfo {

    fun getPhoneId(): String = AppContext.instance.getAppDeviceId()
}
