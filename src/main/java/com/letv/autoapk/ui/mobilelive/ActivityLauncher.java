/*
 * Starts the live-stream screens: each method names the fragment to host under the "fragmentname"
 * extra, adds its options in a bundle, and starts the activity from the given context.
 */
package com.letv.autoapk.ui.mobilelive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.activity.PlayVideoActivity;

public class ActivityLauncher {

    /**
     * The anchor id goes into the bundle under "anchorId" for the LiveVideoFragment that the
     * player hosts.
     */
    public static void startPlayVideo(Context context,String anchorId){
        Intent itGoPlay = new Intent(context, PlayVideoActivity.class);
        itGoPlay.putExtra("fragmentname", LiveVideoFragment.class.getName());
        Bundle b = new Bundle();
        b.putString("anchorId", anchorId);
        itGoPlay.putExtras(b);
        context.startActivity(itGoPlay);
    }

    public static void startDetail(Context context,boolean hasTitleBar)
    {
        Intent intent;
        // When called from a DetailActivity, the list opens in ContainerActivity instead; both
        // paths host LiveListFragment.
        if(context instanceof DetailActivity)
        {
            intent= new Intent(context,ContainerActivity.class);
            intent.putExtra("fragmentname", LiveListFragment.class.getName());
        }else {
            intent = new Intent(context, DetailActivity.class);
            intent.putExtra("fragmentname", LiveListFragment.class.getName());
        }

        Bundle b = new Bundle();
        // LiveListFragment.hasTitleBar reads this flag back.
        b.putBoolean("hasTitleBar",hasTitleBar);
        intent.putExtras(b);

        context.startActivity(intent);
    }
}
