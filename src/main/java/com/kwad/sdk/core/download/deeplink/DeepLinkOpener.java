/*
 * Tries to open a deep link URL in another activity and reports the result as an int. It returns 1
 * when an activity was started and 0 when the URL is empty, the context is null or no activity
 * matches. It returns -1 when any exception is thrown.
 */
package com.kwad.sdk.core.download.deeplink;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.log.SdkLogger;

import java.util.List;

import unnamed.StringDecoder;

public final class DeepLinkOpener {

    public static int launchDeepLink(Context context, String deeplinkUrl) {
        boolean opened = false;
        if (!TextUtils.isEmpty(deeplinkUrl) && context != null) {
            try {
                SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + deeplinkUrl);
                Uri uri = Uri.parse(deeplinkUrl);
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode("", ""));
                intent.setData(uri);
                // Starting an activity from a context that is not an activity needs the new-task
                // flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> activities;
                PackageManager packageManager = context.getPackageManager();
                activities = packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                // Starting only when at least one default activity matches avoids an exception for
                // a link that nothing handles.
                if (activities != null && activities.size() > 0) {
                    context.startActivity(intent);
                    opened = true;
                }
            } catch (Exception e) {
                SdkLogger.printStackTrace(e);
                return -1;
            }
        }
        return opened ? 1 : 0;
    }
}
