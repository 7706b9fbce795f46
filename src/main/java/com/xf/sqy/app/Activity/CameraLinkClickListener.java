/*
 * Handles a click on the camera link: when AppStart reports a connection it asks AppStart to post
 * message 1, otherwise it opens a fixed web page with a VIEW intent.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 已连接时发送提示消息，未连接时打开网页
 */
final class CameraLinkClickListener implements View.OnClickListener {
    final AppStart appStart;

    CameraLinkClickListener(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void onClick(View view) {
        // connected is read at click time, so the branch always follows AppStart's latest state.
        if (appStart.connected) {
            appStart.sendMessage(1);
        } else {
            // 网址
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://buluo.qq.com/p/barindex.html?bid=324260&from=bar_qrcode");
            intent.setData(content_url);
            appStart.startActivity(intent);
        }
    }
}
