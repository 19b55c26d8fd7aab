/*
 * Fills a three-slot row of the block list. bind builds one table row of image and title per slot,
 * with no description, and passes it with the block's video list to BlockAdapter.bindVideoViews.
 * All three images get the same placeholder and error drawable first.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

class TripleThumbBlockHolder  {

    private NetImageView firstImage, secondImage, thirdImage;//图片
    private TextView firstTitle, secondTitle, thirdTitle;//影片名字
    final BlockAdapter adapter ;
    protected TripleThumbBlockHolder(BlockAdapter adapter,View view){
        this.adapter = adapter ;
        firstImage = (NetImageView) view.findViewById(R.id.first_image);//第一个图片
        firstTitle= (TextView) view.findViewById(R.id.first_title);//第一个影片名字
        secondImage = (NetImageView) view.findViewById(R.id.second_image);//第二个图片
        secondTitle = (TextView) view.findViewById(R.id.second_title);//第二影片名字
        thirdImage = (NetImageView) view.findViewById(R.id.third_image);//第三个图片
        thirdTitle = (TextView) view.findViewById(R.id.third_title);//第三个影片名字
    }

    public void bind(DisplayBlockInfo info){
        View[][] views = new View[][] {
                { firstImage, firstTitle },
                { secondImage, secondTitle },
                { thirdImage, thirdTitle }
        };//每排有三个影片，每个含图片和名称
        // Done on every bind, before the videos are bound, so each image shows the default until
        // its own picture loads.
        setImageDefaults(firstImage, secondImage, thirdImage);//设置默认图片
        this.adapter.bindVideoViews(info.getVideoList(), views);//绑定数据
    }

    private void setImageDefaults(View... imageViews) {
        for (View view : imageViews) {
            NetImageView imageView = (NetImageView) view;
            imageView.setDefaultImageResId(R.drawable.excellent_default);//失败的默认图片
            imageView.setErrorImageResId(R.drawable.excellent_default);//错误的默认图片
        }
    }
}
