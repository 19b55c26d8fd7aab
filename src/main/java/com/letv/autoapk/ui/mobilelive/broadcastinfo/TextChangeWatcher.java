/*
 * Shared by the name and phone fields: after every edit it re-runs updateSubmitState, while the
 * other two callbacks do nothing.
 */
package com.letv.autoapk.ui.mobilelive.broadcastinfo;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeWatcher implements TextWatcher {
    final BroadcastInfoFragment fragment;
    TextChangeWatcher(BroadcastInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateSubmitState();
    }
}
