/*
 * Drives SdkLogger through a recording appender: after init(true) and addAppender, info and debug
 * calls reach the appender, and long debug text arrives in pieces. LogConfig.debugMode is a static
 * switch that one test turns on, so tearDown resets it to false for the tests after it.
 */
package com.kwad.sdk.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.kwad.sdk.RecordingLogAppender;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkLoggerJobsTest {
    @After
    public void tearDown() {
        LogConfig.debugMode = false;
    }

    @Test
    public void j19_logLinesReachTheAppendersAndLongOnesAreSplit() {
        RecordingLogAppender log = new RecordingLogAppender();
        SdkLogger.init(true);
        SdkLogger.addAppender(log);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 5000; i++) {
            longText.append('x');
        }

        SdkLogger.i("oaid", "=abc");
        SdkLogger.d("body", longText.toString());

        // Tag and message are joined with a trailing space: "oaid" and "=abc" give "oaid=abc ".
        assertEquals("oaid=abc ", log.info.get(0));
        assertEquals(2, log.debug.size());
        // A 5000-character message splits into a 4000-character piece and a 1005-character rest;
        // only 1000 characters of text remain, so the second piece carries 5 characters besides
        // the text.
        assertEquals(4000, log.debug.get(0).length());
        assertEquals(1005, log.debug.get(1).length());
    }

    @Test
    public void stackTraceIsThrownOnlyInDebugMode() {
        SdkLogger.init(true);
        // With debugMode still false, printing a stack trace returns without throwing.
        SdkLogger.printStackTrace(new IllegalStateException("quiet"));

        LogConfig.debugMode = true;
        // Once debugMode is on, the same call throws a RuntimeException.
        assertThrows(RuntimeException.class, () -> SdkLogger.printStackTrace(new IllegalStateException("loud")));
    }
}
