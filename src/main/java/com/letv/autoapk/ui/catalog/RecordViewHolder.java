/*
 * Binds one TimeShiftInfo row: the constructor looks up the row's views once, and bind fills them
 * from an entry and attaches a click listener for it. Status 0 and 2 show grey text with the icon
 * hidden, and status 1 shows green text with the icon visible. Each status also sets its own
 * layout for the date text. The holder keeps a reference to its CatalogAdapter, which supplies the
 * context for resources and the host that RecordClickListener messages and whose dpToPx is used
 * here.
 */
package com.letv.autoapk.ui.catalog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.utils.DateUtils;

import java.util.Date;

class RecordViewHolder {
	
	/**
	 * Read by RecordClickListener for currentTime and the host handler, and used here for
	 * resources and dp conversion.
	 */
	final CatalogAdapter adapter;
	private View itemView;
	private TextView dateText, titleText, statusText;
	private ImageView iconView;
	
	public RecordViewHolder(CatalogAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
		
		// Views are looked up once per row view, so bind can be called repeatedly without further
		// lookups.
		dateText = (TextView) itemView.findViewById(R.id.feedback_title);
		titleText = (TextView) itemView.findViewById(R.id.feedback_result);
		statusText = (TextView) itemView.findViewById(R.id.feedback_contents);
		iconView = (ImageView) itemView.findViewById(R.id.feedback_icon);
		
	}

	/**
	 * Each status branch sets the compound drawable, texts, colours, icon visibility and date
	 * layout. A status other than 0, 1 or 2 matches no branch, so those views keep whatever they
	 * already showed, and only the date, title and listener change.
	 */
	void bind(final TimeShiftInfo info) {
		Date date = DateUtils.toDate(info.getStartTime());
		dateText.setText(DateUtils.formatTime(date));
		titleText.setText(info.getTitle());
		
		// status against the play position: 0 coming, 1 playing, 2 done (can be replayed)
		if (info.getStatus() == 0) {
			// Clears a drawable that an earlier binding of this row may have set for status 1 or
			// 2.
			statusText.setCompoundDrawables(null, null, null, null);
			statusText.setText(adapter.context.getResources().getString(R.string.timeshift_status_coming));
			statusText.setTextColor(adapter.context.getResources().getColor(
					R.color.common_desc_color));
			dateText.setTextColor(adapter.context.getResources().getColor(
					R.color.common_desc_color));
			titleText.setTextColor(adapter.context.getResources().getColor(
					R.color.common_desc_color));
			
			// With the icon gone, the date is aligned to the parent start instead of sitting
			// beside the icon.
			iconView.setVisibility(View.GONE);
			
			// A fresh LayoutParams replaces every earlier rule, so a RIGHT_OF rule left by a
			// playing row does not carry over.
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_START);
			params.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
			dateText.setLayoutParams(params);
		} else if (info.getStatus() == 1) {
			Drawable drawable = adapter.context.getResources().getDrawable(R.drawable.promotion_icon);
	        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
	        // first or the drawable takes no space.
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	        statusText.setCompoundDrawables(null, drawable, null, null);
			statusText.setText(adapter.context.getResources().getString(R.string.timeshift_playing));
			statusText.setTextColor(adapter.context.getResources().getColor(
					R.color.text_green));
			dateText.setTextColor(adapter.context.getResources().getColor(
					R.color.text_green));
			titleText.setTextColor(adapter.context.getResources().getColor(
					R.color.text_green));
			
			iconView.setVisibility(View.VISIBLE);

			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Converts 10 dp to pixels through the host, so the gap between the icon and the date
			// scales with screen density.
			params.setMarginStart(adapter.host.dpToPx(10.0F));
			// Places the date to the right of the icon; the icon was made visible just above so
			// that it takes space.
			params.addRule(android.widget.RelativeLayout.RIGHT_OF, iconView.getId());
			params.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
			dateText.setLayoutParams(params);
		} else if (info.getStatus() == 2) {
			Drawable drawable = adapter.context.getResources().getDrawable(R.drawable.ic_time_box);
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	        statusText.setCompoundDrawables(null, drawable, null, null);
			statusText.setText(adapter.context.getResources().getString(R.string.timeshift_status_done));
			statusText.setTextColor(adapter.context.getResources().getColor(
					R.color.common_desc_color));
			dateText.setTextColor(adapter.context.getResources().getColor(
					R.color.common_desc_color));
			titleText.setTextColor(adapter.context.getResources().getColor(
					R.color.common_desc_color));
			
			iconView.setVisibility(View.GONE);

			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(android.widget.RelativeLayout.ALIGN_PARENT_START);
			params.addRule(android.widget.RelativeLayout.CENTER_VERTICAL);
			dateText.setLayoutParams(params);
		}

		
		// A new listener is set on each bind, so a click always refers to the entry bound last,
		// not to one shown earlier in this row view.
		itemView.setOnClickListener(new RecordClickListener(this, info));
	}
	
}
