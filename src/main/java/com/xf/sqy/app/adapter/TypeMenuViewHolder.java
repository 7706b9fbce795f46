/*
 * Caches the state TextView of one mode menu row, linked to its TypeMenuAdapter.
 */
package com.xf.sqy.app.adapter;

import android.widget.TextView;

public final class TypeMenuViewHolder {
	final TypeMenuAdapter outer;
    public TextView stateText;
    
    public TypeMenuViewHolder(TypeMenuAdapter outer){
    	this.outer = outer;
    }
}
