/*
 * Wraps another PagerAdapter for the looping banner. It reports two extra pages beyond the wrapped
 * count and passes page creation, removal and view matching straight through. It also decides, on
 * a data change, whether each existing page must be rebuilt. getItemPosition assumes the wrapped
 * adapter is a BannerAdapter, and that each page view carries its video as its tag and its index
 * under tag_video_index.
 */
package com.letv.autoapk.ui.recommend;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.R;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.base.net.DisplayVideoInfo;

class CyclePagerAdapter extends PagerAdapter {

    private PagerAdapter wrappedAdapter;//轮播图页
    final CycleViewPager cycleViewPager ;

    public CyclePagerAdapter(CycleViewPager cycleViewPager,PagerAdapter adapter){
        this.cycleViewPager = cycleViewPager ;
        wrappedAdapter = adapter;
        // Data changes in the wrapped adapter reach the CycleViewPager through this observer.
        adapter.registerDataSetObserver(new PagerDataObserver(CyclePagerAdapter.this,cycleViewPager));//数据注册
    }

    @Override
    public int getCount() {
        // Zero stays zero, so an empty banner shows no pages; otherwise two are added, one at each
        // end, e.g. 3 videos give 5.
        return wrappedAdapter.getCount() == 0 ? wrappedAdapter.getCount() : wrappedAdapter.getCount() + 2;//影片数量
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return wrappedAdapter.isViewFromObject(arg0, arg1);//是视频视图
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions reach the wrapped adapter unchanged, so it must handle the extended range that
        // includes the two extra pages.
        return wrappedAdapter.instantiateItem(container, position);//视频的实例化
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        wrappedAdapter.destroyItem(container, position, object);//摧毁视频
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE is the default, so the ViewPager recreates the page unless it is shown to
        // be unchanged.
        int positon = POSITION_NONE;
        try {
            View item = (View) object;//视频视图
            DisplayVideoInfo indexVideo = (DisplayVideoInfo) item.getTag();//获得视频信息
            int videoIndex = (Integer) item.getTag(R.id.tag_video_index);//视频标记
            DisplayVideoInfo currentVideo = ((BannerAdapter)wrappedAdapter).getVideos().get(videoIndex);//获得现在的影片
            // The page is kept only when the video now at its index has the same non-null image
            // URL as the one it shows.
            if(currentVideo.getImageUrl() != null && currentVideo.getImageUrl().equals(indexVideo.getImageUrl())){//如果索引的影片图片地址和现在的影片图片地址相同
                positon = POSITION_UNCHANGED;
            }
        } catch (Exception e) {
            // Any failure, such as a missing tag or an index past the new list, is reported, and
            // the page is then treated as changed.
            ErrorLogger.reportException(e);
        }
        return positon;//返回仓位的标志,
    }

}
