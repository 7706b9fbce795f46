/*
 * Keeps PbPhotoActivity in step with its ViewPager. Selecting a page updates curPhotoIdx and the
 * page info. When a scroll starts settling, the listener cancels the running load, hides the play
 * button and loads the current page. Dragging records the page the drag started from.
 */
package com.xf.sqy.app.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PbPhotoPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final PbPhotoActivity activity;

	PbPhotoPageListener(PbPhotoActivity ac) {
		activity = ac;
	}

	@Override
	public final void onPageSelected(int position) {
		activity.curPhotoIdx = activity.viewPager.getCurrentItem();
		activity.refreshPageInfo();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			activity.scrolling = true;
			activity.lastIndex = activity.viewPager.getCurrentItem();
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			// pendingIndex takes the starting page only if a drag moved the pager to a different
			// page. A settle with no preceding drag leaves pendingIndex unchanged.
			if (activity.scrolling && activity.lastIndex != -1
					&& activity.lastIndex != activity.viewPager.getCurrentItem()) {
				activity.pendingIndex = activity.lastIndex;
			}
			activity.scrolling = false;

			if (activity.loadFuture != null) {
				activity.loadFuture.cancel(true);
			}
			activity.playButton.setVisibility(View.GONE);
			activity.loadPageAt(activity.viewPager.getCurrentItem());
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
