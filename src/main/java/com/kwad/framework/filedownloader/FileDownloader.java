package com.kwad.framework.filedownloader;

import android.content.Context;

// Downloads run on their own threads in this process, so setup needs no download service.
public final class FileDownloader {
    public static void setup(Context context) {
    }

    public static void initialize() {
    }

    public static BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
