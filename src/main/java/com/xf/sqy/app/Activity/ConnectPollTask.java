package com.xf.sqy.app.Activity;

/**
 * 循环检测连接状态，直到已连接
 */
final class ConnectPollTask implements Runnable {
    final AppStart appStart;

    ConnectPollTask(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void run() {
        // Keeps calling detectDevice until other code sets connected to true.
        while ( !appStart.connected ) {
            AppStart.detectDevice(appStart);
        }
    }
}
