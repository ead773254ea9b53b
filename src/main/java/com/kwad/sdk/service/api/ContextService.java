package com.kwad.sdk.service.api;

import android.content.Context;

// The host app and the SDK build it runs with.
public interface ContextService {
    Context getContext();

    boolean getIsExternal();

    String getApiVersion();

    int getApiVersionCode();

    String getAppName();

    String getAppId();
}
