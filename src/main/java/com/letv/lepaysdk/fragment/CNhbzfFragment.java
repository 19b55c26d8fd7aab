/*
 * Shows Huabei installment plans parsed from the payment-mode data as a selectable list, then
 * starts an Alipay payment for the chosen plan. onActivityCreated runs a fixed sequence: parse the
 * plans, inflate one row per plan, create the Alipay and card-pay helpers, fill the header texts,
 * register the Alipay callback and wire the listeners. The selected row index is stored as the tag
 * of the next button, and both the header texts and the pay click read it. Paying requests an
 * order string from the network manager, passes it to AliPay, and reports the Alipay outcome
 * through CardPayHelper.
 */
package com.letv.lepaysdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePay;
import com.letv.lepaysdk.activity.ProtocolActivity;
import com.letv.lepaysdk.alipay.AliPay;
import com.letv.lepaysdk.alipay.AliPayCallback;
import com.letv.lepaysdk.alipay.AliPayResult;
import com.letv.lepaysdk.model.HBZfInfo;
import com.letv.lepaysdk.model.Result.ResultConstant;
import com.letv.lepaysdk.network.CardPayHelper;
import com.letv.lepaysdk.network.LePaySDKException;
import com.letv.lepaysdk.utils.BitmapUtils;
import com.letv.lepaysdk.utils.LOG;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ThreadUtil;
import com.letv.lepaysdk.utils.ThreadUtil.IThreadTask;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.LePayActionBar;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 花呗付款方式
 *
 */
public class CNhbzfFragment extends BaseFragment{

	/**
	 * 分期列表
	 */
	LinearLayout lepay_hbfq_list;
	TextView lepay_cashier_moeny;
	TextView lepay_tv_sxf;
	private LePayActionBar mActionBar;
	/**
	 * Its tag holds the selected plan index as an Integer, and stays null until a row exists or is
	 * chosen.
	 */
	TextView lepay_cashier_next;
	ProgressBar progressBar;
	/**
	 * Plans parsed in checkData; the row views and the next button's tag are indexes into this
	 * list, so its order must match the rows.
	 */
	List<HBZfInfo> hbZfInfos;

	private RelativeLayout rl_leypay_ok;
	/**
	 * Created in initPayType; payCallBacks and the pay flow expect it to be non-null.
	 */
	AliPay mAliPay;
    CardPayHelper cardPayHelper;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public int getLayoutResourceId() {
		return ResourceUtil.getLayoutResource(getActivity(),
				"lepay_fragment_hbzf");
	}

	@Override
	public void initView() {
		super.initView();
		mActionBar = (LePayActionBar) findViewById(ResourceUtil
				.getIdResource(getActivity(), "lepay_actionbar"));
		mActionBar.setLeftButtonVisable(View.VISIBLE);
		lepay_hbfq_list = (LinearLayout)findViewById(ResourceUtil.getIdResource(context, "lepay_hbfq_list"));;
		lepay_cashier_moeny = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_cashier_moeny"));
		lepay_cashier_next = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_pay_ok"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getIdResource(context, "progress"));
		rl_leypay_ok = (RelativeLayout) findViewById(ResourceUtil.getIdResource(context, "rl_leypay_ok"));
		lepay_tv_sxf=(TextView)findViewById(ResourceUtil.getIdResource(context, "lepay_tv_sxf"));;
	}
	

	void checkData(){
		// Must run before createViews and initText, because both index this list.
		hbZfInfos = HBZfInfo.fromJsonObject(paymodes.getData());
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: createViews needs hbZfInfos, payCallBacks needs mAliPay from
		// initPayType, and initText reads the tag that createViews sets to 0 for the first row.
		checkData();
		createViews();
		initPayType();
		initText();
		payCallBacks();
		setlistener();
	}

	@Override
	public void reInitSkin() {
		super.reInitSkin();
	}
	
