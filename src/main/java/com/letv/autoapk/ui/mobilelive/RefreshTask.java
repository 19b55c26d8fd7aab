/*
 * Runs the fragment's page load on a worker thread, then applies the result to the fragment's list
 * on the main thread.
 */
package com.letv.autoapk.ui.mobilelive;

import android.os.AsyncTask;

import com.letv.autoapk.R;

/**
 * Pull to refresh: loads page 1 again (or, for a pull at the end, the next page) in the background,
 * then shows the list, or offers to retry when the request failed.
 */
class RefreshTask extends AsyncTask<Void, Void, Integer> {
    final LiveListFragment fragment;
    final boolean nextPage;

    RefreshTask(LiveListFragment fragment) {
        this(fragment, false);
    }

    RefreshTask(LiveListFragment fragment, boolean nextPage) {
        this.fragment = fragment;
        this.nextPage = nextPage;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return nextPage ? fragment.loadNextPage() : fragment.loadFirstPage(false);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // A fragment that is no longer attached has no activity, so its views are left alone.
        if (fragment.getActivity() == null) {
            return;
        }
        // The pull spinner stops whatever the result is.
        fragment.listView.onRefreshComplete();
        if (result == 0) {
            fragment.adapter.notifyDataSetChanged();
            fragment.loadingView.setResult(true);
        } else if (result != -1) {
            fragment.showMessageDialog(fragment.getStringSafe(R.string.mobilelive_load_failed));
        }
    }
}
