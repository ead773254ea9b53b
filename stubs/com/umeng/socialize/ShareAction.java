/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served). share() opens no app: it records
 * what was shared, where tests read it, and reports started and done to the callback.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** One share: the platform, the text and the medium. */
    public static final class Shared {
        public final SHARE_MEDIA platform;
        public final String text;
        public final BaseMediaObject media;

        Shared(SHARE_MEDIA platform, String text, BaseMediaObject media) {
            this.platform = platform;
            this.text = text;
            this.media = media;
        }
    }

    private static final List<Shared> SHARED = new ArrayList<>();

    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        synchronized (SHARED) {
            SHARED.add(new Shared(platform, text, media));
        }
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }

    /** What was shared so far, oldest first. */
    public static List<Shared> getShared() {
        synchronized (SHARED) {
            return new ArrayList<>(SHARED);
        }
    }

    public static void clearShared() {
        synchronized (SHARED) {
            SHARED.clear();
        }
    }
}
