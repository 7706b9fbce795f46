package com.xf.sqy.app.Activity;

import android.view.View;

final class PbPhotoPageListener implements android.support.v4.view.bv {
	final PbPhotoActivity activity;

	PbPhotoPageListener(PbPhotoActivity ac) {
		activity = ac;
	}

	@Override
	public final void a() {
		activity.currentPosition = activity.viewPager.a();
		activity.updatePageList();
	}

	@Override
	public final void a(int arg0) {
		switch (arg0) {
		case 1:
			// A drag start records the page it began on.
			activity.scrolling = true;
			activity.lastIndex = activity.viewPager.a();
			break;
		case 2:
			// When scrolling ends on a different page, the start page becomes pendingIndex. The
			// current load is then cancelled and the shown page is loaded.
			if (activity.scrolling && activity.lastIndex != -1
					&& activity.lastIndex != activity.viewPager.a()) {
				activity.pendingIndex = activity.lastIndex;
			}
			activity.scrolling = false;

			if (activity.loadTask != null) {
				activity.loadTask.cancel(true);
			}
			activity.playButton.setVisibility(View.GONE);
			activity.loadPageAt(activity.viewPager.a());
			break;
		default:
			break;
		}
	}
}
