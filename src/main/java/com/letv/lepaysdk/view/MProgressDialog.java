/*
 * A loading dialog with a spinning image and optional text, plus static helpers that keep one
 * shared instance so callers can show and dismiss it without holding a reference. The (Context,
 * boolean) and (Context, String) overloads replace any showing dialog with a new one. The
 * single-Context overload and the (Context, String, boolean) overload only dismiss when a dialog
 * is already showing, so calling them twice in a row hides it. dismissProgressDialog drops the
 * shared reference after hiding it.
 */
package com.letv.lepaysdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

public class MProgressDialog extends Dialog {

	/**
	 * Shared by every static helper; it keeps the last dialog, and with it that dialog's Context,
	 * until dismissProgressDialog clears it.
	 */
	private static MProgressDialog mProgressDialog;
	private LayoutInflater inflater;
	private TextView mDesc;
	private Context context;
	public MProgressDialog(Context c) {
		super(c,ResourceUtil.getStyleResource(c,"LePayCommonDialog"));
		this.context=c;
		initUI();
	}

	public MProgressDialog(Context c, int theme) {
		super(c, theme);
		this.context=c;
		initUI();
	}
	
	private void initUI(){
		inflater=LayoutInflater.from(context);
		View layout = inflater.inflate(ResourceUtil.getLayoutResource(context,"lepay_progress_dialog"), null);
		setContentView(layout);
		ImageView progressImage=(ImageView)layout.findViewById(ResourceUtil.getIdResource(context,"lepay_progess_image"));
		// The animation starts at construction, so the image is already moving when the dialog is
		// shown.
		progressImage.startAnimation(AnimationUtils.loadAnimation(context, ResourceUtil.getAnimResource(context,"lepay_progressdialog_anim")));
		mDesc = (TextView) layout.findViewById(ResourceUtil.getIdResource(context,"lepay_progess_textview"));
	}
	
	/**
	 * set loading desc
	 * 
	 * @param desc
	 */
	public void setDesc(String desc) {
		if (mDesc != null) {
			mDesc.setVisibility(View.VISIBLE);
			mDesc.setText(desc);
		}
	}

	/**
	* show custom progress dialog.
	*/
	public static void showProgressDialog(final Context context,boolean cancelOnBack) {
		// Dismisses a dialog that may already be showing before replacing the shared instance.
		// A fresh dialog is never showing, so show() always runs.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new MProgressDialog(context);
		mProgressDialog.setCancelable(cancelOnBack);
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
	
	public static void showProgressDialog(final Context context) {
		if(context != null){
			// When a dialog is showing, this call only dismisses it and keeps the old reference;
			// no new dialog is shown.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			} else {
				mProgressDialog = new MProgressDialog(context);
				mProgressDialog.setCancelable(true);  //返回键可关闭进度条
				if (!mProgressDialog.isShowing()) {
					// context must be an Activity here or the cast throws; showing over a
					// finishing Activity is skipped.
					if(!((Activity)context).isFinishing()){
						mProgressDialog.show();
					}
				}		
			}
		}	
	}
	
	/**
	* show custom progress dialog
	*/
	public static void showProgressDialog(final Context context,final String desc) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new MProgressDialog(context);
		mProgressDialog.setDesc(desc);
		mProgressDialog.setCancelable(true);  //返回键可关闭进度条
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
	
	/**
	* show custom progress dialog
	*/
	public static void showProgressDialog(final Context context,
			final String desc,boolean cancelOnBack) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		} else {
			mProgressDialog = new MProgressDialog(context);
			mProgressDialog.setDesc(desc);
			mProgressDialog.setCancelable(cancelOnBack);
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		}
	}

	/**
	 * 关闭加载进度条
	 */
	public static void dismissProgressDialog() {
		// The reference is cleared only when the dialog was showing, so a dismissed or never-shown
		// instance stays held.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
