/*
 * Carries an ad count, a total size and a download status informer as public fields.
 */
package com.letv.adlib.model.ad.common;

import com.letv.adlib.managers.status.video.IVideoDownloadStatusInformer;

public class AdInfoWrapper {
	public int adCount;
	public int totalSize;

	public IVideoDownloadStatusInformer informer;
}
