/*
 * Downloads an offline H5 package file to the path in its ApkInfo and reports progress through a
 * caller-supplied callback and H5LoadReporter. startDownload calls onStart and records the start
 * time before the download begins. The downloader's completion or error is then forwarded to
 * onComplete or onFailed.
 */
package com.kwad.sdk.core.webview.offline.download;

import androidx.annotation.NonNull;

import com.kwad.framework.filedownloader.BaseDownloadTask;
import com.kwad.framework.filedownloader.FileDownloadSampleListener;
import com.kwad.framework.filedownloader.FileDownloader;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.webview.offline.H5LoadReporter;
import com.kwad.sdk.hybrid.model.ApkInfo;
import com.kwad.sdk.service.ServiceProvider;

import unnamed.StringDecoder;

public final class PackageDownloader {

    /**
     * Receives lifecycle events of one package download; onStart runs synchronously inside
     * startDownload before the task is created.
     */
    public interface DownloadCallback {
        void onComplete(ApkInfo apkInfo);

        void onFailed(ApkInfo apkInfo);

        void onStart(ApkInfo apkInfo);
    }

    public static void startDownload(final ApkInfo apkInfo, @NonNull final DownloadCallback downloadCallback) {
        SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + apkInfo.packageUrl);
        downloadCallback.onStart(apkInfo);
        apkInfo.setDownloadStartTime(System.currentTimeMillis());
        H5LoadReporter.reportHybridState(apkInfo, 1);
        // The downloader is set up with the application context on every call, before any task is
        // created.
        FileDownloader.setup(ServiceProvider.getAppContext());
        FileDownloader.initialize();
        // Forced re-download replaces any file already at filePath, and the ApkInfo is attached as
        // the tag so the error path can read it back.
        FileDownloader.create(apkInfo.packageUrl).setTag(apkInfo).setPath(apkInfo.filePath).setForceReDownload(true).setListener(new FileDownloadSampleListener() {
            @Override
            public final void completed(BaseDownloadTask baseDownloadTask) {
                super.completed(baseDownloadTask);
                // -3 is the finished status of a download task
                if (baseDownloadTask.getStatus() == -3) {
                    downloadCallback.onComplete(apkInfo);
                    return;
                }
                // Completion with any other status counts as a failure, and that status is
                // included in the failure report.
                downloadCallback.onFailed(apkInfo);
                H5LoadReporter.reportHybridFailure(apkInfo, 0, 1, StringDecoder.decode("", "") + baseDownloadTask.getStatus());
            }

            @Override
            public final void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                super.error(baseDownloadTask, e);
                H5LoadReporter.reportHybridFailure(apkInfo, 0, 1, e.getMessage());
                // Here the failure is reported before the callback runs, the reverse of the order
                // in completed.
                downloadCallback.onFailed((ApkInfo) baseDownloadTask.getTag());
            }
        }).start();
    }
}
