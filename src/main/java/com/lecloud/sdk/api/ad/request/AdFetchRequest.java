/*
 * Fetches ads through the ad SDK proxy rather than over the HTTP path of its base class.
 * doInBackground fills a parameter map from the ILeTvAdContext, fixed zone and info types and a
 * sanitized device uuid, then returns whatever getAD yields for it. setAdContext has to be called
 * first, since a null context makes the first getter call throw.
 */
package com.lecloud.sdk.api.ad.request;

import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.util.DeviceInfoUtil;
import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.client.IAdServiceListener;

import java.util.HashMap;

public class AdFetchRequest extends BaseAdRequest {

    private ILeTvAdContext adContext;
    private IAdServiceListener listener;

    public void setAdContext(ILeTvAdContext adContext) {
        this.adContext = adContext;

    }

    @Override
    protected Object doInBackground(Object... params) {
        int adType = 0;
        HashMap<String, String> tmp = new HashMap<String, String>();
        tmp.put("adZoneType", "5"); // 固定为5
        tmp.put("adInfoType", "1"); // 固定传1
        // 装配广告上下文;
        tmp.put("arkId", adContext.getArkId());
        tmp.put("ext", adContext.getExt());
        tmp.put("sid", adContext.getSid());
        tmp.put("uuid", DeviceInfoUtil.sanitize(DeviceInfoUtil.getUuid(adContext.getContext())));
        tmp.put("vlen", adContext.getVlen());
        tmp.put("vid", adContext.getVid());
        // Translates the context's request type: 2 becomes 1, 3 becomes 2, 4 becomes 3, and any
        // other value is sent as 0.
        switch (adContext.getAdReqType()) {
            case 2:
                adType = 1;
                break;
            case 3:
                adType = 2;
                break;
            case 4:
                adType = 3;
                break;
            default:
                break;
        }
        tmp.put("adReqType", adType + "");

        //2次封装adService接口
        if (listener != null) {
            AdSDKManagerProxy.getInstance(adContext.getContext()).setIAdServiceListener(listener);

        }

        return AdSDKManagerProxy.getInstance(adContext.getContext()).getAD(mContext, tmp);


    }

    /**
     * A null argument is ignored, so passing null cannot clear a listener set earlier.
     */
    public void setListener(IAdServiceListener listener) {
        if (listener != null) {
            this.listener = listener;

        }
    }
}
