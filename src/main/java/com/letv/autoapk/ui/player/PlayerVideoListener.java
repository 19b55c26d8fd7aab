/*
 * Receives the video view's numbered state callbacks and turns each into changes on the player
 * fragment. These cover seek bar progress, tips and error text, danmaku pause, resume and seek, ad
 * state, touch handling and messages posted to the fragment's handlers. State 6000 with status
 * 600001 carries a SaasVideo. From it, applyVtypes picks a playback rate and applyVideoInfo sets
 * the purchase gate and title, before a touch listener matching panoramic or flat video is
 * attached.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.player.SaasVideo;
import com.letv.autoapk.utils.SystemUtils;

import java.util.LinkedHashMap;
import java.util.Map;

class PlayerVideoListener
    implements VideoViewListener
{
    final PlayerFragment4 fragment;

    PlayerVideoListener(PlayerFragment4 playerFragment)
    {
        fragment = playerFragment;
    }

    /**
     * Uses the definition saved under definationtype when the video offers it. Otherwise it uses
     * the video's default vtype, as long as the detail holds at least one rate type, and switches
     * the data source to the chosen rate. For example, saved key A with vtypes {A, B} selects A,
     * while vtypes {B} select the default.
     */
    private void applyVtypes(SaasVideo video)
    {
        Map vtypes = video.getVtypes();
        fragment.videoDetail.updateRateTypes(vtypes);
        String vtype = MyApplication.getInstance().getString("definationtype");
        // When vtypes is null, selection and label stay as they were, though the detail's rate
        // types were still updated above.
        if (vtypes != null)
        {
            if (vtypes.containsKey(vtype))
            {
                fragment.videoDetail.setSelectedRateId(vtype);
                fragment.videoView.setDataSourceByRate(vtype);
            } else
            if (fragment.videoDetail.getRateTypes() != null && fragment.videoDetail.getRateTypes().size() > 0)
            {
                fragment.videoDetail.setSelectedRateId(video.getDefaultVtype());
                fragment.videoView.setDataSourceByRate(video.getDefaultVtype());
            }
            // The label is set only when the selected id maps to a known rate type.
            if (fragment.definitionView != null && fragment.videoDetail.findRateType(fragment.videoDetail.getSelectedRateId()) != null)
                fragment.definitionView.setText(fragment.videoDetail.findRateType(fragment.videoDetail.getSelectedRateId()).getName());
        }
    }

    /**
     * Sets the purchase gate. needBuy and tryLookTime start at 0 and 360000, pay mode 0 forces
     * needBuy to 0, and needBuy 0 raises tryLookTime to Long.MAX_VALUE, so the trial never runs
     * out.
     */
    private void applyVideoInfo(SaasVideo video)
    {
        fragment.needBuy = 0;
        fragment.tryLookTime = 360000L;
        if (video != null)
        {
            fragment.needBuy = video.getNeedbuy();
            fragment.tryLookTime = video.getTrylooktime();
            if (MyApplication.getInstance().getPayMode() == 0)
                fragment.needBuy = 0;
            if (fragment.needBuy == 0)
                fragment.tryLookTime = Long.MAX_VALUE;
            video.getAshowmin();
        }
        // For a paid video this makes the same updateBuyState(false) call as a
        // VisibilityClickListener built with false.
        if (fragment.needBuy == 1)
            fragment.updateBuyState(false);
        if (video != null)
        {
            fragment.videoDetail.setTitle(video.getTitle());
            fragment.videoDetail.setDownloadable(video.isDownload());
            if (fragment.titleView != null)
                fragment.titleView.setText(fragment.videoDetail.getTitle());
        }
    }

    @Override
    public String onGetVideoRateList(LinkedHashMap<String, String> rateMap)
    {
        // Returns null for every rate map.
        return null;
    }

    @Override
    public void onStateResult(int state, Bundle bundle)
    {
        // Callbacks that arrive after the video view is gone or the fragment has left its activity
        // are dropped.
        if (fragment.videoView == null || fragment.getActivity() == null)
            return;
        switch (state)
        {
        case 201:
            if (!fragment.videoDetail.isPlaybackBlocked())
            {
                // Scales the buffer percentage to the seek bar range; for example, 40 percent on a
                // bar whose max is 1000 gives secondary progress 400.
                int j = bundle.getInt("bufferpercent") * fragment.seekBar.getMax() / 100;
                fragment.seekBar.setSecondaryProgress(j);
            }
            break;

        case 202:
            if (!fragment.videoDetail.isPlaybackBlocked())
            {
                fragment.handler.sendEmptyMessage(11);
                // With a non-empty episode list, the next episode goes as message 23 to the
                // fragment tagged PlayVodFragment, unless the page fragment is resumed. The video
                // view retries only when the list is null or empty.
                if (fragment.videoDetail.getVideoList() != null && !fragment.videoDetail.getVideoList().isEmpty())
                {
                    PlayVideoInfo info = fragment.videoDetail.getNextVideo(fragment.arguments.getString("vuid"), fragment.videoDetail.getVideoList());
                    if (info != null && (fragment.pageFragment == null || !fragment.pageFragment.isResumed()))
                    {
                        // hand the next episode over to the vod page
                        Fragment playFragment = fragment.baseActivity.getSupportFragmentManager().findFragmentByTag("PlayVodFragment");
                        if (playFragment != null && (playFragment instanceof BaseFragment))
                        {
                            Message message = ((BaseFragment) playFragment).getHandler().obtainMessage();
                            message.what = 23;
                            message.obj = info;
                            message.sendToTarget();
                        }
                    }
                    break;
                }
                fragment.videoView.retry();
            }
            break;

        case 205:
            // Lost network takes precedence over the error code. Otherwise only codes 500002 and
            // 500003 show a message, and any other code is ignored.
            if (!SystemUtils.isNetworkAvailable(fragment.baseActivity.getApplicationContext()))
            {
                fragment.showNetworkError();
            } else
            {
                int k = bundle.getInt("error_code", 0);
                if (k == 500002)
                    fragment.showError(fragment.getStringSafe(R.string.media_decoding_error));
                if (k == 500003)
                    fragment.showError(fragment.getStringSafe(R.string.media_not_exist));
            }
            break;

        case 206:
            if (!SystemUtils.isNetworkAvailable(fragment.baseActivity.getApplicationContext()))
            {
                // Unlike state 205, the video view is stopped here before the network error is
                // shown.
                if (fragment.videoView != null)
                    fragment.videoView.stop();
                fragment.showNetworkError();
                break;
            }
            int l = bundle.getInt("status_code", 0);
            // For status 500006, checkPlayState runs first. A user pause is then reapplied with
            // full volume and the paused icon; otherwise message 12 is posted to fragment.handler.
            if (l == 500006)
            {
                fragment.checkPlayState();
                if (fragment.videoDetail.isUserPaused())
                {
                    fragment.videoView.pause();
                    fragment.videoView.setVolume(1.0F, 1.0F);
                    fragment.contentView.findViewById(R.id.vod_play).setBackgroundResource(PlaybackController.ICON_PAUSED);
                } else
                {
                    fragment.handler.sendEmptyMessage(12);
                }
            }
            // 500004 shows the buffering tip, pauses running danmaku and arms message 29 for 30
            // seconds later. 500005 removes that pending 29, so 29 is delivered only if buffering
            // lasts longer than 30 seconds.
            if (l == 500004)
            {
                fragment.showTip(fragment.getStringSafe(R.string.buffering));
                if (fragment.danmakuView.isPrepared() && !fragment.danmakuView.isPaused())
                    fragment.danmakuView.pause();
                fragment.getHandler().sendEmptyMessageDelayed(29, 30000L);
            }
            if (l == 500005)
            {
                fragment.getHandler().removeMessages(29);
                if (fragment.danmakuView.isPrepared() && fragment.danmakuView.isPaused())
                    fragment.danmakuView.resume();
                // Reached after danmaku is resumed, so both the tip state and the comments recover
                // together.
                fragment.resetState();
            }
            break;

        case 207:
            fragment.showTip(fragment.getStringSafe(R.string.loading_pls_wait));
            break;

        case 208:
            // State is reset before starting, and the seek to seekPosition follows start, so
            // playback resumes at the saved point before the play record is saved.
            fragment.resetState();
            fragment.videoView.start();
            fragment.videoView.seekTo(fragment.seekPosition);
            fragment.savePlayRecord(true);
            if (!fragment.contentView.isShown() && !fragment.controlView.isShown())
                fragment.showControls();
            fragment.getHandler().sendEmptyMessage(15);
            // When danmaku is enabled in preferences but not yet prepared, the toggle is shown as
            // on and message 26 is posted, the same message DanmakuLoadTask uses for its retries.
            if (MyApplication.getInstance().getBoolean("danmakuenable") && fragment.danmakuView != null && !fragment.danmakuView.isPrepared())
            {
                View danmakuButton = fragment.contentView.findViewById(R.id.vod_danmaku);
                if (danmakuButton != null)
                {
                    danmakuButton.setBackgroundResource(R.drawable.vod_danmaku_on);
                    ((Button) danmakuButton).setText(fragment.getStringSafe(R.string.play_barrage));
                    ((Button) danmakuButton).setTextColor(fragment.getResources().getColor(R.color.code1));
                }
                fragment.videoDetail.setDanmakuEnabled(true);
                fragment.getHandler().sendEmptyMessage(26);
                if (fragment.danmakuToggle != null)
                    fragment.danmakuToggle.setVisibility(0);
            }
            break;

        case 209:
            // Removing message 12 before sending it leaves a single queued copy, so the periodic
            // update does not run twice.
            fragment.handler.removeMessages(12);
            fragment.handler.sendEmptyMessage(12);
            // Moves the danmaku to the video's new position so the comments stay in step.
            if (fragment.danmakuView.isPrepared() && fragment.videoView != null)
                fragment.danmakuView.seekTo(fragment.videoView.getCurrentPosition());
            if (fragment.screenHelper != null && fragment.videoDetail.isUserPaused())
                fragment.screenHelper.refreshPlayButton(fragment.contentView.findViewById(R.id.vod_play));
            break;

        case 210:
            int width = bundle.getInt("width");
            int height = bundle.getInt("height");
            // The new width and height are forwarded only when the surface is a BaseSurfaceView;
            // other surface types ignore the change.
            ISurfaceView surfaceView = fragment.playerView.getSurfaceView();
            if (surfaceView instanceof BaseSurfaceView)
                ((BaseSurfaceView) surfaceView).onVideoSizeChanged(width, height);
            break;

        case 6000:
            // Network availability is checked first. Status 600001 reads the data parcel as a
            // SaasVideo. Any other status shows the proxy error with its code, and adds the
            // message unless it contains gpc.
            if (SystemUtils.isNetworkAvailable(fragment.baseActivity.getApplicationContext()))
            {
                if (bundle.getInt("status_code", 0) == 600001)
                {
                    SaasVideo video = (SaasVideo) bundle.getParcelable("data");
                    fragment.playerView.setIspano(video.isPano());
                    applyVtypes(video);
                    applyVideoInfo(video);
                    // Touch handling is attached only when playback is not blocked. Panoramic mode
                    // gets a PlayerTouchListener over the surface; flat video gets a
                    // GestureTouchListener on the content view with gestures enabled.
                    if (!fragment.videoDetail.isPlaybackBlocked())
                    {
                        if (fragment.playerView.isPanoMode())
                        {
                            PlayerTouchListener touchListener = new PlayerTouchListener(fragment.getHandler(), fragment.playerView.getSurfaceView());
                            fragment.contentView.setOnTouchListener(touchListener);
                            break;
                        }
                        GestureTouchListener gestureListener = new GestureTouchListener(fragment.baseActivity, fragment.contentView, fragment.getHandler());
                        gestureListener.setGestureEnabled(true);
                        fragment.contentView.setOnTouchListener(gestureListener);
                    }
                    break;
                }
                String errorMsg = bundle.getString("error_msg");
                String errorCode = bundle.getString("error_code");
                if (errorMsg != null && errorMsg.contains("gpc"))
                {
                    fragment.showError(fragment.getStringSafe(R.string.player_proxy_error) + errorCode);
                    break;
                }
                fragment.showError(fragment.getStringSafe(R.string.player_proxy_error) + errorCode + "\n" + errorMsg);
                break;
            }
            fragment.showNetworkError();
            break;

        case 7005:
            if (fragment.adText != null)
                fragment.adText.setText("");
            // Marks an ad as playing, clears the countdown text and resets the player, then posts
            // 13 followed by 14.
            fragment.videoDetail.setAdPlaying(true);
            fragment.resetState();
            fragment.hideAdBar();
            fragment.resetPlayer();
            fragment.getHandler().sendEmptyMessage(13);
            fragment.getHandler().sendEmptyMessage(14);
            break;

        case 7006:
            // Clears the ad flag, restores the sound-on mute icon and full volume, and posts 14
            // then 13, the reverse of state 7005.
            fragment.videoDetail.setAdPlaying(false);
            fragment.toolbarView.findViewById(R.id.vod_ad_mute).setBackgroundResource(R.drawable.vod_ad_sound_on);
            fragment.getHandler().sendEmptyMessage(14);
            fragment.getHandler().sendEmptyMessage(13);
            fragment.videoView.setVolume(1.0F, 1.0F);
            break;

        case 7007:
            // An AdTime of 5 shows as 5 followed by the short seconds unit, while 0 or less leaves
            // the previous text.
            int adTime = bundle.getInt("AdTime");
            if (fragment.adText != null && adTime > 0)
                fragment.adText.setText((new StringBuilder()).append(adTime).append(fragment.getResources().getString(R.string.second_short)).toString());
            break;

        default:
            break;
        }
    }
}
