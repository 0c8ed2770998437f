/*
 * Timer task that animates a wheel picker toward a target offset. Each tick it moves a tenth of
 * the distance still left, and never less than one pixel. It posts redraw or stop messages to the
 * wheel's handler. It writes the wheel's totalScrollY directly. It cancels the wheel's scheduled
 * future when the distance is used up, or when a non-looping wheel would pass its first or last
 * item.
 */
package com.oblaren.reseller.view.pickers.common;

import com.oblaren.reseller.view.pickers.WheelView;

import java.util.TimerTask;

/**
 * 用来做滚动动画的TimerTask
 */
public final  class SmoothScrollTimerTask extends TimerTask {
    private int realTotalOffset;
    private int realOffset;
    private int offset;
    private final WheelView wheelView;

    public SmoothScrollTimerTask(final WheelView wheelView, int offset) {
        this.wheelView = wheelView;
        this.offset = offset;
        // Integer.MAX_VALUE marks that the first run has not yet copied offset into
        // realTotalOffset.
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }


    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        //把要滚动的范围细分成10小份,按10小份单位来重绘
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        // Truncation gives 0 once fewer than 10 pixels remain, e.g. 7 * 0.1 = 0.7 becomes 0. A
        // step of one in the same direction keeps the animation moving until it finishes.
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        // Stops once at most one pixel remains. Message 3000 is sent in place of a final step.
        if (Math.abs(realTotalOffset) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(
                    3000);
        } else {
            wheelView.totalScrollY = wheelView.totalScrollY + realOffset;

            //这里如果不是循环模式，越界时需要回滚

            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                float top = (float) (-wheelView.initPosition) * itemHeight;
                float bottom = (float) (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;

                // Reaching or crossing either bound undoes this step and stops the task, so the
                // wheel is not left beyond its first or last item.
                if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                    wheelView.totalScrollY = wheelView.totalScrollY - realOffset;
                    wheelView.cancelFuture();
                    wheelView.handler.sendEmptyMessage(
                            3000);
                    return;
                }
            }
            wheelView.handler.sendEmptyMessage(
                    1000);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }

}
