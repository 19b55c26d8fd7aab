/*
 * A bank picker overlay: it inflates a layout holding a list and a dark backdrop, fills the list
 * from a bank array through an inner adapter, and hides itself when a row or the backdrop is
 * tapped. showInfo must run before selectInfo, because showInfo creates the adapter that
 * selectInfo refreshes. The shared indexOfSelect is read by the adapter to colour one row. A row
 * tap reports the position and bank to the stored callback, then hides the view.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.lepaysdk.callback.ILepayChooseBankCallBack;
import com.letv.lepaysdk.model.LepayIndiaBankInfo;
import com.letv.lepaysdk.utils.ResourceUtil;

import java.util.ArrayList;

public class LepayChooseBankView extends LinearLayout {
	ILepayChooseBankCallBack callBack;
	private ListView listView;
	Context context;

	ArrayList<LepayIndiaBankInfo> mdata = new ArrayList<LepayIndiaBankInfo>();
	private ChoosebankAdapter adapter;
	/**
	 * Defaults to 0, so the first row is highlighted until selectInfo finds a matching bank code.
	 */
	int indexOfSelect;
	
	public LepayChooseBankView(Context context) {
		super(context);
		this.context = context;
		this.initUI(context);
	}

	public LepayChooseBankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initUI(context);
	}

	private void initUI(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = null;
		// Inflating with this as root attaches the layout to this view, so contentView is the view
		// itself.
		contentView = mInflater.inflate(ResourceUtil.getLayoutResource(context, "lepay_choose_banks"), this);

		listView = (ListView) contentView.findViewById(ResourceUtil.getIdResource(context, "lv_choose_bank"));
		listView.setItemsCanFocus(true);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (callBack != null) {
					// position indexes mdata directly, which holds because the adapter's count and
					// items come from the same list.
					callBack.onItemClick(position, mdata.get(position));
				}
				view.setSelected(true);
				// The view hides after every tap, even when no callback is set.
				LepayChooseBankView.this.setVisibility(View.GONE);

			}

		});

		MontmorilloniteLayer mMontmorilloniteLayer = (MontmorilloniteLayer)contentView.findViewById(
				ResourceUtil.getIdResource(context, "view_lepay_layer_black"));
		mMontmorilloniteLayer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LepayChooseBankView.this.setVisibility(View.GONE);
			}
		});

	}

	public interface OnSubmitLinster {
		void onclick(int position);
	}

	/**
	 * Wraps the listener into a callback that passes on only the position and drops the bank
	 * object.
	 */
	public void showInfo(ArrayList<LepayIndiaBankInfo> data, final OnSubmitLinster linster) {
		showInfo(data, new ILepayChooseBankCallBack() {
			@Override
			public void onItemClick(int position, LepayIndiaBankInfo bankInfo) {
				linster.onclick(position);
			}
		});
	}

	public void showInfo(ArrayList<LepayIndiaBankInfo> data, ILepayChooseBankCallBack callBack) {
		this.callBack = callBack;

		// Null data becomes an empty list, so getCount returns 0 instead of failing.
		if (data == null) {
			mdata = new ArrayList<LepayIndiaBankInfo>();
		} else {
			// The caller's list is kept by reference, so later changes to it show up once the list
			// is redrawn.
			mdata = data;
		}
		adapter = new ChoosebankAdapter(context);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	/**
	 * 根据Code选中指定的选项
	 * @param bankInfo 
	 */
	public void selectInfo(LepayIndiaBankInfo bankInfo) {
		if (bankInfo != null) {
			// Only the rows currently on screen are reset to white. A matching code then triggers
			// a redraw that restores the highlight.
			for(int i=0;i<listView.getChildCount();i++){
				listView.getChildAt(i).setBackgroundResource(ResourceUtil.getColorResource(context, "lepay_white"));
			}
			
			// Banks are matched by bank code. If no code matches, indexOfSelect keeps its old
			// value, but the visible rows stay white.
			for (int i = 0; i < mdata.size(); i++) {
				if (mdata.get(i).getBankCode().equals(bankInfo.getBankCode())) {
					indexOfSelect = i;
				adapter.notifyDataSetChanged();
					break;
				}
			}

		}
	}

	public class ChoosebankAdapter extends BaseAdapter{
		
		public ChoosebankAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			return mdata.size();
		}

		@Override
		public Object getItem(int position) {
			return mdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(ResourceUtil.getLayoutResource(context, "lepay_choose_banks_list_item"), null);
				holder.title = (TextView) convertView.findViewById(ResourceUtil.getIdResource(context, "item_name"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LepayIndiaBankInfo info = mdata.get(position);
			holder.title.setText(info.getBankName());
			
			// For example, after selectInfo matches index 2, row 2 gets the highlight colour and
			// every other row gets white. The else branch is needed because a recycled convertView
			// keeps its old background.
			if(indexOfSelect==position){
				convertView.setBackgroundResource(ResourceUtil.getColorResource(context, "lepay_choose_bank_item_bg_color"));
			}else{
				convertView.setBackgroundResource(ResourceUtil.getColorResource(context, "lepay_white"));
			}

			return convertView;
		}

	}

	public final class ViewHolder 
	{
	    public TextView title;
	}
}
