// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): listener for camera events.
package com.lannotix.wificam.sdk;

import com.lannotix.wificam.sdk.type.CameraEvent;

public interface CameraEventListener {
    void onEvent(CameraEvent event);
}
