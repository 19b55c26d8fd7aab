// Stand-in for the LeCloud SDK live player interface: live source switching and time shift.
package com.lecloud.sdk.player;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;

public interface IMediaDataLivePlayer extends IMediaDataPlayer {
    void setDataSourceByLiveId(String liveId);

    void seekTimeShift(long timeStamp);

    void setTimeShiftListener(ItimeShiftListener listener);
}