	void initText(){
		mActionBar.setTitle(getString(ResourceUtil.getStringResource(context, "lepay_hb_payment_title")));
		lepay_cashier_next.setText((ResourceUtil.getStringResource(context, "lepay_activity_btn_next")));
		// The tag is null only when no plan row was built; in that case the amount and fee texts
		// are left unchanged.
		Object obj = lepay_cashier_next.getTag();
		if(obj != null){
			int tag = Integer.valueOf(String.valueOf(obj));
			HBZfInfo hbZfInfo = hbZfInfos.get(tag);
			mTradeInfo.getPrice();
			String sum = hbZfInfo.getSum();
			lepay_cashier_moeny.setText(TextUtils.isEmpty(sum)? "0":sum);
			
			// A zero rate hides the fee line; otherwise the fee is the rate times the number of
			// installments, e.g. rate "1.50" and num "3" give 4.5, shown as "4.50".
			if(Float.valueOf(hbZfInfo.getRateAccount()) == 0f){
				lepay_tv_sxf.setVisibility(View.GONE);
			}else{
				lepay_tv_sxf.setVisibility(View.VISIBLE);
				DecimalFormat df = new DecimalFormat(".00");
				lepay_tv_sxf.setText(getString(ResourceUtil.getStringResource(context, "lepay_hb_fq_description"), df.format(Double.valueOf(hbZfInfo.getRateAccount())*Integer.valueOf(hbZfInfo.getNum()))));
			}
		}
	}

