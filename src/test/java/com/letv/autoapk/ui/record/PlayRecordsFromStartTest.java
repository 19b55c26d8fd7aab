package com.letv.autoapk.ui.record;

import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static com.letv.autoapk.ui.account.AccountFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.main.MainActivity;
import com.letv.autoapk.ui.main.WelcomeActivity;
import com.letv.autoapk.widgets.FragmentTabIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** From the splash: two videos played from the home tab become play records, the latest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PlayRecordsFromStartTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = VodVideoViewTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the video's image on the home tab, lets the player play a second, then leaves it. */
    private static void play(ActivityController<MainActivity> main, int image) throws Exception {
        // The click starts an intent for PlayVideoActivity, which is read from the shadow and
        // built below.
        main.get().findViewById(image).performClick();
        // Pausing main mirrors it going to the background while the player runs.
        main.pause();
        ActivityController<PlayVideoActivity> player = Robolectric.buildActivity(PlayVideoActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        final TextView time = (TextView) player.get().findViewById(R.id.vod_current_time);
        // Waits until the shown time reads 00:01, one second of play, so that a play time is
        // recorded.
        await(() -> "00:01".equals(time.getText().toString()));
        // Taking the player through pause, stop and destroy gives it its chance to save the record
        // before main resumes.
        player.pause().stop().destroy();
        main.resume();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.play_record_title)).getText().toString();
    }

    private static ActivityController<MainActivity> start() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances 2.1 s so that the splash's delayed start of the main activity fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        // third_image being present means home rows with videos are laid out.
        waitFor(() -> main.get().findViewById(R.id.third_image) != null);
        return main;
    }

    @Test
    public void playedVideosShowInProfileRecordListAndNextStart() throws Exception {
        ActivityController<MainActivity> main = start();
        play(main, R.id.first_image);
        play(main, R.id.third_image);

        ((FragmentTabIndicator) main.get().findViewById(R.id.indicator)).getChildAt(3).performClick();
        final AbsListView grid = (AbsListView) main.get().findViewById(R.id.play_records_grid);
        waitFor(() -> grid.getCount() == 2);
        // Measured and laid out by hand so the grid creates child views whose titles can be read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, 800);
        // Latest first: Desert Road, played second from the third image, leads the grid.
        assertEquals("Desert Road", title(grid.getChildAt(0)));
        assertEquals("Harbour Lights", title(grid.getChildAt(1)));

        // recode_btn starts the full record list in a ContainerActivity.
        main.get().findViewById(R.id.recode_btn).performClick();
        ContainerActivity records = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        final AbsListView list = (AbsListView) records.findViewById(R.id.play_record_list);
        waitFor(() -> list.getCount() == 2);
        // The item at position 1 must be the earlier play, Harbour Lights, with album ha1 and at
        // least one second played.
        PlayRecordInfo first = (PlayRecordInfo) list.getItemAtPosition(1);
        assertEquals("Harbour Lights", first.getVideoTitle());
        assertEquals("ha1", first.getAlbumId());
        assertTrue(first.getLastPlayTime() >= 1);

        // the next start's home tab names the latest
        TextView bar = (TextView) start().get().findViewById(R.id.recommend_list_title_text);
        assertEquals("Desert Road", bar.getText().toString());
    }
}
