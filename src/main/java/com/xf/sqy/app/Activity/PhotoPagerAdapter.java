package com.xf.sqy.app.Activity;

import android.view.View;
import android.view.ViewGroup;

import com.xf.sqy.app.R;

import java.util.List;

/**
 * 配置ViewPager适配器
 * @detail 在ViewPager中保存一组用于缓存图片的View
 */
final class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {
    final AlbumPhotoActivity photoActivity;
    private List    photoViews;    // 包裹图片及提示信息的View

    /**
     * @param photoActivity 父Activity引用
     * @param photoViews    缓存用View
     */
    public PhotoPagerAdapter(AlbumPhotoActivity photoActivity, List photoViews) {
        super();
        this.photoActivity = photoActivity;
        this.photoViews = photoViews;
    }

    /**
     * @return Int  关联的页面总数
     */
    @Override
    public final int getCount() {
        // The count follows photoViews; pageViews must hold an entry for every position below it,
        // since pages are stored there with set().
        return photoViews.size();  // 关联的页面总数
    }

    /**
     * 创建一个Item实例
     * @param container ViewPager
     * @param position  当前Item的序号
     * @return Object   Item实例
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is inflated on every call and recorded in pageViews, not in photoViews.
        View view = photoActivity.inflater.inflate(R.layout.pb_photo_item, null);

        (view.findViewById(R.id.photo)).setOnClickListener(new PhotoItemClickListener(this));

        photoActivity.pageViews.set(position, view);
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
        // Positions past the end of photoViews are ignored.
        if (position < photoViews.size()) {
            container.removeView((View) photoViews.get(position));

            // A null slot tells the loaders this page has no view to draw into.
            photoActivity.pageViews.set(position, null);
        }
    }
}
