/*
 * Tests the rules of the video page opened under the player. Each test starts its own server and
 * opens pages through VideoPageTest.openPage, or through PlayerFragment4Test.open when it needs
 * the player. Results are checked on screen, in the latest toast, and directly in the server's
 * data lists. Tests that post, like, collect or add to an album call VideoPageTest.logIn before
 * opening the page, so requests carry user 10001.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.download.DownloadCenterTest;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rules of the video page: comments, likes, collection, download, pickers, a withdrawn video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = VodVideoViewTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String toast() {
        // Text of the most recent toast, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Waits until the page's comment list holds exactly count items. Callers pass the number the
     * server data gives for that video: 3 for v1, 10 for a first page of v2.
     */
    private static CommentFragment comments(VideoPlayerFragment page, int count) throws Exception {
        final CommentFragment comments = page.commentFragment;
        VodVideoViewTest.waitFor(() -> comments.itemList.size() == count);
        return comments;
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        VideoPageTest.logIn();
        CommentFragment comments = comments(VideoPageTest.openPage("v1", "a1"), 3);
        // Input that is only whitespace counts as empty, so the send is refused with a toast and
        // nothing is added locally.
        comments.inputEdit.setText("   ");
        comments.sendView.performClick();
        assertEquals(text(R.string.comment_empty), toast());
        assertEquals(3, comments.itemList.size());
        // Gives any request 200 ms of clock time to prove that none was sent.
        PlayerFragment4Test.idle(200);
        assertEquals(3, server.getData().list("comments").size());
    }

    @Test
    public void replyShowsUnderItsCommentAndReachesTheServer() throws Exception {
        VideoPageTest.logIn();
        CommentFragment comments = comments(VideoPageTest.openPage("v1", "a1"), 3);
        // Builds row 0 fresh through the adapter with no convertView, so the test can click its
        // reply button without laying out the list.
        View row = comments.adapter.getView(0, null, comments.refreshListView.getRefreshableView());
        row.findViewById(R.id.img_reply).performClick();
        // The hint names the author of the comment being replied to.
        assertTrue(comments.inputEdit.getHint().toString().contains("Alice"));
        comments.inputEdit.setText("Near Chamonix");
        comments.sendView.performClick();
        // The reply is inserted right below its parent, at index 1, with view type 1, before the
        // server answers.
        assertEquals("Near Chamonix", comments.itemList.get(1).getContent());
        assertEquals(1, comments.itemList.get(1).getViewType());
        VodVideoViewTest.waitFor(() -> server.getData().find("comments", "content", "Near Chamonix") != null);
        // The row at position 0 is comment c3, so the reply is stored with parentId c3.
        assertEquals("c3", server.getData().find("comments", "content", "Near Chamonix").get("parentId").getAsString());
    }

    @Test
    public void commentLikeRaisesItsCountAtOnceAndOnlyOnce() throws Exception {
        VideoPageTest.logIn();
        CommentFragment comments = comments(VideoPageTest.openPage("v1", "a1"), 3);
        // Row 1 is comment c1, whose like count starts at 2.
        View row = comments.adapter.getView(1, null, comments.refreshListView.getRefreshableView());
        TextView like = (TextView) row.findViewById(R.id.img_like);
        assertEquals("2", like.getText().toString());
        like.performClick();
        // The count rises on screen at once. The server's praiseCount is polled separately because
        // the request is asynchronous.
        assertEquals("3", like.getText().toString());
        VodVideoViewTest.waitFor(() -> server.getData().find("comments", "commentId", "c1").get("praiseCount").getAsInt() == 3);
        // A second like is refused with a toast, and the count stays at 3.
        like.performClick();
        assertEquals(text(R.string.already_like), toast());
        assertEquals("3", like.getText().toString());
    }

    @Test
    public void pullUpLoadsTheNextPageUntilTheLast() throws Exception {
        // Adds 12 comments for v2, which has none of its own, to fill more than one page.
        for (int i = 0; i < 12; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", "p" + i);
            comment.addProperty("videoId", "v2");
            comment.addProperty("userName", "Bob");
            comment.addProperty("content", "comment " + i);
            server.getData().list("comments").add(comment);
        }
        // The first page holds 10 comments, newest first, so it starts with "comment 11".
        CommentFragment comments = comments(VideoPageTest.openPage("v2", "a1"), 10);
        assertEquals("comment 11", comments.itemList.get(0).getContent());
        // Calls the pull-up handler directly to load the next page.
        comments.refreshListener.onPullUpToRefresh(comments.refreshListView);
        VodVideoViewTest.waitFor(() -> comments.itemList.size() == 12);
        assertEquals("comment 0", comments.itemList.get(11).getContent());
        // loadPage returns -1 once the last page has been read.
        assertEquals(-1, comments.loadPage());
    }

    /** Another video whose comments fail to load shows none of the former video's comments. */
    @Test
    public void failedCommentsOfTheNextVideoLeaveNoFormerOnes() throws Exception {
        final CommentFragment comments = comments(VideoPageTest.openPage("v1", "a1"), 3);
        // Replaces the comment-list route with an error envelope, so every later load of comments
        // fails.
        server.route("/getCommentList", (params, data) -> com.letv.autoapk.standin.Envelope.error(1, "busy"));
        // Keeps the current result so the wait below can detect that the load for v2 has finished.
        final VodResult before = comments.vodResult;
        PlayVideoInfo next = new PlayVideoInfo();
        next.setVideoId("v2");
        next.setAlbumId("a1");
        comments.setVideo(next);
        VodVideoViewTest.waitFor(() -> comments.vodResult != before);
        // Lets the UI work posted after the failed load run before the list is checked.
        PlayerFragment4Test.idle(100);
        assertTrue(comments.itemList.isEmpty());
    }

    @Test
    public void reconnectReloadsWhatFailedToLoad() throws Exception {
        // Points requests at a loopback port where nothing listens, so every load the player and
        // page make fails.
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, "http://127.0.0.1:1");
        PlayerFragment4 player = PlayerFragment4Test.open("v1", "a1");
        final CommentFragment comments = ((VideoPlayerFragment) player.baseActivity.getSupportFragmentManager()
                .findFragmentByTag("PlayVodFragment")).commentFragment;
        VodVideoViewTest.waitFor(() -> comments.vodResult != null);
        // A failed load sets reloadOnConnect, which marks the comments for a reload when
        // connectivity returns.
        assertTrue(comments.reloadOnConnect);
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        // Restores the real base URL, then sends the connectivity broadcast that triggers the
        // reload.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        VodVideoViewTest.waitFor(() -> comments.itemList.size() == 3);
    }

    @Test
    public void withdrawnVideoShowsTheDialogThatClosesThePage() throws Exception {
        // v9 is the withdrawn video in the server data.
        PlayerFragment4 player = PlayerFragment4Test.open("v9", "a9");
        final VideoPlayerFragment page = (VideoPlayerFragment) player.baseActivity.getSupportFragmentManager()
                .findFragmentByTag("PlayVodFragment");
        VodVideoViewTest.waitFor(() -> page.commentFragment.vodResult != null
                && page.commentFragment.getFragmentManager().findFragmentByTag("dialog") != null);
        // 5 is the status the server returns for v9.
        assertEquals(5, page.commentFragment.vodResult.status);
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) page.commentFragment.getFragmentManager().findFragmentByTag("dialog");
        // A non-cancelable DialogFragment is not dismissed by back or by touching outside, so the
        // confirm button is the only way out.
        assertFalse(dialog.isCancelable());
        dialog.getDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(player.getActivity().isFinishing());
    }

    @Test
    public void downloadQueuesOnlyVideosOfThisPlatform() throws Exception {
        // Restarts the download center so the queue starts empty for this test.
        DownloadCenterTest.restart();
        VideoPlayerFragment page = VideoPageTest.openPage("v1", "a1");
        page.shareBar.findViewById(R.id.download).performClick();
        assertTrue(queued("v1"));

        VideoPlayerFragment other = VideoPageTest.openPage("v2", "a1");
        other.shareBar.findViewById(R.id.download).performClick();
        assertEquals(text(R.string.not_download_no_copyright), toast());
        assertFalse(queued("v2"));

        // the rate list of the first download chose the rate later downloads ask for
        final DownloadCenter center = DownloadCenter.getInstance(RuntimeEnvironment.getApplication());
        // The first download fetches a rate list and stores the chosen rate text asynchronously.
        // The v3 download is only started once that text is set.
        VodVideoViewTest.waitFor(() -> center.getDownloadRateText() != null && !center.getDownloadRateText().isEmpty());
        VideoPageTest.openPage("v3", "a2").shareBar.findViewById(R.id.download).performClick();
        // Later downloads use the stored rate text instead of choosing a rate again.
        assertEquals(center.getDownloadRateText(), find("v3").getRateText());
    }

    /**
     * Linear search of the download list by vu. Returns null when the video is not queued.
     */
    private LeDownloadInfo find(String videoId) {
        for (LeDownloadInfo info : DownloadCenter.getInstance(RuntimeEnvironment.getApplication()).getDownloadInfoList()) {
            if (videoId.equals(info.getVu())) {
                return info;
            }
        }
        return null;
    }

    private boolean queued(String videoId) {
        return find(videoId) != null;
    }

    @Test
    public void collectWhenSignedInGoesToTheServerAndBack() throws Exception {
        VideoPageTest.logIn();
        VideoPlayerFragment page = VideoPageTest.openPage("v1", "a1");
        View collect = page.shareBar.findViewById(R.id.collect);
        // The collect button's click listener is the ShareBarAdapter itself, which holds the
        // collection state.
        final ShareBarAdapter bar = (ShareBarAdapter) shadowOf(collect).getOnClickListener();
        // Waits for the initial state to load, so the first click toggles from a known state.
        VodVideoViewTest.waitFor(() -> bar.collectState != null);
        collect.performClick();
        VodVideoViewTest.waitFor(() -> bar.collectState.collected == 1);
        // The collection is stored under the logged-in user's id.
        assertEquals("10001", server.getData().find("collections", "videoId", "v1").get("userId").getAsString());
        // the favourites show the user's collection on the server
        ListView favourites = VideoPageTest.favourites(page, 1);
        assertEquals("v1", ((CollectionRecordInfo) favourites.getItemAtPosition(0)).getVideoId());
        // A second click removes the collection on the server, and the favourites then show no
        // rows.
        collect.performClick();
        VodVideoViewTest.waitFor(() -> server.getData().find("collections", "videoId", "v1") == null);
        VideoPageTest.favourites(page, 0);
    }

    @Test
    public void addToAlbumJoinsTheUsersAlbums() throws Exception {
        VideoPageTest.logIn();
        VideoPlayerFragment page = VideoPageTest.openPage("v1", "a1");
        page.getView().findViewById(R.id.detail_add_album).performClick();
        // Adding to an album creates a userAlbums entry for a1, owned by the logged-in user.
        VodVideoViewTest.waitFor(() -> server.getData().find("userAlbums", "albumId", "a1") != null);
        assertEquals("10001", server.getData().find("userAlbums", "albumId", "a1").get("userId").getAsString());
    }

    @Test
    public void episodePickerPlaysAnotherEpisodeAndToastsOnThePlayingOne() throws Exception {
        VideoPlayerFragment page = VideoPageTest.openPage("v1", "a1");
        // Builds the first episode cell directly from the adapter. Its grid holds v1's album
        // episodes, two in all.
        View cell = page.episodeList.getAdapter().getView(0, null, page.episodeList);
        GridLayout grid = (GridLayout) cell.findViewById(R.id.grid_layout_episode);
        assertEquals(2, grid.getChildCount());
        // The first episode is the one playing, so tapping it only shows the play-now toast.
        grid.getChildAt(0).findViewById(R.id.btn_episode).performClick();
        assertEquals(text(R.string.play_now), toast());
        grid.getChildAt(1).findViewById(R.id.btn_episode).performClick();
        // The player is looked up again in R.id.container after the tap, so the fragment found
        // there is the one for the new episode.
        final PlayerFragment4 player = (PlayerFragment4) page.getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        VodVideoViewTest.waitFor(() -> "v2".equals(player.arguments.getString("vuid")));
        // The page follows the player to the new video.
        assertEquals("v2", page.videoId);
    }
}
