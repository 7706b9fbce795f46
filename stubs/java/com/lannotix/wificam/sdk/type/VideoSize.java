// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): video size constants; each carries its "WxH fps" size string.
package com.lannotix.wificam.sdk.type;

public enum VideoSize {
    ICH_VIDEO_SIZE_1080P_WITH_30FPS("1920x1080 30"),
    ICH_VIDEO_SIZE_1080P_WITH_60FPS("1920x1080 60"),
    ICH_VIDEO_SIZE_1440P_30FPS("1920x1440 30"),
    ICH_VIDEO_SIZE_720P_120FPS("1280x720 120"),
    ICH_VIDEO_SIZE_720P_WITH_30FPS("1280x720 30"),
    ICH_VIDEO_SIZE_720P_WITH_60FPS("1280x720 60"),
    ICH_VIDEO_SIZE_960P_60FPS("1280x960 60"),
    ICH_VIDEO_SIZE_FULL_30FPS("2704x1524 30"),
    ICH_VIDEO_SIZE_QVGA_240FPS("320x240 240"),
    ICH_VIDEO_SIZE_VGA_120FPS("640x480 120"),
    ICH_VIDEO_SIZE_640_360_240FPS("640x360 240");

    private final String size;

    VideoSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }
}
