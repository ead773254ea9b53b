/*
 * Shake callback: onShake gets the magnitude as a double, and onRegisterFailed reports a failed
 * registration.
 */
package com.kwad.sdk.core.sensor;

public interface ShakeListener {
    void onShake(double magnitude);

    void onRegisterFailed();
}
