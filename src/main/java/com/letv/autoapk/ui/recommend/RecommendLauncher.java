/*
 * Opens a RecommendBlockFragment page for a page id, choosing the host activity by the caller.
 * From a DetailActivity it opens ContainerActivity, and from any other context it opens
 * DetailActivity.
 */
package com.letv.autoapk.ui.recommend;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;

public class RecommendLauncher {
    public static void launchPage(Context context, String pageId) {
        // A null, empty or literal "null" id opens nothing.
        if (pageId == null || pageId.isEmpty() || "null".equals(pageId)) {
            return;
        }
        Intent intent = null;
        if (context instanceof DetailActivity) {
            intent = new Intent(context, ContainerActivity.class);
            intent.putExtra("fragmentname", RecommendBlockFragment.class.getName());
        } else {
            intent = new Intent(context, DetailActivity.class);
            intent.putExtra("fragmentname", RecommendBlockFragment.class.getName());
        }

        // Unlike the block click listeners, only pageId is passed here, with no pageName extra.
        intent.putExtra("pageId", pageId);
        context.startActivity(intent);
    }

    /**
     * Returns RecommendFragment's name (the home tab's page), not RecommendBlockFragment's used by
     * launchPage.
     */
    public static String getFragmentName() {
        return RecommendFragment.class.getName();
    }

}
