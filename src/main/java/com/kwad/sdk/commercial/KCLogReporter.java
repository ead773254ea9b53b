package com.kwad.sdk.commercial;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.SdkLogger;

// Commercial monitoring logs: each message is written to the SDK log under its key.
public final class KCLogReporter {
    public static void report(String key, JsonModel msg) {
        SdkLogger.i(key, msg.toJson().toString());
    }

    // Not held back for a batch.
    public static void reportImmediately(String key, JsonModel msg) {
        report(key, msg);
    }
}
