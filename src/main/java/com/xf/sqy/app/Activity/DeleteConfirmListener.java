/*
 * Deletes each selected album group through GlobalApp once the user confirms, clears the
 * selection, then submits an AlbumLoader to the activity's executor to reload the album.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

import com.xf.sqy.app.common.GlobalApp;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final AlbumActionClickListener owner;

	DeleteConfirmListener(AlbumActionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		int type = 0;
		int indirectIndex = 0;
		for(int i=0; i<owner.activity.selectedItems.size(); i++){
			indirectIndex =  owner.activity.selectedItems.get(i).position;
            String file = owner.activity.mediaPaths.get(indirectIndex);
            type =  owner.activity.selectedItems.get(i).type;
            File childFile = null;
            // A type-3 group deletes the folder holding its stored path, so '/a/b/c.jpg' removes
            // '/a/b'. Other types delete only the file itself.
            if(type == 3){
            	childFile = new File(file.substring(0, file.lastIndexOf("/")));
            }else{
            	childFile = new File(file);
            }
			((GlobalApp)owner.activity.getApplication()).deleteMediaFile(childFile);
		}
		// Both selection lists are emptied before the reload, so the reloaded album starts with
		// nothing selected.
		owner.activity.selectedItems.clear();
		owner.activity.selectedPositions.clear();
		// The returned Future is kept in scanFuture.
		owner.activity.scanFuture = owner.activity.executor.submit(new AlbumLoader(owner.activity), null);	
	}

}
