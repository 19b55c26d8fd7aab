/*
 * Binds the shared list of DiscoverItem entries to list rows and handles the taps on each row.
 * createView reuses the holder stored in a row's tag and sets the visibility of the three text
 * views from the video's detail type. It then loads the thumbnail and tags each clickable view
 * with the object its click needs: a DisplayVideoInfo on the thumbnail, title and count views, and
 * the DiscoverItem on the description view. onClick reads those tags back, keyed by view id, to
 * play, share, like or download. The list is held by reference, so the owner changes it and then
 * calls notifyDataSetChanged.
 */
package com.letv.autoapk.ui.discover;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.dialog.BaseDialogFragment;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.download.DownloadCenter;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.SharePlatformDialog;
import com.letv.autoapk.ui.player.CommonUtils;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;

class DiscoverAdapter extends BaseListAdapter implements View.OnClickListener {
    @Override
    public Object getItem(int position) {
        // Returns the same DiscoverItem as getVideo, so a position outside the list throws
        // IndexOutOfBoundsException.
        return getVideo(position);
    }

    /**
     * The caller's list itself, not a copy; DiscoverFragment replaces or appends to it and then
     * asks for a redraw.
     */
    private ArrayList<DiscoverItem> videos;
    BaseActivity2 activity;
    /**
     * Passed to every download click so they all share one download center.
     */
    DownloadCenter downloadManager;

    private LayoutInflater inflater;
    private Fragment fragment;

    DiscoverAdapter(BaseActivity2 activity, Fragment fragment, final ArrayList<DiscoverItem> videos) {
        downloadManager = DownloadCenter.getInstance(activity);
        downloadManager.allowShowMsg(false);

        this.activity = activity;
        this.videos = videos;
        this.inflater = LayoutInflater.from(activity);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    public DiscoverItem getVideo(int i) {
        return videos.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so an id moves when items are inserted or removed.
        return position;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        DiscoverViewHolder holder;
        // Only a fresh row looks up its child views. A recycled row reuses the holder from its
        // tag, so every bind below must set each visibility, text, tag and listener again.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_discover_item, null);
            holder = new DiscoverViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.descText = (TextView) convertView.findViewById(R.id.description);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            holder.thumbImage = (NetImageView) convertView.findViewById(R.id.thumb);
            holder.playText = (TextView) convertView.findViewById(R.id.play_text);
            holder.shareText = (TextView) convertView.findViewById(R.id.share_text);
            // setPlaceholder replaces these two images with default_img9 on every bind, before any
            // image is loaded.
            holder.thumbImage.setErrorImageResId(R.drawable.default_img);
            holder.thumbImage.setDefaultImageResId(R.drawable.default_img);
            convertView.setTag(holder);
        } else {
            holder = (DiscoverViewHolder) convertView.getTag();
        }

        DiscoverItem item = videos.get(position);
        DisplayVideoInfo video = item.getVideoInfo();
        // Types 33, 24, 31 and 32 hide all three texts, type 11 shows all three, and type 21 or
        // any other value shows only the title. Every branch sets all three views because recycled
        // rows keep the last row's visibility.
        if(33 == video.getDetailType()||24 == video.getDetailType()
                ||31 == video.getDetailType()||32 == video.getDetailType()){
            holder.descText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
        }else if (11 == video.getDetailType()) {
            holder.descText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
        } else if (21 == video.getDetailType()) {
            holder.descText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.descText.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.GONE);
        }
        // onClick casts this tag to DisplayVideoInfo to open the video.
        holder.thumbImage.setTag(video);

        // The placeholder is set before loading so a reused view shows default_img9, not the
        // previous row's picture, while the new image loads or if it fails.
        setPlaceholder(holder.thumbImage);
        holder.thumbImage.loadImage(video.getImageUrl(), activity);

        holder.playText.setText(video.getVideoTitle());
        holder.shareText.setText(video.getVideoDesc());

        // The share click reads this DisplayVideoInfo; a null tag makes the click do nothing.
        holder.titleText.setTag(video);


