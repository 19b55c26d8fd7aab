/*
 * Binds one video to a row: it sets placeholder images, then loads the image URL and fills in the
 * title and description.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.widgets.NetImageView;

class VideoItemHolder {

    final BlockAdapter adapter;
    private NetImageView imageView;//图片
    private TextView titleView, descView;//影片名字,描述

    public VideoItemHolder(BlockAdapter adapter,View view) {
        this.adapter = adapter;
        imageView = (NetImageView) view.findViewById(R.id.video_image);//图片
        titleView = (TextView) view.findViewById(R.id.video_title);//影片名字
        descView = (TextView) view.findViewById(R.id.video_desc);//影片描述

    }

    public void bind(DisplayVideoInfo info){
        // The defaults are set before loadImage so they apply while this load is running or if it
        // fails.
        imageView.setDefaultImageResId(R.drawable.banner_error);//失败的默认影像
        imageView.setErrorImageResId(R.drawable.banner_error);//错误的默认影像
        imageView.loadImage(info.getImageUrl(), this.adapter.activity);//加载影片图片
        titleView.setText(info.getVideoTitle());//影片名字
        descView.setText(info.getVideoDesc());//影片描述
    }
}
