// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): preview mode.
package com.lannotix.wificam.sdk.type;

public enum PreviewMode {
    ICH_STILL_PREVIEW_MODE, ICH_VIDEO_PREVIEW_MODE, ICH_TIMELAPSE_VIDEO_PREVIEW_MODE
}
