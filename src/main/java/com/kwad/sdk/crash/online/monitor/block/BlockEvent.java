/*
 * Holds one block event's duration, threshold, loop interval, overhead, activity, process name and
 * stack samples. The nested EventInfo adds a repeat count, a sampled flag, trace text and a
 * timestamp.
 */
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class BlockEvent extends BaseResponseModel {
    public long blockDuration;
    public long blockTimeThreshold;
    public long blockLoopInterval;
    public long calcBlockOverhead;
    public String currentActivity;
    public String processName;
    public List<BlockEvent.StackTraceSample> stackTraceSample;

    public static class EventInfo extends BaseResponseModel {
        public long blockDuration;
        public int repeatCount;
        public boolean sampled;
        public String stackTrace;
        public long timestamp;
    }

    /**
     * StackTraceSample declares no fields of its own.
     */
    public static class StackTraceSample extends BaseResponseModel {
    }
}
