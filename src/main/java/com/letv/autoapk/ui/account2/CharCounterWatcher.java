/*
 * Keeps SuggestionFragment's character counter in step with its text box: after every edit it
 * writes the current length, so typing "abc" shows "3" and clearing the box shows "0".
 */
package com.letv.autoapk.ui.account2;

import android.text.Editable;
import android.text.TextWatcher;

class CharCounterWatcher implements TextWatcher {
    final SuggestionFragment fragment;

    CharCounterWatcher(SuggestionFragment f) {
        fragment = f;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.countText.setText(String.valueOf(s.length()));
    }
}
