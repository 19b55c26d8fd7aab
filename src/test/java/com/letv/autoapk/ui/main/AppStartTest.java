/*
 * Checks the launch path with Robolectric's paused main looper. The splash's delayed switch is
 * driven by advancing emulated time. The main screen's double-BACK exit is checked both inside its
 * window and after it. The second test needs a real sleep because the exit window is measured on
 * the wall clock, which idleFor does not move.
 */
package com.letv.autoapk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.R;
import com.letv.autoapk.ui.discover.DiscoverTags;
import com.letv.autoapk.widgets.FragmentTabIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the splash shows its picture, after 2 s opens the main screen with its tab bar and
 * ends; the main screen stays open until BACK is pressed twice within 2 s, the first press
 * telling how to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * One ACTION_DOWN BACK event is shared by all presses, and onKeyDown is called with it
     * directly rather than through key dispatch.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void splashOpensMainScreenWhichExitsOnDoubleBack() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View splash = ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        // Compares the resource that the background of the splash's first content child was
        // created from.
        assertEquals(R.drawable.start, shadowOf(splash.getBackground()).getCreatedFromResId());

        // 1900 ms and then 200 more bracket the 2 s delay: nothing has started at 1.9 s, and
        // MainActivity has started by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs posted work such as fragment transactions, so the tab bar and the first tab's
        // fragment exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        FragmentTabIndicator tabs = (FragmentTabIndicator) main.findViewById(R.id.indicator);
        assertEquals(4, tabs.getChildCount());
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.mainframe));

        // Child 2 is the discover tab. Afterwards only that fragment is not hidden, so switching
        // tabs hides the other fragments rather than showing them alongside it.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<String>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                shown.add(fragment.getClass().getName());
            }
        }
        assertEquals(Collections.singletonList(DiscoverTags.getClassName()), shown);

        // The first press is consumed, shows app_exit and leaves the activity open; a second press
        // right after it finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAfterTheWindowOnlyWarnsAgain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        Thread.sleep(2100); // the window is measured on the wall clock
        // Clears the earlier toast so the assertion below can only pass on a toast raised by the
        // second press.
        ShadowToast.reset();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(main.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
