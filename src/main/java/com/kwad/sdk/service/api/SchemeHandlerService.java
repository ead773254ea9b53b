package com.kwad.sdk.service.api;

import android.content.Context;

public interface SchemeHandlerService {
    // 1 when the url was handled, -1 when handling it failed.
    int handleUrl(Context context, String url);
}
