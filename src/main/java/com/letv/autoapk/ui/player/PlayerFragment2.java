/*
 * Plays a local video file full screen in landscape, with an overlay of playback controls that
 * hide themselves after a delay. The file path comes from the fragment arguments. openVideo puts a
 * VodVideoView into the video container and builds a PlaybackController around its player. The
 * controls talk back through integer message codes: uiHandler (a PlaybackHandler) runs the
 * progress loop on codes 11 and 12, while onHandleMessage handles the show, hide, seek, lock and
 * refresh codes posted through getHandler(). ControlClickListener, VideoStateListener and
 * BackPressHandler read this fragment's package-level fields directly, so createContentView and
 * loadArguments must set those fields first.
 */
package com.letv.autoapk.ui.player;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lecloud.sdk.videoview.VideoViewListener;
import com.letv.android.client.cp.sdk.player.vod.CPVodPlayer;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.player.VodVideoView;
import com.letv.autoapk.ui.player.view.PlayControlContainer;
import com.letv.autoapk.ui.player.view.PlayerContainerLayout;
import com.letv.autoapk.utils.TimeUtils;

import java.io.File;
import java.util.Date;

/**
 * 本地视频全屏播放界面
 * 
 * 管理播放控制栏、触摸手势和播放进度的显示，
 * 并且监听视频播放状态改变，做出相应的操作。
 */
public class PlayerFragment2 extends BaseFragment{
	
	private static final String TAG = PlayerFragment2.class.getSimpleName();
	private View loadingView;
	
	RelativeLayout controlLayout;
	
	PlayControlContainer controlContainer;
	private ViewGroup videoContainer;
	CPVodPlayer player;
	PlaybackController playbackController;
	
	VodVideoView videoView;
	long startTime;
	SeekBar progressBar;
	
	PlayerConfig playerSession;
	
	VideoViewListener videoListener = new VideoStateListener(this);
	Handler uiHandler = new PlaybackHandler(this);
    TextView durationText;
    TextView currentTimeText;
    private TextView titleText;
    private TextView errorText;
    private boolean hidden;
    private TextView playTimeText;
    ControlClickListener controlListener = new ControlClickListener(this);
    private String videoPath;
    ListView listView;
    Bundle arguments;
    
