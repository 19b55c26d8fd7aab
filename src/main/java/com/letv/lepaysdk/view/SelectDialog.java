/*
 * A two-button dialog whose buttons and title are public fields. The constructor shows the dialog
 * at once and then fills its window from a layout, so callers only set texts and listeners
 * afterwards.
 */
package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

public class SelectDialog extends Dialog{
	public  TextView  lepay_select_btn_cancel;
	public  TextView  lepay_select_btn_ok;
	public  TextView  lepay_select_title;
	final Context context;
	public SelectDialog( Context context) {
		super(context,ResourceUtil.getStyleResource(context,"lepay_select_dialog_style"));
		this.context = context;
		// show() runs before setContentView, so the dialog is on screen as soon as it is built and
		// callers need not show it.
		this.show();
		this.setCancelable(true);
		Window window = this.getWindow();
		window.setContentView(ResourceUtil.getLayoutResource(context,"lepay_select_dialog"));
		lepay_select_btn_cancel=(TextView)window.findViewById(ResourceUtil.getIdResource(context,"lepay_select_btn_cancel"));
		lepay_select_btn_ok=(TextView)window.findViewById(ResourceUtil.getIdResource(context,"lepay_select_btn_ok"));
		lepay_select_title=(TextView)window.findViewById(ResourceUtil.getIdResource(context,"lepay_select_title"));
	}
	public void setPositiveButton(String OKtitle, View.OnClickListener onClickListener){
		lepay_select_btn_ok.setText(OKtitle);
		// Only the listener is attached; nothing here dismisses the dialog on click, so the
		// listener must do that.
		lepay_select_btn_ok.setOnClickListener(onClickListener);
	}
	public void setNegativeButton(String Canceltitle, View.OnClickListener onClickListener){
		lepay_select_btn_cancel.setText(Canceltitle);
		lepay_select_btn_cancel.setOnClickListener(onClickListener);
	}
}
