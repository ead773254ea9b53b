/*
 * Reports a single shake from three-axis readings delivered through SensorHelper. start arms the
 * detector and registers an AccelListener; each event is low-pass filtered, reduced to a magnitude
 * and, while armed, compared with threshold, and the first crossing disarms the detector and calls
 * onShake with that magnitude. rearm or another start allows the next report, and stop, given a
 * context, unregisters and drops the listener so a later start creates a fresh one with empty
 * filter state.
 */
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import androidx.annotation.Nullable;

import com.kwad.sdk.components.ComponentsManager;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.utils.SensorHelper;

import java.util.Random;

import unnamed.StringDecoder;

public final class ShakeDetector {

    private static float gravity = 9.81F;

    /**
     * A filtered norm within this distance of gravity is treated as resting and has gravity
     * subtracted.
     */
    private static double gravityTolerance = 0.01;

    @Nullable
    private AccelListener sensorListener;
    @Nullable
    private ShakeListener listener;
    private final SensorHelper.RegisterCallback failCallback;
    /**
     * Cleared on the first reported shake; only rearm and start set it again.
     */
    private volatile boolean armed = true;
    private float threshold;

    public final class AccelListener implements SensorEventListener {
        private final float[] baseline = {0.0f, 0.0f, 9.8f};
        private final float[] filtered = {0.0f, 0.0f, 0.0f};
        private Random random;

        private boolean mockShake = false;

        public AccelListener() {
            if ((DevelopMangerComponents) ComponentsManager.get(DevelopMangerComponents.class) != null) {
                this.mockShake = false;
            }
        }

        @Override
        public final void onSensorChanged(SensorEvent sensorEvent) {
            onValues(sensorEvent.values);
            if (this.mockShake) {
                sample();
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        // occasionally feeds the resting baseline back in
        private void sample() {
            if (this.random == null) {
                this.random = new Random();
            }
            if (this.random.nextInt(100) == 1) {
                onValues(this.baseline);
            }
        }

        private void onValues(float[] values) {
            double magnitude;
            lowPass(values);
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Norm of the filtered vector, e.g. (0, 0, 12) gives 12.
            double abs = Math.abs(Math.sqrt((double) ((x * x) + (y * y) + (z * z))));
            // Example with threshold 5: a norm of 9.815 is within 0.01 of 9.81 and gives 0.005, so
            // no shake; a norm of 12 is not, so the full 12 is compared and reaches 5.
            if (isNearGravity(values)) {
                magnitude = Math.abs(abs - ((double) gravity));
            } else {
                magnitude = abs;
            }
            if (ShakeDetector.this.armed && magnitude >= ((double) ShakeDetector.this.threshold) && ShakeDetector.this.listener != null) {
                ShakeDetector.this.armed = false;
                ShakeDetector.this.listener.onShake(magnitude);
            }
        }

        private static boolean isNearGravity(float[] values) {
            return Math.abs(Math.abs(Math.sqrt((double) ((values[0] * values[0]) + (values[1] * values[1]) + (values[2] * values[2])))) - ((double) gravity)) <= gravityTolerance;
        }

        // smooths the readings against the previous filtered values
        private void lowPass(float[] values) {
            float alpha;
            // An all-zero filter state means no prior reading, so alpha 1 passes the sample
            // through unchanged; later samples weight new 0.6 and previous 0.4, e.g. previous z
            // 9.8 and new 12 give 11.12.
            if (this.filtered[0] == 0.0f && this.filtered[1] == 0.0f && this.filtered[2] == 0.0f) {
                alpha = 1.0f;
            } else {
                alpha = 0.6f;
            }
            values[0] = (values[0] * alpha) + ((1.0f - alpha) * this.filtered[0]);
            values[1] = (values[1] * alpha) + ((1.0f - alpha) * this.filtered[1]);
            values[2] = (alpha * values[2]) + ((1.0f - alpha) * this.filtered[2]);
            // The smoothed values overwrite the caller's array in place, so onValues reads
            // filtered data, and are kept as the next sample's history.
            System.arraycopy(values, 0, this.filtered, 0, 3);
        }
    }

    public ShakeDetector(float threshold) {
        // A zero or negative threshold falls back to 5.0; setThreshold stores its argument without
        // this fallback.
        this.threshold = threshold <= 0.0f ? 5.0f : threshold;
        this.failCallback = new SensorHelper.RegisterCallback() {
            @Override
            public final void onFailed() {
                if (ShakeDetector.this.listener != null) {
                    ShakeDetector.this.listener.onRegisterFailed();
                }
            }
        };
    }

    public final void setListener(@Nullable ShakeListener listener) {
        this.listener = listener;
    }

    public final synchronized void rearm() {
        this.armed = true;
    }

    public final void start(Context context) {
        // Without a context it only logs and leaves the detector unregistered.
        if (context == null) {
            SdkLogger.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            return;
        }
        this.armed = true;
        if (this.sensorListener == null) {
            this.sensorListener = new AccelListener();
        }
        SensorHelper.getInstance().registerListener(1, 2, this.sensorListener, this.failCallback);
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

    public final void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
