/*
 * Feeds the photo ViewPager. The page count comes from the given list, and each created page
 * inflates a fresh pb_photo_item view that is stored at its position in pageViews. A destroyed
 * page's view leaves the container and its pageViews slot becomes null.
 */
package com.xf.sqy.app.Activity;

import android.view.View;
import android.view.ViewGroup;

import com.xf.sqy.app.R;
import com.xf.sqy.app.common.AppLogger;

import java.util.List;

public final class PbPhotoPagerAdapter extends android.support.v4.view.PagerAdapter {
	final PbPhotoActivity activity;
	private List items;

	public PbPhotoPagerAdapter(PbPhotoActivity activity, List list) {
		this.activity = activity;
		items = list;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		AppLogger.i("[Normal] -- PbPhotoActivity: ", "instantiateItem viewpager position=" + position);

		View newView = activity.inflater.inflate(R.layout.pb_photo_item, null);

		activity.leftArrow.setClickable(false);
		activity.rightArrow.setClickable(false);

		// set replaces an existing entry, so pageViews must already hold at least position + 1
		// entries.
		activity.pageViews.set(position, newView);
		// Index 0 places the new view first among the container's children.
		container.addView(newView, 0);
		return newView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Positions past the list are ignored. The view removed is the object passed: after a delete
		// the entries of items have shifted.
		if (position < items.size()) {
			View view = (View) object;
			container.removeView(view);
			activity.pageViews.set(position, null);
		}
	}
}
