/*
 * Turns a list of DiscoverItem into swipeable cards, inflating one layout per position, and
 * handles every tap on them. instantiateItem fills a card, picks which buttons show from the
 * video's detail type, and tags views with the video or the item. onClick reads those tags back to
 * play, share, praise or download. The list belongs to the caller, and on notifyDataSetChanged
 * every page is rebuilt.
 */
package com.letv.autoapk.ui.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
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

class DiscoverPagerAdapter extends PagerAdapter implements
        android.view.View.OnClickListener {

    Context context;
    private ArrayList<DiscoverItem> items;
    private LayoutInflater inflater;
    private Fragment fragment;
    /**
     * Shared DownloadCenter obtained through getInstance; play taps pass it to
     * CommonUtils.download.
     */
    DownloadCenter downloader;

    DiscoverPagerAdapter(Context ctx, Fragment f, ArrayList<DiscoverItem> dates) {
        downloader = DownloadCenter.getInstance(ctx);
        downloader.allowShowMsg(false);
        this.context = ctx;
        // The list is kept by reference, so items the owner adds appear once notifyDataSetChanged
        // is called.
        this.items = dates;
        inflater = LayoutInflater.from(context);
        fragment = f;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the card view itself as the page key, so identity is the match.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the view is added to the pager only at the end of this method.
        View view = inflater.inflate(R.layout.discover_card_item, null);
        NetImageView thumb = (NetImageView) view.findViewById(R.id.item_img);
        TextView title = (TextView) view.findViewById(R.id.item_title);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        TextView share = (TextView) view.findViewById(R.id.share);
        TextView play = (TextView) view.findViewById(R.id.play);
        TextView count = (TextView) view.findViewById(R.id.count);
        DiscoverItem item = items.get(position);
        DisplayVideoInfo video = item.getVideoInfo();
        // Tags carry data to onClick: thumb, share and play hold the video, and count holds the
        // DiscoverItem.
        thumb.setTag(video);
        applyImageDefaults(thumb);
        thumb.loadImage(video.getImageUrl(), context);

        // Detail type 11 shows count, share and play; types 33, 24, 31 and 32 hide all three; type
        // 21, like any other value, shows only share.
        if (33 == video.getDetailType() || 24 == video.getDetailType()|| 31 == video.getDetailType()|| 32 == video.getDetailType()) {
            count.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
        } else if (11 == video.getDetailType()) {
            count.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
        } else if (21 == video.getDetailType()) {
            count.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
        } else {
            count.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
        }
        title.setText(video.getVideoTitle());
        desc.setText(video.getVideoDesc());
        share.setTag(video);

        Drawable drawable = context.getResources().getDrawable(R.drawable.discover_praise_off);
        if (item.isPraised()) {
            drawable = context.getResources().getDrawable(R.drawable.discover_praise_on);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first or the icon gets no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        count.setCompoundDrawables(null, drawable, null, null);
        count.setText(CommonUtils.formatCount(item.getPraiseCount()));
        count.setTag(item);
        thumb.setOnClickListener(this);
        share.setOnClickListener(this);
        play.setOnClickListener(this);
        play.setTag(video);
        count.setOnClickListener(this);
        if(null != video.getDownloadPlatform() && video.getDownloadPlatform().contains("104002")){
            Drawable downdrawable = context.getResources().getDrawable(R.drawable.discover_download);
            downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
            play.setCompoundDrawables(null, downdrawable, null, null);
        }else{
            Drawable downdrawable = context.getResources().getDrawable(R.drawable.discover_download);
            downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
            play.setCompoundDrawables(null, downdrawable, null, null);
        }
        
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged, so
        // refilled items are redrawn.
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; each case reads the tag set in instantiateItem.
        switch (v.getId()) {
        case R.id.item_img:
            DisplayVideoInfo video = (DisplayVideoInfo) v.getTag();
            CommonUtils.playVideo(context, video);
            break;
        case R.id.share:
            // Sharing runs unless the tap follows the last one too closely, needs an
            // OpenShareActivity context and a logged-in session.
            if (!CommonUtils.isFastClick(context)) {
                if (context instanceof OpenShareActivity) {
                    DisplayVideoInfo vid = (DisplayVideoInfo) v.getTag();
                    if (vid != null) {
                        OpenShareActivity act = (OpenShareActivity) context;
                        if (!MyApplication.getInstance().isLoggedIn()) {
                            Context ctx = context;
                            act.showToast(ctx.getString(R.string.pleasewait), Toast.LENGTH_SHORT);
                            return;
                        }
                        SharePlatformDialog dialog = new SharePlatformDialog();
                        dialog.setListener(new ShareItemListener(this, act, vid));
                        BaseDialogFragment.showDialog(act.getSupportFragmentManager(),
                                dialog);
                    }
                }
            }
            break;
        case R.id.count:
            // Praise is guarded the same way; an already praised item just shows a message.
            if (!CommonUtils.isFastClick(context)) {
                DiscoverItem ditem = (DiscoverItem) v.getTag();
                if (ditem.isPraised()) {
                    // The cast needs the adapter's context to be a BaseActivity2.
                    BaseActivity2 activity = (BaseActivity2) context;
                    activity.showToast(R.string.play_prise_repeat_toast, Toast.LENGTH_SHORT);
                } else {
                    // The card updates right after the task starts, without waiting for its
                    // result. For example, a count of 9 is shown as formatCount(10), and setting
                    // praised makes the next tap show the repeat toast.
                    new PraiseTask(this, fragment, ditem).start2();
                    if (!ditem.isPraised()) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.discover_praise_on);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        TextView count = (TextView) v;
                        count.setCompoundDrawables(null, drawable, null, null);
                        count.setText(CommonUtils.formatCount(ditem.getPraiseCount() + 1));
                        ditem.setPraised(true);
                    }
                }
            }
            break;
        case R.id.play:
            // The play button starts a download of the tagged video through the shared downloader.
            DisplayVideoInfo video_info = (DisplayVideoInfo) v.getTag();
            CommonUtils.download(fragment, context, video_info, downloader, true);
            break;
        }
    }

    /**
     * Uses the same placeholder while the image loads and when it fails.
     */
    void applyImageDefaults(NetImageView thumbImage) {
        thumbImage.setDefaultImageResId(R.drawable.discover_card_default);
        thumbImage.setErrorImageResId(R.drawable.discover_card_default);
    }

}
