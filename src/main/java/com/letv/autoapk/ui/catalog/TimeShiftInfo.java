package com.letv.autoapk.ui.catalog;

/**
 * One time-shift entry. Status is 0 coming, 1 playing, 2 done (against the play position). startTime and endTime are
 * compared with adapter.currentTime, so they must use its unit.
 */
public class TimeShiftInfo {
	
	String url;
	long startTime;
	long endTime;
	int status;
	String title;
	int progress;
	
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
