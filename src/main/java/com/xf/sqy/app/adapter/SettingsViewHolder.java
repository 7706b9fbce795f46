/*
 * Holds the title and value TextViews of one settings row, with a reference to its
 * SettingsAdapter.
 */
package com.xf.sqy.app.adapter;

import android.widget.TextView;

public final class SettingsViewHolder {
	final SettingsAdapter outer;
    public TextView titleView;

    public TextView valueView;
    public SettingsViewHolder(SettingsAdapter outer){
    	this.outer = outer;
    }
}
