/*
 * Hosts a plain Fragment in a ContainerActivity and drives EchoTask, a BaseAsyncTask whose
 * background work blocks on a latch until the test releases it. The latch lets the test check
 * state while the work is still running. It can see that the LoadingDialog is showing after start2
 * when enableProgress was called. It can also remove the fragment before the result is ready.
 * settle then gives the worker and the main looper time to deliver or drop the result.
 */
package com.letv.autoapk.base.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A task runs its work in the background behind a loading dialog and hands the result to its
 * fragment, unless the fragment has gone by then.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAsyncTaskTest {

    static class EchoTask extends BaseAsyncTask<String> {
        /**
         * One count: doBackground waits until the test calls countDown, so nothing finishes before
         * the test's checks are made.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * onResult writes this and the test thread reads it, hence volatile; it stays null when
         * the result is dropped.
         */
        volatile String delivered;

        EchoTask(Fragment fragment) {
            super(fragment);
        }

        @Override
        protected String doBackground() throws Throwable {
            release.await();
            return "done";
        }

        @Override
        protected void onResult(String result) {
            delivered = result;
        }
    }

    private ContainerActivity activity;
    private Fragment fragment;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is added before any task starts.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page").commitNow();
    }

    /**
     * 25 rounds of a 20 ms sleep and a main-looper idle, about half a second in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resultReachesAttachedFragmentBehindLoadingDialog() throws Exception {
        EchoTask task = new EchoTask(fragment);
        // Called before start2, so the loading dialog is up while the work is blocked.
        task.enableProgress();
        task.start2();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.loading_message) instanceof TextView);

        task.release.countDown();
        settle();
        assertEquals("done", task.delivered);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resultIsDroppedOnceTheFragmentIsGone() throws Exception {
        EchoTask task = new EchoTask(fragment);
        task.start2();
        // The fragment is removed while the work is still blocked, so the finished result finds it
        // gone.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        task.release.countDown();
        settle();
        assertNull(task.delivered);
    }
}
