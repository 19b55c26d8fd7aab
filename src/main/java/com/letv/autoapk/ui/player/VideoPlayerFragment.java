/*
 * Builds the detail view under the player, keeps the current video id, and relays episode data and
 * play requests to the player fragment found in the activity's fragment manager. onCreate reads
 * the arguments and registers a download observer, which onDestroy removes. createContentView
 * wires the click targets, and onActivityCreated attaches the comments child once and loads the
 * support state. Message 22 fills the list, picker and share bar and passes the same data on as 22
 * to the player's episodeHandler. Message 23 switches videoId and title, sends a 24 with a fresh
 * start bundle, reloads the support state and points the comments at the new video.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.download.DownloadCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The video page under the VOD player (tag "PlayVodFragment"): like / dislike with their counts, add to album,
 * the share / download / collect bar, the episode picker, the album's video list and the comments tab. A video
 * picked here (message 23) is handed to the player (its message 24). Arguments: the player's start bundle.
 */
public class VideoPlayerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Same object as the base fragment's baseActivity, captured in onCreate and used for
     * inflating, toasts and fragment lookups.
     */
    BaseActivity2 activity;
    /**
     * Starts from the "vuid" argument and is replaced when message 23 picks another video. The
     * adapters receive it to mark the playing entry.
     */
    String videoId;
    /**
     * Replaced wholesale by the "episodes" list of message 22. The list created here stays empty
     * until then.
     */
    List<PlayVideoInfo> videoList = new ArrayList<PlayVideoInfo>();
    /**
     * The current video, taken from the comments tab on message 22. While it is null, the describe
     * click does nothing and no share bar is shown.
     */
    PlayVideoInfo album;
    RecyclerView recyclerView;
    TextView likeCount;
    TextView dislikeCount;
    TextView titleView;
    ListView episodeList;
    ViewGroup shareBar;
    /**
     * Local like and dislike flags, plus counts held as decimal strings. onClick updates them
     * before the request task starts.
     */
    CollectState favouriteState = new CollectState();
    /**
     * Created once in onActivityCreated and reused afterwards. Both message cases read from it, so
     * they depend on it already existing.
     */
    CommentFragment commentFragment;
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private DownloadRateObserver rateObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = baseActivity;
        // An arguments bundle is required, because getArguments() is used here without a null
        // check.
        videoId = getArguments().getString("vuid");
        rateObserver = new DownloadRateObserver(DownloadCenter.getInstance(activity));
        // Paired with the unregister in onDestroy; both calls go through
        // DownloadCenter.getInstance(activity).
        DownloadCenter.getInstance(activity).registerDownloadObserver(rateObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadCenter.getInstance(activity).unregisterDownloadObserver(rateObserver);
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent, so the layout root's own layout params are not applied.
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_video_detail, null);
        titleView = (TextView) root.findViewById(R.id.detail_title);
        titleView.setText(getArguments().getString("videoTitle"));
        likeCount = (TextView) root.findViewById(R.id.detail_like);
        dislikeCount = (TextView) root.findViewById(R.id.detail_dislike);
        episodeList = (ListView) root.findViewById(R.id.detail_episodes);
        shareBar = (ViewGroup) root.findViewById(R.id.detail_share_bar);
        recyclerView = (RecyclerView) root.findViewById(R.id.detail_related);
        // The album's videos scroll horizontally, in normal (non-reversed) order.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        likeCount.setOnClickListener(this);
        dislikeCount.setOnClickListener(this);
        root.findViewById(R.id.detail_add_album).setOnClickListener(this);
        root.findViewById(R.id.detail_describe).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check stops a second comments child from being added if onActivityCreated runs
        // again on this instance.
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            // The comments tab receives the same arguments bundle as this fragment.
            commentFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.detail_comments, commentFragment).commit();
        }
        loadSupportState();
    }

    private void loadSupportState() {
        // Each call starts a new task with one fresh CollectState. It runs on start and again
        // whenever message 23 switches the video.
        List<CollectState> state = new ArrayList<CollectState>();
        state.add(new CollectState());
        new DeleteVideosTask(this, this, state).start2();
    }

    String getResString(int id) {
        return getStringSafe(id);
    }

    /** The album was added: the transaction that waited for it goes on. */
    void onCheckSuccess(FragmentTransaction transaction) {
        // A null transaction is ignored, so there is nothing to commit when none was waiting.
        if (transaction != null) {
            transaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.detail_like:
        case R.id.detail_dislike:
            // Both buttons share one branch, and like records which button was hit.
            boolean like = v.getId() == R.id.detail_like;
            // A second press of the same button only shows a toast. Each flag is checked only
            // against its own button, so disliking after liking still goes through.
            if (favouriteState.liked && like || favouriteState.disliked && !like) {
                activity.showToast(R.string.already_like, Toast.LENGTH_SHORT);
                break;
            }
            if (like) {
                favouriteState.liked = true;
                // The count is parsed, incremented and stored back as a string; for example, "12"
                // becomes "13". formatCount then renders that number for the label before the task
                // starts.
                favouriteState.likeCount = String.valueOf(Integer.parseInt(favouriteState.likeCount) + 1);
                likeCount.setText(CommonUtils.formatCount(Integer.parseInt(favouriteState.likeCount)));
                new LikeVideoTask(this, this).start2();
            } else {
                favouriteState.disliked = true;
                favouriteState.dislikeCount = String.valueOf(Integer.parseInt(favouriteState.dislikeCount) + 1);
                dislikeCount.setText(CommonUtils.formatCount(Integer.parseInt(favouriteState.dislikeCount)));
                new DislikeVideoTask(this, this).start2();
            }
            break;
        case R.id.detail_add_album:
            // The task starts only when CommonUtils.isLoginRequired returns false.
            if (!CommonUtils.isLoginRequired(activity)) {
                new AddToAlbumTask(this, this, null).start2();
            }
            break;
        case R.id.detail_describe:
            // Needs album from message 22. The info page is added over vod_page_container with a
            // back-stack entry, so Back removes it.
            if (album != null) {
                VideoInfoFragment info = new VideoInfoFragment();
                Bundle args = new Bundle();
                args.putSerializable("describeInfo", album);
                info.setArguments(args);
                activity.getSupportFragmentManager().beginTransaction().add(R.id.vod_page_container, info)
                        .addToBackStack(null).commit();
                // The info fragment is also stored in the player's pageFragment field, but only
                // when a player fragment is found.
                PlayerFragment4 player = findPlayer();
                if (player != null) {
                    player.pageFragment = info;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 22: the video's info came (episodes and the playing video, from the comments tab): the pickers, list and
     * share bar show them and the player gets the episodes. 23: play the video of msg.obj.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onHandleMessage(Message msg) {
        // Looked up once per message. In either case the hand-off to the player is skipped when
        // the lookup returns null.
        PlayerFragment4 player = findPlayer();
        switch (msg.what) {
        case 22:
            // album comes from the comments tab, not from the message, so commentFragment's
            // episodeInfo must already hold the current video.
            album = commentFragment.episodeInfo.getCurrentVideo();
            // The received list replaces videoList, and all the adapters below share this same
            // list object.
            videoList = (List<PlayVideoInfo>) msg.getData().getSerializable("episodes");
            recyclerView.setAdapter(new VideoListAdapter(activity, videoList, R.layout.detail_related_item, getHandler(), videoId));
            // Posted so the scroll runs after the view has taken in the new adapter.
            recyclerView.post(new ScrollToPositionTaskA(this));
            // A displayType of 1, which is also the default when the key is absent, picks the
            // grid. Any other value, for example 2, picks PlaylistAdapter.
            BaseListAdapter picker = msg.getData().getInt("displayType", 1) == 1
                    ? new EpisodeGridAdapter(activity, videoList, videoId) : new PlaylistAdapter(activity, videoList, videoId);
            episodeList.setAdapter(picker);
            // Cleared first so that repeated 22 messages do not stack share bars. With a null
            // album the bar stays empty.
            shareBar.removeAllViews();
            if (album != null) {
                // Only the adapter's row 0 is used, built without a convertView.
                shareBar.addView(new ShareBarAdapter(this, activity, album, false).getView(0, null, shareBar));
            }
            if (player != null) {
                // The same data bundle goes on to the player under the same what, 22.
                Message episodes = player.episodeHandler.obtainMessage(22);
                episodes.setData(msg.getData());
                episodes.sendToTarget();
            }
            break;
        case 23:
            PlayVideoInfo video = (PlayVideoInfo) msg.obj;
            // videoId changes first, so adapters built by a later message 22 mark this video as
            // the playing one.
            videoId = video.getVideoId();
            titleView.setText(video.getVideoTitle());
            if (player != null) {
                // Message 24 carries a full start bundle built by playBundle, not msg.obj itself.
                Message play = player.episodeHandler.obtainMessage(24);
                play.setData(playBundle(video));
                play.sendToTarget();
            }
            // The support state is fetched again for the new video, and then the comments tab
            // switches to it.
            loadSupportState();
            commentFragment.setVideo(video);
            break;
        default:
            break;
        }
    }

    /** The player's start bundle for a video (as PlayEpisodeHandler builds it). */
    static Bundle playBundle(PlayVideoInfo video) {
        Bundle bundle = new Bundle();
        // Every bundle carries playMode 10000 and the application's tenant id under "uuid". The
        // other values are copied from the video.
        bundle.putInt("playMode", 10000);
        bundle.putString("uuid", MyApplication.getInstance().getTenantId());
        bundle.putString("vuid", video.getVideoId());
        bundle.putString("albumId", video.getAlbumId());
        bundle.putString("albumName", video.getmAlbumName());
        bundle.putString("shareUrl", video.getShareUrl());
        bundle.putString("imageUrl", video.getImageUrl());
        bundle.putString("videoDesc", video.getVideoDesc());
        bundle.putString("videoTitle", video.getVideoTitle());
        return bundle;
    }

    private PlayerFragment4 findPlayer() {
        // Returns the first PlayerFragment4 in the activity's fragment list, or null. A null entry
        // fails the instanceof test and is skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayerFragment4) {
                return (PlayerFragment4) fragment;
            }
        }
        return null;
    }
}
