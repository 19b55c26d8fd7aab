/*
 * Holds the views of one offline-download row and fills them from a LeOfflineInfo. bindImage sets
 * the picture and title, using the album fields when the entry is in an album list. bindStatus
 * shows either an album summary, with the video count and total size, or a single video's progress
 * text and bar followed by the view for its download state code. The download speed comes from the
 * progress and time saved at this holder's previous downloading bind, whatever item that bind
 * showed.
 */
package com.letv.autoapk.ui.offline;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.download.LeOfflineInfo;
import com.letv.autoapk.utils.SystemUtils;
import com.letv.autoapk.widgets.HorizontalProgressBarWithNumber;
import com.letv.autoapk.widgets.NetImageView16_10;

import java.util.List;

class OfflineItemHolder {
    /**
     * Both start at 0, so the first speed divides by the time since the epoch and shows about 0.
     */
    private long lastProgress = 0;
    private long lastTime = 0;

    public CheckBox selectBox;
    public NetImageView16_10 albumImage;
    public TextView titleText;
    public TextView sizeText;
    public TextView stateText;
    public ImageView icon;
    public TextView actionText;
    private HorizontalProgressBarWithNumber progressBar;

    public int index;
    public Context context;

    private DownloadCenter downloadManager;

    public OfflineItemHolder(View view, Context context) {
        this.context = context;
        this.selectBox = (CheckBox) view.findViewById(R.id.select);
        this.albumImage = (NetImageView16_10) view.findViewById(R.id.image);
        this.titleText = (TextView) view.findViewById(R.id.offline_title);
        this.sizeText = (TextView) view.findViewById(R.id.size);
        this.stateText = (TextView) view.findViewById(R.id.text);
        this.icon = (ImageView) view.findViewById(R.id.icon);
        this.actionText = (TextView) view.findViewById(R.id.action);
        this.progressBar = (HorizontalProgressBarWithNumber) view.findViewById(R.id.progress);

        this.downloadManager = DownloadCenter.getInstance(context);
        downloadManager.allowShowMsg(false);
    }

    public void bindImage(LeOfflineInfo info) {
        // Visibility and placeholder images are set again on each bind because the holder's views
        // are reused.
        this.albumImage.setVisibility(View.VISIBLE);
        this.albumImage.setDefaultImageResId(R.drawable.default_img);
        this.albumImage.setErrorImageResId(R.drawable.default_img);
        if (info.isInAlbumList()) {
            this.albumImage.loadImage(info.getAlbumPicUrl(), context);
            this.titleText.setText(info.getAlbumName());
        } else {
            this.albumImage.loadImage(info.getImgUrl(), context);

            this.titleText.setText(info.getVideoTitle());
        }
    }

    public void bindStatus(LeOfflineInfo info, List<LeOfflineInfo> albumVideos) {
        // The size and state styles are reset on each bind because showDownloading turns the size
        // text theme_red and the state views change visibility.
        this.sizeText.setVisibility(View.VISIBLE);
        this.sizeText.setBackgroundColor(context.getResources().getColor(R.color.transparentc));
        this.sizeText.setTextColor(context.getResources().getColor(R.color.second_font));
        this.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        this.sizeText.setPadding(0, 0, 0, 0);
        // The album summary needs a non-null albumVideos. A null list falls through to the
        // single-video path even for an album entry. For example, three videos of 100, 200 and 300
        // bytes show "3", the offline_videos string and formatFileSize(600).
        if (info.isInAlbumList() && albumVideos != null) {
            long fileLength = 0;
            for (LeOfflineInfo albumInfo : albumVideos) {
                fileLength += albumInfo.getFileLength();
            }

            this.sizeText.setText(albumVideos.size() + context.getResources().getString(R.string.offline_videos) + SystemUtils
                    .formatFileSize(fileLength));
            // INVISIBLE keeps the state text's space in the layout, while the other views
            // collapse.
            this.stateText.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.icon.setVisibility(View.GONE);
            this.actionText.setVisibility(View.GONE);
        } else {
            this.stateText.setBackgroundColor(context.getResources().getColor(R.color.transparentc));
            this.stateText.setTextColor(context.getResources().getColor(R.color.second_font));
            this.stateText.setCompoundDrawables(null, null, null, null);
            this.stateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            this.stateText.setVisibility(View.VISIBLE);
            String progressSize = SystemUtils.formatFileSize(info.getProgress());
            String fileSize = SystemUtils.formatFileSize(info.getFileLength());
            this.stateText.setText(progressSize + "/" + fileSize);
            this.progressBar.setVisibility(View.VISIBLE);
            this.icon.setVisibility(View.VISIBLE);
            this.actionText.setVisibility(View.VISIBLE);
            // Multiplies before dividing so integer division keeps the percent. For example, 30 of
            // 120 units gives 25. A zero length shows 0 to avoid dividing by zero.
            if (info.getFileLength() != 0) {
                this.progressBar.setProgress((int) (info.getProgress() * 100 / info.getFileLength()));
            } else {
                this.progressBar.setProgress(0);
            }
            // State 0 waits, 1 downloads, 2 pauses, 3 completes, and 4 or any other value shows
            // idle.
            switch (info.getDownloadState()) {
                case 0: // 等待状态
                    showWaiting(info);
                    break;
                case 1: // 下载状态
                    // Without a file length there is no size or percent to show, so a downloading
                    // entry is drawn as waiting.
                    if (info.getFileLength() == 0) {
                        showWaiting(info);
                    } else {
                        showDownloading(info);
                    }
                    break;
                case 2:
                    showPaused(info);
                    break;
                case 3:
                    showCompleted(info);
                    break;
                case 4:
                    showIdle(info);
                    break;
                default:
                    showIdle(info);
                    break;
            }
        }
    }

