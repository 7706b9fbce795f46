package com.xf.sqy.app.Activity;

import android.view.View;
import android.view.ViewGroup;

import com.xf.sqy.app.R;

import java.util.List;

/**
 * 配置ViewPager适配器
 * @detail 在ViewPager中保存一组用于缓存缩略图的View
 */
final class ThumbPagerAdapter extends android.support.v4.view.PagerAdapter {
    final AlbumVideoTrim trimActivity;
    private List    thumbViews;    // 包裹图片的View

    /**
     * @param trimActivity 父Activity引用
     * @param thumbViews   缓存用View
     */
    public ThumbPagerAdapter(AlbumVideoTrim trimActivity, List thumbViews) {
        super();
        this.trimActivity = trimActivity;
        this.thumbViews = thumbViews;
    }

    /**
     * @return Int  关联的页面总数
     */
    @Override
    public final int getCount() {
        // The count follows thumbViews; pageViews must hold an entry for every position below it,
        // since pages are stored there with set().
        return thumbViews.size();  // 关联的页面总数
    }

    /**
     * 创建一个Item实例
     * @param container ViewPager
     * @param position  当前Item的序号
     * @return Object   Item实例
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is inflated on every call and recorded in pageViews, not in thumbViews.
        View view = trimActivity.inflater.inflate(R.layout.video_thm_item, null);

        trimActivity.pageViews.set(position, view);
        // Index 0 puts the page first in the container's child list.
        container.addView(view, 0);
        return view;
    }

    /**
     * 判断两个参数实例是否为同一View
     * @param arg0 判断参数
     * @param arg1 判断参数
     * @return Boolean
     */
    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        // Identity compare works because the item returned for a page is the view itself.
        return (arg0 == arg1);
    }

    /**
     * 卸载一张页面
     * @param container ViewPager
     * @param position  当前卸载页面的序号
     * */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (position < thumbViews.size()) {
            container.removeView((View) thumbViews.get(position));

            // A null slot tells ThumbDecodeTask and ThumbHandler that this page has no view.
            trimActivity.pageViews.set(position, null);
        }
    }

}