    /**
     * Handle UI messages
     */
    @Override
    protected void onHandleMessage(Message msg) {
        int i;
        switch (msg.what) {
        	// Codes 30 and 31 make the same controller seek calls as the seek bar's touch
        	// callbacks, using the current progressBar. Starting a seek shows the controls, and
        	// stopping one schedules them to hide 4 seconds later.
        	case 30: // seek started
				if (playbackController != null) {
					playbackController.startSeek(progressBar);
					getHandler().sendEmptyMessage(17);
				}
				break;
            case 31: // seek stopped
            	if (playbackController != null) {
            		playbackController.stopSeek(progressBar);
				}
                getHandler().sendEmptyMessageDelayed(16, 4000L);
                break;
            case 17: // show controls
                // Shows every PlayControlContainer child and the mute button, then arms the 4
                // second auto-hide through code 16.
                i = controlLayout.getChildCount();
                for (int j = 0; j < i; j++) {
                    View child = controlLayout.getChildAt(j);
                    if (child instanceof PlayControlContainer) {
                    	((PlayControlContainer)child).show();
                    }else if (child.getId() == R.id.mute_button) {
                    	child.setVisibility(View.VISIBLE);
					}
                }
                getHandler().sendEmptyMessageDelayed(16, 4000L);
                break;
            case 18:
            	// Code 18 hides the control container, gives the control layout a fresh gesture
            	// listener and then shows the controls.
            	unlockControls();
            	enableTouch();
                getHandler().sendEmptyMessage(17);
            	break;
            case 19:
            	// Code 19 does the reverse: it hides the control layout, removes its touch
            	// listener and shows the container, as happens when the list menu opens.
            	disableTouch();
            	lockControls();
            	break;
            case 16: // hide controls
            	int count = controlLayout.getChildCount();
            	for (int j = 0; j < count; j++) {
            		View child = controlLayout.getChildAt(j);
            		if (child instanceof PlayControlContainer) {
            			((PlayControlContainer)child).hide();
            		} else if(child.getId() == R.id.mute_button) {
            			child.setVisibility(View.INVISIBLE);
            		}
            	}
            	break;
            case 13:
            	// Code 13, posted at the end of each initControls, enables gestures and the
            	// auto-hide only when the player is not full screen and the container is not
            	// showing. Otherwise it hides the control layout.
            	if (!playerSession.getFullScreen() && !controlContainer.isShown()) {
            		enableTouch();
            		getHandler().sendEmptyMessageDelayed(16, 4000L);
				}else {
					disableTouch();
				}
            	break;
            case 15:
            	progressBar.setVisibility(View.VISIBLE);
            	// The play_control image follows the player's state. Code 15 is also posted after
            	// a rotation, so the new layout shows the right image.
            	if (player.isPlaying()) {
            		controlLayout.findViewById(R.id.play_control).setBackgroundResource(R.drawable.play);
            	} else {
            		controlLayout.findViewById(R.id.play_control).setBackgroundResource(PlaybackController.ICON_PAUSED);
            	}
            	break;
            case 20: // update progress
            	if (progressBar != null) {
                    // arg1 is an offset added to the controller's baseProgress, and the time text
                    // reads played/total.
                    progressBar.setProgress(playbackController.baseProgress + msg.arg1);
				}
                playTimeText.setText(getPlayedTime()+"/"+getDurationText());
            	break;
            case 21: // toggle controls
            	int childCount = controlLayout.getChildCount();
            	// The mute button takes the opposite of the container's state from before the
            	// toggle. This works only if the container comes before the mute button among the
            	// children; otherwise listWasShown keeps its default of false and the button is
            	// made visible.
            	boolean listWasShown = false;
            	for (int j = 0; j < childCount; j++) {
					View child = controlLayout.getChildAt(j);
					if (child instanceof PlayControlContainer) {
						listWasShown = child.isShown();
						((PlayControlContainer)child).toggle();
					}else if (child.getId() == R.id.mute_button) {
						child.setVisibility(listWasShown ? View.INVISIBLE : View.VISIBLE);
					}
				}
        	default:
        }
    }
    
    public CharSequence getPlayedTime() {
    	long duration = player.getDuration();
    	// Progress is in thousandths, so progress 500 with a 120000 ms duration gives 500 * 120000
    	// / 1000 / 1000 = 60 seconds.
    	int playedTime = (int) (progressBar.getProgress() * duration / 1000L / 1000L);
    	return TimeUtils.formatDuration(playedTime);
    }
    
