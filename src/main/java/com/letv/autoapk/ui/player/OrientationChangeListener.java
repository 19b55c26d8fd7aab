/*
 * Turns sensor readings in degrees into one of four screen modes for the screen helper. A mode
 * fires only when a reading enters a 40-degree band that the previous reading was not in.
 * onOrientationChanged first drops readings while the orientation is locked, while the reading is
 * unknown or while the page fragment is resumed. It then runs handleOrientation under the
 * fragment's orientationLock.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationChangeListener extends OrientationEventListener
{
    final PlayerFragment4 fragment;
    int lastOrientation = 0;

    OrientationChangeListener(PlayerFragment4 playerFragment, Context context)
    {
        super(context);
        fragment = playerFragment;
    }

    private void handleOrientation(int orientation)
    {
        int mode;
        // For example, 270 after 0 gives mode 2001, and a later 275 gives -1 because the previous
        // reading was already inside 250 to 290. Mode 2000 needs a reading below 20 or above 340
        // after one in 20 to 340.
        if (orientation < 290 && orientation > 250 && (lastOrientation >= 290 || lastOrientation <= 250))
        {
            mode = 2001;
        } else
        if (orientation >= 20 && orientation <= 340 || lastOrientation < 20 || lastOrientation > 340)
        {
            if (orientation < 200 && orientation > 160 && (lastOrientation <= 160 || lastOrientation >= 200))
                mode = 2009;
            else
            if (orientation < 110 && orientation > 70 && (lastOrientation >= 110 || lastOrientation <= 70))
                mode = 2008;
            else
                mode = -1;
        } else
        {
            mode = 2000;
        }
        // Recorded before the mode is applied, so even readings that yield no mode move the band
        // baseline.
        lastOrientation = orientation;
        // The first mode found only marks the detail as orientation-ready, so rotation happens
        // from the second qualifying change onward.
        if (mode != -1)
            if (fragment.videoDetail.isOrientationReady())
                fragment.screenHelper.setOrientation(fragment.baseActivity, mode);
            else
                fragment.videoDetail.setOrientationReady(true);
    }

    @Override
    public void onOrientationChanged(int orientation)
    {
        // A reading of -1 is OrientationEventListener.ORIENTATION_UNKNOWN and is skipped along
        // with the other excluded cases.
        if (fragment.videoDetail != null && !fragment.videoDetail.isOrientationLocked() && fragment.screenHelper != null && orientation != -1 && (fragment.pageFragment == null || !fragment.pageFragment.isResumed()))
            synchronized (fragment.orientationLock)
            {
                handleOrientation(orientation);
            }
    }
}
