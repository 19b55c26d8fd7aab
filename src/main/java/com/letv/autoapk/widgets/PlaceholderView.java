/*
 * A frame that switches between full-size children created on first use (loading spinner, content,
 * error message, empty message) and leaves at most one of them visible. show() displays the
 * spinner and calls the onClick hook, where subclasses start loading; setResult or showEmpty then
 * ends the load. Subclasses supply the content through createContentView and decide through
 * shouldShowContent whether a successful load has anything to show. Tapping the error or empty
 * message calls show() again, so a retry runs the same cycle.
 */
package com.letv.autoapk.widgets;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;

/**
 * Stands in for a page's content while it loads: loading, then content, empty or error. show()
 * and a tap on the error or empty view call onClick, the hook that (re)starts the load.
 */
public class PlaceholderView extends FrameLayout implements View.OnClickListener {

    protected final BaseActivity2 activity;
    private View loadingView;
    private View contentView;
    private View errorView;
    private View emptyView;

    public PlaceholderView(BaseActivity2 activity) {
        super(activity);
        this.activity = activity;
    }

    /** Shows the loading state and starts the load. */
    public void show() {
        // Each view is built once and kept; later calls only change visibility.
        if (loadingView == null) {
            loadingView = createLoadingView();
            addChild(loadingView);
        }
        showOnly(loadingView);
        // The hook receives this placeholder itself as the view; the base implementation does
        // nothing.
        onClick(this);
    }

    /** Ends the load: content when it succeeded and there is something to show. */
    public void setResult(boolean success) {
        if (!success) {
            showError();
        } else if (shouldShowContent()) {
            if (contentView == null) {
                // The base createContentView returns null; addChild ignores it, and showOnly then
                // hides every child.
                contentView = createContentView();
                addChild(contentView);
            }
            showOnly(contentView);
        } else {
            // Passing TRUE always shows the empty view.
            showEmpty(Boolean.TRUE);
        }
    }

    public void showError() {
        if (errorView == null) {
            errorView = createMessageView(R.string.load_error);
            addChild(errorView);
        }
        showOnly(errorView);
    }

    public void showEmpty(Boolean empty) {
        // FALSE means there is content after all and defers to setResult(true). If
        // shouldShowContent returns false there, the call comes straight back here with TRUE.
        if (!empty.booleanValue()) {
            setResult(true);
            return;
        }
        if (emptyView == null) {
            emptyView = createEmptyView();
            addChild(emptyView);
        }
        showOnly(emptyView);
    }

    /** The load hook; subclasses start their task here. */
    @Override
    public void onClick(View view) {
    }

    public View createContentView() {
        return null;
    }

    public boolean shouldShowContent() {
        return true;
    }

    protected View createLoadingView() {
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(new ProgressBar(activity), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    protected View createEmptyView() {
        return createMessageView(R.string.load_empty);
    }

    private View createMessageView(int textResId) {
        TextView text = new TextView(activity);
        text.setText(textResId);
        text.setGravity(Gravity.CENTER);
        // Each message view gets its own listener, which calls show() on this placeholder.
        text.setOnClickListener(new RetryClickListener(this));
        return text;
    }

    private void addChild(View child) {
        // Skips null views and views that already have a parent, so repeated calls never add a
        // child twice.
        if (child != null && child.getParent() == null) {
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void showOnly(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden children are GONE rather than INVISIBLE, so they take no layout space.
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }
}
