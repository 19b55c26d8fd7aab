/*
 * Holds the goods card attached to an ad and implements Parcelable so Android can flatten it into
 * a Parcel and rebuild it. writeToParcel and the Parcel constructor handle the same fields in the
 * same order, and that order differs from the declaration order: goodsType comes last. The nested
 * interfaces hold the codes and strings expected in the typed fields. AdGoodsInfo entries fill the
 * three lists and are Serializable, which lets Parcel.writeList write them.
 */
package com.letv.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告商品实体
 */
public class AdGoods implements Parcelable {
    
    /**
     * Takes a GoodsType code (1, 3 or 4). In the parcel it is written and read last, not first.
     */
    public int goodsType;
    public int showType; // 商品展示类型，参见ShowType
    public String  goodsId;
    public String jumpType;//跳转类型 native webview
    public String googsSource;
    public String title;
    public String intro;
    public String goodsOriginalPrice;//商品原价
    public String goodsGoingPrice;//商品现价
    public String detail_url;
    public String comment_url;
    public String commentCount;//评论数
    public String prizeCount;//点赞数
    public String focusCount;//关注数
    public String likeCount;//喜欢数
    public String markCount;//收藏数
    public int tmpStyle;//卡片模版样式，1：第一套 2：第二套
    public int spStyle;//商城样式，1：购物车 2：订单购买 3：第三方跳转 4:扫码
    public String spStyleText;//商城按钮文字
    public String cartEmtpyText;//购物车空文字
    public HashMap<String, String> trackingEventMap;//曝光和点击埋点
    /**
     * These three lists round-trip through writeList and readArrayList, so a list that was null
     * when written comes back as null.
     */
    public ArrayList<AdGoodsInfo> goodsThumbs;
    public ArrayList<AdGoodsInfo> goodsDetails;
    public ArrayList<AdGoodsInfo> switchs;
    public String subtitle;
    public String short_id;
    public String goodsPriceText;
    public int isMemberChannel;
    public String goodsTraceUrl;
    public String buttonText;
    public String xcodeText;
    public String cardOneDuration;
    public String cardTwoDuration;
    
    
    /**
     * Leaves every field null or 0, so callers set fields one by one.
     */
    public AdGoods(){}
    
    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only misaligns every later read.
     */
    public AdGoods(Parcel source) {
        // Reading starts with showType because writeToParcel writes it first. Declaration order
        // does not matter here.
        showType = source.readInt();
        goodsId = source.readString();
        jumpType = source.readString();
        googsSource = source.readString();
        title = source.readString();
        intro = source.readString();
        goodsOriginalPrice = source.readString();
        goodsGoingPrice = source.readString();
        detail_url = source.readString();
        comment_url = source.readString();
        commentCount = source.readString();
        prizeCount = source.readString();
        focusCount = source.readString();
        likeCount = source.readString();
        markCount = source.readString();
        tmpStyle = source.readInt();
        spStyle = source.readInt();
        spStyleText = source.readString();
        cartEmtpyText = source.readString();
        // readMap fills an existing map, so the map must be created first. As a result,
        // trackingEventMap is never null after unparceling, even if it was null when written.
        trackingEventMap = new HashMap<String, String>();
        source.readMap(trackingEventMap, AdGoods.class.getClassLoader());
        // The class loader lets Parcel resolve the AdGoodsInfo class when it deserializes the list
        // elements.
        goodsThumbs = source.readArrayList(AdGoodsInfo.class.getClassLoader());
        goodsDetails = source.readArrayList(AdGoodsInfo.class.getClassLoader());
        switchs = source.readArrayList(AdGoodsInfo.class.getClassLoader());
        subtitle = source.readString();
        short_id = source.readString();
        goodsPriceText = source.readString();
        isMemberChannel = source.readInt();
        goodsTraceUrl = source.readString();
        buttonText = source.readString();
        xcodeText = source.readString();
        cardOneDuration = source.readString();
        cardTwoDuration = source.readString();
        // Read last to mirror the final writeInt in writeToParcel.
        goodsType = source.readInt();
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) { 
        // Any change to this sequence must be made at the same position in the Parcel constructor,
        // or every later field is read into the wrong member.
        dest.writeInt(showType);
        dest.writeString(goodsId);
        dest.writeString(jumpType);
        dest.writeString(googsSource);
        dest.writeString(title);
        dest.writeString(intro);
        dest.writeString(goodsOriginalPrice);
        dest.writeString(goodsGoingPrice);
        dest.writeString(detail_url);
        dest.writeString(comment_url);
        dest.writeString(commentCount);
        dest.writeString(prizeCount);
        dest.writeString(focusCount);
        dest.writeString(likeCount);
        dest.writeString(markCount);
        dest.writeInt(tmpStyle);
        dest.writeInt(spStyle);
        dest.writeString(spStyleText);
        dest.writeString(cartEmtpyText);
        dest.writeMap(trackingEventMap);
        dest.writeList(goodsThumbs);
        dest.writeList(goodsDetails);
        dest.writeList(switchs);
        dest.writeString(subtitle);
        dest.writeString(short_id);
        dest.writeString(goodsPriceText);
        dest.writeInt(isMemberChannel);
        dest.writeString(goodsTraceUrl);
        dest.writeString(buttonText);
        dest.writeString(xcodeText);
        dest.writeString(cardOneDuration);
        dest.writeString(cardTwoDuration);
        dest.writeInt(goodsType);
      }
  
    /**
     * Android's Parcelable contract requires a public static field named CREATOR in order to
     * rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AdGoods> CREATOR = new AdGoodsCreator();
    private static final String TRACKING_EVENT_NAMESUFFIX = "-click";
   
    /**
     * There is no code 2 in this set.
     */
    public static interface GoodsType{
        int SINGLE_PRODUCT = 1;
        int SUIT = 3;
        int ADDITIONAL_PRICE = 4;
    }
    
    public static interface JumpType{
        String JUMP_TYPE_WEBVIEW_STR = "webview";
        String JUMP_TYPE_NATIVE_STR = "native";
    }
    
    public static interface ShowType{
        int SHOWTYPE_GOODS = 4;
        int SHOWTYPE_ALI = 2;
        int SHOWTYPE_LEMAIL = 1;
        int SHOWTYPE_CARD = 3;
    }
    
    public static interface GoodsSource{
        String GOODS_SOURCE_LEMALL_STR = "lemail";
        String GOODS_SOURCE_WANGJIUWANG_STR = "wangjiu";
        String GOODS_SOURCE_THIRDPARTY_STR = "thirdparty";
    }
    
    /**
     * These are the values for tmpStyle.
     */
    public static interface TemplateStyle{
        int FIRST_STYLE = 1;
        int SECOND_STYLE = 2;
    }
    
    /**
     * These are the values for spStyle, from 1 to 4.
     */
    public static interface ShoppingStyle{
        int SHOPPING_CART = 1;
        int ORDER = 2;
        int THIRDPARTY = 3;
        int SWEEPCODE = 4;
    }
   public static interface  GoodsUrl{
    String DETAIL_URL  = "detail_url";
    String  COMMENT_URL= "comment_url";
    String  BUY_CART__URL= "buycart_btn";
    
   }
    
    /**
     * Serializable, so lists of these entries can be written by Parcel.writeList inside AdGoods.
     */
    public static class AdGoodsInfo implements Serializable{
        public String name;
        public String title;
        public String data;
    }
}
