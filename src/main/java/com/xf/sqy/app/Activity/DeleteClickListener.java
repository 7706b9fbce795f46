/*
 * Gives the delete button two roles. In operation mode 1 a click enters edit mode: it swaps the
 * toolbars, resets the icons, empties the selection and rebuilds the adapter of whichever view is
 * showing. In any other mode it asks to confirm deleting the selected files, with
 * ConfirmDeleteListener and DeleteCancelListener on the dialog buttons.
 */
package com.xf.sqy.app.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.xf.sqy.app.R;
import com.xf.sqy.app.adapter.RemotePhotoAdapter;
import com.xf.sqy.app.adapter.RemotePhotoGridAdapter;

final class DeleteClickListener
        implements View.OnClickListener {
    final PbMainActivity activity;

    DeleteClickListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (PbMainActivity.operationMode == 1) {
            PbMainActivity.enterEditMode();
            activity.normalToolbar.setVisibility(View.GONE);
            activity.downloadIcon.setBackgroundResource(R.drawable.download_d);
            activity.downloadLayout.setVisibility(View.VISIBLE);
            activity.deleteIcon.setBackgroundResource(R.drawable.bin_d);
            activity.editModeLayout.setVisibility(View.VISIBLE);
            activity.selectedCountText.setVisibility(View.GONE);
            activity.selectedSizeText.setVisibility(View.GONE);

            // The null check lets edit mode start before any selection list exists.
            if (activity.selectedFiles != null) {
                activity.selectedFiles.clear();
            }

            // A fresh adapter gets the current fileList, fileGroups and the emptied selectedFiles.
            // Only the visible view's adapter is replaced.
            if (activity.isGridMode) {
                activity.gridAdapter = new RemotePhotoGridAdapter(activity, activity.handler, activity.fileList, activity.itemWidth, activity.thumbnailCache, activity.selectedFiles, PbMainActivity.photoGridView, activity.fileGroups);
                PbMainActivity.photoGridView.setAdapter(activity.gridAdapter);
            } else {
                activity.listAdapter = new RemotePhotoAdapter(activity, activity.handler, activity.fileList, activity.itemWidth, activity.thumbnailCache, activity.selectedFiles, PbMainActivity.photoListView, activity.fileGroups);
                PbMainActivity.photoListView.setAdapter(activity.listAdapter);
            }
            return;
        }


        if (activity.selectedFiles.isEmpty()) {
            Toast.makeText(activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        } else {
            PbMainActivity.pendingAction = 2;
            // The $1$ placeholder becomes the selection count, so three selected files put "3" in
            // the message.
            String str = activity.resources.getString(R.string.gallery_delete_des).replace("$1$", String.valueOf(activity.selectedFiles.size()));
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
            localBuilder.setCancelable(false);
            localBuilder.setMessage(str);
            // The positive slot carries the cancel label and the negative slot carries delete, so
            // DeleteCancelListener sits on the positive button.
            localBuilder.setPositiveButton(activity.resources.getString(R.string.gallery_cancel), new DeleteCancelListener(this));
            localBuilder.setNegativeButton(activity.resources.getString(R.string.gallery_delete), new ConfirmDeleteListener(this));
            localBuilder.create().show();
        }
    }
}
