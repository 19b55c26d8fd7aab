/*
 * Placeholder view for LiveListFragment that hands its decisions to the fragment: a click on it
 * restarts loading through startTask, and the content view and the show-content test come from the
 * fragment. Its empty view is a full list layout, and it writes that layout's views into the
 * fragment's fields. After it runs, the fragment's rootLayout, listView and adapter point at this
 * layout.
 */
package com.letv.autoapk.ui.mobilelive;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;

class ListStateProvider extends com.letv.autoapk.widgets.PlaceholderView{
    final LiveListFragment fragment;

    ListStateProvider(LiveListFragment fragment, BaseActivity2 act) {
        super(act);
        this.fragment = fragment;
    }

    @Override
    public void onClick(View contentView) {
        fragment.startTask();
    }
    @Override
    public View createContentView() {
        return fragment.createContentView();
    }
    @Override
    public boolean shouldShowContent() {
        return fragment.shouldShowContent();
    }

    @Override
    protected View createEmptyView() {
        // This inflates the same layouts as LiveListFragment.createContentView, with three
        // differences: refresh works only by pulling from the top, it goes through
        // EmptyViewRefreshListener, and no touch listener is set.
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        View emptyView = inflater.inflate(R.layout.empty_layout, null);
        fragment.rootLayout = (FrameLayout) inflater.inflate
                (R.layout.list_data, null);
        fragment.listView = (PullToRefreshListView) fragment.rootLayout.findViewById(R.id
                .pull_refresh_list);
        // The adapter shares the fragment's items list, so rows the fragment loads into items
        // later can show here.
        fragment.adapter = new ListAdapter(fragment.baseActivity, fragment.items);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.listView.setEmptyView(emptyView);
        fragment.listView.setOnRefreshListener(new EmptyViewRefreshListener(this));
        fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        Button retryButton = (Button) fragment.rootLayout.findViewById(R.id.reload_data);
        // The retry button goes to LiveListFragment.onClick, which checks the login before
        // reloading.
        retryButton.setOnClickListener(fragment);
        return fragment.rootLayout;
    }

}
