/*
 * Closes streams and cursors and disconnects HTTP connections, skipping null arguments.
 */
package com.kwad.sdk.crash.utils;

import android.database.Cursor;

import java.io.Closeable;
import java.net.HttpURLConnection;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are dropped, so these calls can sit in finally blocks without
                // hiding an earlier exception.
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            // There is no try here, so an exception from disconnect reaches the caller.
            connection.disconnect();
        }
    }
}
