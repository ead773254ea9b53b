/*
 * Handler that answers every call by passing error code -1 and a decoded message to the callback,
 * keeps no state and returns an empty key.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.NonNull;

import unnamed.StringDecoder;

public final class d implements a {
    @Override
    public final void a(String str, @NonNull c responseCallback) {
        responseCallback.onError(-1, StringDecoder.decode("", ""));
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    @NonNull
    public final String getKey() {
        return "";
    }
}
