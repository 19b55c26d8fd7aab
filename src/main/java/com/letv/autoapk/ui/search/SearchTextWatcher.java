/*
 * Watches the search input. Each edit toggles the clear icon, and non-empty text sends a
 * suggestion request whose words land in the fragment's matchWords list.
 */
package com.letv.autoapk.ui.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable str) {
            // The text is read from searchInput rather than the Editable argument; both hold the
            // input's current content.
            String keyword = fragment.searchInput.getText().toString();
            // Empty text only hides the clear icon; no request is made and matchWords keeps its
            // last contents.
            if (TextUtils.isEmpty(keyword)) {
                fragment.clearButton.setVisibility(View.GONE);
            } else {
                fragment.clearButton.setVisibility(View.VISIBLE);
                MatchWordsRequest request = new MatchWordsRequest(fragment.getActivity());
                Map<String, String> params = new HashMap<String, String>();
                // The keyword goes into the parameter map as typed (the request URL-encodes it),
                // together with the tenant id.
                params.put("name", keyword);

                params.put("tenantId", MyApplication.getInstance().getTenantId());
                // A new request goes out on every non-empty edit. matchWords is passed as the
                // output list, and MatchWordsCallback handles completion.
                request.setParams(params).setOutputs(fragment.matchWords).execute(0, new MatchWordsCallback(fragment));
            }
    }
}
