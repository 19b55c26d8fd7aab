// Stand-in for the LeCloud SDK media player (a renderer): plays a URL through android.media.MediaPlayer and reports the SDK's player events; feeds them to the SDK's playback stats (PlaybackStats).
package com.lecloud.sdk.player.base;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Surface;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.api.stats.event.PlaybackStats;
import com.lecloud.sdk.api.stats.event.StatsProvider;

import java.io.Serializable;

/**
 * Events: 200 player initialised for a new source, 208 prepared, 210 video size (width, height), 201 buffer (bufferpercent), 206 buffering
 * (status_code 500004 start, 500005 end, 500006 playback renders), 209 seek done, 207 seek before
 * prepared, 202 completion, 205 error (error_code 500002 network, 500003 other), -10086 no URL.
 * The owner starts playback on 208. A start asked before then (until a pause or stop) plays once prepared, and a
 * seek asked before then is kept and made once prepared, after the owner's answer to 208.
 */
public class BaseMediaPlayer implements Serializable {
    private static final long serialVersionUID = 1L;

    public interface OnPlayStateListener {
        void videoState(int state, Bundle bundle);
    }

    private transient MediaPlayer mediaPlayer;
    private transient Surface surface;
    private transient OnPlayStateListener playStateListener;
    private String dataSource;
    private boolean prepared;
    private boolean rendered;
    private int bufferPercent;
    private boolean startPending;
    private long seekPending = -1;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        playStateListener = listener;
    }

    protected void notifyEvent(int state, Bundle bundle) {
        feedStats(state, bundle);
        if (playStateListener != null) {
            playStateListener.videoState(state, bundle == null ? new Bundle() : bundle);
        }
    }

    private void notifyEvent(int state, String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        notifyEvent(state, bundle);
    }

    public void setDataSource(String url) {
        release();
        dataSource = url;
        if (TextUtils.isEmpty(url)) {
            notifyEvent(-10086, null);
            return;
        }
        mediaPlayer = new MediaPlayer();
        notifyEvent(200, null);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                rendered = false;
                notifyEvent(208, null);
                Bundle size = new Bundle();
                size.putInt("width", mp.getVideoWidth());
                size.putInt("height", mp.getVideoHeight());
                notifyEvent(210, size);
                if (startPending) {
                    start();
                }
                if (seekPending >= 0 && prepared) {
                    long position = seekPending;
                    seekPending = -1;
                    seekTo(position);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                Bundle size = new Bundle();
                size.putInt("width", width);
                size.putInt("height", height);
                notifyEvent(210, size);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
                notifyEvent(201, "bufferpercent", percent);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    notifyEvent(206, "status_code", 500004);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    notifyEvent(206, "status_code", 500005);
                }
                return false;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                notifyEvent(209, null);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyEvent(202, null);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                boolean network = extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT;
                notifyEvent(205, "error_code", network ? 500002 : 500003);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setVolume(leftVolume, rightVolume);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            notifyEvent(205, "error_code", 500003);
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    /** Starts a prepared player; a released one prepares its source again (208 follows). */
    public void start() {
        startPending = !prepared;
        if (mediaPlayer == null) {
            retry();
            return;
        }
        if (prepared) {
            if (!mediaPlayer.isPlaying()) {
                statsPlayStart();
            }
            mediaPlayer.start();
            if (!rendered) {
                rendered = true;
                notifyEvent(206, "status_code", 500006);
            }
        }
    }

    public void pause() {
        startPending = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            statsPause();
        }
    }

    public void stop() {
        startPending = false;
        seekPending = -1;
        statsStop();
        if (prepared) {
            mediaPlayer.stop();
        }
        release();
    }

    public void seekTo(long position) {
        if (!prepared) {
            seekPending = position;
            notifyEvent(207, null);
            return;
        }
        statsSeek(position);
        mediaPlayer.seekTo((int) position);
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    /** Prepares the last source again. */
    public void retry() {
        if (dataSource != null) {
            setDataSource(dataSource);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        bufferPercent = 0;
    }

    // Cache tuning of the SDK engine; android.media.MediaPlayer buffers on its own.
    public void setCacheWatermark(int high, int low) {
    }

    public void setCachePreSize(int size) {
    }

    public void setMaxDelayTime(int ms) {
    }

    public void setCacheMaxSize(int size) {
    }

    // Playback stats: the media-data players make statsData (initStatsData); a play asked by its media-data params
    // starts a stats session, which the player's actions and events then feed.
    protected transient PlaybackStats statsData;
    private transient boolean statsSession;
    private boolean userPaused;
    private int lastState;

    /** A new play session of the media data named in params (uuid, vuid, businessline / liveid / actionId). */
    protected void startStatsSession(Bundle params) {
        if (statsData == null) {
            return;
        }
        statsSession = true;
        userPaused = false;
        statsData.setExtras(params);
        statsData.setProgressSource(new StatsProvider() {
            @Override
            public long getDuration() {
                return BaseMediaPlayer.this.getDuration();
            }

            @Override
            public long getPosition() {
                return getCurrentPosition();
            }

            @Override
            public long getBufferPosition() {
                return getDuration() * bufferPercent / 100;
            }

            @Override
            public long getBufferDuration() {
                return Math.max(0, getBufferPosition() - getPosition());
            }

            /** The last event the player reported. */
            @Override
            public int getPlayerState() {
                return lastState;
            }

            @Override
            public boolean isPaused() {
                return userPaused;
            }
        });
        statsData.start();
    }

    private PlaybackStats sessionStats() {
        return statsSession && playsSessionSource() ? statsData : null;
    }

    /** False while the player plays a source other than the session's video (e.g. an ad before it): no stats then. */
    protected boolean playsSessionSource() {
        return true;
    }

    /** The rate chosen for the session. */
    protected void statsDefinition(String vtype) {
        if (sessionStats() != null) {
            sessionStats().onDefinitionChanged(vtype);
        }
    }

    private void statsPlayStart() {
        userPaused = false;
        if (sessionStats() != null) {
            sessionStats().onPlayStart();
        }
    }

    private void statsPause() {
        userPaused = true;
        if (sessionStats() != null) {
            sessionStats().onPause();
        }
    }

    private void statsSeek(long position) {
        if (sessionStats() != null) {
            sessionStats().onSeek(position / 1000);
        }
    }

    private void statsStop() {
        if (sessionStats() != null && mediaPlayer != null) {
            sessionStats().onStop();
        }
    }

    /** The player's and its media data's events, in the stats' terms. */
    private void feedStats(int state, Bundle bundle) {
        lastState = state;
        PlaybackStats stats = sessionStats();
        if (stats == null) {
            return;
        }
        int status = bundle == null ? 0 : bundle.getInt("status_code");
        switch (state) {
        case 200:
            stats.onSetUrl();
            break;
        case 206:
            if (status == 500004) {
                stats.onBufferStart();
            } else if (status == 500005) {
                stats.onBufferEnd();
            } else if (status == 500006) {
                stats.onRenderStart();
            }
            break;
        case 209:
            // the frame at the new position is a new render start (it restarts the stats' time ticks)
            stats.onSeekEnd();
            stats.onRenderStart();
            break;
        case 202:
            stats.onPlayComplete();
            break;
        case 205:
            Bundle error = new Bundle();
            error.putInt("status_code", bundle.getInt("error_code"));
            stats.onPlayError(error);
            break;
        case 6000:
        case 6001:
        case 6002:
        case 6003:
            if (status != 600001) {
                stats.onRequestError(bundle);
                break;
            }
            Parcelable data = bundle.getParcelable("data");
            if (data instanceof VideoHolder) {
                stats.setVideo((VideoHolder) data);
            } else if (data instanceof LiveInfo) {
                stats.setLiveInfo((LiveInfo) data);
            } else if (data instanceof ActionInfo) {
                stats.setActionInfo((ActionInfo) data);
            }
            break;
        default:
            break;
        }
    }
}
