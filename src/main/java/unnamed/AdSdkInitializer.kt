package unnamed

import android.app.Application
import android.content.Context
import com.kwad.sdk.core.config.SdkConfigManager
import com.kwad.sdk.core.diskcache.manager.DiskCacheManager
import com.kwad.sdk.core.oaid.OaidHelper
import com.kwad.sdk.service.ServiceProvider
import com.kwad.sdk.service.api.ConfigService
import com.kwad.sdk.service.api.ContextService
import com.kwad.sdk.service.api.IconCacheService
import com.kwad.sdk.utils.ThreadPool
import com.yao.guang.ads.AdNetwork
import java.io.File

/**
 * Starts the ad SDKs once the user has agreed to the privacy terms: first the pre-start, which reads no device
 * ids, then the start.
 */
object AdSdkInitializer {
    @JvmStatic
    fun preInit(application: Application, auditMode: Boolean) {
        AdNetwork.preInit(application, auditMode)
    }

    @JvmStatic
    fun init(application: Application) {
        AdNetwork.init(application)
        // The embedded ad SDK (com.kwad) starts the parts that start on their own: its config manager and its
        // device id (OAID), both read on a worker thread.
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        ServiceProvider.put(ContextService::class.java, object : ContextService {
            override fun getContext(): Context = application
            override fun getIsExternal() = false
            override fun getApiVersion(): String = info.versionName ?: ""
            override fun getApiVersionCode() = info.versionCode
            override fun getAppName() = application.applicationInfo.loadLabel(application.packageManager).toString()
            override fun getAppId(): String = application.packageName
        })
        // The app turns off no feature of the SDK.
        ServiceProvider.put(ConfigService::class.java, ConfigService { false })
        // The download notifications' app icons are kept in the SDK's disk cache, fetched on a worker thread.
        ServiceProvider.put(IconCacheService::class.java, object : IconCacheService {
            override fun getCachedFile(url: String?): File? = DiskCacheManager.getInstance().getFile(url)
            override fun fetch(highPriority: Boolean, url: String?, width: String?, height: String?) =
                ThreadPool.execute { DiskCacheManager.getInstance().preload(url) }
        })
        ThreadPool.execute { SdkConfigManager.init(application) }
        OaidHelper.initAsync(application)
    }
}
