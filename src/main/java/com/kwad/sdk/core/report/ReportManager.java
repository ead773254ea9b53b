package com.kwad.sdk.core.report;

import com.kwad.sdk.core.log.SdkLogger;

// Ad report actions: each is written to the SDK log; no report server is reached here.
public final class ReportManager {
    public static void report(ReportAction reportAction) {
        SdkLogger.i(String.valueOf(reportAction.actionType), reportAction.toJson().toString());
    }
}
