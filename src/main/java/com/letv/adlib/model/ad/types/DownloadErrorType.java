/*
 * Four download error kinds, including NO_ERROR; no data is attached to them.
 */
package com.letv.adlib.model.ad.types;

public enum DownloadErrorType {
	NO_ERROR,
	ULR_FORMAT_ERROR,
	CONTENT_LENGTH_ZERO,
	CONTENT_FORMAT_ERROR;
}
