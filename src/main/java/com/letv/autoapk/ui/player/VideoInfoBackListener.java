/*
 * Back button handler for the video info page; it pops the top entry off the fragment manager's
 * back stack.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

class VideoInfoBackListener implements View.OnClickListener
{

    final VideoInfoFragment fragment;

    VideoInfoBackListener(VideoInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getFragmentManager().popBackStack();
    }

}
