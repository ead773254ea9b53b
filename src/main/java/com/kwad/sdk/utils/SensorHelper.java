/*
 * A single shared instance registers and unregisters SensorEventListeners on the SensorManager of
 * the ServiceProvider context, and reports failures through RegisterCallback rather than a return
 * value.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.kwad.sdk.service.ServiceProvider;

// Registers sensor listeners: sensor 1 is the accelerometer, 2 the gyroscope.
public final class SensorHelper {
    private static final SensorHelper INSTANCE = new SensorHelper();

    public interface RegisterCallback {
        void onFailed();
    }

    private SensorHelper() {
    }

    public static SensorHelper getInstance() {
        return INSTANCE;
    }

    public void registerListener(int sensorId, int rate, SensorEventListener listener, RegisterCallback callback) {
        SensorManager manager = sensorManager();
        Sensor sensor = manager == null ? null
                : manager.getDefaultSensor(sensorId == 1 ? Sensor.TYPE_ACCELEROMETER : Sensor.TYPE_GYROSCOPE);
        // No context, no such sensor on the device, or a refused registration all end in onFailed;
        // manager is non-null whenever sensor is.
        if (sensor == null || !manager.registerListener(listener, sensor, rate)) {
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    public void unregisterListener(SensorEventListener listener) {
        SensorManager manager = sensorManager();
        if (manager != null) {
            // Removes the listener from every sensor it was registered on.
            manager.unregisterListener(listener);
        }
    }

    private static SensorManager sensorManager() {
        Context context = ServiceProvider.getContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
