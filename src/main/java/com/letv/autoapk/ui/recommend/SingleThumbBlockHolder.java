/*
 * Fills a one-video row of the block list. bind passes a single row of image, title and
 * description views, together with the block's video list, to BlockAdapter.bindVideoViews.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

class SingleThumbBlockHolder {

    private NetImageView imageView;//图片
    private TextView titleView, descView;//影片描述
    final BlockAdapter adapter ;

    protected SingleThumbBlockHolder(BlockAdapter adapter,View view){
        this.adapter = adapter;
        imageView = (NetImageView) view.findViewById(R.id.first_image);//图片
        titleView = (TextView) view.findViewById(R.id.first_title);//影片标题
        descView = (TextView) view.findViewById(R.id.first_subtitle);//影片描述

    }

    public void bind(DisplayBlockInfo info){
        View[][] views = new View[][] { { imageView, titleView, descView }};
        // Set before binding, so the banner_error drawable shows while the image loads or if it
        // fails.
        setImageDefaults(imageView);//设置默认影片图片
        adapter.bindVideoViews(info.getVideoList(), views);//绑定信息
    }

    private void setImageDefaults(View... imageViews) {
        for (View view : imageViews) {
            NetImageView imageView = (NetImageView) view;
            imageView.setDefaultImageResId(R.drawable.banner_error);//失败的默认影像
            imageView.setErrorImageResId(R.drawable.banner_error);//错误的默认影像
        }
    }

}
