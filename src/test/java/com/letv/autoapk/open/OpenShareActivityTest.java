package com.letv.autoapk.open;

import static com.letv.autoapk.ui.account.AccountFlowTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.account2.InfoFragment;
import com.letv.autoapk.ui.player.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Sharing: the platform sheet lists the configured platforms; Weibo's reply comes back as a toast. */
@RunWith(RobolectricTestRunner.class)
public class OpenShareActivityTest {
    private StandInServer server;
    private ActivityController<OpenShareActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        await(() -> MyApplication.getInstance().getOpenSdkManager().isInitialized());
        controller = Robolectric.buildActivity(OpenShareActivity.class,
                new Intent().putExtra("fragmentname", InfoFragment.class.getName())).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String shareToWeiboAndReply(String description) throws Exception {
        final OpenShareActivity activity = controller.get();
        ShadowToast.reset();
        // the share tap guard remembers the last tap (also one of another test): past it, then past this one
        while (CommonUtils.isBlocked(activity)) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        activity.shareByType(OpenSdkManager.API_WEIBO, "http://127.0.0.1/v1", "Title", description, server.getBaseUrl() + "/thumb.png");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sheetListsPlatformsAndWeiboReportsTheShare() throws Exception {
        final int[] picked = {0};
        SharePlatformDialog dialog = new SharePlatformDialog();
        dialog.setListener(new OnPlatformSelectedListener() {
            @Override
            public void onPlatformSelected(int platform) {
                picked[0] = platform;
            }
        });
        dialog.show(controller.get().getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) dialog.getDialog().findViewById(R.id.gvItems);
        ListAdapter adapter = grid.getAdapter();
        int[] order = {1, 3, 4, 2, 5};
        assertEquals(order.length, adapter.getCount());
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], adapter.getItem(i));
        }
        adapter.getView(0, null, grid).performClick();
        assertEquals(OpenSdkManager.API_WEIBO, picked[0]);

        assertEquals(controller.get().getString(R.string.share_to_weixin_success), shareToWeiboAndReply("A film"));
        assertEquals(controller.get().getString(R.string.share_to_weixin_failed, "empty message"), shareToWeiboAndReply(""));
    }
}
