// Stand-in for Android-PullToRefresh's PullToRefreshGridView (com.handmark.pulltorefresh, not on Maven Central): its grid is the app's HeaderGridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.letv.autoapk.widgets.HeaderGridView;

/**
 * The refreshable view is a widgets.HeaderGridView (callers cast it to add a header row); the
 * layout's GridView attributes go to it.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView view = new HeaderGridView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
