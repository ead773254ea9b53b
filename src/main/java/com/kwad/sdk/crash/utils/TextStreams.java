/*
 * Reads a Reader to its end in 4096-char chunks and returns everything as one string, leaving the
 * reader open.
 */
package com.kwad.sdk.crash.utils;

import java.io.IOException;
import java.io.Reader;

public final class TextStreams {
    public static String readText(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, read);
        }
        return sb.toString();
    }
}
