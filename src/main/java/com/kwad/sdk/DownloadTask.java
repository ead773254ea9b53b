/*
 * Keeps the fixed id, file path and tag of one download next to mutable byte progress and pause
 * and notification flags. Callers push progress in through updateProgress() and read it back
 * through the getters and isCompleted().
 */
package com.kwad.sdk;

// The state of one app download.
public class DownloadTask {
    private final int id;
    private final String targetFilePath;
    private final Object tag;
    private long soFarBytes;
    private long totalBytes;
    private boolean paused;
    private boolean notificationRemoved;
    public boolean downloadEnablePause;

    public DownloadTask(int id, String targetFilePath, Object tag) {
        this.id = id;
        this.targetFilePath = targetFilePath;
        this.tag = tag;
    }

    public void updateProgress(long soFarBytes, long totalBytes) {
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getId() {
        return id;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public Object getTag() {
        return tag;
    }

    public long getSmallFileSoFarBytes() {
        return soFarBytes;
    }

    public long getSmallFileTotalBytes() {
        return totalBytes;
    }

    public boolean isCompleted() {
        // Needs a known positive total: with a total of 0 or -1 this stays false, while 100 of 100
        // bytes, or 120 of 100, gives true.
        return totalBytes > 0 && soFarBytes >= totalBytes;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isNotificationRemoved() {
        return notificationRemoved;
    }

    public void setNotificationRemoved(boolean notificationRemoved) {
        this.notificationRemoved = notificationRemoved;
    }
}
