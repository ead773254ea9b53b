package com.kwad.sdk.core.webview.c;

import androidx.annotation.NonNull;

// A native handler of one JS bridge method.
public interface a {
    void a(String data, @NonNull c callback);

    void onDestroy();

    // the bridge method name
    @NonNull
    String getKey();
}
