/*
 * Adds calls the player makes as an ad starts, fails to load, pauses, resumes, advances, completes
 * or is clicked, and adTime with an int time.
 */
package com.lecloud.sdk.api.ad;

/**
 * Ad with playback reporting: the player tells it the ad play time and state.
 */
public interface ILeTvAd extends IAd {
    void adTime(int adTime);

    void clickAd();

    void onAdPlayStart();

    void onAdLoadError();

    void onAdPlayComplete();

    void onAdResumed();

    void onAdPaused();

    void onAdPlayProgress(int time);
}
