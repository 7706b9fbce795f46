/*
 * Touch gate for a ViewPager. When swipeEnabled is false, both touch hooks return false without
 * reaching ViewPager, while setCurrentItem still changes pages.
 */
package com.xf.sqy.app.ExtendComponent;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be locked, e.g. while a video or a slideshow plays.
 */
public class CustomViewPager extends ViewPager {

    // 是否允许滑动翻页
    private volatile boolean swipeEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets the flag, so it may be called from any thread.
     */
    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }
}
