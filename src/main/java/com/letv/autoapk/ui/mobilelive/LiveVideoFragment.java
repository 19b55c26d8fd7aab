/*
 * Builds a MobileLiveVideoView as the fragment's whole content and registers itself for the view's
 * events before setting the data source. When play info arrives for an active live, it switches
 * the view to the default rate. The fragment's resume, pause and destroy calls are forwarded to
 * the view, which must already exist by then because createContentView creates it.
 */
package com.letv.autoapk.ui.mobilelive;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.live.MobileLiveVideoView;
import com.letv.autoapk.base.fragment.BaseFragment;

import java.util.LinkedHashMap;

/**
 * Anchor playback: plays the live of the anchor given under "anchorId" (the anchor's live id) in a
 * MobileLiveVideoView, at the default rate once its play info has come.
 */
public class LiveVideoFragment extends BaseFragment implements VideoViewListener {
    MobileLiveVideoView videoView;

    @Override
    protected View createContentView() {
        videoView = new MobileLiveVideoView(baseActivity);
        videoView.setVideoViewListener(this);
        Bundle params = new Bundle();
        params.putString("liveid", getArguments().getString("anchorId"));
        videoView.setDataSource(params);
        return videoView;
    }

    @Override
    public void onStateResult(int event, Bundle bundle) {
        // Only event 6001 with status_code 600001 carries the LiveInfo under "data"; every other
        // event is ignored.
        if (event == 6001 && bundle.getInt("status_code") == 600001) {
            LiveInfo info = bundle.getParcelable("data");
            // With an activity state other than 1 the data source stays as createContentView set
            // it.
            if (info.getActivityState() == 1) {
                videoView.setDataSourceByRate(info.getDefaultVtype());
            }
        }
    }

    @Override
    public String onGetVideoRateList(LinkedHashMap<String, String> rates) {
        return null;
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    public void onPause() {
        videoView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        videoView.onDestroy();
        super.onDestroy();
    }
}
