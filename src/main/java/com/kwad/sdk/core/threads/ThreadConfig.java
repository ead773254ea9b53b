/*
 * Holds thread-pool settings as plain public fields: a name, thread and queue sizes, a priority,
 * several long timing values, a retry count and a flag.
 */
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ThreadConfig extends BaseResponseModel {
    public String name;
    public int minThreads;
    public int maxThreads;
    public int queueSize;
    public int priority;
    public long delayTime;
    public long timeout;
    public long interval;
    public int retryCount;
    public long period;
    public int flag;
    public int coreSize;
    public int maxSize;
}
