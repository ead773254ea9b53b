package com.kwad.sdk;

import java.io.File;

// Told about each step of an app download.
public interface DownloadStatusListener {
    // the app of the package is installed
    void onDownloadStarted(String packageName);

    void cancelNotification(int id);

    void onInstallStarted(File apkFile);

    void prefetchAppIcon(DownloadTask task);

    void showProgressNotification(DownloadTask task);

    void onDownloadCompleted(DownloadTask task);

    void updateNotification(DownloadTask task, boolean canceled);
}