    private void showWaiting(LeOfflineInfo info) {
        this.sizeText.setVisibility(View.INVISIBLE);
        // Replaces the progress text set by bindStatus with a fixed zero size.
        this.stateText.setText("0M/0M");
        this.icon.setBackgroundResource(R.drawable.offline_pause);
        this.actionText.setText(R.string.pause);
    }

    private void showDownloading(LeOfflineInfo info) {
        this.sizeText.setVisibility(View.VISIBLE);
        this.stateText.setVisibility(View.VISIBLE);
        // This is the only caller of computeSpeed. The speed baseline moves only on downloading
        // binds, so after a pause the first speed spans the whole pause.
        String speed = computeSpeed(info);
        this.sizeText.setText(speed + "/s");
        this.sizeText.setTextColor(context.getResources().getColor(R.color.theme_red));
        this.icon.setBackgroundResource(R.drawable.offline_downloading);
        this.actionText.setText(R.string.downloading);
    }

    private void showIdle(LeOfflineInfo info) {
        this.sizeText.setVisibility(View.INVISIBLE);
        this.stateText.setVisibility(View.VISIBLE);
        // The idle state hides the icon and the action text and shows only the
        // waiting-for-download text.
        this.stateText.setText(context.getResources().getString(R.string.offline_waiting_for_download));
        this.icon.setVisibility(View.GONE);
        this.actionText.setVisibility(View.GONE);
    }

    private void showPaused(LeOfflineInfo info) {

        this.sizeText.setVisibility(View.INVISIBLE);
        this.icon.setBackgroundResource(R.drawable.offline_start);
        this.actionText.setText(R.string.start);
        // A paused entry with an unknown length hides the state text. Otherwise it keeps the
        // progress text from bindStatus.
        if (info.getFileLength() == 0) {
            this.stateText.setVisibility(View.INVISIBLE);
        } else {
            this.stateText.setVisibility(View.VISIBLE);
        }
    }

    private void showCompleted(LeOfflineInfo info) {
        this.sizeText.setVisibility(View.INVISIBLE);
        // A completed entry shows only its total size, with the progress bar, icon and action
        // hidden.
        this.stateText.setText(SystemUtils.formatFileSize(info.getFileLength()));
        this.progressBar.setVisibility(View.GONE);
        this.icon.setVisibility(View.GONE);
        this.actionText.setVisibility(View.GONE);
    }

    /**
     * Returns the progress gained per second since the last call, in the units of getProgress. For
     * example, 1,000,000 at 10,000 ms followed by 1,500,000 at 10,500 ms gives 500,000 × 1000 /
     * 500 = 1,000,000 per second. Within the same millisecond, the raw difference is used.
     */
    public String computeSpeed(LeOfflineInfo data) {
        long progress = data.getProgress();
        long curTime = System.currentTimeMillis();
        long speed = 0;
        if (curTime - lastTime != 0) {
            speed = (progress - lastProgress) * 1000 / (curTime - lastTime);
        } else {
            speed = progress - lastProgress;
        }

        // A drop in progress, such as from a different item or a restart, is shown as 0, not a
        // negative speed.
        speed = speed < 0 ? 0 : speed;

        String formattedSpeed = SystemUtils.formatFileSize(speed);

        // The new values are saved only after formatting, so the next call measures from this one.
        lastTime = curTime;
        lastProgress = progress;
        return formattedSpeed;
    }
}
