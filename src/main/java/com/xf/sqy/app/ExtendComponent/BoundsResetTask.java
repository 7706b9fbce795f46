/*
 * The caller builds the task with the view's current width and the screen width, calls setBounds
 * with the current edges, then executes it. doInBackground then steps the edges outward until the
 * tracked width reaches the screen width.
 */
package com.xf.sqy.app.ExtendComponent;

import android.os.AsyncTask;

/**
 * 缩小后组件未覆盖屏幕时，逐步把边界放大回首次布局时的位置
 * @detail Runs in the background; each step is posted to the UI thread as a BoundsRunnable. It
 * grows the frame until its width reaches screenWidth, never past the view's first-layout bounds.
 */
final class BoundsResetTask extends AsyncTask<Void, Integer, Void> {
    final DragImageView view;
    private final int screenWidth;
    private int currentWidth;
    // 水平、垂直方向的步长，按宽高比保持比例
    private final float stepH;
    private final float stepV;
    private float left, top, right, bottom;

    BoundsResetTask(DragImageView view, int screenWidth, int viewWidth, int viewHeight) {
        this.view = view;
        this.screenWidth = screenWidth;
        this.currentWidth = viewWidth;
        this.stepH = 8f;
        // For a 400 x 300 view, stepV is 8 * 300 / 400 = 6, which keeps the 4:3 shape. A zero
        // width gives 0 instead of an infinite step.
        this.stepV = viewWidth == 0 ? 0 : 8f * viewHeight / viewWidth;
    }

    /**
     * Must run before the task starts, because the edges otherwise begin at 0.
     */
    void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (currentWidth < screenWidth) {
            left = Math.max(left - stepH, view.initialLeft);
            top = Math.max(top - stepV, view.initialTop);
            right = Math.min(right + stepH, view.initialRight);
            bottom = Math.min(bottom + stepV, view.initialBottom);
            // Adds the nominal 16 pixels every step, even after clamping has stopped the edges.
            // Growing from 400 to 720 therefore always takes 20 steps of about 10 ms each.
            currentWidth += 2 * stepH;
            view.activity.runOnUiThread(new BoundsRunnable(this,
                    new Integer[]{(int) left, (int) top, (int) right, (int) bottom}));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt, such as one from cancel(true), ends the animation where it stands.
                return null;
            }
        }
        return null;
    }
}
