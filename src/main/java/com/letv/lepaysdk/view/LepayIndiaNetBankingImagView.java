/*
 * A selectable tile for one net-banking choice. It inflates its own layout into itself and shows a
 * default bank icon, which a local drawable or an image fetched from a URL can replace. On
 * selection it swaps its background drawable and shows a check image. The code and image URL are
 * only stored for callers to read back.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;

public class LepayIndiaNetBankingImagView extends RelativeLayout{
	
	Context context;
	private View bgView;
	private ImageView selectImgView;
	ImageView imageView;
	private boolean isSelect=false;
	public LepayIndiaNetBankingImagView(Context c) {
		super(c);
		this.context=c;
		initUI(c);
	}
	public LepayIndiaNetBankingImagView(Context c,AttributeSet attrs) {
		super(c, attrs);
		this.context=c;
		initUI(c);
	}
	
	private void initUI(Context c){
		// Passing this as the root attaches the inflated layout to the tile, so mView is the tile
		// itself and the lookups below search its new children.
		View mView = ((LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(ResourceUtil.getLayoutResource(c,"lepay_india_netbanking_imagview"),
						this);
		bgView = mView.findViewById(ResourceUtil.getIdResource(c,"view_bgview"));
		imageView=(ImageView)mView.findViewById(ResourceUtil.getIdResource(c,"img_bank_icon"));
		// A placeholder icon shows until setImageResource or a URL load replaces it.
		imageView.setImageResource(ResourceUtil.getDrawableResource(c,"lepay_india_netbanking_defalut"));
		selectImgView=(ImageView)mView.findViewById(ResourceUtil.getIdResource(c,"img_select"));
		// Hidden at start to match isSelect being false.
		selectImgView.setVisibility(View.GONE);
		
	}
	public void setImageResource(int id){
		imageView.setImageResource(id);
	}
	public void hideImageView(){
		// INVISIBLE rather than GONE, so the tile keeps its size in the layout.
		imageView.setVisibility(View.INVISIBLE);
	}	
	
	/** The wallet's image URL and code this tile stands for. */
	private String image = "";
	private String code;

	public String getImage() {
		return image;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setImageViewUrl(final String imgUrl) {
		// The URL is stored before the load is queued, so getImage returns it even while the
		// bitmap is still loading.
		image = imgUrl;
		ThreadUtil.exec(new Runnable() { // 加载图用异步
					@Override
					public void run() {
						BitmapUtils.loadBitmap(
								NetworkManager.getInstance(context),
								context, imgUrl, 150, 40,
								imageView);
					}
				});
	}
	
	public void setIsSelect(boolean select){
		// The assignment stores the new state and the branch then tests that same value, so
		// isSelect and the visuals agree after this call.
		if(isSelect=select){
			bgView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(context,"lepay_bg_editerror")));
			selectImgView.setVisibility(View.VISIBLE);
		}else{
			bgView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableResource(context,"lepay_bg_edittext")));
			selectImgView.setVisibility(View.GONE);
		}
	}
	public boolean getIsSelect(){
		return isSelect;
	}
}
