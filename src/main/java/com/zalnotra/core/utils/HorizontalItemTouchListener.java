/*
 * Keeps a sideways drag inside a RecyclerView that sits in a parent which could take the gesture.
 * The down position is remembered, and on each move the parent is told not to intercept while the
 * finger has moved further sideways than vertically, and is allowed to intercept otherwise.
 */
package com.zalnotra.core.utils;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemTouchListener implements RecyclerView.OnItemTouchListener {

    private float startX;
    private float startY;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // With dx 30 and dy 10 the gesture stays in the RecyclerView; a tie counts as
                // vertical.
                if (Math.abs(motionEvent.getX() - startX)
                        > Math.abs(motionEvent.getY() - startY)) {
                    if (recyclerView.getParent() != null)
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (recyclerView.getParent() != null)
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Never claims the gesture, so RecyclerView handles the touches itself and onTouchEvent
        // here is not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

    }

}
