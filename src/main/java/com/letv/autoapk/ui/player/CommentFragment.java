/*
 * Holds the comment tab's state for one video: videoId, albumId and title decide what the requests
 * ask for, and setVideo swaps them and reloads. reload works as a pull down through
 * RefreshListener. loadVodInfo and loadPage are meant for a background thread and fill pageData
 * and pageInfo, while message 22 on the main thread flattens pageData into itemList, the list the
 * CommentAdapter shows. dispatchAction adds a new comment to pageData first, rebuilds itemList,
 * and then hands the upload to CommentPostTask. The connectivity receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.letv.autoapk.ui.player;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.dialog.BaseDialogFragment;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.SharePlatformDialog;
import com.letv.autoapk.utils.SystemUtils;
import com.letv.autoapk.widgets.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The comments tab of the video page: the video's info (/getVideoDetail, episodes as message 22) and its comments
 * (/getCommentList, paged), pull down reloads both, pull up the next page; posts comments and replies, likes a
 * comment. Arguments: vuid, albumId, videoTitle.
 */
public class CommentFragment extends BaseFragment implements View.OnClickListener {
    BaseActivity2 activity;
    String videoId;
    String albumId;
    String title;
    Object requestExtra = new Object();
    EditText commentInput;
    EditText inputEdit;
    View inputPanel;
    View sendView;
    CircleImageView avatarView;
    View focusedView;
    PullToRefreshListView refreshListView;
    RefreshListener refreshListener;
    CommentAdapter adapter;
    /**
     * What the adapter shows: comments and their replies in one flat list, always rebuilt from
     * pageData rather than changed in place.
     */
    final List<Comment> itemList = new ArrayList<Comment>();
    /**
     * Every comment loaded so far across pages, each holding its replies; loads replace it as a
     * whole, and a new comment is added at its front.
     */
    List<Comment> pageData = new ArrayList<Comment>();
    /**
     * Paging of the last page that loaded; loadPage asks for currentPage + 1.
     */
    PagingInfo pageInfo = new PagingInfo();
    VodResult vodResult;
    PlayListData episodeInfo = new PlayListData();
    BaseFragment handlerHolder = this;
    boolean infoUnavailable;
    boolean playUnavailable;
    /**
     * Set by loadVodInfo when the detail request ended in a network error rather than some other
     * failure.
     */
    boolean reloadOnConnect;
    boolean reconnected;
    private NetworkChangeReceiver2 networkReceiver;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = baseActivity;
        videoId = getArguments().getString("vuid");
        albumId = getArguments().getString("albumId");
        title = getArguments().getString("videoTitle");
        networkReceiver = new NetworkChangeReceiver2(this);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment rather than its view.
        activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_comment, null);
        refreshListView = (PullToRefreshListView) root.findViewById(R.id.comment_list);
        // commentInput and inputEdit hold the same view.
        commentInput = inputEdit = (EditText) root.findViewById(R.id.comment_input);
        focusedView = inputEdit;
        inputPanel = root.findViewById(R.id.comment_input_panel);
        avatarView = (CircleImageView) root.findViewById(R.id.comment_avatar);
        sendView = root.findViewById(R.id.comment_send);
        // The send button's listener is built with type 0 and an empty source and label;
        // setReplyInfo replaces it with the reply's values, and dismissInput puts these back.
        sendView.setOnClickListener(new ShareItemClickListener(this, 0, 0, "", "", 0));
        root.findViewById(R.id.comment_share).setOnClickListener(this);
        adapter = new CommentAdapter(activity, itemList, getHandler(), this);
        refreshListView.setAdapter(adapter);
        inputEdit.setOnTouchListener(new ActionUpTouchListener(this));
        refreshListener = new RefreshListener(this);
        refreshListView.setOnRefreshListener(refreshListener);
        // Both pull directions are enabled, so the list can reload and page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        return root;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only once the views and refreshListener exist, because reload goes through them.
        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(networkReceiver);
    }

    /** 22: the info and first page are in: the list is rebuilt and the episodes go on to the video page. */
    @Override
    protected void onHandleMessage(Message msg) {
        if (msg.what == 22) {
            // Cleared first because refreshList only appends.
            itemList.clear();
            refreshList();
            if (getParentFragment() instanceof BaseFragment) {
                // The parent's handler receives its own message 22 carrying the same data; a
                // parent that is not a BaseFragment gets nothing.
                Message forward = ((BaseFragment) getParentFragment()).getHandler().obtainMessage(22);
                forward.setData(msg.getData());
                forward.sendToTarget();
            }
        }
    }

    /** The share button: the platforms dialog, sharing the video of the arguments. */
    @Override
    public void onClick(View v) {
        DisplayVideoInfo info = new DisplayVideoInfo();
        info.setShareUrl(getArguments().getString("shareUrl"));
        info.setVideoTitle(title);
        info.setVideoDesc(getArguments().getString("videoDesc"));
        info.setImageUrl(getArguments().getString("imageUrl"));
        SharePlatformDialog dialog = new SharePlatformDialog();
        dialog.setListener(new ShareClickListener(this, (OpenShareActivity) activity, info));
        BaseDialogFragment.showDialog(getFragmentManager(), dialog);
    }

    /** Plays another video: its info and comments are loaded again. */
    void setVideo(PlayVideoInfo video) {
        videoId = video.getVideoId();
        albumId = video.getAlbumId();
        title = video.getVideoTitle();
        reload();
    }

    String getType() {
        return "vod";
    }

    /** True when the video is for members only and the user is not one (background thread). */
    boolean isVip() {
        PlayListData data = new PlayListData();
        // A failed request, or an answer without a current video, counts as not restricted.
        if (detailRequest().setOutputs(data).execute(0) != 0 || data.getCurrentVideo() == null) {
            return false;
        }
        return data.getCurrentVideo().getVip() && !NetUtils.isVip(activity);
    }

    /** The video's info and the first page of its comments (background thread). */
    VodResult loadVodInfo() {
        VodResult result = new VodResult();
        PlayListData data = new PlayListData();
        result.status = detailRequest().setOutputs(data).execute(0);
        result.loaded = result.status == 0;
        // For example, a network error gives loaded false, reloadOnConnect true and unavailable
        // false, while any other nonzero status gives unavailable true. episodeInfo changes only
        // after a successful detail load.
        reloadOnConnect = result.status == BaseApiRequest.CODE_NETWORK_ERROR;
        result.unavailable = !result.loaded && !reloadOnConnect;
        if (result.loaded) {
            episodeInfo = data;
            result.index = CommonUtils.indexOfVideo(data.getVideoList(), videoId);
            List<Comment> first = new ArrayList<Comment>();
            PagingInfo paging = new PagingInfo();
            // A failed comment page does not fail the result: the video still counts as loaded,
            // with no comments and fresh paging.
            if (commentRequest(1).setOutputs(first, paging).execute(0) == 0) {
                pageData = first;
                pageInfo = paging;
            } else {
                pageData = new ArrayList<Comment>();
                pageInfo = new PagingInfo();
            }
        }
        return result;
    }

    /** Adds the next page of comments; 0 when it came, -1 after the last page (background thread). */
    int loadPage() {
        // For example, currentPage 2 of totalPages 2 returns -1 without any request, while
        // currentPage 1 of 3 asks for page 2.
        if (pageInfo.getCurrentPage() >= pageInfo.getTotalPages()) {
            return -1;
        }
        List<Comment> next = new ArrayList<Comment>();
        PagingInfo paging = new PagingInfo();
        int code = commentRequest(pageInfo.getCurrentPage() + 1).setOutputs(next, paging).execute(0);
        if (code == 0) {
            // On success a new list of the old and new comments replaces pageData. On failure both
            // fields stay as they were, so the same page is asked for next time.
            List<Comment> all = new ArrayList<Comment>(pageData);
            all.addAll(next);
            pageData = all;
            pageInfo = paging;
        }
        return code;
    }

    /** Lists the comments of pageData, each followed by its replies. */
    void refreshList() {
        for (Comment comment : pageData) {
            // For example, comment A with replies r1 and r2, followed by comment B, gives A(0),
            // r1(1), r2(1), B(0).
            comment.setViewType(0);
            itemList.add(comment);
            for (Comment reply : comment.getReplies()) {
                reply.setViewType(1);
                itemList.add(reply);
            }
        }
        adapter.notifyDataSetChanged();
    }

    void reload() {
        // A reload is a pull down made in code, taking the same path as the user's gesture.
        refreshListener.onPullDownToRefresh(refreshListView);
    }

    void onUnavailable() {
        activity.showToast(R.string.video_unavailable, Toast.LENGTH_SHORT);
    }

    void dismissInput() {
        // The input goes back to a plain comment: its text, hint and send listener are all reset.
        inputEdit.setText("");
        inputEdit.setHint(R.string.comment_hint);
        sendView.setOnClickListener(new ShareItemClickListener(this, 0, 0, "", "", 0));
        SystemUtils.hideKeyboard(activity, inputEdit);
        // Focus is cleared in a posted runnable, after the events now being handled.
        inputEdit.post(new ClearFocusRunnable(this));
    }

    /** Sets what the input answers (type 1: the comment source by label) and opens the input. */
    void setReplyInfo(int type, int index, String source, String label, int mode) {
        // Type 1 shows the reply hint followed by the label; any other type shows the comment
        // hint.
        inputEdit.setHint(type == 1 ? getString(R.string.comment_reply) + label : getString(R.string.comment_hint));
        sendView.setOnClickListener(new ShareItemClickListener(this, type, index, source, label, mode));
        // Opening the input is posted to the input's queue, so it runs after the current events.
        inputEdit.post(new ShowInputRunnable(this, type, index, source, label, mode));
    }

    /**
     * Sends the input as a comment (type 0) or as a reply to comment source (type 1): refused when empty; it shows
     * at once (at the top, or under the comment it answers) and is posted to the server.
     */
    void dispatchAction(int type, int index, String source, String label, int mode) {
        String content = inputEdit.getText().toString().trim();
        // Whitespace alone counts as empty because the text is trimmed.
        if (content.isEmpty()) {
            activity.showToast(R.string.comment_empty, Toast.LENGTH_SHORT);
            return;
        }
        // When CommonUtils says sign-in is needed, the method returns and the input keeps its
        // text.
        if (CommonUtils.isLoginRequired(activity)) {
            return;
        }
        LoginInfo user = NetUtils.getLoginInfo(activity);
        Comment comment = new Comment();
        comment.setContent(content);
        // With no login info the author is the comment_me string; the icon comes from NetUtils
        // either way.
        comment.setAuthor(new CommentUser(user == null ? getString(R.string.comment_me) : user.getNickName(),
                NetUtils.getUserIcon(activity)));
        // Locale.US keeps the time in ASCII digits whatever the device locale.
        comment.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        // A reply whose comment is not in pageData is shown as a new top comment and posted with
        // an empty source.
        Comment parent = type == 1 ? findComment(source) : null;
        if (parent != null) {
            // The label becomes the reply's keyword, the same field readComment fills from
            // replyTo.
            comment.setKeyword(label);
            parent.getReplies().add(comment);
        } else {
            pageData.add(0, comment);
        }
        // The list is rebuilt before posting, so the comment shows before the server has answered.
        itemList.clear();
        refreshList();
        new CommentPostTask(this, this, parent != null ? source : "", content).start2();
        dismissInput();
    }

    /** The comment with the id, or the comment holding the reply with that id. */
    private Comment findComment(String commentId) {
        // A reply's id resolves to its top comment, so replies to a reply are added under that
        // comment; only one level of replies is searched, and commentId must not be null.
        for (Comment comment : pageData) {
            if (commentId.equals(comment.getCommentId())) {
                return comment;
            }
            for (Comment reply : comment.getReplies()) {
                if (commentId.equals(reply.getCommentId())) {
                    return comment;
                }
            }
        }
        return null;
    }

    private Map<String, String> videoParams() {
        // The shared base of both requests; each call builds a new map, so commentRequest adds
        // page and pageSize to its own copy.
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoId", videoId);
        params.put("albumId", albumId);
        params.put("userId", NetUtils.getUserId(activity));
        params.put("clientId", NetUtils.getClientId(activity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        return params;
    }

    /** /getVideoDetail: the video (currentVideo), its album's videos (episodes), displayType, episode counts. */
    private BaseApiRequest detailRequest() {
        return new BaseApiRequest(activity) {
            @Override
            protected String getPath() {
                return "/getVideoDetail";
            }

            @Override
            protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
                // Nothing is parsed on failure. "video" and "episodes" are required and throw
                // JSONException when missing, while displayType defaults to 1 and the episode
                // counts default to empty strings.
                if (state == 0) {
                    Gson gson = new Gson();
                    JSONObject json = new JSONObject(content);
                    PlayListData data = (PlayListData) outputs[0];
                    data.setCurrentVideo(gson.fromJson(json.getJSONObject("video").toString(), PlayVideoInfo.class));
                    JSONArray episodes = json.getJSONArray("episodes");
                    for (int i = 0; i < episodes.length(); i++) {
                        // Episodes are appended to the caller's PlayListData; isVip and
                        // loadVodInfo each pass a fresh one, so the list holds only this answer.
                        data.getVideoList().add(gson.fromJson(episodes.getJSONObject(i).toString(), PlayVideoInfo.class));
                    }
                    data.setDisplayType(json.optInt("displayType", 1));
                    data.setTotalEpisodes(json.optString("totalEpisodes"));
                    data.setUpdateEpisode(json.optString("updateEpisode"));
                }
                return state;
            }
        }.setParams(videoParams());
    }

    /** /getCommentList: one page of comments (newest first) with their replies, and the paging. */
    private BaseApiRequest commentRequest(int page) {
        Map<String, String> params = videoParams();
        params.put("page", String.valueOf(page));
        // Ten comments per page; loadPage keeps going until currentPage reaches totalPages.
        params.put("pageSize", "10");
        return new BaseApiRequest(activity) {
            @Override
            protected String getPath() {
                return "/getCommentList";
            }

            @SuppressWarnings("unchecked")
            @Override
            protected int parseResponse(int state, String message, String content, Object[] outputs) throws JSONException {
                // On success the page's items are appended to outputs[0]; currentPage and
                // totalPages are required, and a missing one throws JSONException.
                if (state == 0) {
                    JSONObject json = new JSONObject(content);
                    JSONArray items = json.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        ((List<Comment>) outputs[0]).add(readComment(items.getJSONObject(i)));
                    }
                    ((PagingInfo) outputs[1]).setCurrentPage(json.getInt("currentPage"));
                    ((PagingInfo) outputs[1]).setTotalPages(json.getInt("totalPages"));
                }
                return state;
            }
        }.setParams(params);
    }

    private static Comment readComment(JSONObject json) throws JSONException {
        Comment comment = new Comment();
        // commentId and content are required; the other fields have defaults, and replyTo is null
        // rather than empty when absent.
        comment.setCommentId(json.getString("commentId"));
        comment.setContent(json.getString("content"));
        comment.setTime(json.optString("time"));
        comment.setPraiseCount(json.optInt("praiseCount"));
        comment.setPraised(json.optBoolean("praised"));
        comment.setKeyword(json.optString("replyTo", null));
        comment.setAuthor(new CommentUser(json.optString("userName"), json.optString("userIcon")));
        JSONArray replies = json.optJSONArray("replies");
        // replyCount is the number of replies in this answer, or 0 when there is no replies array.
        comment.setReplyCount(replies == null ? 0 : replies.length());
        for (int i = 0; replies != null && i < replies.length(); i++) {
            // Replies are read the same way, recursively, so a reply can hold replies of its own.
            comment.getReplies().add(readComment(replies.getJSONObject(i)));
        }
        return comment;
    }
}
