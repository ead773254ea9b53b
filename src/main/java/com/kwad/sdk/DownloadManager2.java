/*
 * Keeps one process-wide map from task id to DownloadTask; ConcurrentHashMap lets threads add,
 * look up and cancel at the same time. cancel() removes the entry and deletes the task's file, and
 * the context comes from ServiceProvider.
 */
package com.kwad.sdk;

import android.content.Context;

import com.kwad.sdk.service.ServiceProvider;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The app downloads in progress, by task id.
public final class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();
    private final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ServiceProvider.getAppContext();
    }

    public void addTask(DownloadTask task) {
        // A second task with the same id replaces the first in the map.
        tasks.put(task.getId(), task);
    }

    public DownloadTask getTask(int id) {
        return tasks.get(id);
    }

    // Drops the download and its partial file.
    public void cancel(int id) {
        // An unknown id gives null, so nothing is deleted; a task with no path is removed but no
        // file is touched.
        DownloadTask task = tasks.remove(id);
        if (task != null && task.getTargetFilePath() != null) {
            new File(task.getTargetFilePath()).delete();
        }
    }
}
