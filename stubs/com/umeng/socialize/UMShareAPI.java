/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served). A platform counts as installed when
 * its app's package is on the device; no sign-in is kept, so removing one only reports cancelled. Signing in with a
 * platform (getPlatformInfo) answers cancelled unless a test's own call to setAccount gave that platform an account.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    /** A test's own call: signing in with [platform] answers this account's data (null: cancelled again). */
    public static synchronized void setAccount(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) accounts.remove(platform);
        else accounts.put(platform, new HashMap<>(data));
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform.getAppPackage() == null) return true;
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onCancel(platform, 1);
    }

    /** Signs in with [platform] and hands its account's data (openid, unionid, ...) to [listener]. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = accounts.get(platform);
        }
        listener.onStart(platform);
        if (data == null) listener.onCancel(platform, 2);
        else listener.onComplete(platform, 2, new HashMap<>(data));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
