/*
 * Receives the results of the task group started on pull-down refresh, made up of a LoadInfoTask
 * and a CheckAvailableTask. Each per-task callback casts its argument to AbsTask and dispatches on
 * the task type, writing vodResult, infoUnavailable and playUnavailable onto the comment fragment.
 * When every task is done, onAllFinished stops the refresh indicator and reads those fields. It
 * then either shows a confirm dialog that closes the activity or calls the fragment's
 * onUnavailable.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;

import com.letv.autoapk.base.dialog.BaseDialogFragment;
import com.letv.autoapk.context.MyApplication;

import org.xutils.common.Callback;
import org.xutils.common.task.AbsTask;

/**
 * 下拉刷新时加载任务组的回调
 */
class LoadGroupCallback implements Callback.GroupCallback {

	final RefreshListener refreshListener;

	LoadGroupCallback(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void onSuccess(Object result) {
		handleSuccess((AbsTask) result);
	}

	@Override
	public void onError(Object result, Throwable ex, boolean isOnCallback) {
		handleError((AbsTask) result, ex, isOnCallback);
	}

	@Override
	public void onCancelled(Object result, Callback.CancelledException cex) {
		handleCancelled((AbsTask) result, cex);
	}

	@Override
	public void onAllFinished() {
		refreshListener.fragment.refreshListView.onRefreshComplete();
		// A status of 5 takes priority over the unavailable flags: the closing dialog is shown and
		// onUnavailable is not called.
		if (refreshListener.fragment.vodResult != null && refreshListener.fragment.vodResult.status == 5) {
			ConfirmDialogFragment dialog = new ConfirmDialogFragment();
			dialog.setOnConfirmListener(new FinishActivityDialogListener(this));
			BaseDialogFragment.showDialog(refreshListener.fragment.getFragmentManager(),
					dialog);
		} else if (refreshListener.fragment.infoUnavailable || refreshListener.fragment.playUnavailable) {
			refreshListener.fragment.onUnavailable();
		}

	}

	@Override
	public void onFinished(Object result) {
		handleFinished((AbsTask) result);
	}

	/**
	 * Stores each task's result on the fragment; onAllFinished later reads these fields to decide
	 * what to show.
	 */
	public  void handleSuccess(AbsTask task) {
		if (task instanceof LoadInfoTask) {
			refreshListener.fragment.vodResult = (VodResult) task.getResult();
			refreshListener.fragment.infoUnavailable = refreshListener.fragment.vodResult.unavailable;
			// The episode details travel to the fragment's handler in a message with what set to
			// 22, bundled under the keys below.
			Message message = refreshListener.fragment.handlerHolder.getHandler().obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("totolEpisodes", refreshListener.fragment.episodeInfo.getTotalEpisodes());
			bundle.putString("updateEpisode", refreshListener.fragment.episodeInfo.getUpdateEpisode());
			bundle.putSerializable("episodes", refreshListener.fragment.episodeInfo.getVideoList());
			bundle.putInt("displayType", refreshListener.fragment.episodeInfo.getDisplayType());
			message.setData(bundle);
			message.what = 22;
			message.sendToTarget();
			// The current video is stored in the application-wide values only when both
			// episodeInfo and its current video are non-null.
			if (refreshListener.fragment.episodeInfo != null && refreshListener.fragment.episodeInfo.getCurrentVideo() != null) {
				MyApplication.getInstance().putValue("currentVodVideoInfo", refreshListener.fragment.episodeInfo.getCurrentVideo());
			}
		} else if (task instanceof CheckAvailableTask) {
			// The Boolean result is unboxed straight into playUnavailable, so true means playback
			// is unavailable.
			refreshListener.fragment.playUnavailable = (Boolean) task.getResult();
		}

	}

	/**
	 * Mirrors handleSuccess but treats a missing result as unavailable rather than reading it.
	 */
	public  void handleError(AbsTask task, Throwable ex, boolean isOnCallback) {
		if (task instanceof LoadInfoTask) {
			// On error the task's result is still used; a null result marks the info as unavailable.
			refreshListener.fragment.vodResult = (VodResult) task.getResult();
			refreshListener.fragment.infoUnavailable = refreshListener.fragment.vodResult == null
					|| refreshListener.fragment.vodResult.unavailable;
		} else if (task instanceof CheckAvailableTask) {
			// A null result from the availability task marks playback as unavailable.
			refreshListener.fragment.playUnavailable = task.getResult() == null || (Boolean) task.getResult();
		}
	}

	/**
	 * No action on cancel, so the unavailable flags keep whatever values they already had.
	 */
	public  void handleCancelled(AbsTask task, Callback.CancelledException cex) {

	}

	/**
	 * No per-task work on finish; the group-level follow-up happens in onAllFinished.
	 */
	public  void handleFinished(AbsTask task) {

	}

}
