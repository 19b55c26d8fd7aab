/*
 * Hosts the overseas payment screen. It reads the config, chosen channel and gateway URL from the
 * launching intent, sets the action bar title, and places an AbroadPayFragment built from the
 * channel and URL into the frame container. The public methods are the exit points: showDialog
 * toggles the progress dialog, callSDKSucc returns result code 16 with the price, and callFail
 * returns result code 17. refresh reruns initView, so the fragment can still be added if the
 * network was down at creation.
 */
package com.letv.lepaysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.fragment.AbroadPayFragment;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.MProgressDialog;

/**
 * 海外用户支付activity
 *
 */
public class AbroadPayActivity extends FragmentActivity {

    /**tag：订单信息*/
    public static final String TAG_DATA     = "TAG_DATA";

    /**tag：配置信息*/
    public static final String TAG_CONFIG   = "TAG_CONFIG";

    /**tag：选择的支付通道信息*/
    public static final String TAG_CHANNEL  = "TAG_CHANNEL";

    /**tag：获取支付网关的地址*/
    public static final String TAG_POSTURL  = "TAG_POSTURL";

    /**tag:选择的语言*/
    public static final String TAG_LANG     = "TAG_LANG";

    /**tag:验证码*/
    public static final String PARAME_SECCODE = "PARAME_SECCODE";

    /**tag:PayPal邮箱*/
    public static final String PARAME_EMAIL = "PARAME_EMAIL";

    /**自定义actionbar*/
    private LePayActionBar mActionBar;

    /**订单信息*/
    private String data;

    /**选择的支付通道信息*/
    private Channel channel;

    /**获取支付网关的地址*/
    private String postUrl;

    /**标题*/
    private String title;

    /**验证码*/
    private String secCode;

    /**PayPal邮箱*/
    private String paypalEmail;

    /**配置信息*/
    private LePayConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResource(this, "lepay_abroad_pay_activity"));
        // checkData must run before initView, because initView reads config, title, channel and
        // postUrl.
        checkData();
        initView();
        setListeners();
    }

    /**
     * 读取传入的数据
     */
    private void checkData(){
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing one leaves its field null.
        if(intent.hasExtra("titleTAG")){
            title = intent.getStringExtra("titleTAG");
        }
        if(intent.hasExtra(PARAME_SECCODE)){
            secCode = intent.getStringExtra(PARAME_SECCODE);
        }
        if(intent.hasExtra(PARAME_EMAIL)){
            paypalEmail = intent.getStringExtra(PARAME_EMAIL);
        }
        if(intent.hasExtra(TAG_DATA)){
            data = intent.getStringExtra(TAG_DATA);
        }
        if(intent.hasExtra(TAG_CONFIG)){
            config = (LePayConfig) intent.getSerializableExtra(TAG_CONFIG);
        }
        if(intent.hasExtra(TAG_CHANNEL)){
            channel = (Channel) intent.getSerializableExtra(TAG_CHANNEL);
        }
        if(intent.hasExtra(TAG_POSTURL)){
            // This is read with getSerializableExtra and cast, which works when the extra was put
            // as a String, since String is Serializable.
            postUrl = (String) intent.getSerializableExtra(TAG_POSTURL);
        }
    }

    /**
     * 绑定控件
     */
    private void initView(){
        mActionBar = (LePayActionBar) findViewById(ResourceUtil.getIdResource(this, "lepay_actionbar"));
        mActionBar.setRightButtonVisable(View.GONE);
        // The configured title wins when it is non-empty. Otherwise the titleTAG extra is used,
        // which is null if it was absent.
        if(config != null && !TextUtils.isEmpty(config.lepaymentCenterTitle)) {
            mActionBar.setTitle(config.lepaymentCenterTitle);
        }else{
            mActionBar.setTitle(title);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // With no connected network the transaction commits without a replace, so the container
        // keeps its current content, which is empty on first create.
        if (isNetworkOk()) {
            ft.replace(ResourceUtil.getIdResource(this, "frame_container"),
                    AbroadPayFragment.getInstance(channel, postUrl));
        }

        ft.commit();
    }

    /**
     * 给控件设置监听器
     */
    private void setListeners() {
        mActionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 判断网络是否可用
     *
     * @return
     */
    public boolean isNetworkOk() {
        // Any exception from the service lookup, such as a missing network-state permission,
        // counts as offline.
        try {
            ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connect.getActiveNetworkInfo();
            if (network != null && network.isAvailable()
                    && network.isConnected())
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public void refresh(){
        // Resets the title and reruns the fragment transaction. When the network is available,
        // this replaces the current fragment with a new AbroadPayFragment.
        initView();
    }

    /**
     * 网络请求成功
     * @param price
     */
    public void callSDKSucc(String price){
        // Dismisses the progress dialog before finishing, so it is not left attached to a finished
        // activity.
        showDialog(false);
        Intent intent = new Intent();
        intent.putExtra("price",price);
        AbroadPayActivity.this.setResult(16, intent);
        AbroadPayActivity.this.finish();
    }

    /**
     * 显示网络请求加载框
     * @param canShow
     */
    public void showDialog(boolean canShow){
        // This is skipped once the activity is finishing, so a closing screen neither shows nor
        // dismisses a dialog.
        if(!isFinishing()) {
            if(canShow) {
                MProgressDialog.showProgressDialog(this);
            }else{
                MProgressDialog.dismissProgressDialog();
            }
        }
    }

    /**
     * 网络请求失败
     */
    public void callFail(){
        showDialog(false);
        // No intent data is attached on failure, unlike the success path.
        AbroadPayActivity.this.setResult(17);
        AbroadPayActivity.this.finish();
    }
}
