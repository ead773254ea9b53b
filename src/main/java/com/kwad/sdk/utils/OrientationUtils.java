/*
 * Tells whether the SDK's context is in landscape orientation, answering false when
 * ServiceProvider has no context yet.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.kwad.sdk.service.ServiceProvider;

public final class OrientationUtils {
    public static boolean isLandscape() {
        Context context = ServiceProvider.getContext();
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
