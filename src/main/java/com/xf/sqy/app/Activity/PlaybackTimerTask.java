/*
 * Periodic tick for PbPhotoActivity's playback screen. Each run on the Timer thread hands message
 * 14 to the activity through sendMessage.
 */
package com.xf.sqy.app.Activity;

import java.util.TimerTask;

final class PlaybackTimerTask
  extends TimerTask
{
  final PbPhotoActivity activity;

  PlaybackTimerTask(PbPhotoActivity paramPbPhotoActivity)
  {
    activity = paramPbPhotoActivity;
  }
  
  @Override
  public final void run()
  {
    // Runs on the Timer thread. Message 14 is skipped while seeking.
    if (!activity.isSeeking) {
      activity.sendMessage(14, 0, 0, null);
    }
  }
}
