/*
 * Holds no state of its own: each call passes its arguments to CameraParamMap or ParamMapper, as
 * returned by getInstance(), and returns that result unchanged.
 */
package com.xf.sqy.app.core;

import com.xf.sqy.app.settings.CameraParamMap;
import com.xf.sqy.app.settings.ParamMapper;
import com.xf.sqy.app.settings.SettingItem;

/**
 * The settings screen's view of the two maps: a setting key and a camera value give the item
 * shown (CameraParamMap), a key and a shown label give the camera value (ParamMapper).
 */
public final class SettingStore {

    public final SettingItem getItem(int key, int value) {
        return CameraParamMap.getInstance().getOption(key, value);
    }

    // Keys 4 and 5: the camera's value is a size string such as "4608x2592".
    public final SettingItem getResolutionItem(int key, String value) {
        return CameraParamMap.getInstance().getOptionByName(key, value);
    }

    // An Integer, or for keys 4 and 5 the size String; -1 for an unknown label.
    public final Object getValue(int key, String label) {
        // The settings2 listeners cast this result to Integer, so they must only ask for keys
        // whose labels map to numbers.
        return ParamMapper.getInstance().lookup(key, label);
    }
}
