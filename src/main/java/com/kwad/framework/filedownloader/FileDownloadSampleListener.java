package com.kwad.framework.filedownloader;

/**
 * Callback base whose completed and error methods do nothing; subclasses override the ones they
 * need.
 */
public class FileDownloadSampleListener {
    public void completed(BaseDownloadTask task) {
    }

    public void error(BaseDownloadTask task, Throwable e) {
    }
}
