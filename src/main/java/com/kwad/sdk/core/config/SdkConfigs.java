/*
 * Declares the SDK's config items as public static fields grouped by value type, each built from a
 * key returned by StringDecoder.decode and a typed starting value. The JVM creates all of them in
 * declaration order the first time the class is touched, which is all init() is there to trigger.
 * The fields are not final, so any code can replace an item with another instance.
 */
package com.kwad.sdk.core.config;

import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.IdcConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;
import com.kwad.sdk.core.config.item.SharedConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;
import com.kwad.sdk.core.config.item.StringListConfigItem;
import com.kwad.sdk.core.config.item.SwitchConfigItem;
import com.kwad.sdk.core.network.p;

import java.util.ArrayList;

import unnamed.StringDecoder;

// The SDK config items read by SdkConfigManager; the values come from the server config, the defaults are off.
public final class SdkConfigs {
    /**
     * Integer items; each starts at 0, so until a value is read in every one of them holds 0.
     */
    public static IntConfigItem adCacheFlag = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem adCacheSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem adCountLimit = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem adLoadSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem adOnlyWifiSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem appListCount = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem autoPlaySwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem batchSize = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem cacheLimit = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem countT = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem debugSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem developManagerSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem downloadSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem feedCount = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem fullScreenSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem fullTrackSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem interstitialSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem intervalMinutes = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem landingPageSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem legacyLimit = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem maxCacheSize = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem minVersion = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem networkCheckSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem networkIdcSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem pollInterval = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem preloadCount = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem pushCacheSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem pushInterval = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem pushLimit = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem pushMode = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem pushSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem pushTimeout = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem pushType = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem renderMode = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem retryInterval = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem rewardSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem smartRenderSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem splashPreloadCount = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem splashRetry = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem splashTimeout = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem timeoutMs = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem videoCacheMode = new IntConfigItem(StringDecoder.decode("", ""), 0);
    public static IntConfigItem webViewCacheSwitch = new IntConfigItem(StringDecoder.decode("", ""), 0);

    /**
     * Boolean items; as BooleanConfigItem.readFromJson shows, a key missing from the JSON leaves
     * the item at its false default.
     */
    public static BooleanConfigItem appListEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem cacheEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem cdnEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem compressEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem crashReportEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem crashUploadEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem deepLinkEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem dynamicTemplateEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem httpsEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem monitorEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem preloadEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem privacyModeEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem secureEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);
    public static BooleanConfigItem splashEnabled = new BooleanConfigItem(StringDecoder.decode("", ""), false);

    /**
     * Switch items take an int starting value, 0 here, rather than a boolean.
     */
    public static SwitchConfigItem logEnabled = new SwitchConfigItem(StringDecoder.decode("", ""), 0);
    public static SwitchConfigItem realtimeEnabled = new SwitchConfigItem(StringDecoder.decode("", ""), 0);
    public static SwitchConfigItem tkPreloadEnabled = new SwitchConfigItem(StringDecoder.decode("", ""), 0);
    public static SwitchConfigItem uploadEnabled = new SwitchConfigItem(StringDecoder.decode("", ""), 0);

    /**
     * Float items, each starting at 0f.
     */
    public static FloatConfigItem floatThreshold = new FloatConfigItem(StringDecoder.decode("", ""), 0f);
    public static FloatConfigItem fullRatio = new FloatConfigItem(StringDecoder.decode("", ""), 0f);
    public static FloatConfigItem percentage = new FloatConfigItem(StringDecoder.decode("", ""), 0f);
    public static FloatConfigItem ratio = new FloatConfigItem(StringDecoder.decode("", ""), 0f);

    /**
     * Long items, each starting at 0L.
     */
    public static LongConfigItem flagMask = new LongConfigItem(StringDecoder.decode("", ""), 0L);
    public static LongConfigItem longInterval = new LongConfigItem(StringDecoder.decode("", ""), 0L);
    public static LongConfigItem longTimeout = new LongConfigItem(StringDecoder.decode("", ""), 0L);

    /**
     * String items whose starting value is an empty string rather than null.
     */
    public static StringConfigItem apiUrl = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem defaultUrl = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem logObiwanData = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem reportUrl = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem secondaryUrl = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem tertiaryUrl = new StringConfigItem(StringDecoder.decode("", ""), "");
    public static StringConfigItem webUrl = new StringConfigItem(StringDecoder.decode("", ""), "");

    /**
     * Each list item gets its own empty ArrayList created with capacity 0, so the four defaults
     * are separate objects and none shares its list with another.
     */
    public static StringListConfigItem allowList = new StringListConfigItem(StringDecoder.decode("", ""), new ArrayList<>(0));
    public static StringListConfigItem blockList = new StringListConfigItem(StringDecoder.decode("", ""), new ArrayList<>(0));
    public static StringListConfigItem hostList = new StringListConfigItem(StringDecoder.decode("", ""), new ArrayList<>(0));
    public static StringListConfigItem tkPreloadMemCacheTemplates = new StringListConfigItem(StringDecoder.decode("", ""), new ArrayList<>(0));

    /**
     * The user agent default comes from p.getDefaultUserAgent(), called once while this class
     * initializes, not at each read; if that call throws, the class fails to initialize and every
     * later use of SdkConfigs fails too.
     */
    public static StringConfigItem userAgent = new StringConfigItem(StringDecoder.decode("", ""), p.getDefaultUserAgent());
    /**
     * These two constructors take only a key, with no starting value passed here.
     */
    public static SharedConfigItem sharedConfig = new SharedConfigItem(StringDecoder.decode("", ""));
    public static IdcConfigItem idcConfig = new IdcConfigItem(StringDecoder.decode("", ""));

    // Calling this only forces the static config items above to be created.
    public static void init() {
    }
}
