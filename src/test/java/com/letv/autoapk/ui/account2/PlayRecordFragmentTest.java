/*
 * Checks the play-record page without a server. Records are written straight into PlayedRecordDao,
 * and the page is opened the way PlayRecordHelper opens it. The list is then given a fixed size so
 * that its row views exist. The tests check ordering and time formatting, then show that the
 * clear-all dialog deletes every record and closes the page only when it is confirmed.
 */
package com.letv.autoapk.ui.account2;

import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.record.PlayRecordHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayRecordFragmentTest {

    /**
     * Writes one record straight into the local DAO. ProfileFragmentTest reuses it. The position
     * is in seconds, as the list's time text shows.
     */
    static void saveRecord(String videoId, String title, long position) {
        PlayRecordInfo record = new PlayRecordInfo();
        record.setVideoId(videoId);
        record.setVideoTitle(title);
        record.setLastPlayTime(position);
        ((PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName())).save(record);
    }

    /**
     * Opens the page from a bare activity through PlayRecordHelper and builds ContainerActivity
     * from the intent that was started. The one-element array hands the host back alongside the
     * list.
     */
    private static ListView open(Activity[] page) throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        PlayRecordHelper.open(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        page[0] = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        waitFor(() -> page[0].findViewById(R.id.play_record_list) != null);
        ListView list = (ListView) page[0].findViewById(R.id.play_record_list);
        // A ListView creates row views only after measure and layout. A 480 by 800 exact size
        // leaves room for both rows, so getChildAt can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsRecordsLatestFirstAndClearsAllAfterConfirm() throws Exception {
        saveRecord("v1", "Mountain Morning", 125);
        saveRecord("v2", "River Walk", 3725);
        Activity[] page = new Activity[1];
        ListView list = open(page);

        assertEquals(2, list.getCount());
        // The record saved last comes first.
        assertEquals("River Walk", ((TextView) list.getChildAt(0).findViewById(R.id.play_record_title)).getText().toString());
        // 3725 seconds is 3600 + 120 + 5, shown as 1:02:05.
        assertEquals("Watched to 1:02:05", ((TextView) list.getChildAt(0).findViewById(R.id.play_record_time)).getText().toString());

        page[0].findViewById(R.id.title_right_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes all records and finishes the page. Idling the looper runs any work
        // the click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName())).findAll().isEmpty());
        assertTrue(page[0].isFinishing());
    }

    @Test
    public void backKeyOnTheConfirmKeepsRecordsAndPage() throws Exception {
        saveRecord("v1", "Mountain Morning", 125);
        Activity[] page = new Activity[1];
        open(page);

        page[0].findViewById(R.id.title_right_button).performClick();
        // Cancelling, as the back key does, must neither delete anything nor close the page.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName())).findAll().size());
        assertTrue(!page[0].isFinishing());
    }
}
