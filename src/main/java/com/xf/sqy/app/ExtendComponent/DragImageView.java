/*
 * Image view that the user drags with one finger and pinch-zooms with two, moving its own bounds
 * through layout and setFrame. onTouchEvent switches over DragMode: DOWN starts a drag, a second
 * pointer switches to zoom, and pointer-up or up return to none. Dragging along an axis works only
 * while the view covers the screen on that axis, tracked by two edge flags that zooming updates. A
 * shrink that leaves the screen uncovered starts a BoundsResetTask when a finger lifts.
 */
package com.xf.sqy.app.ExtendComponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DragImageView extends ImageView {
    /**
     * Bounds from the first onLayout call; -1 marks them as not yet recorded.
     */
    int initialTop = -1, initialRight = -1, initialBottom = -1, initialLeft = -1;
    Activity activity;
    // 图像宽度
    private int imageWidth;
    // 图像高度
    private int imageHeight;
    // 屏幕宽度
    private int screenWidth;
    // 屏幕高度
    private int screenHeight;

    /**
     * Set by setImageBitmap; until a non-null bitmap arrives the limits are 0, so zooming in is
     * refused (a positive width is never at most 0) while shrinking has no floor.
     */
    private int maxZoomWidth;
    private int maxZoomHeight;

    private int minWidth;
    private int minHeight;

    private int frameLeft;
    private int frameTop;
    private int frameRight;
    private int frameBottom;

    /**
     * touchOffsetX is the touch x inside the view and touchOffsetY the raw y minus the view top;
     * subtracting them from a raw position gives the view's new left and top.
     */
    private int touchOffsetX;
    private int touchOffsetY;

    // 最后一次触屏事件的X坐标
    private int lastRawX;
    // 最后一次触屏事件的Y坐标
    private int lastRawY;

    /**
     * 上一次两指之间的距离
     */
    private float startDistance;

    /**
     * 当前两指之间的距离
     */
    private float currentDistance;
    // 比例
    private float scale;
    private BoundsResetTask resetTask;
    /**
     * The view's right edge at the first touch, used later to tell when a drag has reached the
     * right side.
     */
    private int rightLimit = 0;

    private boolean firstTouch = true;

    private DragMode dragMode = DragMode.NONE;

    // 组件是否在竖直/水平方向上覆盖整个屏幕，覆盖时才允许在该方向拖动
    private boolean atVerticalEdge = false;
    private boolean atHorizontalEdge = false;

    /**
     * Set by a shrink that ends with neither edge flag held; consumed at the next pointer-up.
     */
    private boolean needsBoundsReset = false;

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 处理单指拖动与双指缩放，事件始终由本视图消费
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 禁止父组件拦截本视图的触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);

        // 当前的右边距值（初始状态时的右边距）
        if (firstTouch) {
            rightLimit = getRight();
            firstTouch = false;
        }
        Log.d("tigertiger", "dragimaggeview     onTouchEvent");

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 触摸屏幕时刻
            case MotionEvent.ACTION_DOWN:
                dragMode = DragMode.DRAG;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                touchOffsetX = (int) event.getX();
                touchOffsetY = lastRawY - getTop();
                break;
            // 触摸后拖动时刻
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DragMode.DRAG) {
                    // New bounds come from the raw position saved at the previous event, which is
                    // replaced at the end of this step.
                    int left = lastRawX - touchOffsetX;// 左边初始坐标
                    int right = lastRawX + getWidth() - touchOffsetX;// 右边结束坐标
                    int top = lastRawY - touchOffsetY;// 顶部初始坐标
                    int bottom = lastRawY - touchOffsetY + getHeight();// 底部结束坐标
                    // 判断是否超出限制
                    if (atHorizontalEdge) {
                        // Clamps so the view keeps covering the screen: with screen width 1080 and
                        // view width 2000, a left of 50 becomes 0..2000, and a left of -1000 gives
                        // right 1000, so it becomes -920..1080.
                        if (left >= 0) {
                            right = getWidth();
                            left = 0;
                        }
                        if (right <= screenWidth) {
                            left = screenWidth - getWidth();
                            right = screenWidth;
                        }
                    } else {
                        // Without full horizontal coverage the view does not move sideways.
                        left = getLeft();
                        right = getRight();
                    }
                    if (atVerticalEdge) {
                        if (top >= 0) {
                            bottom = getHeight();
                            top = 0;
                        }
                        if (bottom <= screenHeight) {
                            top = screenHeight - getHeight();
                            bottom = screenHeight;
                        }
                    } else {
                        top = getTop();
                        bottom = getBottom();
                    }
                    // 已到达左/右边缘且继续向外拖动时，允许父组件拦截事件
                    if ((getLeft() == 0 && (event.getX() - touchOffsetX > 0)) || (getRight() == rightLimit && (event.getX() - touchOffsetX < 0))) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }

                    if (atHorizontalEdge || atVerticalEdge) {
                        layout(left, top, right, bottom);
                    }
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                // 图片重置（设置）大小
                else if (dragMode == DragMode.ZOOM) {
                    currentDistance = getDistance(event);// 获取当前两指的距离
                    // 两指距离的变化超过阈值时才进行缩放，以减少抖动
                    if (Math.abs(currentDistance - startDistance) > 5) {
                        scale = currentDistance / startDistance;

                        // 根据缩放比例x移动幅度得到图片边缘伸缩的水平与垂直方向的值
                        int offsetX = (int) (getWidth() * Math.abs(1 - scale)) / 4;
                        int offsetY = (int) (getHeight() * Math.abs(1 - scale)) / 4;

                        // 放大
                        if (scale > 1 && getWidth() <= maxZoomWidth) {
                            frameLeft = getLeft() - offsetX;
                            frameTop = getTop() - offsetY;
                            frameRight = getRight() + offsetX;
                            frameBottom = getBottom() + offsetY;
                            setFrame(frameLeft, frameTop, frameRight, frameBottom);
                            // 判断组件的边界是否碰触屏幕边界
                            if (frameTop <= 0 && frameBottom >= screenHeight) {
                                atVerticalEdge = true;
                            } else {
                                atVerticalEdge = false;
                            }
                            if (frameLeft <= 0 && frameRight >= screenWidth) {
                                atHorizontalEdge = true;
                            } else {
                                atHorizontalEdge = false;
                            }

                        }
                        // 缩小
                        else if (scale < 1 && getWidth() >= minWidth) {
                            frameLeft = getLeft() + offsetX;
                            frameTop = getTop() + offsetY;
                            frameRight = getRight() - offsetX;
                            frameBottom = getBottom() - offsetY;
                            // 判断组件的上下边界是否碰触屏幕上下边界
                            if (atVerticalEdge) {
                                if (frameTop > 0) {
                                    frameTop = 0;
                                    frameBottom = getBottom() - offsetY * 2;
                                    if (frameBottom < screenHeight) {
                                        frameBottom = screenHeight;
                                        atVerticalEdge = false;
                                    }
                                }
                            }
                            // The same pinning from the bottom side, taking the shrink from the
                            // top instead.
                            if (atVerticalEdge) {
                                if (frameBottom < screenHeight) {
                                    frameBottom = screenHeight;
                                    frameTop = getTop() + offsetY * 2;
                                    if (frameTop > 0) {
                                        frameTop = 0;
                                        atVerticalEdge = false;
                                    }
                                }
                            }
                            // 判断组件的左右边界是否碰触屏幕左右边界
                            if (atHorizontalEdge) {
                                if (frameLeft >= 0) {
                                    frameLeft = 0;
                                    frameRight = getRight() - offsetX * 2;
                                    if (frameRight <= screenWidth) {
                                        frameRight = screenWidth;
                                        atHorizontalEdge = false;
                                    }
                                }
                            }
                            if (atHorizontalEdge) {
                                if (frameRight <= screenWidth) {
                                    frameRight = screenWidth;
                                    frameLeft = getLeft() + offsetX * 2;
                                    if (frameLeft >= 0) {
                                        frameLeft = 0;
                                        atHorizontalEdge = false;
                                    }
                                }
                            }
                            if (atHorizontalEdge || atVerticalEdge) {
                                setFrame(frameLeft, frameTop, frameRight, frameBottom);
                            } else {
                                setFrame(frameLeft, frameTop, frameRight, frameBottom);
                                // Both branches apply the frame; only a shrink that leaves neither
                                // axis covered asks for a bounds reset at pointer-up.
                                needsBoundsReset = true;
                            }
                        }
                        // The baseline moves whenever the change passes the threshold, even if no
                        // frame was applied, so each step scales against the last such distance
                        // rather than the pinch start.
                        startDistance = currentDistance;
                    }
                }
                break;
            // 有非主要点按下
            case MotionEvent.ACTION_POINTER_DOWN:// 第二根手指按下　
                // Only reaching exactly two pointers starts a zoom; a third finger leaves the mode
                // and baseline as they are.
                if (event.getPointerCount() == 2) {// 如果两根手指按下到屏幕
                    dragMode = DragMode.ZOOM;
                    startDistance = getDistance(event);// 计算开始距离
                }
                break;

            // 有非主要点抬起
            case MotionEvent.ACTION_POINTER_UP: // 第二根手指抬起
                // Lifting either of two fingers ends the gesture, and the remaining finger does
                // not drag until a new ACTION_DOWN.
                dragMode = DragMode.NONE;

                // 缩小后组件未覆盖屏幕时，启动边界调整任务
                if (needsBoundsReset) {
                    // Hands the current size and bounds to a new BoundsResetTask and runs it.
                    resetTask = new BoundsResetTask(this, screenWidth, getWidth(), getHeight());
                    resetTask.setBounds(getLeft(), getTop(), getRight(), getBottom());
                    resetTask.execute();
                    needsBoundsReset = false;
                }
                break;

            // 手指离开屏幕时刻
            case MotionEvent.ACTION_UP:
                dragMode = DragMode.NONE;
                break;
        }
        return true;
    }

    /**
     * 计算两指之间的位移(距离)
     */
    private static float getDistance(MotionEvent event) {
        // Needs at least two pointers, which holds whenever it is called here. Example: pointers
        // at (0,0) and (3,4) give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 设置屏幕的宽度
     *
     * @param screenWidth
     */
    public final void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * 设定所属的Activity
     *
     * @param activity
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    // 设定屏幕高度
    public final void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    // BoundsRunnable 在同一包内设置边界
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, r, b);
    }

    // 记录首次布局时的位置
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The -1 check keeps only the first layout, so later layout and setFrame calls leave these
        // unchanged.
        if (initialTop == -1) {
            initialTop = top;
            initialLeft = left;
            initialBottom = bottom;
            initialRight = right;
        }

    }

    @Override
    public void setImageBitmap(Bitmap bm){
        super.setImageBitmap(bm);

        // 获取宽度高度
        if (null != bm) {
            imageWidth = bm.getWidth();
            imageHeight = bm.getHeight();
            maxZoomWidth = 3 * imageWidth;
            maxZoomHeight = 3 * imageHeight;
            minWidth = imageWidth / 2;
            minHeight = imageHeight / 2;
        }
    }
}
