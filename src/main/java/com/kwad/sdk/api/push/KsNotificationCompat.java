/*
 * Subclasses the AndroidX notification builder without changes, so it offers the same
 * channel-based constructor and methods.
 */
package com.kwad.sdk.api.push;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public final class KsNotificationCompat {
    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
