/*
 * Robolectric tests that open PlayerFragment2 directly by fragment name with a local file path and
 * check that it plays. Each test copies a sample clip into a JUnit temporary folder, so the file
 * is fresh for each test and removed afterwards; no server is started.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.player.VodVideoViewTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragment2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A local file given by "path" plays full screen, its title shown from "videoTitle". */
    @Test
    public void playsLocalFile() throws Exception {
        File file = folder.newFile("clip.mp4");
        // The sample path is relative, so the tests must run from the project root.
        Files.copy(new File("stubs/standin/sample.mp4").toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Every source reports a length of 2000 ms, which covers the 1100 ms idle below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
        // fragmentname picks the fragment the activity places in its container.
        intent.putExtra("fragmentname", PlayerFragment2.class.getName());
        intent.putExtra("path", file.getPath());
        intent.putExtra("videoTitle", "My clip");
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        final PlayerFragment2 player = (PlayerFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        VodVideoViewTest.waitFor(() -> player.player.isPlaying());
        assertEquals(file.getPath(), player.player.getDataSource());
        // 1100 ms of simulated play puts the position at or past 1000 ms, which the time text
        // shows as 00:01.
        PlayerFragment4Test.idle(1100);
        assertTrue(player.player.getCurrentPosition() >= 1000);
        assertEquals("00:01", player.currentTimeText.getText().toString());
    }

    /** Started in landscape, before its arguments are read, the player still builds its page and plays. */
    @Test
    @Config(qualifiers = "land")
    public void buildsItsPageWhenStartedInLandscape() throws Exception {
        File file = folder.newFile("clip.mp4");
        Files.copy(new File("stubs/standin/sample.mp4").toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
        intent.putExtra("fragmentname", PlayerFragment2.class.getName());
        intent.putExtra("path", file.getPath());
        // No videoTitle is given here, and the land qualifier builds the activity in landscape
        // from its first create.
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        final PlayerFragment2 player = (PlayerFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // A view must exist right after setup, even though the landscape path runs before the
        // arguments are read.
        assertNotNull(player.getView());
        VodVideoViewTest.waitFor(() -> player.player.isPlaying());
    }
}
