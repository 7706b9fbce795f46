/*
 * Holds one setting row's display name, value text and icon resource id, together with the
 * CameraParamMap passed in as its owner. All four fields are public.
 */
package com.xf.sqy.app.settings;

/**
 * 相机设置界面设置项列表中的设置项(如颜色模式等)的数据实体类
 * 
 *
 */
public final class SettingItem {
    final CameraParamMap owner;
    public String name;
    public String value;
    public int iconId;

    public SettingItem(CameraParamMap map, String name, String value, int iconId) {
    	this.owner = map;
        this.name = "";
        this.value = "";
        this.iconId = 0;
        this.name = name;
        this.value = value;
        this.iconId = iconId;
    }
}
