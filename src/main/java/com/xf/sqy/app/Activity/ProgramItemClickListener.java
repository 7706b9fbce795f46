/*
 * Item click handler for Main's scene menu (programMenu). In appState 4 the clicked position
 * becomes the video scene, and in appState 1 it becomes the photo scene, both set through
 * cameraSettings. programModeButton then takes the icon at the same index, and the menu is hidden
 * in every case.
 */
package com.xf.sqy.app.Activity;

import android.view.View;
import android.widget.AdapterView;

import com.xf.sqy.app.R;

/**
 * Applies the chosen scene for the current mode and updates the mode button icon.
 */
final class ProgramItemClickListener implements
		AdapterView.OnItemClickListener {
	final Main main;

	private ProgramItemClickListener(Main main) {
		this.main = main;
	}

	/**
	 * The byte argument is not used. It only selects this constructor.
	 */
	ProgramItemClickListener(Main main, byte unused) {
		this(main);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// The list position is sent as the scene index, so menu order must match these arrays: 8
		// video scenes, 6 photo scenes.
		if (this.main.appState == 4) {
			int[] arrayOfInt = new int[8];
			arrayOfInt[0] = R.drawable.scpv_normal;
			arrayOfInt[1] = R.drawable.scpv_water_sports;
			arrayOfInt[2] = R.drawable.scpv_riding;
			arrayOfInt[3] = R.drawable.scpv_winter_sports;
			arrayOfInt[4] = R.drawable.scpv_aqua;
			arrayOfInt[5] = R.drawable.scpv_night;
			arrayOfInt[6] = R.drawable.scpv_outdoor;
			arrayOfInt[7] = R.drawable.scpv_indoor;
			// Positions past the end are ignored, but the menu is still hidden below.
			if (position < 8) {
				this.main.cameraSettings.setVideoScene(position);
				this.main.programModeButton
						.setBackgroundResource(arrayOfInt[position]);
			}

		} else if (this.main.appState == 1) {
			// The photo menu uses the same icons in a different order: photo index 1 is indoor,
			// which is video index 7.
			int[] arrayOfInt = new int[6];
			arrayOfInt[0] = R.drawable.scpv_normal;
			arrayOfInt[1] = R.drawable.scpv_indoor;
			arrayOfInt[2] = R.drawable.scpv_outdoor;
			arrayOfInt[3] = R.drawable.scpv_portrait;
			arrayOfInt[4] = R.drawable.scpv_landscape;
			arrayOfInt[5] = R.drawable.scpv_night;
			if (position < 6) {
				this.main.cameraSettings.setPhotoScene(position);
				this.main.programModeButton
						.setBackgroundResource(arrayOfInt[position]);
			}

		}
		this.main.programMenu.setVisibility(View.GONE);
	}
}