        holder.countText.setTag(video.getVideoId());

        // The description view shows the like icon and the praise count, using the liked icon when
        // the item is already praised.
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.btn_discover_notlike);
        if (item.isPraised()) {
            drawable = activity.getResources().getDrawable(R.drawable.btn_discover_islike);
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.descText.setCompoundDrawables(drawable, null, null, null);
        holder.descText.setText(CommonUtils.formatCount(item.getPraiseCount()));
        // The like click reads this DiscoverItem to check isPraised and then marks it praised.
        holder.descText.setTag(item);


        holder.thumbImage.setOnClickListener(this);
        holder.titleText.setOnClickListener(this);
        holder.countText.setOnClickListener(this);
        // This replaces the video id tagged above, so the download click gets the DisplayVideoInfo
        // it casts.
        holder.countText.setTag(video);

        holder.descText.setOnClickListener(this);

        if (video.getDownloadPlatform() != null && video.getDownloadPlatform().contains("104002")) {

            Drawable drawable1 = activity.getResources().getDrawable(R.drawable.action_download);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            holder.countText.setCompoundDrawables(drawable1, null, null, null);

        }else {

            Drawable drawable1 = activity.getResources().getDrawable(R.drawable.action_download);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            holder.countText.setCompoundDrawables(drawable1, null, null, null);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Each case reads the tag that createView put on the tapped view.
        switch (v.getId()) {
            case R.id.thumb:
                CommonUtils.openVideo(activity, (DisplayVideoInfo) v.getTag());
                break;
            case R.id.title:
                // The share click is ignored when isFastClick reports a quick repeat.
                if (CommonUtils.isFastClick(activity)) {
                    return;
                }
                // Sharing runs only when the host activity is an OpenShareActivity and the user is
                // logged in. If the user is not logged in, a toast asks them to log in and no
                // dialog opens.
                if(activity instanceof OpenShareActivity){
                    final DisplayVideoInfo video = (DisplayVideoInfo) v.getTag();
                    if(video!=null){
                        if (!MyApplication.getInstance().isLogin()) {
                            activity.showToast(activity.getString(R.string.pls_login), Toast.LENGTH_SHORT);
                            return;
                        }
                        OpenShareActivity open = (OpenShareActivity) activity;
                        SharePlatformDialog fragment = new SharePlatformDialog();
                        // The dialog reports the chosen platform to ShareCallback, which shares
                        // this row's video.
                        fragment.setListener(new ShareCallback(this, open, video));
                        BaseDialogFragment.showDialog(open.getSupportFragmentManager(), fragment);
                    }
                }

                break;
            case R.id.description:
                //防止用户快速点击
                if (CommonUtils.isFastClick(activity)) {
                    return;
                }
                DiscoverItem tag = (DiscoverItem) v.getTag();
                // An item that is already praised only shows a toast, so the like request is sent
                // at most once per item from this adapter.
                if (tag.isPraised()) {
                    activity.showToast(R.string.liked_description, Toast.LENGTH_SHORT);
                    return;
                }
                // The request starts in the background, and the row is updated at once without
                // waiting for its result. For example, a stored count of 41 is shown as
                // formatCount(42) with the liked icon.
                new VideoActionTask(this, fragment, tag).start2();
                if (!tag.isPraised()) {
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.btn_discover_islike);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((TextView) v).setCompoundDrawables(drawable, null, null, null);
                    ((TextView) v).setText(CommonUtils.formatCount(tag.getPraiseCount() + 1));
                    tag.setPraised(true);
                }
                break;
            case R.id.count:
                // Downloads the tagged video through the shared downloadManager.
                CommonUtils.downloadVideo(fragment, activity, (DisplayVideoInfo) v.getTag(), downloadManager,true);
                break;
            default:
                break;
        }
    }



    /**
     * Sets both the loading image and the error image of the view to default_img9.
     */
    void setPlaceholder(NetImageView netImageView){
        netImageView.setDefaultImageResId(R.drawable.default_img9);
        netImageView.setErrorImageResId(R.drawable.default_img9);
    }
}
