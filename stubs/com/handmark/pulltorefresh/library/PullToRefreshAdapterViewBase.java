// Stand-in for Android-PullToRefresh's PullToRefreshAdapterViewBase (com.handmark.pulltorefresh, not on Maven Central): the list/grid members its callers use.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh over an AbsListView: ready to pull down at the top of the list, up at its end.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener lastItemListener;
    private boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list's scroll listener is this object, and it is never handed on; the library also
        // forwards scroll events to a listener that its caller sets.
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    /**
     * Calls the listener from onScroll each time the last item comes into view; the library calls
     * it from onScrollStateChanged instead, once scrolling goes idle with the end in view.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (visible && !lastItemVisible && lastItemListener != null) {
            lastItemListener.onLastItemVisible();
        }
        lastItemVisible = visible;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        return view.getCount() == 0 || (view.getFirstVisiblePosition() == 0
                && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop()));
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        return view.getCount() == 0 || (view.getLastVisiblePosition() == view.getCount() - 1
                && (view.getChildCount() == 0
                || view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight() - view.getPaddingBottom()));
    }
}
