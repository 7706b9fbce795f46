/*
 * Handles the download button: while media plays it posts message 15; otherwise it marks a
 * download as running and lets showStreamOrDownload start copying the current group.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class PbPhotoDownloadClickListener
  implements View.OnClickListener
{
  final PbPhotoActivity activity;

  PbPhotoDownloadClickListener(PbPhotoActivity paramPbPhotoActivity)
  {
    activity = paramPbPhotoActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // A tap while playing sends message 15.
    if (activity.playing) {
      activity.sendMessage(15, 0, 0, null);
    } else {
      // downloadState is set to 3 before showStreamOrDownload is called.
      PbPhotoActivity.downloadState = 3;
      activity.showStreamOrDownload();
    }
  }
}