	private void setlistener() {
		mActionBar.setLeftButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reports CANCEL to the SDK before closing the host activity, so the caller gets a
				// result instead of nothing.
				LePay.getInstance(getActivity()).finishPay(contextKey,
						ELePayState.CANCEL, "用户取消");
				getActivity().finish();
			}
		});
		
		mActionBar.setRightButtonOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		lepay_cashier_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is the index written by a row click, or by createViews for the first
				// row.
				Object tag = v.getTag();
				if(tag == null){
					Toast.makeText(context, "请选择支付类型", Toast.LENGTH_SHORT).show();
				}else{
					int position = (int)tag;
					HBZfInfo info = hbZfInfos.get(position);
					String lepay_order_no= mTradeInfo.getLepay_order_no();
					String merchant_business_id = mTradeInfo.getMerchant_business_id();
					// The installment request needs both order identifiers; if either is empty, no
					// network call is made.
					if(!TextUtils.isEmpty(lepay_order_no) && !TextUtils.isEmpty(merchant_business_id)){
						alipayWxPay(lepay_order_no, merchant_business_id, info.getNum(), info.getSeller_percent());
					}else{
						ToastUtils.makeText(context, "参数为空");;
					}
				}
			}
		});
		
		findViewById(ResourceUtil.getIdResource(context, "tv_more")).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the Huabei agreement page in ProtocolActivity, passing the title and the
				// page address as extras.
				Intent intent = new Intent(context, ProtocolActivity.class);
				intent.putExtra("title", "花呗支付协议");
				intent.putExtra("protocol", "https://ds.alipay.com/fd-iiiblm8p/m-index.html");
				startActivity(intent);
			}
		});
	}

	/**
	 * Inflates one row per plan into lepay_hbfq_list and tags each row with its list index, so a
	 * click can find its plan and its sibling rows; the first row is then preselected.
	 */
	private void createViews(){
		final int size = hbZfInfos.size();
		for(int i=0; i<size; i++){
			final HBZfInfo info = hbZfInfos.get(i);
			final View inflate = mLayoutInflater.inflate(
					ResourceUtil.getLayoutResource(context, "lepay_fragment_hbzf_item")	, lepay_hbfq_list, false);
			
			TextView lepay_hbfq_count = (TextView)inflate.findViewById(ResourceUtil.getIdResource(context, "lepay_hbfq_count"));
			TextView lepay_tv_hbfq_price = (TextView)inflate.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_hbfq_price"));
			TextView lepay_tv_hbfq_num = (TextView)inflate.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_hbfq_num"));
			TextView lepay_tv_hbfq_total = (TextView)inflate.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_hbfq_total"));
			final TextView tv_tip_money = (TextView) inflate.findViewById(ResourceUtil.getIdResource(context, "tv_tip_money"));

			TextView lepay_tv_hbfq_decription = (TextView)inflate.findViewById(ResourceUtil.getIdResource(context, "lepay_tv_hbfq_decription"));
			CheckBox lepay_cb_hbfq = (CheckBox)inflate.findViewById(ResourceUtil.getIdResource(context, "lepay_cb_hbfq"));
			
			lepay_cb_hbfq.setChecked(false);
			//自定义
			setCheckBoxBG(skinMaps.get("checkedBoxImg"), null);
			
			// The row tag is the Integer index, and findViewWithTag(i) in the click handler
			// depends on it; the checkbox carries a Boolean tag, so it never equals an index.
			inflate.setTag(i);
			lepay_cb_hbfq.setTag(false);
			inflate.setVisibility(View.VISIBLE);
			inflate.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Records the choice on the next button, then walks every row: the clicked row
					// is checked with the skin image, and the others go back to the unchecked
					// drawable.
					int index = (int)v.getTag();
					lepay_cashier_next.setTag(index);
					for (int i = 0; i < size; i++) {
						CheckBox lepay_cb_hbfq = (CheckBox)lepay_hbfq_list.findViewWithTag(i).
								findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_cb_hbfq"));
						if(i == index){
							lepay_cb_hbfq.setChecked(true);
							setCheckBoxBG(skinMaps.get("checkedBoxImg"), lepay_cb_hbfq);
						}else{
							lepay_cb_hbfq.setChecked(false);
							lepay_cb_hbfq.setBackgroundResource(ResourceUtil.getDrawableResource(context, "lepay_checkbox_unchecked"));
						}
					}
					
					// The header amount and fee follow the same rules as initText, now for the
					// clicked plan.
					lepay_cashier_moeny.setText(info.getSum());
					if(Float.valueOf(info.getRateAccount()) == 0f){
						lepay_tv_sxf.setVisibility(View.GONE);
					}else{
						lepay_tv_sxf.setVisibility(View.VISIBLE);
						DecimalFormat df = new DecimalFormat(".00");
						lepay_tv_sxf.setText(getString(ResourceUtil.getStringResource(context, "lepay_hb_fq_description"), df.format(Double.valueOf(info.getRateAccount())*Integer.valueOf(info.getNum()))));
					}
				}
			});
			
			// When num is empty, the count fields keep their layout text.
			if(!TextUtils.isEmpty(info.getNum())){
				lepay_hbfq_count.setText(info.getNum());
				lepay_tv_hbfq_num.setText(info.getNum());
			}
			lepay_tv_hbfq_price.setText(info.getAccount());

			if(TextUtils.isEmpty(info.getDesc())){
				tv_tip_money.setVisibility(View.GONE);
			}else{
				tv_tip_money.setText(info.getDesc());
			}

			lepay_tv_hbfq_total.setText(getString(ResourceUtil.getStringResource(context, "lepay_hb_fq_total"), (TextUtils.isEmpty(info.getSum())? "0":info.getSum())));
			// Plans with a zero rate hide the rate description.
			if(Float.valueOf(info.getRateAccount()) != 0f){
				lepay_tv_hbfq_decription.setText(getString(ResourceUtil.getStringResource(context, "lepay_hbfq_description"), TextUtils.isEmpty(info.getRateAccount())? "0":info.getRateAccount()));
			}else{
				lepay_tv_hbfq_decription.setVisibility(View.GONE);
			}
			lepay_hbfq_list.addView(inflate);
		}
		
		// Preselects the first plan, so the next button has a tag whenever any plan exists.
		if(lepay_hbfq_list.getChildCount() > 0){
			CheckBox lepay_cb_hbfq = (CheckBox)lepay_hbfq_list.getChildAt(0).
				findViewById(ResourceUtil.getIdResource(getActivity(), "lepay_cb_hbfq"));
			lepay_cb_hbfq.setChecked(true);
			setCheckBoxBG(skinMaps.get("checkedBoxImg"), lepay_cb_hbfq);
			lepay_cashier_next.setTag(0);
		}
		lepay_hbfq_list.invalidate();
	}
	
	void setCheckBoxBG(final String s,final View view){
		// Loads the 20 by 20 skin image for view through ThreadUtil.exec instead of inline.
		ThreadUtil.exec(new Runnable() {
			
			@Override
			public void run() {
				BitmapUtils.loadBitmapTB(mNetworkManager, context , s, 20 , 20, view);
			}
		});
	}

    /**
     * 初始化支付Helper
     */
    private void initPayType(){
        // Both helpers must exist before payCallBacks and before any pay click.
        mAliPay = new AliPay();
        cardPayHelper = new CardPayHelper(context, contextKey);
    }
	/**
	 * 花呗分期支付
	 */
	final void alipayWxPay(final String lepay_order_no, final String merchant_business_id,
						   final String num, final String seller_percent){
		// msg is shared between the two callbacks: didCommand replaces it with the network
		// response, and didCommandFinishInvokeMainThread dispatches on its arg1.
		ThreadUtil.execUi(new IThreadTask() {
			Message msg = new Message();
			@Override
			public void didCommandFinishInvokeMainThread() {
				// arg1 of 0 means the request succeeded; obj then holds JSON whose content field
				// is the URL-encoded Alipay order string.
				if (msg.arg1 == 0)//成功
				{
					Object obj = msg.obj;
					if (obj == null)// 无返回数据
					{
						String errormsg = msg.getData().getString(ResultConstant.errormsg);
						ToastUtils.makeText(context, errormsg);

						// Each failure path here hides the spinner; on the success path it stays
						// visible until aliPayCalledBack.
						progressBar.setVisibility(View.GONE);
						return ;
					}
					JSONObject jsonObject = (JSONObject) obj;
					String content = jsonObject.optString("content");
					// The single-argument URLDecoder.decode uses the platform default charset.
					String orderInfo = URLDecoder.decode(content);
					mAliPay.pay(getActivity(),  orderInfo);

				} else if (msg.arg1 == 1)//失败
				{
					progressBar.setVisibility(View.GONE);
					String errormsg = msg.getData().getString(ResultConstant.errormsg);
					ToastUtils.makeText(context, errormsg);
				} else
				// 网络异常
				{
					// Any other arg1, including the -1 set on LePaySDKException, is shown as a
					// network error.
					progressBar.setVisibility(View.GONE);
					ToastUtils.makeText(context, "网络异常");
				}

			}

			@Override
			public void didCommand() {
				try {
					msg = mNetworkManager.createHbzfPay(paymodes.getChannel_id(), lepay_order_no,
							merchant_business_id, num, seller_percent);
				} catch (LePaySDKException e) {
					// The existing msg object is kept, so its data bundle carries the error text
					// read by the finish callback.
					msg.arg1 = -1;
					msg.getData().putString(ResultConstant.errormsg, "网络异常");
					e.printStackTrace();
				}
			}
		});
	}

    private void payCallBacks() {
		mAliPay.setAliPayCallback(new AliPayCallback() {

			@Override
			public void aliPayCalledBack(String result) {
				LOG.logI("支付宝" + result);
				// Re-enables the next button and stops the spinner for every Alipay status.
				lepay_cashier_next.setClickable(true);
				progressBar.setVisibility(View.GONE);

				AliPayResult alipayResult = new AliPayResult( result);
				String staus = alipayResult.getStaus();
				// Status 9000 reports OK with the trade price, 4000 only shows a toast, and any
				// other status reports FAILT with Alipay's result text.
				if (TextUtils.equals(staus, "9000")) {//支付完成
					cardPayHelper.showPayStatus(contextKey, ELePayState.OK, mTradeInfo.getPrice());
				} else if (TextUtils.equals(staus, "4000")) {
					ToastUtils.makeText(context, "支付宝钱包未安装，请下载安装！");
				} else {
					String aliResult = alipayResult.getResult();
					cardPayHelper.showPayStatus(contextKey, ELePayState.FAILT, aliResult);
				}
			}
		});
	}
}
