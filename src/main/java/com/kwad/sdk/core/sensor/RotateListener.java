/*
 * Rotation callback: onRotate gets the peak angles as one string, and onRegisterFailed reports a
 * failed registration.
 */
package com.kwad.sdk.core.sensor;

public interface RotateListener {
    void onRotate(String peakAngles);

    void onRegisterFailed();
}
