/*
 * Holds a fixed list of strings filled once when the class loads, and answers whether a given
 * string equals one of them exactly.
 */
package com.kwad.sdk.core.webview.offline;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public final class UrlWhitelist {
    private static final List<String> allowedList = new ArrayList<>();

    public static boolean isAllowed(String str) {
        // List.contains uses equals, so the match is exact and case-sensitive, with no prefix or
        // host matching.
        return allowedList.contains(str);
    }

    static {
        // Runs once at class load. This class never adds or removes entries afterwards.
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
        allowedList.add(StringDecoder.decode("", ""));
    }
}