    public CharSequence getDurationText() {
    	// The cast is applied before the division, so the duration is truncated to int
    	// milliseconds and then converted to seconds.
    	int duration = (int)player.getDuration() / 1000;
    	return TimeUtils.formatDuration(duration);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Locks the activity to landscape and sets the window to full screen before any view
    	// exists.
    	baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	baseActivity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Any inflation error is logged, and contentView keeps whatever value it had, possibly null.
    	try {
    		// The inflated content is wrapped in a full-size FrameLayout. contentView is the
    		// inherited field that onConfigurationChanged reads later.
    		FrameLayout layout = new FrameLayout(baseActivity);
            layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            layout.addView(createContentView());
            contentView = layout;
            PlayerContainerLayout playerContainer = (PlayerContainerLayout) contentView.findViewById(R.id.root_layout);
            playerContainer.updateLayout();
		} catch (Exception e) {
			ErrorLogger.reportException(e);
		}
        
        return contentView;
    }
    

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
        	// Playback resumes only when the session is not loading and the view is not already
        	// playing. Old 12 messages are removed first so that only one progress loop runs.
        	if (!playerSession.getLoading() && !videoView.isPlaying()) {
				videoView.onResume();
				uiHandler.removeMessages(12);
				uiHandler.sendEmptyMessage(12);
			}
		}
    }

    long lastPosition = 0;
    @Override
    public void onPause() {
        super.onPause();
        // Stops the progress loop and the pending auto-hide. The saved position is what
        // VideoStateListener seeks back to on event 208.
        uiHandler.removeMessages(12);
        getHandler().removeMessages(16);
        if (player != null && videoView != null) {
			this.lastPosition = player.getCurrentPosition();
			videoView.onPause();
		}
    }
    
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args == null) {
			// Without arguments there is no path, so only a toast is shown and no video is opened.
			Toast.makeText(getActivity(), "no data", Toast.LENGTH_LONG).show();
		}else {
			loadArguments(args);
			// The back press handler is installed only when the hosting activity is a
			// PlayVideoActivity.
			if (baseActivity instanceof PlayVideoActivity) {
				((PlayVideoActivity)baseActivity).setBackPressListener(new BackPressHandler(this));
			}
		}
	}
    
    @Override
    protected View createContentView() {
    	View layout = LayoutInflater.from(baseActivity).inflate(R.layout.player_fragment, null);
    	videoContainer = (ViewGroup)layout.findViewById(R.id.video_container);
    	loadingView = layout.findViewById(R.id.loading_view);
    	errorText = (TextView) loadingView.findViewById(R.id.error_text);
    	controlLayout = (RelativeLayout) layout.findViewById(R.id.control_layout);
    	controlContainer = (PlayControlContainer) layout.findViewById(R.id.control_view);
    	// controlContainer and listView are assigned before initControls, whose code 13 handler
    	// reads controlContainer.
    	controlContainer.setLockTouch(false);
    	listView = (ListView) controlContainer.findViewById(R.id.list);
    	controlContainer.setOnTouchListener(controlListener);
    	initControls();
    	return layout;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	if (contentView != null) {
    		PlayerContainerLayout playerContainer = (PlayerContainerLayout) contentView.findViewById(R.id.root_layout);
    		if (playerContainer != null) {
    			// On rotation the old control layout is replaced by the full-screen layout, and
    			// initControls rebinds every listener and view field to it. Code 15 refreshes the
    			// play image only when the player reports a duration.
    			playerContainer.removeView(controlLayout);
    			
    			View view = LayoutInflater.from(baseActivity).inflate(R.layout.player_controls_full, null);
    			controlLayout = (RelativeLayout)view;
    			playerContainer.addView(controlLayout);
    			initControls();
    			playerContainer.updateLayout();
    			if (player != null && player.getDuration() > 0) {
    				getHandler().sendEmptyMessage(15);
				}
			}
		}
    	
    }
    
    
    private void initControls() {
    	controlLayout.findViewById(R.id.play_control).setOnClickListener(controlListener);
        controlLayout.findViewById(R.id.left_back_button).setOnClickListener(controlListener);
        // The old bar's progress is read before progressBar is reassigned, so the position
        // survives the layout swap in onConfigurationChanged.
        int progress = progressBar == null ? 0 : progressBar.getProgress();
        progressBar = (SeekBar) controlLayout.findViewById(R.id.progress);
        progressBar.setProgress(progress);
        progressBar.setOnSeekBarChangeListener(controlListener);
        
        currentTimeText = (TextView) controlLayout.findViewById(R.id.current_time);
        durationText = (TextView) controlLayout.findViewById(R.id.duration_time);
        titleText = (TextView) controlLayout.findViewById(R.id.title_text);
        View pushView = controlLayout.findViewById(R.id.push_action);
        pushView.setVisibility(View.GONE);
        playTimeText = (TextView) controlLayout.findViewById(R.id.time_text);
        
        // Only landscape sets the title, right-aligns the duration, hides the full screen, list,
        // preview and definition buttons and wires the mute button. In portrait the mute button
        // gets no click listener.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (titleText != null && playerSession != null && arguments != null) {
            	// A non-empty play path wins. Otherwise the videoTitle argument is used, falling
            	// back to the same play path.
            	if (!TextUtils.isEmpty(playerSession.getPlayPath())) {
            		titleText.setText(playerSession.getPlayPath());
				}else {
					titleText.setText(arguments.getString("videoTitle", playerSession.getPlayPath()));
				}
            }
            
            RelativeLayout.LayoutParams timeLp = (LayoutParams) durationText.getLayoutParams();
            timeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            
            controlLayout.findViewById(R.id.full_screen).setVisibility(View.GONE);
            controlLayout.findViewById(R.id.list_menu).setVisibility(View.GONE);
            controlLayout.findViewById(R.id.live_preview).setVisibility(View.GONE);
            controlLayout.findViewById(R.id.definition).setVisibility(View.GONE);
            View muteButton = controlLayout.findViewById(R.id.mute_button);
            muteButton.setOnClickListener(controlListener);
        }
        getHandler().sendEmptyMessage(13);
    }
    
	public void loadArguments(Bundle args) {
		arguments = args;
        videoPath = args.getString("path", ""); // 传过来的视频播放路径
        hidden = false;
        playerSession = new PlayerConfig();
        // Each call builds a new PlayerConfig with rate code 2001, replacing any earlier session.
        playerSession.setRateCode(2001);
        openVideo();
	}
	
    /**
     * 打开视频，封装视频播放前的准备工作
     */
    void openVideo() {
    	File file = new File(videoPath);
    	// A missing file opens nothing and shows no error, and the loading view stays as it is.
    	if (!file.exists()) {
			return ;
		}
    	// The video view is created and added to the container only once; later calls reuse it and
    	// just reset the source. In both branches a new PlaybackController is built and startTime
    	// is reset.
    	if (videoView == null) {
    		videoView = new VodVideoView(baseActivity);
    		videoView.setKeepScreenOn(true);
    		LayoutParams vlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    		vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
    		videoContainer.addView(videoView, vlp);
    		player = videoView.getPlayer();
    		videoView.setVideoViewListener(videoListener);
    		videoView.setDataSource(videoPath);
    		playbackController = new PlaybackController(this, playerSession, player, uiHandler);
    		this.startTime = new Date().getTime();
		}else {
			player = videoView.getPlayer();
    		videoView.setDataSource(videoPath);
    		playbackController = new PlaybackController(this, playerSession, player, uiHandler);
    		this.startTime = new Date().getTime();
		}
    }

	void hideLoading() {
		loadingView.setVisibility(View.INVISIBLE);
	}

	@SuppressLint("NewApi")
	void showError(String toastMsg) {
		// Reuses the loading view as the error panel by hiding its spinner and showing the
		// message.
		loadingView.findViewById(R.id.loading_progress_bar).setVisibility(View.GONE);
		errorText.setText(toastMsg);
		loadingView.setVisibility(View.VISIBLE);
	}
	
	void lockControls() {
		// lockControls shows the control container and unlockControls hides it; codes 19 and 18
		// call them.
		controlContainer.show();
	}
	
	void unlockControls() {
		controlContainer.hide();
	}
	
	void enableTouch() {
		// A new gesture listener is built on each call, bound to the control layout and to this
		// fragment's handler.
		GestureTouchListener gesture = new GestureTouchListener(baseActivity, controlLayout, getHandler());
		gesture.setGestureEnabled(true);
		controlLayout.setVisibility(View.VISIBLE);
		controlLayout.setOnTouchListener(gesture);
	}

	@SuppressLint("NewApi") 
	void disableTouch() {
		// GONE takes the layout out of layout passes, and removing the listener stops touch
		// handling until enableTouch runs again.
		controlLayout.setVisibility(View.GONE);
		controlLayout.setOnTouchListener(null);
	}
}
