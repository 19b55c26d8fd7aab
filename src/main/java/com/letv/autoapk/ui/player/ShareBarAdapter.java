/*
 * Single-row adapter for the video detail bar with download, collect and share buttons. createView
 * inflates the bar once, wires the buttons to onClick, removes share targets the SDK manager
 * reports unavailable, and loads the collect state. A logged-out user's state comes from the local
 * collection table; a logged-in user's comes from a CollectStateRequest whose callback fills
 * collectState. A collect tap toggles that state, either locally and in place when logged out, or
 * through AddCollectionTask or RemoveCollectionTask, which write back collectIcon and
 * collectState. showCollectHint sends message 25 after every local toggle, but from the tasks only
 * on success.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.open.OpenSdkManager;
import com.letv.autoapk.open.OpenShareActivity;

import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShareBarAdapter extends BaseListAdapter implements View.OnClickListener {

    BaseActivity2 activity;
    private PlayVideoInfo videoInfo;
    private Fragment fragment;
    private OpenSdkManager userState;
    private DownloadCenter downloadManager;
    protected CollectionRecordDao collectionDao;
    private boolean fromDownload;
    /**
     * collectIcon and collectState have package access because the collect tasks and
     * CollectStateUpdater write them. collectState stays null until a logged-in state request
     * returns a result.
     */
    ImageView collectIcon;
    VideoDetail collectState;
    /**
     * Download taps within 1500 ms of the last accepted tap are ignored. lastClickTime starts at
     * 0, so the first tap passes.
     */
    private final int clickIntervalMs = 1500;
    private long lastClickTime = 0;

    ShareBarAdapter(Fragment fragment, BaseActivity2 activity, PlayVideoInfo videoInfo, boolean fromDownload) {
        this.fragment = fragment;
        this.activity = activity;
        this.videoInfo = videoInfo;
        this.userState = MyApplication.getInstance().getOpenSdkManager();
        this.downloadManager = DownloadCenter.getInstance(activity);
        this.collectionDao = (CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName());
        this.fromDownload = fromDownload;
    }

    /**
     * One row: the whole bar is a single view.
     */
    public int getCount() {
        return 1;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    protected View createView(int i, View convertView, ViewGroup viewGroup) {
        // The bar is built only when no recycled view is given. A recycled bar is returned
        // untouched, so the collect state loads once per inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.detail_share_bar, null);
            // A video opened from downloads has its download platform set and keeps the layout's
            // own download icon; otherwise the icon becomes discover_download.
            if (fromDownload) {
                videoInfo.setDownloadPlatform("104002");
            } else {
                ImageView downloadIcon = (ImageView) convertView.findViewById(R.id.download);
                downloadIcon.setImageResource(R.drawable.discover_download);
            }
            convertView.findViewById(R.id.download).setOnClickListener(this);
            collectIcon = (ImageView) convertView.findViewById(R.id.collect);
            collectIcon.setOnClickListener(this);
            // collectIcon must be assigned before this call, because the logged-out branch sets
            // its image directly.
            refreshCollectState(videoInfo.getVideoId(), videoInfo.getAlbumId());
            GridLayout gridLayout = (GridLayout) convertView.findViewById(R.id.grid_layout_share);
            // Unavailable share targets are removed from the grid, not just hidden.
            if (userState.hasWx()) {
                gridLayout.findViewById(R.id.wx_timeline).setOnClickListener(this);
                gridLayout.findViewById(R.id.wx_timeline).setVisibility(View.VISIBLE);
                gridLayout.findViewById(R.id.wx_session).setOnClickListener(this);
                gridLayout.findViewById(R.id.wx_session).setVisibility(View.VISIBLE);
            } else {
                gridLayout.removeView(gridLayout.findViewById(R.id.wx_timeline));
                gridLayout.removeView(gridLayout.findViewById(R.id.wx_session));
            }
            if (userState.hasWeibo()) {
                gridLayout.findViewById(R.id.wb).setOnClickListener(this);
                gridLayout.findViewById(R.id.wb).setVisibility(View.VISIBLE);
            } else {
                gridLayout.removeView(gridLayout.findViewById(R.id.wb));
            }
            if (userState.hasQq()) {
                gridLayout.findViewById(R.id.qzone).setOnClickListener(this);
                gridLayout.findViewById(R.id.qzone).setVisibility(View.VISIBLE);
                gridLayout.findViewById(R.id.qq).setOnClickListener(this);
                gridLayout.findViewById(R.id.qq).setVisibility(View.VISIBLE);
            } else {
                gridLayout.removeView(gridLayout.findViewById(R.id.qzone));
                gridLayout.removeView(gridLayout.findViewById(R.id.qq));
            }
        }

        return convertView;
    }

    public void onClick(View v) {
        // Clicks are ignored unless the activity is an OpenShareActivity, which the share cases
        // need, and a video is set.
        if (!(activity instanceof OpenShareActivity)) {
            return;
        }
        if (videoInfo == null) {
            return;
        }
        OpenShareActivity shareActivity = (OpenShareActivity) activity;
        switch (v.getId()) {
            case R.id.download:
                // Example: taps at 10000 ms and 11000 ms start one download. A third tap at 11600
                // ms passes, because it is compared with 10000, the last accepted tap.
                long clickTimeMs = System.currentTimeMillis();
                if (clickTimeMs - lastClickTime > clickIntervalMs) {
                    lastClickTime = clickTimeMs;
                    CommonUtils.startDownload(fragment, activity, videoInfo, downloadManager, true);
                }
                break;
            case R.id.collect:
                // The record is filled from the video first. Album artwork and name replace the
                // image and title only when an album is saved locally.
                CollectionRecordInfo collectionInfo = new CollectionRecordInfo();
                collectionInfo.setVideoId(videoInfo.getVideoId());
                collectionInfo.setAlbumId(videoInfo.getAlbumId());
                collectionInfo.setVideoImage(videoInfo.getImageUrl());
                collectionInfo.setVideoTitle(videoInfo.getVideoTitle());
                collectionInfo.setPlayTimes(videoInfo.getPlayTimes());
                // Logged out: the local table decides. Records are keyed by videoId when the album
                // id is null, empty or "0", and by albumId otherwise, so one record stands for a
                // whole album.
                if (!MyApplication.getInstance().isLogin()) {
                    CollectionRecordInfo record = null;
                    if (videoInfo.getAlbumId() == null || videoInfo.getAlbumId().isEmpty() || "0".equals(videoInfo.getAlbumId())) {
                        record = collectionDao.findBySpecialColum("videoId", videoInfo.getVideoId());
                    } else {
                        record = collectionDao.findBySpecialColum("albumId", videoInfo.getAlbumId());
                    }
                    if (record != null) {
                        // A null result from delete is treated as failure, and the icon stays
                        // collected.
                        if (collectionDao.delete(record) == null) {
                            activity.showToast(activity.getString(R.string.delete_failed), Toast.LENGTH_LONG);
                            collectIcon.setImageResource(R.drawable.detail_collected);
                        } else {
                            activity.showToast(activity.getString(R.string.delete_ok), Toast.LENGTH_LONG);
                            collectIcon.setImageResource(R.drawable.detail_not_collected);
                        }
                    } else {
                        boolean isSuccess = false;
                        if (videoInfo.getAlbumId() == null || videoInfo.getAlbumId().isEmpty() || "0".equals(videoInfo.getAlbumId())) {
                            isSuccess = collectionDao.save(collectionInfo);
                        } else {
                            collectionInfo.setVideoImage(videoInfo.getAlbumPicUrl());
                            collectionInfo.setVideoTitle(videoInfo.getmAlbumName());
                            isSuccess = collectionDao.save(collectionInfo);
                        }
                        if (isSuccess) {
                            activity.showToast(activity.getString(R.string.collect_ok), Toast.LENGTH_LONG);
                            collectIcon.setImageResource(R.drawable.detail_collected);
                        } else {
                            activity.showToast(activity.getString(R.string.collect_failed), Toast.LENGTH_LONG);
                            collectIcon.setImageResource(R.drawable.detail_not_collected);
                        }
                    }
                    // Sent after every local toggle, whether or not it worked.
                    showCollectHint();
                } else {
                    // Logged in: nothing happens if collecting is disabled or collectState has not
                    // been filled yet. Otherwise a flag of 0 starts an add and any other value
                    // starts a remove.
                    if (!CommonUtils.isCollectDisabled(activity)) {
                        List<CollectionRecordInfo> items = new ArrayList<CollectionRecordInfo>();
                        items.add(collectionInfo);
                        if (collectState != null) {
                            CollectionHelper helper = new CollectionHelper(activity);
                            if (collectState.collected == 0) {
                                AddCollectionTask addTask = new AddCollectionTask(this, helper, items);
                                x.task().start(addTask);
                            } else {
                                RemoveCollectionTask removeTask = new RemoveCollectionTask(this, helper, items);
                                x.task().start(removeTask);
                            }
                        }
                    }
                }
                break;
            case R.id.wx_timeline:
                // The first argument picks the target: 3 and 4 for the two wx buttons, 1 for wb, 2
                // for qzone and 5 for qq. Every target shares the same URL, title, description and
                // image.
                shareActivity.shareByType(3, videoInfo.getShareUrl(), videoInfo.getVideoTitle(),
                        videoInfo.getVideoDesc(), videoInfo.getImageUrl());
                break;
            case R.id.wx_session:
                shareActivity.shareByType(4, videoInfo.getShareUrl(), videoInfo.getVideoTitle(),
                        videoInfo.getVideoDesc(), videoInfo.getImageUrl());
                break;
            case R.id.wb:
                shareActivity.shareByType(1, videoInfo.getShareUrl(), videoInfo.getVideoTitle(),
                        videoInfo.getVideoDesc(), videoInfo.getImageUrl());
                break;
            case R.id.qzone:
                shareActivity.shareByType(2, videoInfo.getShareUrl(), videoInfo.getVideoTitle(),
                        videoInfo.getVideoDesc(), videoInfo.getImageUrl());
                break;
            case R.id.qq:
                shareActivity.shareByType(5, videoInfo.getShareUrl(), videoInfo.getVideoTitle(),
                        videoInfo.getVideoDesc(), videoInfo.getImageUrl());
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the fragment tagged PlayVodFragment and sends its handler message 25 when it is a
     * BaseFragment; otherwise this does nothing.
     */
    public void showCollectHint() {
        BaseActivity2 parentActivity = activity;
        Fragment parentFragment = parentActivity.getSupportFragmentManager().findFragmentByTag("PlayVodFragment");
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            Handler handler = ((BaseFragment) parentFragment).getHandler();
            Message message = handler.obtainMessage();
            message.what = 25;
            message.sendToTarget();
        }
    }

    /**
     * Logged out: the icon is set directly from whether a local record exists, using the same
     * videoId or albumId key rule as onClick, and collectState is not touched. Logged in: the icon
     * changes only when the callback's success handler runs.
     */
    private void refreshCollectState(String videoId, String albumId) {
        if (!MyApplication.getInstance().isLogin()) {
            CollectionRecordInfo record = null;
            if (albumId == null || albumId.isEmpty() || "0".equals(albumId)) {
                record = collectionDao.findBySpecialColum("videoId", videoId);
            } else {
                record = collectionDao.findBySpecialColum("albumId", albumId);
            }
            if (record != null) {
                collectIcon.setImageResource(R.drawable.detail_collected);
            } else {
                collectIcon.setImageResource(R.drawable.detail_not_collected);
            }
        } else {
            CollectStateRequest request = new CollectStateRequest(activity);
            ArrayList<VideoDetail> dataList = new ArrayList<VideoDetail>();
            Map<String, String> params = new HashMap<String, String>();
            params.put("videoId", videoId);
            params.put("albumId", albumId);
            params.put("userId", NetUtils.getUserId(activity));
            params.put("tenantId", MyApplication.getInstance().getTenantId());
            // dataList is both the request's output list and the callback's results, so the
            // updater reads exactly what the request filled.
            request.setParams(params).setOutputs(dataList).execute(0, new CollectStateCallback(this, dataList));
        }
    }
}
