/*
 * Looks up drawable and layout resource ids by name in the context's own package; getIdentifier
 * returns 0 when no such resource exists.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils2 {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }
}
