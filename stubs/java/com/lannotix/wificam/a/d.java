// Stands in for the camera's SDK (com.lannotix.wificam.a.*): listener for camera events.
package com.lannotix.wificam.a;

import com.lannotix.wificam.a.b.c;

public interface d {
    void a(c event);
}
