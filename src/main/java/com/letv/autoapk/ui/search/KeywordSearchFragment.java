/*
 * Fetches keyword matches from the server and stores them in the arguments under "all_art", then
 * lets the parent class build its list from them.
 */
package com.letv.autoapk.ui.search;

import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Results of the keyword in argument "keyword": asks the server for the matching videos and shows
 * them as SearchResultFragment shows a given list (argument "all_art").
 */
public class KeywordSearchFragment extends SearchResultFragment {

    @Override
    protected boolean loadData() {
        ArrayList<DisplayVideoInfo> videos = new ArrayList<DisplayVideoInfo>();
        Map<String, String> params = new HashMap<String, String>();
        // Arguments must be set. A failed request returns false before "all_art" is written, so
        // any earlier results stay in place.
        params.put("keyword", getArguments().getString("keyword"));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        if (new KeywordSearchRequest(baseActivity).setParams(params).setOutputs(videos).execute(0) != 0) {
            return false;
        }
        getArguments().putSerializable("all_art", videos);
        return super.loadData();
    }
}
