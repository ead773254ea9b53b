/*
 * Chooses and builds the SDK's video player: a custom player when the feature switch, the caller's
 * allowCustomPlayer argument and the enabled flag all agree, otherwise the system player. If
 * building the custom player throws, the system player is used instead, and only the first such
 * failure goes to the exception reporter. After each creation, the inputs and outcome are packed
 * into a bit-flag value that is reported only when it differs from the last one sent. Static
 * fields share the current player type, the last reported flags and the one-time error latch
 * across all calls.
 */
package com.kwad.sdk.core.video.player;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwad.framework.config.AppConfig;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.report.ReportAction;
import com.kwad.sdk.core.report.ReportManager;
import com.kwad.sdk.service.ExceptionReporter;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.PlayerFlagUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

public final class PlayerFactory {
    private static int playerType;
    private static int lastReportedType = -1;
    private static boolean hasReportedError;
    private static final AtomicBoolean fallbackForced = new AtomicBoolean(false);
    private static final AtomicBoolean externalAllowed = new AtomicBoolean(false);
    private static AtomicBoolean enabledFlag;

    /**
     * Creates the flag as true on first use, so it reads true until something sets it otherwise.
     */
    private static boolean isEnabled() {
        AtomicBoolean atomicBoolean = enabledFlag;
        if (atomicBoolean != null) {
            return atomicBoolean.get();
        } else {
            enabledFlag = new AtomicBoolean(true);
            return enabledFlag.get();
        }
    }

    public static VideoPlayer createPlayer(@NonNull Context context, boolean optionEnabled, boolean allowCustomPlayer,
                                           boolean secondaryFlag, int customPlayerOption) {
        PlayerBase playerBase;
        boolean creationFailed;

        try {
            if (shouldUseSpecialPlayer() && allowCustomPlayer && isEnabled()) {
                SdkLogger.i(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                CustomPlayer customPlayer = new CustomPlayer(customPlayerOption);
                playerBase = customPlayer;
                // Player type 2 marks the custom player and 1 the system player, as returned by
                // getPlayerType.
                playerType = 2;
                customPlayer.setOptionEnabled(optionEnabled);
            } else {
                SdkLogger.i(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                playerBase = new SystemPlayer();
                playerType = 1;
            }
            creationFailed = false;
        } catch (Throwable th) {
            SdkLogger.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), th);
            // report only the first failure
            if (!hasReportedError) {
                hasReportedError = true;
                ExceptionReporter.gatherException(th);
            }
            playerBase = new SystemPlayer();
            playerType = 1;
            // Passed into the flags so that a fallback after a failed custom build can be told
            // apart from a normal system-player choice.
            creationFailed = true;
        }
        boolean isExternal = ServiceProvider.get(ContextService.class) != null && ServiceProvider.get(ContextService.class).getIsExternal();
        // The switch and the enabled flag are read again here, so the flags record their state at
        // report time.
        int flags = PlayerFlagUtils.computeFlags(shouldUseSpecialPlayer(), isExternal, allowCustomPlayer, isEnabled(), creationFailed, secondaryFlag, playerBase.getMediaPlayerType());
        SdkLogger.verboseMessage(StringDecoder.decode("", "") + Integer.toBinaryString(flags));
        // report only when the flag combination changes
        if (lastReportedType != flags) {
            lastReportedType = flags;
            reportPlayerType(flags);
        }
        return playerBase;
    }

    private static void reportPlayerType(int flags) {
        ReportAction reportAction = new ReportAction(10212L);
        reportAction.playerFlags = flags;
        ReportManager.report(reportAction);
    }

    public static int getPlayerType() {
        return playerType;
    }

    private static boolean shouldUseSpecialPlayer() {
        // Either source alone turns the custom player on.
        return externalAllowed.get() || AppConfig.enableCustomPlayer;
    }
}
