/*
 * Carries a page index and a stage for a PbPhotoActivity; both are -1 until set.
 */
package com.xf.sqy.app.Activity;

public final class PbPhotoIndex {
	final PbPhotoActivity activity;
	public int index;
	public int stage;

	public PbPhotoIndex(PbPhotoActivity ac) {
		activity = ac;
		index = -1;
		stage = -1;
	}
}
