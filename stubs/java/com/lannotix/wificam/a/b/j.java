// Stands in for the camera's SDK (com.lannotix.wificam.a.*): preview mode.
package com.lannotix.wificam.a.b;

public enum j {
    ICH_STILL_PREVIEW_MODE, ICH_VIDEO_PREVIEW_MODE, ICH_TIMELAPSE_VIDEO_PREVIEW_MODE
}
