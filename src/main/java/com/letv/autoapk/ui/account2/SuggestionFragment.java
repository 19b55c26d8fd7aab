/*
 * Hosts the feedback form: a text box with a live character count and a submit button.
 * CharCounterWatcher updates the count, and SuggestionSubmitListener validates the text and calls
 * submit. ReportSuggestionTask sends the text and clears the box on success.
 */
package com.letv.autoapk.ui.account2;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;

public class SuggestionFragment extends BaseFragment2{

	/**
	 * These are package-private so the watcher, submit listener and task can read and update the
	 * views; both stay null until createContentView runs.
	 */
	EditText contentEdit;
	TextView countText;

	@Override
	protected void onHandleMessage(Message msg) {

	}

	@Override
	protected View createLoadingView() {
		return createContentView();
	}

	@Override
	protected boolean loadData() {
		return true;
	}

	@Override
	protected View createContentView() {
		setTitleText(getString(R.string.title_feedback), getResources().getColor(R.color.php_title_color));
		setLeftIconPadded(R.drawable.icon_back, baseActivity.dpToPx(3.0F));
		View rootView = View.inflate(baseActivity, R.layout.suggestion_fragment, null);
		contentEdit = (EditText) rootView.findViewById(R.id.suggestion_content);
		countText = (TextView) rootView.findViewById(R.id.char_count);
		rootView.findViewById(R.id.btn_submit).setOnClickListener(new SuggestionSubmitListener(this));
		contentEdit.addTextChangedListener(new CharCounterWatcher(this));
		setLeftClickListener(new SuggestionCloseCallback(this));
		return rootView;
	}

	protected void submit(String content) {
		// Starts the upload with a progress indicator; the same fragment serves as both result
		// target and origin.
		new ReportSuggestionTask(this, this, content).enableProgress().start2();
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(contentEdit.getApplicationWindowToken(), 0);
	}
}
