/*
 * Turns touch gestures into WheelView scrolling, reading and writing the view's fields directly. A
 * drag stops any running scroll and moves the wheel by the drag distance. A fling starts the
 * view's scroller from the current pixel offset and posts message 0, so the scroll handler
 * animates the movement. A press while a scroll runs stops it.
 */
package com.garritia.lta.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

 class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final  WheelView wheelView;

    WheelGestureListener(WheelView wheel){
        wheelView = wheel;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheelView.cancelScrolling();
        // distanceY is the previous position minus the current one, so negating it gives the
        // finger's movement.
        wheelView.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollingOffset =wheelView.currentItem * wheelView.getItemHeight() + wheelView.offset;
        int minY, maxY;
        // Cyclic wheels may fling up to Integer.MAX_VALUE either way; others are limited to 0
        // through item count times item height.
        maxY = wheelView. isCyclic ? 0x7FFFFFFF : wheelView.adapter.getItemCount() *wheelView.getItemHeight();
        minY = wheelView. isCyclic ? -maxY : 0;
        // The velocity is negated and halved, so a velocityY of 1000 gives -500.
        wheelView.scroller.fling(0, wheelView.scrollingOffset, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheelView.setNextMessage(0);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The press is consumed only when it stops a running scroll.
        if (wheelView. isScrollingPerformed) {
            wheelView.scroller.forceFinished(true);
            wheelView.clearMessages();
            return true;
        }
        return false;
    }
}
