/*
 * Checks which VideoPlayer PlayerFactory.createPlayer returns and that the player prepares a URL
 * source, and that the custom player also runs to completion. AppConfig.enableCustomPlayer is a
 * static switch one test turns on, so tearDown sets it back to false. play attaches listeners that
 * append to events, sets the source, calls prepareAsync and idles the main looper so queued
 * callbacks run before the assertions.
 */
package com.kwad.sdk.core.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.kwad.framework.config.AppConfig;
import com.kwad.sdk.KwadTestSdk;
import com.kwad.sdk.core.video.player.CustomPlayer;
import com.kwad.sdk.core.video.player.PlayerFactory;
import com.kwad.sdk.core.video.player.SystemPlayer;
import com.kwad.sdk.core.video.player.VideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        AppConfig.enableCustomPlayer = false;
    }

    private VideoPlayer play(VideoPlayer player, String url) throws Exception {
        player.setOnPreparedListener(p -> events.add("prepared"));
        player.setOnCompletionListener(p -> events.add("completed"));
        player.setDataSource(url);
        player.prepareAsync();
        // Prepared callbacks are posted to the main looper, so it must be idled before events is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void j17_systemPlayerIsCreatedAndPreparesItsSource() throws Exception {
        Context context = KwadTestSdk.start();
        String url = "https://cdn.test/ad.mp4";
        // ShadowMediaPlayer needs media info registered for the URL, here 1000 ms long with no
        // preparation delay, before setDataSource accepts it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));

        VideoPlayer player = PlayerFactory.createPlayer(context, false, true, false, 0);
        play(player, url);

        assertTrue(player instanceof SystemPlayer);
        // getPlayerType reports 1 after a SystemPlayer has been made.
        assertEquals(1, PlayerFactory.getPlayerType());
        assertEquals(List.of("prepared"), events);
        player.release();
    }

    @Test
    public void customPlayerIsUsedOnlyWhenEnabledAndAllowed() throws Exception {
        Context context = KwadTestSdk.start();
        AppConfig.enableCustomPlayer = true;

        // With the switch on but the second argument false, the factory still returns a
        // SystemPlayer.
        assertTrue(PlayerFactory.createPlayer(context, false, false, false, 0) instanceof SystemPlayer);
        VideoPlayer player = PlayerFactory.createPlayer(context, true, true, false, 3);
        // start after preparation, then another idle, lets the custom player run through to
        // completion.
        play(player, "https://cdn.test/ad.mp4").start();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player instanceof CustomPlayer);
        assertEquals(2, PlayerFactory.getPlayerType());
        // Type 2 marks the CustomPlayer, and the events show prepare before complete.
        assertEquals(List.of("prepared", "completed"), events);
    }
}
