/*
 * Opens the IP entry panel, calling fillIpGroups before ipEdit is made visible so the panel
 * appears already filled.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

/**
 * 点击编辑按钮展开输入板
 */
final class ShowPanelClickListener implements View.OnClickListener {
    final AppStart appStart;

    ShowPanelClickListener(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void onClick(View view) {
        AppStart.fillIpGroups(appStart);
        appStart.ipEdit.setVisibility(View.VISIBLE);
    }
}
