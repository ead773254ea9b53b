/*
 * Reads a whole byte stream into a UTF-8 string, and wraps a Reader in a BufferedReader only when
 * it is not one already.
 */
package com.kwad.sdk.crash.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public final class StreamUtils {
    public static String readString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Decoding happens once at the end, so a character split across two 4096-byte reads still
        // decodes whole. The stream is left open.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static BufferedReader toBufferedReader(Reader reader) {
        return reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
    }
}
