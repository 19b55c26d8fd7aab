/*
 * Saves one collection record straight through CollectionRecordDao, opens the favorites page with
 * FavoriteLauncher and checks that the list shows that record and that a tap starts playback with
 * its video id. No server is involved: the page reads only the local DAO.
 */
package com.letv.autoapk.ui.favorite;

import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.CollectionRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    @Test
    public void listsLocalCollectionsAndPlaysOne() throws Exception {
        CollectionRecordInfo collection = new CollectionRecordInfo();
        collection.setVideoId("v3");
        collection.setAlbumId("a2");
        collection.setVideoTitle("City Lights");
        ((CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName())).save(collection);

        // A bare Activity is enough to launch from; the started intent is read from its shadow and
        // built into a ContainerActivity by hand.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        FavoriteLauncher.load(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // The list view may appear only after setup, so the test polls until it exists.
        waitFor(() -> page.findViewById(R.id.play_record_list) != null);
        ListView list = (ListView) page.findViewById(R.id.play_record_list);
        // ListView creates its child rows only after measure and layout; without these calls
        // getChildAt(0) returns null. 480x800 only has to fit one row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(1, list.getCount());
        assertEquals("City Lights", ((TextView) list.getChildAt(0).findViewById(R.id.play_record_title)).getText().toString());
        // Clicks row 0 with id 0, which must start the player with the saved video id "v3" in
        // "vuid".
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals("v3", play.getStringExtra("vuid"));
    }
}
