/*
 * Checks that SurfacePlayerView, given a live preview URL, starts a muted player and releases it
 * in onDestroy. ShadowMediaPlayer reports every source as lasting 2000 ms with no prepare delay. A
 * create listener collects each shadow, so the test can read the volume and state of the first
 * player made.
 */
package com.letv.autoapk.player;

import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SurfacePlayerViewTest {
    @Test
    public void previewPlaysMutedAndStopsWhenDestroyed() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        final SurfacePlayerView preview = new SurfacePlayerView(RuntimeEnvironment.getApplication());
        preview.setDataSource("http://127.0.0.1/media/sample.mp4?live=cam1&preview=1");
        waitFor(preview::isPlaying);

        assertEquals(0f, players.get(0).getLeftVolume(), 0f);
        preview.onDestroy();
        assertFalse(preview.isPlaying());
        // END is the state a MediaPlayer reaches once it has been released.
        assertTrue(players.get(0).getState() == ShadowMediaPlayer.State.END);
    }
}
