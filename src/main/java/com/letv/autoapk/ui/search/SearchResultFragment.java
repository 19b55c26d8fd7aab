/*
 * Results screen for a list of videos handed over in the fragment arguments. Tapping a row opens
 * that video, and the back icon pops the back stack.
 */
package com.letv.autoapk.ui.search;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.ui.player.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {
    private List<DisplayVideoInfo> videos = new ArrayList<DisplayVideoInfo>();

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected boolean loadData() {
        try {
            // An interrupt during the 300 ms pause is reported and loading continues.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            ErrorLogger.reportException(e);
        }

        // The arguments must hold a List of DisplayVideoInfo under "all_art"; with no arguments
        // bundle, this line throws.
        videos = (List<DisplayVideoInfo>) getArguments().get("all_art");

        return true;
    }

    @Override
    protected View createContentView() {

        View root = View.inflate(baseActivity, R.layout.fragment_keyword_search, null);

        setLeftIconPadded(R.drawable.actionbar_back, baseActivity.dpToPx(3.0F));
        setLeftClickListener(new ResultBackListener(this));
        setTitleText(getString(R.string.search_result), getResources().getColor(R.color.index_color));
        ListView listView = (ListView) root.findViewById(R.id.keyword_search_list);
        // The footer is added before setAdapter, the order that older ListView versions require.
        View view = baseActivity.getLayoutInflater().inflate(R.layout.view_empty_footer, null);
        listView.addFooterView(view);
        listView.setAdapter(new SearchResultAdapter(this, baseActivity, videos));
        listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The footer sits at position videos.size(), so this check stops taps on it from indexing
        // past the list.
        if (i < videos.size()) {
            CommonUtils.openVideo(baseActivity, videos.get(i));
        }
    }
}
