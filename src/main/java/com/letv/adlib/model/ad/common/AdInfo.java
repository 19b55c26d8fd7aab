/*
 * Pairs a list of ad elements with a video status informer; both public fields start as null.
 */
package com.letv.adlib.model.ad.common;

import com.letv.adlib.managers.status.video.IVideoStatusInformer;
import com.letv.adlib.sdk.types.AdElementMime;

import java.util.ArrayList;

public class AdInfo {
	public ArrayList<AdElementMime> adList;
	public IVideoStatusInformer informer;
}
