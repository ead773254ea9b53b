/*
 * Reads the JVM http.agent property, or an empty string when it is unset.
 */
package com.kwad.sdk.core.network;

public final class p {
    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
