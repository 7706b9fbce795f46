// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): file type filter / file type.
package com.lannotix.wificam.sdk.type;

public enum FileType {
    ICH_TYPE_ALL, ICH_TYPE_IMAGE, ICH_TYPE_VIDEO
}
