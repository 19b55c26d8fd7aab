/*
 * Runs the player's once-per-second progress loop. Message 12 refreshes the seek bar and time
 * labels, and shows the buy dialog once a paid video's trial time is reached. It then reschedules
 * itself while the video plays. Message 11 cancels the loop and sets the playing icon on the play
 * button.
 */
package com.letv.autoapk.ui.player;

import android.os.Handler;
import android.os.Message;

import com.letv.autoapk.R;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.utils.TimeUtils;

class ProgressHandler extends Handler
{
    final PlayerFragment4 fragment;

    ProgressHandler(PlayerFragment4 playerFragment)
    {
        super();
        fragment = playerFragment;
    }

    /**
     * Progress is in thousandths of the duration: 30000 ms into 120000 ms gives 250. The bar is
     * left alone while hovered, and nothing is drawn when the duration is 0 or playback is
     * stopped, though the position is still returned.
     */
    private long updateProgress()
    {
        long position = getPosition();
        long duration = getDuration();
        if (duration > 0L && fragment.videoView.isPlaying())
        {
            if (!fragment.seekBar.isHovered())
            {
                int progress = (int)((1000L * position) / duration);
                fragment.seekBar.setProgress(progress);
            }
            fragment.currentTimeView.setText(TimeUtils.formatDuration((int)position / 1000));
            fragment.durationView.setText(TimeUtils.formatDuration((int)duration / 1000));
            // The raw duration in milliseconds is kept as the label's tag.
            fragment.durationView.setTag(Long.valueOf(duration));
        }
        return position;
    }

    private long getDuration()
    {
        if (fragment.videoView == null)
            return 0L;
        else
            return fragment.videoView.getDuration();
    }

    private long getPosition()
    {
        if (fragment.videoView == null)
            return 0L;
        else
            return fragment.videoView.getCurrentPosition();
    }

    /**
     * Removes any queued message 12, which ends the loop; an exception here is reported instead of
     * thrown.
     */
    void cancelProgressUpdates()
    {
        try
        {
            removeMessages(12);
        }
        catch (Exception exception)
        {
            ErrorLogger.reportException(exception);
        }
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 11:
            cancelProgressUpdates();
            fragment.contentView.findViewById(R.id.vod_play).setBackgroundResource(PlaybackController.ICON_PLAYING);
            break;

        case 12:
            long l = updateProgress();
            // trial time is over for a paid video
            if (fragment.needBuy == 1 && l / 1000L >= fragment.tryLookTime && !fragment.completed)
                fragment.showBuyDialog();
            if (fragment.videoView != null && fragment.videoView.isPlaying())
                sendEmptyMessageDelayed(12, 1000L - l % 1000L);
            break;

        default:
            break;
        }
    }
}
