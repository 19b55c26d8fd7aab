/*
 * Fills a two-slot row of the block list. bind builds a table with one row per slot, each holding
 * image, title and subtitle, and passes it with the block's video list to
 * BlockAdapter.bindVideoViews. Both images get the same placeholder and error drawable first.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

class DualThumbBlockHolder {

    private NetImageView firstImage, secondImage;//图片
    private TextView firstTitle, firstSubtitle, secondTitle, secondSubtitle;//影片名字和描述
    final BlockAdapter adapter;

    protected DualThumbBlockHolder(BlockAdapter blockAdapter,View view){

        adapter = blockAdapter;
        firstImage = (NetImageView) view.findViewById(R.id.first_image);//第一个图片
        firstTitle= (TextView) view.findViewById(R.id.first_title);//第一个名字
        firstSubtitle = (TextView) view.findViewById(R.id.first_subtitle);//第一个描述
        // The second slot uses the layout's third_* views.
        secondImage = (NetImageView) view.findViewById(R.id.third_image);//第二张图片
        secondTitle = (TextView) view.findViewById(R.id.third_title);//第二个标题
        secondSubtitle = (TextView) view.findViewById(R.id.third_subtitle);//第二个描述

    }

    public void bind(DisplayBlockInfo info){
        View[][] views = new View[][] {
                { firstImage, firstTitle, firstSubtitle },
                { secondImage, secondTitle, secondSubtitle }
        };//每一排放的是影片图片，名字，描述
        // Set before binding, so images that are still loading or that fail show the default
        // drawable.
        setImageDefaults(firstImage, secondImage);
        adapter.bindVideoViews(info.getVideoList(), views);//绑定影片
    }

    private void setImageDefaults(View... imageViews) {
        for (View view : imageViews) {
            NetImageView imageView = (NetImageView) view;
            imageView.setDefaultImageResId(R.drawable.excellent_default);//默认的图片
            imageView.setErrorImageResId(R.drawable.excellent_default);//错误的图片默认
        }
    }

}
