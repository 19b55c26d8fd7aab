/*
 * Shows a static info page: it sets the title and back icon, wires the back icon to
 * InfoCloseCallback and inflates the info layout.
 */
package com.letv.autoapk.ui.account2;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;

public class InfoFragment extends BaseFragment2{
	
	@Override
	protected void onHandleMessage(Message msg) {
		
	}
	
	@Override
	protected boolean loadData() {
		return true;
	}
	
	@Override
	protected View createLoadingView() {
		// loadData has nothing to fetch, so the content view is returned straight away as the
		// loading view.
		return createContentView();
	}
	
	@Override
	protected View createContentView() {
		setTitleText(getString(R.string.title_info), getResources().getColor(R.color.php_title_color));
		setLeftIconPadded(R.drawable.icon_back, baseActivity.dpToPx(3.0F));
		setLeftClickListener(new InfoCloseCallback(this));
		View rootView = View.inflate(baseActivity, R.layout.info_layout, null);
		TextView infoDetail = (TextView) rootView.findViewById(R.id.info_detail);
		return rootView;
	}
}
