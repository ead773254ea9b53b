/*
 * Stand-in for the Umeng share SDK (not served): the app ids the app registers per platform.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    /** A platform's registered app id and secret. */
    public static class Platform {
        public String appid;
        public String appkey;
    }

    private static final Map<SHARE_MEDIA, Platform> PLATFORMS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        Platform platform = new Platform();
        platform.appid = appId;
        platform.appkey = appSecret;
        PLATFORMS.put(SHARE_MEDIA.WEIXIN, platform);
    }

    public static Platform getPlatform(SHARE_MEDIA media) {
        Platform platform = PLATFORMS.get(media);
        return platform != null ? platform : new Platform();
    }
}
