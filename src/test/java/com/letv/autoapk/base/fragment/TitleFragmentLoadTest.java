/*
 * Builds a ContainerActivity whose intent names PageFragment and a title, then checks three
 * things. The fragment lands in R.id.container with that title. Its first load fails and shows an
 * error view. Tapping the error view loads again and shows the content. PageFragment's static
 * fields let the test choose whether loadData succeeds and count its calls. The test resets them
 * at its start because they outlive a single test.
 */
package com.letv.autoapk.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host screen instantiates the fragment named in its intent; the fragment's title bar and
 * placeholder load its data in the background, then show the content, or an error a tap retries.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleFragmentLoadTest {

    public static class PageFragment extends BaseFragment2 {
        /**
         * loadData reads this off the main thread, so volatile makes the test's writes visible
         * there.
         */
        static volatile boolean succeed;
        static volatile int loads;

        @Override
        protected boolean loadData() {
            // Counts each call so the test can tell the first load (1) from the retry (2).
            loads++;
            return succeed;
        }

        @Override
        protected void afterInit() {
            // The title comes from the fragment's arguments, which the assertion below finds
            // filled from the host intent's "title" extra; 0xff000000 is opaque black.
            setTitleText(getArguments().getString("title"), 0xff000000);
        }

        @Override
        protected View createContentView() {
            TextView text = new TextView(baseActivity);
            text.setText("content");
            return text;
        }

        @Override
        protected void onHandleMessage(Message msg) {
        }
    }

    /**
     * Sleeps 20 ms and then drains the main looper, 50 times over, about one second in all, so the
     * background load can finish and its posted result can run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void hostedPageLoadsShowsErrorThenRetries() throws Exception {
        PageFragment.succeed = false;
        PageFragment.loads = 0;
        Intent intent = new Intent().putExtra("fragmentname", PageFragment.class.getName()).putExtra("title", "Hello");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        PageFragment page = (PageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(page);
        assertEquals("Hello", ((TextView) page.centerContainer.getChildAt(0)).getText().toString());

        settle();
        assertEquals(1, PageFragment.loads);
        // The error view is the last child of loadingView; after the retry the content view is
        // read from the same position.
        View error = page.loadingView.getChildAt(page.loadingView.getChildCount() - 1);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Flipped before the click, so the retry's loadData returns true.
        PageFragment.succeed = true;
        error.performClick();
        settle();
        assertEquals(2, PageFragment.loads);
        assertEquals(View.GONE, error.getVisibility());
        TextView content = (TextView) page.loadingView.getChildAt(page.loadingView.getChildCount() - 1);
        assertEquals("content", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
