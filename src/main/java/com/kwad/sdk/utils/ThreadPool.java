/*
 * One cached pool shared by all callers: idle threads are reused and new ones are created without
 * limit.
 */
package com.kwad.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs the SDK's background work.
public final class ThreadPool {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
