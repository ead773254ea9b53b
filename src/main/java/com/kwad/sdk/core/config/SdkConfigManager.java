/*
 * Holds the SDK's remote configuration in two forms: a lazily built SdkConfigData parsed from a
 * JSON string that PreferenceUtils returns, and typed config items read through getConfigValue.
 * init runs its body once per process: it initialises the SDK and component item sets, loads their
 * stored values, builds the config data and only then sets the loaded flag. Until that flag is
 * set, getConfigValue loads just the requested item and queues init on the thread pool, so early
 * reads can still see stored values. Most getters below read SdkConfigs items directly and turn
 * integer switches into booleans, usually by comparing with 1.
 */
package com.kwad.sdk.core.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ksad.annotation.invoker.ForInvoker;
import com.kwad.sdk.components.ComponentsManager;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.config.item.DoubleConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.JsonConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.Task;
import com.kwad.sdk.utils.PreferenceUtils;
import com.kwad.sdk.utils.ThreadPool;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class SdkConfigManager {
    /**
     * Built once by getConfigData or replaced by setConfigData; volatile so the unlocked null
     * check in getConfigData and the plain read in getGoodIdcThresholdMs see the latest assigned
     * object.
     */
    private static volatile SdkConfigData configData;
    /**
     * Becomes true only at the end of init, after every item set is loaded; getConfigValue and
     * isLoaded read it without taking the class lock.
     */
    private static final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Double-checked lazy build under the class lock. An empty or unparsable stored string still
     * leaves a new SdkConfigData in place, so the method never returns null and the stored string
     * is not parsed again on later calls.
     */
    @NonNull
    public static SdkConfigData getConfigData() {
        if (configData == null) {
            synchronized (SdkConfigManager.class) {
                if (configData == null) {
                    configData = new SdkConfigData();
                    String configJson = PreferenceUtils.getSdkConfigJson(ServiceProvider.getContext());
                    if (!TextUtils.isEmpty(configJson)) {
                        try {
                            JSONObject jSONObject = new JSONObject(configJson);
                            configData.parseJson(jSONObject);
                        } catch (Exception e) {
                            SdkLogger.printStackTrace(e);
                        }
                    } else {
                        SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                }
            }
        }
        return configData;
    }

    /**
     * Like the other typed getters, this goes through getConfigValue, so a call made before init
     * has finished loads this one item and queues the full init.
     */
    public static JSONObject getJsonConfig(JsonConfigItem jsonConfigItem) {
        JSONObject jSONObject = getConfigValue(jsonConfigItem);
        return jSONObject != null ? jSONObject : jsonConfigItem.getDefaultValue();
    }

    /**
     * Runs the config init of each ad component; init calls this after SdkConfigs.init and before
     * ConfigRegistry.loadFromPreferences, so that loading happens after both sets of items are
     * initialised.
     */
    @ForInvoker(methodId = "initConfigList")
    private static void initComponentConfigs() {
        com.kwad.components.ad.common.CommonAdConfigs.init();
        com.kwad.components.ad.feed.config.FeedConfigs.init();
        com.kwad.components.ad.fullscreen.config.FullScreenConfigs.init();
        com.kwad.components.ad.interstitial.config.InterstitialConfigs.init();
        com.kwad.components.ad.reward.config.RewardConfigs.init();
        com.kwad.components.ad.splashscreen.config.SplashConfigs.init();
    }

    /**
     * Uses the same class lock as getConfigData, so it cannot interleave with a lazy build; after
     * it runs, getConfigData returns this object without parsing the stored string.
     */
    public static void setConfigData(@NonNull SdkConfigData sdkConfigData) {
        synchronized (SdkConfigManager.class) {
            configData = sdkConfigData;
        }
    }

    /**
     * The synchronized method and the inner block take the same class lock, so concurrent calls,
     * such as several tasks queued by getConfigValue, run the body once and the rest return at the
     * loaded check. The loaded flag is set last, so getConfigValue keeps loading single items
     * until every step above it has finished.
     */
    @WorkerThread
    public static synchronized void init(Context context) {
        synchronized (SdkConfigManager.class) {
            if (loaded.get()) {
                return;
            }
            SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            SdkConfigs.init();
            initComponentConfigs();
            ConfigRegistry.loadFromPreferences(context);
            // Builds configData here if it was not built or set earlier, so a later reader gets it
            // without parsing on its own thread.
            getConfigData();
            loaded.set(true);
        }
    }

    /**
     * Before init finishes, each call loads this item and queues another init task; tasks that run
     * after the first has finished return at once. A null value is replaced by the item's default,
     * so the result is null only when that default is also null.
     */
    public static <T> T getConfigValue(@NonNull ConfigItem<T> configItem) {
        if (!loaded.get()) {
            // Load this item right away and finish the full load in the background.
            final Context context = ServiceProvider.getContext();
            // Uses the context from ServiceProvider, and the same context is captured for the
            // background init.
            ConfigRegistry.loadItem(context, configItem);
            ThreadPool.execute(new Task() {
                @Override
                public final void doTask() {
                    SdkConfigManager.init(context);
                }
            });
        }
        T value = configItem.getValue();
        return value != null ? value : configItem.getDefaultValue();
    }

    /**
     * True only when developManagerSwitch is exactly 1; any other value, such as 0 or 2, counts as
     * off.
     */
    public static boolean isDevelopManagerEnabled() {
        ComponentsManager.get(DevelopMangerComponents.class);
        return SdkConfigs.developManagerSwitch.getIntValue().intValue() == 1;
    }

    /**
     * Reads the field without building it, so before getConfigData or setConfigData has run this
     * returns 200 rather than starting a parse.
     */
    public static int getGoodIdcThresholdMs() {
        SdkConfigData sdkConfigData = configData;
        return sdkConfigData != null ? sdkConfigData.goodIdcThresholdMs : 200;
    }

    public static int getIntConfig(IntConfigItem intConfigItem) {
        Integer num = getConfigValue(intConfigItem);
        return num == null ? intConfigItem.getDefaultValue().intValue() : num.intValue();
    }

    public static long getLongConfig(LongConfigItem longConfigItem) {
        Long l = getConfigValue(longConfigItem);
        return l == null ? longConfigItem.getDefaultValue().longValue() : l.longValue();
    }

    /**
     * Positive means strictly greater than zero: a stored 0 or -1 returns false even when the
     * default is positive, and the default is used only when no value is present.
     */
    public static boolean isIntConfigPositive(IntConfigItem intConfigItem) {
        Integer num = getConfigValue(intConfigItem);
        return num != null ? num.intValue() > 0 : intConfigItem.getDefaultValue().intValue() > 0;
    }

    public static double getDoubleConfig(DoubleConfigItem doubleConfigItem) {
        Double d = getConfigValue(doubleConfigItem);
        return d == null ? doubleConfigItem.getDefaultValue().doubleValue() : d.doubleValue();
    }

    public static boolean getBooleanConfig(BooleanConfigItem booleanConfigItem) {
        Boolean bool = getConfigValue(booleanConfigItem);
        return bool == null ? booleanConfigItem.getDefaultValue().booleanValue() : bool.booleanValue();
    }

    public static String getStringConfig(StringConfigItem stringConfigItem) {
        String configValue = getConfigValue(stringConfigItem);
        return configValue != null ? configValue : stringConfigItem.getDefaultValue();
    }

    public static boolean isAutoPlayEnabled() {
        return SdkConfigs.autoPlaySwitch.getIntValue().intValue() == 1;
    }

    /**
     * Like most getters below, this reads the SdkConfigs item directly rather than through
     * getConfigValue, so it never triggers loading and returns whatever the item holds at that
     * moment.
     */
    public static boolean isCacheEnabled() {
        return SdkConfigs.cacheEnabled.getBooleanValue();
    }

    public static boolean isCompressEnabled() {
        return SdkConfigs.compressEnabled.getBooleanValue();
    }

    public static boolean isCrashReportEnabled() {
        return SdkConfigs.crashReportEnabled.getBooleanValue();
    }

    public static boolean isCrashUploadEnabled() {
        return SdkConfigs.crashUploadEnabled.getBooleanValue();
    }

    /**
     * Goes through getBooleanConfig, unlike the switches around it, so a call before init finishes
     * loads this item and queues init.
     */
    public static boolean isDynamicTemplateEnabled() {
        return getBooleanConfig(SdkConfigs.dynamicTemplateEnabled);
    }

    public static boolean isLoaded() {
        return loaded.get();
    }

    public static boolean isLogEnabled() {
        return SdkConfigs.logEnabled.isSwitchOn();
    }

    public static boolean isNetworkIdcEnabled() {
        return SdkConfigs.networkIdcSwitch.getIntValue().intValue() == 1;
    }

    /**
     * Inverts the item: returns true when privacyModeEnabled is false.
     */
    public static boolean isPrivacyModeDisabled() {
        return !SdkConfigs.privacyModeEnabled.getBooleanValue();
    }

    /**
     * Constant false; no config item is read.
     */
    public static boolean isLegacyModeEnabled() {
        return false;
    }

    public static boolean isSecureEnabled() {
        return SdkConfigs.secureEnabled.getBooleanValue();
    }

    public static boolean isAdLoadEnabled() {
        return SdkConfigs.adLoadSwitch.getIntValue().intValue() == 1;
    }

    public static boolean isAdOnlyWifiEnabled() {
        return SdkConfigs.adOnlyWifiSwitch.getIntValue().intValue() == 1;
    }

    public static boolean isLandingPageEnabled() {
        return SdkConfigs.landingPageSwitch.getIntValue().intValue() == 1;
    }

    public static boolean isWebViewCacheEnabled() {
        return SdkConfigs.webViewCacheSwitch.getIntValue().intValue() == 1;
    }

    public static boolean isFullScreenEnabled() {
        return SdkConfigs.fullScreenSwitch.getIntValue().intValue() == 1;
    }

    public static float getFloatThreshold() {
        return SdkConfigs.floatThreshold.getFloatValue().floatValue();
    }

    // Falls back to 0.3 when the configured ratio is outside (0, 1].
    public static float getValidRatio() {
        // For example, 0.5 is returned as is and 1.0 is kept because the upper bound is inclusive,
        // while 0, -0.2, 1.5 and NaN all fail the test and give 0.3.
        float value = SdkConfigs.ratio.getFloatValue();
        return (value > 0.0f && value <= 1.0f) ? value : 0.3f;
    }

    public static int getAdStyleCount() {
        return SdkConfigs.videoCacheMode.getIntValue().intValue();
    }

    /**
     * Only mode 2 counts as always on; mode 1 makes isVideoCacheEnabled true but this method
     * false.
     */
    public static boolean isVideoCacheAlwaysOn() {
        return SdkConfigs.videoCacheMode.getIntValue().intValue() == 2;
    }

    /**
     * Any positive mode counts as enabled, so both 1 and 2 return true, while 0 and negative
     * values return false.
     */
    public static boolean isVideoCacheEnabled() {
        return SdkConfigs.videoCacheMode.getIntValue().intValue() > 0;
    }

    public static com.kwad.sdk.core.network.idc.model.IdcConfig getIdcConfig() {
        return SdkConfigs.idcConfig.getValue();
    }

    public static int getBatchSize() {
        return SdkConfigs.batchSize.getIntValue().intValue();
    }

    public static long getLongInterval() {
        return SdkConfigs.longInterval.getLongValue().longValue();
    }

    public static boolean isFullTrackEnabled() {
        return SdkConfigs.fullTrackSwitch.getIntValue().intValue() == 1;
    }

    public static boolean isRealtimeEnabled() {
        return SdkConfigs.realtimeEnabled.isSwitchOn();
    }

    public static int getRetryInterval() {
        return SdkConfigs.retryInterval.getIntValue().intValue();
    }

    public static boolean isUploadEnabled() {
        return SdkConfigs.uploadEnabled.isSwitchOn();
    }

    public static String getWebUrl() {
        return SdkConfigs.webUrl.getValue();
    }

    public static int getPollInterval() {
        return SdkConfigs.pollInterval.getIntValue().intValue();
    }

    public static boolean isHttpsEnabled() {
        return SdkConfigs.httpsEnabled.getBooleanValue();
    }

    public static boolean isCdnEnabled() {
        return SdkConfigs.cdnEnabled.getBooleanValue();
    }

    /**
     * The float is widened to double, so a stored 0.1f comes back as about 0.10000000149 rather
     * than exactly 0.1.
     */
    public static double getPercentage() {
        return SdkConfigs.percentage.getFloatValue().floatValue();
    }

    public static int getCacheLimit() {
        return SdkConfigs.cacheLimit.getIntValue().intValue();
    }

    public static String getReportUrl() {
        return SdkConfigs.reportUrl.getValue();
    }

    public static String getApiUrl() {
        return SdkConfigs.apiUrl.getValue();
    }

    @Deprecated
    public static int getLegacyLimit() {
        return SdkConfigs.legacyLimit.getIntValue().intValue();
    }

    public static boolean isDeepLinkEnabled() {
        return getBooleanConfig(SdkConfigs.deepLinkEnabled);
    }

    public static boolean isTKPreloadEnabled() {
        return SdkConfigs.tkPreloadEnabled.isSwitchOn();
    }

    public static int getTimeoutMs() {
        return SdkConfigs.timeoutMs.getIntValue().intValue();
    }

    public static List<String> getHostList() {
        return SdkConfigs.hostList.getStringList();
    }

    public static String getDefaultUrl() {
        return SdkConfigs.defaultUrl.getValue();
    }

    @NonNull
    public static List<String> getAllowList() {
        return SdkConfigs.allowList.getStringList();
    }

    public static String getSecondaryUrl() {
        return SdkConfigs.secondaryUrl.getValue();
    }

    public static String getTertiaryUrl() {
        return SdkConfigs.tertiaryUrl.getValue();
    }

    public static int getMinVersion() {
        return SdkConfigs.minVersion.getIntValue().intValue();
    }

    public static List<String> getBlockList() {
        return SdkConfigs.blockList.getStringList();
    }

    public static boolean isPushEnabled() {
        return SdkConfigs.pushSwitch.getIntValue().intValue() == 1;
    }

    public static int getPushLimit() {
        return SdkConfigs.pushLimit.getIntValue().intValue();
    }

    public static int getPushInterval() {
        return SdkConfigs.pushInterval.getIntValue().intValue();
    }

    public static int getPushTimeout() {
        return SdkConfigs.pushTimeout.getIntValue().intValue();
    }

    /**
     * Only a pushMode of exactly 2 returns true, in the same way as isVideoCacheAlwaysOn.
     */
    public static boolean isPushAlwaysOn() {
        return SdkConfigs.pushMode.getIntValue().intValue() == 2;
    }

    /**
     * Any positive value counts as on, unlike the switches that need exactly 1.
     */
    public static boolean isPushCacheEnabled() {
        return SdkConfigs.pushCacheSwitch.getIntValue().intValue() > 0;
    }

    public static boolean isNetworkCheckEnabled() {
        return SdkConfigs.networkCheckSwitch.getIntValue().intValue() == 1;
    }

    public static boolean isSmartRenderEnabled() {
        return SdkConfigs.smartRenderSwitch.getIntValue().intValue() == 1;
    }

    public static int getAdCountLimit() {
        return SdkConfigs.adCountLimit.getIntValue().intValue();
    }

    public static int getRenderMode() {
        return SdkConfigs.renderMode.getIntValue().intValue();
    }

    public static int getPreloadCount() {
        return SdkConfigs.preloadCount.getIntValue().intValue();
    }

    /**
     * Exact float comparison: only a value of exactly 1.0 returns true, and 0.9999 returns false.
     */
    public static boolean isFullRatio() {
        return SdkConfigs.fullRatio.getFloatValue().floatValue() == 1.0f;
    }

    @NonNull
    public static List<String> getTKPreloadMemCacheTemplates() {
        return SdkConfigs.tkPreloadMemCacheTemplates.getStringList();
    }

    public static String getLogObiwanData() {
        return SdkConfigs.logObiwanData.getValue();
    }

    public static boolean isAppListEnabled() {
        return SdkConfigs.appListEnabled.getBooleanValue();
    }

    public static int getMaxCacheSize() {
        return SdkConfigs.maxCacheSize.getIntValue().intValue();
    }

    public static boolean isMonitorEnabled() {
        return SdkConfigs.monitorEnabled.getBooleanValue();
    }

    public static String getUserAgent() {
        return SdkConfigs.userAgent.getValue();
    }

    public static boolean isDebugEnabled() {
        return SdkConfigs.debugSwitch.getIntValue().intValue() == 1;
    }

    public static boolean isSplashEnabled() {
        return SdkConfigs.splashEnabled.getBooleanValue();
    }

    public static boolean isPreloadEnabled() {
        return SdkConfigs.preloadEnabled.getBooleanValue();
    }

    public static String getImeiValue() {
        return SdkConfigs.sharedConfig.getImei();
    }

    public static String getOaidValue() {
        return SdkConfigs.sharedConfig.getOaid();
    }

    /**
     * Any positive switch value enables this, so 1 and 2 both return true.
     */
    public static boolean isDownloadEnabled() {
        return SdkConfigs.downloadSwitch.getIntValue().intValue() > 0;
    }

    public static int getFeedCount() {
        return SdkConfigs.feedCount.getIntValue().intValue();
    }

    public static boolean isAdCacheSwitchEnabled() {
        return SdkConfigs.adCacheSwitch.getIntValue().intValue() == 1;
    }

    public static int getSplashTimeout() {
        return SdkConfigs.splashTimeout.getIntValue().intValue();
    }

    public static int getSplashRetry() {
        return SdkConfigs.splashRetry.getIntValue().intValue();
    }

    public static int getSplashPreloadCount() {
        return SdkConfigs.splashPreloadCount.getIntValue().intValue();
    }

    /**
     * The 60000L literal makes the multiplication long, so 30 minutes gives 1,800,000 ms and large
     * minute counts do not overflow int.
     */
    public static long getIntervalMillis() {
        return SdkConfigs.intervalMinutes.getIntValue().intValue() * 60000L;
    }

    public static boolean isRewardEnabled() {
        return SdkConfigs.rewardSwitch.getIntValue().intValue() == 1;
    }

    public static boolean isInterstitialEnabled() {
        return SdkConfigs.interstitialSwitch.getIntValue().intValue() == 1;
    }

    public static boolean isAdCacheEnabled() {
        return SdkConfigs.adCacheFlag.getIntValue().intValue() == 1;
    }

    public static int getPushTypeEnabled() {
        return SdkConfigs.pushType.getIntValue().intValue();
    }

    public static int getAppListCount() {
        return SdkConfigs.appListCount.getIntValue().intValue();
    }

    public static long getLongTimeout() {
        return SdkConfigs.longTimeout.getLongValue().longValue();
    }

    /**
     * True when j and the configured mask share at least one set bit: with mask 0b0110, j = 0b0100
     * gives true and j = 0b1001 gives false, and a zero mask makes every call return false.
     */
    public static boolean isFlagSet(long j) {
        return (j & SdkConfigs.flagMask.getLongValue().longValue()) != 0;
    }
}
