/*
 * Receives the platform code chosen in the share platform dialog.
 */
package com.letv.autoapk.open;

public interface OnPlatformSelectedListener {
	public void onPlatformSelected(int platform);
}
