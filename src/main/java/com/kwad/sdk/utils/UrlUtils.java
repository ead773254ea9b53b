package com.kwad.sdk.utils;

import android.content.Context;

public final class UrlUtils {
    // Fills the client's values into the url's macros; no macros are known here, so the url stays as it is.
    public static String proofreadUrl(Context context, String url, boolean clientTime) {
        return url;
    }
}
