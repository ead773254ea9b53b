/*
 * A Runnable whose run simply calls the subclass's doTask.
 */
package com.kwad.sdk.utils;

public abstract class Task implements Runnable {
    public abstract void doTask();

    @Override
    public void run() {
        doTask();
    }
}
