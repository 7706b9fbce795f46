package com.xf.sqy.app.Activity;

import java.util.TimerTask;

final class MainCountdownBeepTask extends TimerTask {
    final Main main;

    MainCountdownBeepTask(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        // Message 8220 is sent every tick. At zero or below, the timer stops and 8222 follows.
        // Otherwise a beep plays at maxVolume. The count is read before 8220 goes out, because
        // the UI thread lowers it on that message.
        int remaining = main.countdownStart;
        Main.postUiMessage(main, 8220);
        if (remaining <= 0) {
            main.photoTimer.cancel();
            Main.postUiMessage(main, 8222);
        } else {
            main.soundPool.play(main.timerSoundId, main.maxVolume, main.maxVolume, 1, 0, 1);
        }
    }
}
