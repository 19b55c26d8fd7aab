/*
 * Declares a single callback that receives a changed progress value as a float.
 */
package com.letv.autoapk.ui.player.view;

/**
 * 用于监听进度改变
 */
public interface ProgressListener {
	public void onProgressChanged(float percent);
}
