/*
 * Detects a device rotation past per-axis thresholds by integrating three-axis samples, treated as
 * radians per second, from a listener registered through SensorHelper. start resets the angles and
 * registers a GyroListener; each event after the first adds rate times elapsed seconds, in
 * degrees, to angles, updates the peaks and checks the thresholds in rotateInfo. The first axis
 * that passes clears running and hands the peaks, formatted by buildResult, to the RotateListener
 * once. Given a context, stop unregisters and drops the listener so the next start builds a fresh
 * one.
 */
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.SensorHelper;

import java.util.Arrays;

import unnamed.StringDecoder;

public final class RotateDetector {

    @Nullable
    private GyroListener sensorListener;
    @Nullable
    private RotateListener listener;
    /**
     * Previous event time in nanoseconds; 0 means no event yet, so the next event only records its
     * time.
     */
    private long lastTimestamp = 0;
    // nanoseconds to seconds, as a float constant widened to double
    private double nanosToSeconds = 1.0E-9f;
    /**
     * Largest-magnitude angle seen per axis, keeping its sign; index 0 is x, 1 is y, 2 is z.
     */
    private double[] peakAngles = {0.0d, 0.0d, 0.0d};
    private double[] angles = {0.0d, 0.0d, 0.0d};
    private AdMatrixInfo.RotateInfo rotateInfo;
    /**
     * Cleared after the first detected rotation so peaks freeze and onRotate fires once; start
     * sets it back.
     */
    private volatile boolean running = true;

    private final SensorHelper.RegisterCallback failCallback = new SensorHelper.RegisterCallback() {
        @Override
        public final void onFailed() {
            if (RotateDetector.this.listener != null) {
                RotateDetector.this.listener.onRegisterFailed();
            }
        }
    };

    public RotateDetector(AdMatrixInfo.RotateInfo rotateInfo) {
        this.rotateInfo = rotateInfo;
    }

    private void reset() {
        Arrays.fill(this.peakAngles, 0.0d);
        Arrays.fill(this.angles, 0.0d);
        this.lastTimestamp = 0;
    }

    public final void start(Context context) {
        if (context == null) {
            return;
        }
        // Clearing lastTimestamp makes the first event after start only set a baseline instead of
        // integrating across the stopped gap.
        reset();
        this.running = true;
        if (this.sensorListener == null) {
            this.sensorListener = new GyroListener();
        }
        SensorHelper.getInstance().registerListener(2, 2, this.sensorListener, this.failCallback);
    }

    public final synchronized void stop(Context context) {
        if (context != null) {
            if (this.sensorListener != null) {
                SensorHelper.getInstance().unregisterListener(this.sensorListener);
                this.sensorListener = null;
                return;
            }
        }
    }

    public final void setRotateInfo(AdMatrixInfo.RotateInfo rotateInfo) {
        this.rotateInfo = rotateInfo;
    }

    public final void setListener(@Nullable RotateListener listener) {
        this.listener = listener;
    }

    private void updatePeaks() {
        if (!this.running) {
            return;
        }
        if (Math.abs(this.angles[0]) > Math.abs(this.peakAngles[0])) {
            this.peakAngles[0] = this.angles[0];
        }
        if (Math.abs(this.angles[1]) > Math.abs(this.peakAngles[1])) {
            this.peakAngles[1] = this.angles[1];
        }
        if (Math.abs(this.angles[2]) > Math.abs(this.peakAngles[2])) {
            this.peakAngles[2] = this.angles[2];
        }
    }

    private void checkRotation() {
        if (!this.running) {
            return;
        }
        // Axes are tested in x, y, z order and the first match wins; without rotateInfo or a
        // listener nothing is checked.
        if (this.rotateInfo != null && this.listener != null) {
            AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo = this.rotateInfo.x;
            if (!isRotated(0, rotateDegreeInfo.rotateDegree, rotateDegreeInfo.direction)) {
                AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo2 = this.rotateInfo.y;
                if (!isRotated(1, rotateDegreeInfo2.rotateDegree, rotateDegreeInfo2.direction)) {
                    AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo3 = this.rotateInfo.z;
                    if (!isRotated(2, rotateDegreeInfo3.rotateDegree, rotateDegreeInfo3.direction)) {
                        return;
                    }
                }
            }
            this.running = false;
            this.listener.onRotate(buildResult());
        }
    }

    public final class GyroListener implements SensorEventListener {
        private GyroListener() {
        }

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            if (RotateDetector.this.lastTimestamp != 0) {
                // integrate angular speed over the elapsed time into degrees
                double elapsed = ((double) (sensorEvent.timestamp - RotateDetector.this.lastTimestamp)) * RotateDetector.this.nanosToSeconds;
                // Example: a reading of 1.0 rad/s with events 20,000,000 ns apart adds
                // toDegrees(0.02), about 1.15 degrees, to that axis.
                RotateDetector.this.angles[0] = RotateDetector.this.angles[0] + Math.toDegrees(((double) x) * elapsed);
                RotateDetector.this.angles[1] = RotateDetector.this.angles[1] + Math.toDegrees(((double) y) * elapsed);
                RotateDetector.this.angles[2] = RotateDetector.this.angles[2] + Math.toDegrees(((double) z) * elapsed);
                RotateDetector.this.updatePeaks();
                RotateDetector.this.checkRotation();
            }
            // Stored even on the first event so the next one has an interval to integrate over.
            RotateDetector.this.lastTimestamp = sensorEvent.timestamp;
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Passes only for a positive degree reached in magnitude; direction 1 then rejects a positive
     * angle and direction 2 a negative one, other values accept either sign. Example: degree 30,
     * angle -35, direction 1 passes; angle 35 with direction 1 fails.
     */
    private boolean isRotated(int axis, double degree, int direction) {
        if (degree > 0.0d && Math.abs(this.angles[axis]) >= degree) {
            return (this.angles[axis] <= 0.0d || direction != 1) && (this.angles[axis] >= 0.0d || direction != 2);
        }
        return false;
    }

    /**
     * Joins the three peak angles, in x, y, z order, with decoded separator strings.
     */
    private String buildResult() {
        return new StringBuilder(StringDecoder.decode("", ""))
                .append(this.peakAngles[0])
                .append(StringDecoder.decode("", ""))
                .append(this.peakAngles[1])
                .append(StringDecoder.decode("", ""))
                .append(this.peakAngles[2])
                .append(StringDecoder.decode("", ""))
                .toString();
    }
}
