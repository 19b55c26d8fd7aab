/*
 * Plain holder for one preview's views and state. Only the owning panel is fixed at construction;
 * every other field is package-visible and filled in afterwards.
 */
package com.letv.autoapk.ui.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.letv.autoapk.player.SurfacePlayerView;

/**
 * One camera of the source panel: its row, its muted preview player and whether the preview plays.
 */
class PreviewItem {
    /**
     * Final back-reference to the panel. The other fields start at their defaults (null, 0, false)
     * until assigned.
     */
    final LiveSourcePanel panel;
    int index;
    String previewUrl;
    SurfacePlayerView player;
    FrameLayout frame;
    View rootView;
    TextView titleView;
    View playButton;
    ProgressBar progressBar;
    boolean available;

    PreviewItem(LiveSourcePanel panel) {
        this.panel = panel;
    }
}
