/*
 * Both public entry points build a ReportAction through one private helper and pass it to
 * ReportManager.report, which logs its JSON form. They differ only in the fail reason they pass,
 * and the failure path passes "failed".
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.model.AdTemplate;

// Reports the outcome of opening an ad's url scheme.
public final class AdReporter {
    public static void reportSchemeSuccess(AdTemplate adTemplate, String url, int source, ReportUtils.AdReportData reportData) {
        reportScheme(adTemplate, url, source, "");
    }

    public static void reportSchemeFailure(AdTemplate adTemplate, String url, int source, ReportUtils.AdReportData reportData) {
        reportScheme(adTemplate, url, source, "failed");
    }

    private static void reportScheme(AdTemplate adTemplate, String url, int source, String failReason) {
        ReportAction action = new ReportAction();
        action.actionUrl = url;
        action.reportSource = source;
        action.failReason = failReason;
        // A null template still produces a report, just with posId and llsid left at 0.
        if (adTemplate != null) {
            action.posId = adTemplate.posId;
            action.llsid = adTemplate.llsid;
        }
        ReportManager.report(action);
    }
}
