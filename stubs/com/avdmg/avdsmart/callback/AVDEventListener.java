// Stand-in for the avdmg interactive-video SDK's event callback (com.avdmg.avdsmart.callback.AVDEventListener).
package com.avdmg.avdsmart.callback;

import com.avdmg.avdsmart.contants.ShareInfo;
import com.avdmg.avdsmart.util.AVDExitCode;

public interface AVDEventListener {
    void on_player_resume();

    void on_player_pause();

    void on_hotspot_list(String hotList);

    void on_open_link();

    void on_share_to_app(ShareInfo shareInfo);

    void on_show_ad();

    void on_close_ad();

    void on_show_control();

    void quit(AVDExitCode code);

    void on_status_link(boolean show);
}
