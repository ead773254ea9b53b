package com.kwad.sdk.utils;

public final class PlayerFlagUtils {
    // One bit per condition, lowest first, then the media player type above them.
    public static int computeFlags(boolean f0, boolean f1, boolean f2, boolean f3, boolean f4, boolean f5, int playerType) {
        boolean[] bits = {f0, f1, f2, f3, f4, f5};
        int flags = 0;
        for (int i = 0; i < bits.length; i++) {
            if (bits[i]) {
                flags |= 1 << i;
            }
        }
        return flags | (playerType << bits.length);
    }
}
