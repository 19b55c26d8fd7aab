/*
 * Tests the video page fragment that the player activity holds under the tag "PlayVodFragment":
 * likes, dislikes, comments, collection, related videos and the description. Its static helpers
 * are shared with VideoPageRulesTest. openPage opens the player and waits until the page has its
 * album and share bar. logIn stores a user the way the app reads one, and must run before the page
 * opens if requests need the user. favourites opens the favourites screen and checks its row
 * count. Server data is read directly to confirm that each action reached the server.
 */
package com.letv.autoapk.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.player.VodVideoViewTest;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.favorite.FavoriteFragment;
import com.letv.autoapk.ui.favorite.FavoriteLauncher;
import com.letv.autoapk.ui.recommend.RecommendLauncher;
import com.letv.autoapk.utils.SerializeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The video page a VOD video opens under the player (CommonUtils.playVideo on a list). */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = VodVideoViewTest.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static VideoPlayerFragment openPage(String videoId, String albumId) throws Exception {
        PlayerFragment4 player = PlayerFragment4Test.open(videoId, albumId);
        final VideoPlayerFragment page = (VideoPlayerFragment) player.baseActivity.getSupportFragmentManager()
                .findFragmentByTag("PlayVodFragment");
        // The page is ready once the album has loaded and the share bar holds its buttons. Tests
        // click those buttons straight away.
        VodVideoViewTest.waitFor(() -> page.album != null && page.shareBar.getChildCount() > 0);
        return page;
    }

    static void logIn() {
        LoginInfo user = new LoginInfo();
        user.setUserId("10001");
        user.setNickName("Alice");
        user.setToken("tok-alice-1");
        // Stored under "userinfo", with the isLogin flag, which is where the app reads the current
        // user.
        SerializeUtils.putObject(RuntimeEnvironment.getApplication(), "userinfo", user);
        MyApplication.getInstance().putValue("isLogin", true);
    }

    private JsonObject video(String videoId) {
        // Looks up a video record in the server's "videos" list.
        return server.getData().find("videos", "videoId", videoId);
    }

    @Test
    public void likeRaisesTheCountOnScreenAndOnTheServer() throws Exception {
        final VideoPlayerFragment page = openPage("v1", "a1");
        VodVideoViewTest.waitFor(() -> "3".equals(page.likeCount.getText().toString()));
        page.likeCount.performClick();
        // The count rises on screen at once. The server's praiseCount reaches 4 afterwards.
        assertEquals("4", page.likeCount.getText().toString());
        VodVideoViewTest.waitFor(() -> video("v1").get("praiseCount").getAsInt() == 4);

        // Reopening the same video reads back the new count and the liked state. A second click
        // then leaves the count unchanged.
        final VideoPlayerFragment again = openPage("v1", "a1");
        VodVideoViewTest.waitFor(() -> "4".equals(again.likeCount.getText().toString()) && again.favouriteState.isLiked());
        again.likeCount.performClick();
        assertEquals("4", again.likeCount.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void likeOnAVideoOpenedOnTheHomeTab() throws Exception {
        final ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("fragmentname", RecommendLauncher.getFragmentName())).setup().get();
        VodVideoViewTest.waitFor(() -> home.findViewById(R.id.first_image) != null);
        home.findViewById(R.id.first_image).performClick();
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final VideoPlayerFragment page = (VideoPlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("PlayVodFragment");
        // All three conditions are needed before clicking: the like state, the starting count of
        // 0, and the album.
        VodVideoViewTest.waitFor(() -> page.favouriteState != null && "0".equals(page.likeCount.getText().toString())
                && page.album != null);
        assertEquals("hv1", page.videoId);
        page.likeCount.performClick();
        assertEquals("1", page.likeCount.getText().toString());
        // hv1 starts without a praiseCount field, so has() is checked before reading it.
        VodVideoViewTest.waitFor(() -> video("hv1").has("praiseCount") && video("hv1").get("praiseCount").getAsInt() == 1);
    }

    @Test
    public void dislikeRaisesTheDislikeCount() throws Exception {
        final VideoPlayerFragment page = openPage("v1", "a1");
        VodVideoViewTest.waitFor(() -> "1".equals(page.dislikeCount.getText().toString()));
        page.dislikeCount.performClick();
        assertEquals("2", page.dislikeCount.getText().toString());
        // Dislikes are kept in the "videoDetails" list, and the video's praiseCount stays at 3.
        VodVideoViewTest.waitFor(() -> server.getData().find("videoDetails", "videoId", "v1").get("dislikeCount").getAsInt() == 2);
        assertEquals(3, video("v1").get("praiseCount").getAsInt());
    }

    @Test
    public void postedCommentShowsAtTheTopAndReachesTheServer() throws Exception {
        logIn();
        final VideoPlayerFragment page = openPage("v1", "a1");
        final CommentFragment comments = page.commentFragment;
        VodVideoViewTest.waitFor(() -> comments.itemList.size() == 3);
        // Comments are listed newest first. Item 2 is a reply, with view type 1.
        assertEquals("Where is this?", comments.itemList.get(0).getContent());
        assertEquals(1, comments.itemList.get(2).getViewType());

        comments.inputEdit.setText("What a view");
        comments.sendView.performClick();
        // The posted comment appears at the top before the server answers, and the input is
        // cleared.
        assertEquals("What a view", comments.itemList.get(0).getContent());
        assertEquals("", comments.inputEdit.getText().toString());
        VodVideoViewTest.waitFor(() -> server.getData().find("comments", "content", "What a view") != null);
        assertEquals("10001", server.getData().find("comments", "content", "What a view").get("userId").getAsString());

        // After the reload, the top comment has a commentId, which shows the list now holds the
        // server's copy, not the local one.
        comments.reload();
        VodVideoViewTest.waitFor(() -> comments.itemList.size() == 4 && comments.itemList.get(0).getCommentId() != null);
        assertEquals("What a view", comments.itemList.get(0).getContent());
    }

    @Test
    public void collectingShowsTheAlbumInTheFavourites() throws Exception {
        final VideoPlayerFragment page = openPage("v1", "a1");
        // No logIn here, so this click runs without a stored user.
        page.shareBar.findViewById(R.id.collect).performClick();
        ListView list = favourites(page, 1);
        // v1 is of album a1: the album is kept under its name
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Nature Walks", ((TextView) row.findViewById(R.id.play_record_title)).getText().toString());
    }

    /** Opens the favourites from the page's activity, waits for the number of rows; returns the list. */
    static ListView favourites(VideoPlayerFragment page, int rows) throws Exception {
        // Starts the favourites screen from the page's activity. The started intent is then built
        // into a ContainerActivity.
        FavoriteLauncher.load(page.getActivity());
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        final ContainerActivity favourites = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertTrue(favourites.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FavoriteFragment);
        // the list is made once the records are read
        VodVideoViewTest.waitFor(() -> favourites.findViewById(R.id.play_record_list) != null);
        ListView list = (ListView) favourites.findViewById(R.id.play_record_list);
        // Checks the row count only after the list view exists.
        assertEquals(rows, list.getCount());
        return list;
    }

    @Test
    public void tapOnAnotherVideoOfTheListPlaysIt() throws Exception {
        final VideoPlayerFragment page = openPage("v1", "a1");
        // Two related videos are expected before the list is laid out.
        VodVideoViewTest.waitFor(() -> page.recyclerView.getAdapter() != null && page.recyclerView.getAdapter().getItemCount() == 2);
        // Measuring and laying out the RecyclerView makes it bind its view holders. Without this,
        // findViewHolderForAdapterPosition finds nothing.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 100);
        page.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.related_image).performClick();

        final PlayerFragment4 player = (PlayerFragment4) page.getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        // Tapping a related video replaces the player's arguments. The "vuid" argument turns to v2
        // once the switch is done.
        VodVideoViewTest.waitFor(() -> "v2".equals(player.arguments.getString("vuid")));
        assertEquals("River Walk", page.titleView.getText().toString());
        assertEquals("River Walk", player.titleView.getText().toString());
        // The comment fragment follows the new video. v2 has no comments in the server data, so
        // the list ends up empty.
        VodVideoViewTest.waitFor(() -> "v2".equals(page.commentFragment.videoId) && page.commentFragment.itemList.isEmpty());
    }

    /**
     * The description page. (The episode picker, a playlist for other display types, plays a tapped
     * video and only toasts on the playing one: VideoPageRulesTest.)
     */
    @Test
    public void descriptionPageShowsTheFieldsAndHidesEmptyRows() throws Exception {
        final VideoPlayerFragment page = openPage("v2", "a1");
        // Opens the description page and waits for its views to be inflated.
        page.getView().findViewById(R.id.detail_describe).performClick();
        VodVideoViewTest.waitFor(() -> page.getActivity().findViewById(R.id.createyear) != null);
        View info = page.getActivity().findViewById(R.id.createyear).getRootView();
        assertEquals("River Walk", ((TextView) info.findViewById(R.id.titleview)).getText().toString());
        // Rows whose fields are empty for v2 are hidden rather than shown blank.
        assertEquals(View.GONE, info.findViewById(R.id.area).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.description).getVisibility());
        assertTrue(((TextView) info.findViewById(R.id.createyear)).getText().toString().contains("2016"));
    }
}
