/*
 * Feeds synthetic sensor events through Robolectric's ShadowSensorManager into ShakeDetector and
 * RotateDetector and records what their listeners report. setUp registers an accelerometer and a
 * gyroscope, start(context) subscribes a detector to them, and send delivers one event with a
 * timestamp and three axis values to every registered listener. Listener callbacks append to the
 * detected list, which each test inspects after its events.
 */
package com.kwad.sdk.core.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorJobsTest {
    private Context context;
    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private Sensor gyroscope;
    /**
     * Shared by both listeners; each test run gets a new instance, so it starts empty.
     */
    private final List<String> detected = new ArrayList<>();

    @Before
    public void setUp() {
        context = KwadTestSdk.start();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(accelerometer);
        sensors.addSensor(gyroscope);
    }

    /**
     * Timestamps are in nanoseconds, as SensorEvent uses, so 1_000_000_000L apart is one second
     * for the rotation test.
     */
    private void send(Sensor sensor, long timestamp, float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setTimestamp(timestamp).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void j16_shakeFiresOncePerArmAndRestDoesNot() {
        // Built with 5f: an x reading of 20 with gravity on z fires, a reading of gravity alone
        // does not.
        ShakeDetector detector = new ShakeDetector(5f);
        detector.setListener(new ShakeListener() {
            @Override
            public void onShake(double magnitude) {
                detected.add("shake");
            }

            @Override
            public void onRegisterFailed() {
                detected.add("failed");
            }
        });
        detector.start(context);

        send(accelerometer, 1, 0f, 0f, 9.81f);
        assertTrue(detected.isEmpty());
        send(accelerometer, 2, 20f, 0f, 9.81f);
        // A second strong reading before rearm adds nothing, so the detector fires at most once
        // per arming.
        send(accelerometer, 3, 20f, 0f, 9.81f);
        assertEquals(1, detected.size());
        detector.rearm();
        // After rearm the same reading fires again.
        send(accelerometer, 4, 20f, 0f, 9.81f);
        assertEquals(2, detected.size());

        detector.stop(context);
        // stop unregisters the detector, leaving the sensor manager with no listeners.
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void rotationPastTheDegreeInItsDirectionFiresWithThePeakAngles() {
        AdMatrixInfo.RotateInfo info = new AdMatrixInfo.RotateInfo();
        // Only x asks for rotation: 30 degrees in direction 2; y and z ask for 0 degrees in the
        // same direction.
        info.x = degree(30, 2);
        info.y = degree(0, 2);
        info.z = degree(0, 2);
        RotateDetector detector = new RotateDetector(info);
        detector.setListener(new RotateListener() {
            @Override
            public void onRotate(String peakAngles) {
                detected.add(peakAngles);
            }

            @Override
            public void onRegisterFailed() {
            }
        });
        detector.start(context);

        // one second at -1 rad/s turns the wrong way; then two seconds at +1 rad/s pass 30 degrees
        send(gyroscope, 1_000_000_000L, 0f, 0f, 0f);
        send(gyroscope, 2_000_000_000L, -1f, 0f, 0f);
        assertTrue(detected.isEmpty());
        send(gyroscope, 4_000_000_000L, 1f, 0f, 0f);

        assertEquals(1, detected.size());
        // The reported peak angles begin with -57.29, the x angle after the first second: -1 rad ×
        // 180/π ≈ -57.29 degrees.
        assertTrue(detected.get(0).startsWith("-57.29"));
    }

    /**
     * Builds one axis's requirement from a degree threshold and a direction code.
     */
    private static AdMatrixInfo.RotateDegreeInfo degree(int rotateDegree, int direction) {
        AdMatrixInfo.RotateDegreeInfo info = new AdMatrixInfo.RotateDegreeInfo();
        info.rotateDegree = rotateDegree;
        info.direction = direction;
        return info;
    }
}
