/*
 * Downloads one url into a local file on a new thread and reports how it ended. A task is set up
 * through chained setters, then start() marks it pending and spawns a worker that runs download(),
 * stores completed or error in the volatile status, and calls the listener from that worker
 * thread. download() streams an HTTP 200 body to the path and removes the file when the copy stops
 * part way.
 */
package com.kwad.framework.filedownloader;

import com.kwad.sdk.crash.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// One file download: GETs the url into the path on its own thread and tells the listener.
public class BaseDownloadTask {
    public static final byte STATUS_PENDING = 1;
    public static final byte STATUS_COMPLETED = -3;
    public static final byte STATUS_ERROR = -1;

    private final String url;
    private String path;
    private Object tag;
    private boolean forceReDownload;
    private FileDownloadSampleListener listener;
    /**
     * Written by the worker thread and read through getStatus() on other threads; volatile makes
     * each new value visible to them.
     */
    private volatile byte status;

    /**
     * Package-private, so code outside this package gets tasks through FileDownloader.create.
     */
    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadSampleListener listener) {
        this.listener = listener;
        return this;
    }

    public byte getStatus() {
        return status;
    }

    /**
     * Each call starts another thread, so calling start() twice runs two downloads into the same
     * path.
     */
    public int start() {
        status = STATUS_PENDING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    status = STATUS_COMPLETED;
                } catch (Exception e) {
                    status = STATUS_ERROR;
                    if (listener != null) {
                        listener.error(BaseDownloadTask.this, e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.completed(BaseDownloadTask.this);
                }
            }
        }).start();
        // The id is url.hashCode(), so two tasks for the same url share an id; it is returned
        // before the download has finished.
        return url.hashCode();
    }

    private void download() throws IOException {
        File target = new File(path);
        // An existing file, whole or not, counts as done: download() returns at once and the task
        // still ends as completed.
        if (!forceReDownload && target.exists()) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = null;
        OutputStream out = null;
        boolean finished = false;
        try {
            // Any other code, such as 206 or 404, becomes an IOException and so ends the task with
            // status error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            in = connection.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            finished = true;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            // out is only non-null once FileOutputStream has created or truncated the target, so a
            // failure before that leaves an earlier file in place.
            if (!finished && out != null) {
                target.delete();
            }
            connection.disconnect();
        }
    }
}
