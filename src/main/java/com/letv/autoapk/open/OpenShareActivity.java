/*
 * Sends a web page to WeChat chats or Moments, QQ, Qzone or Weibo, using the SDK objects
 * configured in OpenSdkManager. onCreate sets up only the platforms that are configured, so the
 * matching field stays null for the rest. shareByType is the common entry point: it hands Weibo,
 * WeChat and type 4 to an image loader so the thumbnail can be fetched first, and it calls the QQ
 * methods directly. Replies come back through the Weibo onResponse, through ShareUiListener for
 * QQ, and through onActivityResult, which passes results on to Tencent. Launched with no fragment
 * name, the activity acts only as a target for a Weibo reply and closes.
 */
package com.letv.autoapk.open;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.network.BitmapMemoryCache;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.player.CommonUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class OpenShareActivity extends ContainerActivity implements IWeiboHandler.Response {
    /**
     * Set only when Weibo is configured; onNewIntent and initFragment check it for null.
     */
    protected IWeiboShareAPI weiboApi;
    /**
     * Set only when WeChat is configured. The WeChat share methods call it without a check, so
     * they need hasWx() to be true.
     */
    protected IWXAPI wxApi;
    protected Tencent tencent;

    @Override
    protected void onNewIntent(Intent intent) {
        // Weibo hands its reply back in a new intent. Passing it on makes the SDK call onResponse.
        if (weiboApi != null) {
            weiboApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    protected void initFragment() {
        try {
            Intent intent = getIntent();
            // With a fragment name, that fragment is created with all of the intent's extras as
            // its arguments.
            if (intent != null && intent.hasExtra("fragmentname")) {
                Bundle bundle = intent.getExtras();
                String fragmentName = bundle.getString("fragmentname");
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, Fragment.instantiate(this, fragmentName, bundle)).commit();
            } else {
                // Without a fragment name, the launch is treated as a Weibo reply. If weiboApi is
                // not set yet, a short-lived API object is created only to pass the intent to
                // onResponse, and then the activity finishes.
                if (weiboApi == null) {
                    OpenSdkManager config = MyApplication.getInstance().getOpenSdkManager();
                    if (config.hasWeibo()) {
                        WeiboShareSDK.createWeiboAPI(this, config.weiboAppId).handleWeiboResponse(intent, this);
                    }
                }
                finish();
            }
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each SDK is fetched only when OpenSdkManager reports it configured. The Weibo API is
        // also registered with the app id so that it can send share requests.
        OpenSdkManager manager = MyApplication.getInstance().getOpenSdkManager();
        if (manager.hasWeibo()) {
            weiboApi = WeiboShareSDK.createWeiboAPI(this, manager.weiboAppId);
            weiboApi.registerApp();
        }
        if (manager.hasWx()) {
            wxApi = (IWXAPI) manager.getAuthObject(OpenSdkManager.API_WX);
        }
        if (manager.hasQq()) {
            tencent = (Tencent) manager.getAuthObject(OpenSdkManager.API_QQ);
        }
    }

    /**
     * 分享网页到微信
     * 
     * @param webpageUrl 电影播放页面的Url地址
     * @param title 分享的标题
     * @param description 分享的描述
     * @param thumbUrl 缩略图的url地址
     * @param thumbBitmap 缩略图的位图对象
     * @return true–成功 false–失败
     */
    public boolean shareWebpageToWx(String webpageUrl, String title, String description, String thumbUrl,
            Bitmap thumbBitmap) {
        if (wxApi.isWXAppInstalled()) {
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = webpageUrl;
            WXMediaMessage message = new WXMediaMessage(object);
            message.title = title;
            message.description = description;
            // With no bitmap supplied, the bundled default share thumbnail is used.
            if (thumbBitmap == null) {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_thumb_default);
            }
            // The thumbnail is scaled to 100 by 70 with filtering and turned into JPEG bytes for
            // the message. The scaled bitmap is recycled once its bytes exist.
            Bitmap thumb = Bitmap.createScaledBitmap(thumbBitmap, 100, 70, true);
            message.thumbData = ShareUtils.bitmapToJpegBytes(thumb, true);
            if (thumb != null && !thumb.isRecycled()) {
                thumb.recycle();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag comes from ShareUtils.appendTimestamp with the prefix img.
            req.transaction = ShareUtils.appendTimestamp("img");
            req.message = message;
            req.scene = SendMessageToWX.Req.WXSceneSession; // 分享（聊天）到微信好友
            // Returns whatever WeChat's sendReq reports. When WeChat is missing, a toast is shown
            // and false is returned.
            return wxApi.sendReq(req);
        } else {
            showToast(getString(R.string.wxnotinstall), Toast.LENGTH_SHORT);
        }
        return false;
    }

    public boolean shareByType(int type, String webpageUrl, String title, String description, String thumbUrl) {
        // A blocked state stops every share type before any work starts.
        if (CommonUtils.isBlocked(this)) {
            return false;
        }
        if (type == OpenSdkManager.API_WEIBO) {
            // For Weibo, WeChat and type 4, the thumbnail is fetched from thumbUrl, and
            // ShareImageCallback carries on with the share after loading. The method itself goes
            // on to return false for these three types.
            BitmapMemoryCache.getImageLoader(this).get(thumbUrl,
                    new ShareImageCallback(this, type, webpageUrl, title, description, thumbUrl));
        } else if (type == OpenSdkManager.API_WX) {
            BitmapMemoryCache.getImageLoader(this).get(thumbUrl,
                    new ShareImageCallback(this, type, webpageUrl, title, description, thumbUrl));
        } else if (type == 4) {
            BitmapMemoryCache.getImageLoader(this).get(thumbUrl,
                    new ShareImageCallback(this, type, webpageUrl, title, description, thumbUrl));
        } else if (type == OpenSdkManager.API_QQ) {// qq
            // QQ and Qzone send thumbUrl as a link and need no bitmap, so they are called at once
            // and return true.
            shareToQQ(webpageUrl, title, description, thumbUrl, null);
            return true;
        } else if (type == 5) {// qzone
            shareToQzone(webpageUrl, title, description, thumbUrl, null);
            return true;
        }
        // Any other type shares nothing and returns false.
        return false;
    }

    /**
     * 分享到qq空间
     * 
     * @param webpageUrl 电影播放页面的Url地址
     * @param title 分享的标题
     * @param description 分享的描述
     * @param thumbUrl 缩略图的url地址
     * @param thumbBitmap 缩略图的位图对象
     * @return 始终为true
     */
    public boolean shareToQzone(String webpageUrl, String title, String description, String thumbUrl, Bitmap thumbBitmap) {
        final Bundle params = new Bundle();
        // req_type 1 and an image list holding only thumbUrl make up the Qzone request.
        // ShareUiListener receives the reply.
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", description); // 摘要
        params.putString("targetUrl", webpageUrl); // 分享点击跳转页面
        ArrayList<String> imageUrls = new ArrayList<String>(1);
        imageUrls.add(thumbUrl);
        params.putStringArrayList("imageUrl", imageUrls); // 封面
        // Without a configured Tencent object nothing is sent, but true is still returned.
        if (tencent != null) {
            tencent.shareToQzone(this, params, new ShareUiListener(this));
        }
        return true;
    }

    /**
     * 分享到qq
     * 
     * @param webpageUrl 电影播放页面的Url地址
     * @param title 分享的标题
     * @param description 分享的描述
     * @param thumbUrl 缩略图的url地址
     * @param thumbBitmap 缩略图的位图对象
     * @return 始终为true
     */
    public boolean shareToQQ(String webpageUrl, String title, String description, String thumbUrl, Bitmap thumbBitmap) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", webpageUrl);
        // QQ takes a single image URL string, while Qzone takes a list.
        params.putString("imageUrl", thumbUrl);
        // The request also carries the app's name and cflag 2.
        params.putString("appName", getString(R.string.app_name_cn));
        params.putInt("cflag", 2);
        if (tencent != null) {
            tencent.shareToQQ(this, params, new ShareUiListener(this));
        }
        return true;
    }

    /**
     * 分享到朋友圈
     * 
     * @param webpageUrl 电影播放页面的Url地址
     * @param title 分享的标题
     * @param description 分享的描述
     * @param thumbUrl 缩略图的url地址
     * @param thumbBitmap 缩略图的位图对象
     * @return true–成功 false–失败
     */
    public boolean shareWebpageToWxTimeline(String webpageUrl, String title, String description, String thumbUrl,
            Bitmap thumbBitmap) {
        if (wxApi.isWXAppInstalled()) {
            WXWebpageObject object = new WXWebpageObject();
            object.webpageUrl = webpageUrl;
            WXMediaMessage message = new WXMediaMessage(object);
            message.title = title;
            message.description = description;
            if (thumbBitmap == null) {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_thumb_default);
            }
            Bitmap thumb = Bitmap.createScaledBitmap(thumbBitmap, 100, 70, true);
            message.thumbData = ShareUtils.bitmapToJpegBytes(thumb, true);
            if (thumb != null && !thumb.isRecycled()) {
                thumb.recycle();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ShareUtils.appendTimestamp("img");
            req.message = message;
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到朋友圈
            return wxApi.sendReq(req);
        } else {
            showToast(getString(R.string.wxnotinstall), Toast.LENGTH_SHORT);
        }
        return false;
    }

    /**
     * 分享到微博
     * 
     * @param webpageUrl 电影播放页面的Url地址
     * @param title 分享的标题
     * @param description 分享的描述
     * @param thumbUrl 缩略图的url地址
     * @param thumbBitmap 缩略图的位图对象
     * @return true–成功 false–失败
     */
    public boolean shareToWeibo(String webpageUrl, String title, String description, String thumbUrl, Bitmap thumbBitmap) {
        // Weibo must be installed and support the API. Otherwise a toast is shown and false is
        // returned.
        if (weiboApi.isWeiboAppInstalled() && weiboApi.isWeiboAppSupportAPI()) {
            WeiboMultiMessage multi = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            // The description becomes the text part of the post.
            textObject.text = description;
            multi.textObject = textObject;
            WebpageObject media = new WebpageObject();
            // checkArgs is called on the new WebpageObject before any of its fields are set. Its
            // answer decides between sending a web page card and sending an image.
            if (media.checkArgs()) {
                media.actionUrl = webpageUrl;
                if (thumbBitmap == null) {
                    thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_thumb_default);
                }
                media.setThumbImage(thumbBitmap);
                multi.mediaObject = media;
            } else {
                ImageObject image = new ImageObject();
                // In the image branch, the page link is added to the end of the text so the post
                // still carries the URL.
                image.actionUrl = webpageUrl;
                if (thumbBitmap == null) {
                    thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_thumb_default);
                }
                image.setImageObject(thumbBitmap);
                textObject.text += webpageUrl;
                multi.mediaObject = image;
            }

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The current time in milliseconds serves as the transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = multi;
            return weiboApi.sendRequest(this, request);
        } else {
            showToast(getString(R.string.weibonotinstall), Toast.LENGTH_SHORT);
        }
        return false;
    }

    /**
     * 来自微博的回调
     */
    @Override
    public void onResponse(BaseResponse response) {
        // Codes 0, 1 and 2 each show a long toast, and code 2 includes the SDK's error message.
        // Any other code shows nothing.
        switch (response.errCode) {
            case 0:
                Toast.makeText(OpenShareActivity.this, getString(R.string.share_to_weixin_success),
                        Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(OpenShareActivity.this, getString(R.string.share_to_weixin_cancel), Toast.LENGTH_LONG)
                        .show();
                break;
            case 2:
                Toast.makeText(OpenShareActivity.this,
                        getString(R.string.share_to_weixin_failed, response.errMsg),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing results on to the Tencent SDK lets ShareUiListener receive the QQ and Qzone
        // share outcome.
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
