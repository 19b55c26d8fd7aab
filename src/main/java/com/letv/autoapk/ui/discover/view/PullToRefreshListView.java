/*
 * Supplies a ListView as the refreshable child and answers the base class's readiness checks from
 * the list's visible positions and child edges.
 */
package com.letv.autoapk.ui.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull to refresh and the jump gesture: ready to pull down at the top of the list,
 * up at its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView view = new ListView(context, attrs);
        // Gives the list the standard android list id.
        view.setId(android.R.id.list);
        return view;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView view = getRefreshableView();
        // The list is ready at the top when it is empty, or when item 0 is first visible and its
        // top is not above the padding; e.g. top 0 with paddingTop 0 is ready, top -5 is not.
        return view.getCount() == 0 || (view.getFirstVisiblePosition() == 0
                && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop()));
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView view = getRefreshableView();
        // The mirror test at the end: the last item is visible and its bottom lies within the
        // padded height. An empty list is ready in both directions.
        return view.getCount() == 0 || (view.getLastVisiblePosition() == view.getCount() - 1
                && (view.getChildCount() == 0
                || view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight() - view.getPaddingBottom()));
    }
}
