// Stand-in for the LeCloud SDK player interface: a player whose source comes from media data.
package com.lecloud.sdk.player;

import android.os.Bundle;

public interface IMediaDataPlayer {
    /** Requests the media data named in the params (VOD: uuid, vuid, businessline; live: liveid, ...). */
    void setDataSource(Bundle params);

    void setDataSourceByRate(String vtype);

    String getLastRate();
}
