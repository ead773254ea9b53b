package com.kwad.sdk.core.webview.c;

import com.kwad.sdk.core.JsonModel;

// Answers a JS bridge call.
public interface c {
    void a(JsonModel result);

    void onError(int code, String msg);
}
