/*
 * Stand-in for the vivo push SDK (not served): its start-up failure.
 */
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
