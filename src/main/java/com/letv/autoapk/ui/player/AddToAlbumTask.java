/*
 * Asks the server to add the player's current album for the signed-in user, then reports the
 * outcome in the player. doBackground runs addToAlbum, which fills a request with user, tenant,
 * platform and album parameters and returns its integer status. onResult(Object) casts that status
 * to Integer for the typed overload. A status of 0 hands the stored FragmentTransaction to the
 * player's onCheckSuccess, and any other value shows a short failure toast.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.boss.AddToAlbumRequest;
import com.letv.autoapk.boss.ItemStyle;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class AddToAlbumTask extends BaseAsyncTask {
    @Override
    protected void onResult(Object o) {
        onResult((Integer) o);
    }

    @Override
    protected Object doBackground() {
        return addToAlbum();
    }

    final VideoPlayerFragment playerFragment;
    final FragmentTransaction transaction;

    AddToAlbumTask(VideoPlayerFragment playerFragment, Fragment fragment, FragmentTransaction transaction) {
        super(fragment);
        this.playerFragment = playerFragment;
        this.transaction = transaction;
    }

    protected Integer addToAlbum() {
        ItemStyle item = new ItemStyle();
        AddToAlbumRequest addToAlbumRequest = new AddToAlbumRequest(playerFragment.activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", NetUtils.getUserId(playerFragment.activity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("platform", "104002");
        // With no album loaded, albumId is still sent, as an empty string rather than left out of
        // the map.
        params.put("albumId", playerFragment.album != null ? playerFragment.album.getAlbumId() : "");
        params.put("storepath", "anyanyanything");
        return addToAlbumRequest.setParams(params).setOutputs(item).execute(0);
    }

    protected void onResult(Integer result) {
        // A null result would throw NullPointerException when it is unboxed for this comparison.
        if (result == 0) {
            playerFragment.onCheckSuccess(transaction);
        } else {
            playerFragment.activity.showToast(R.string.add_to_album_failed, Toast.LENGTH_SHORT);
        }
    }
}
