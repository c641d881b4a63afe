/*
 * Drives a WheelView scroll animation one message at a time. Each message advances the view's
 * scroller, scrolls the view by the change since the previous step, and reposts itself with the
 * same what code until the scroller finishes. Code 0 then ends with finishScrolling, and any other
 * code with onScrollFinished.
 */
package com.garritia.lta.widget;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler{
    final WheelView wheelView;

    WheelScrollHandler(WheelView wheel){
        wheelView = wheel;
    }

    @Override
    public void handleMessage(Message msg) {
        wheelView.scroller.computeScrollOffset();
        int  currY = wheelView.scroller.getCurrY();
        // The step is the old offset minus the new one, so an offset of 120 moving to 100 scrolls
        // by 20.
        int delta =wheelView.scrollingOffset - currY;
        wheelView.scrollingOffset = currY;

        if (delta !=0) {
            wheelView.doScroll(delta);
        }

        // Within one pixel of the end, the scroller is forced to finish so that reposting stops.
        if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
            currY = wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }

        if (!wheelView. scroller.isFinished()) {
            wheelView.scrollHandler.sendEmptyMessage(msg.what);
        }else{
            if (msg.what == 0) {
                wheelView. finishScrolling();
            }else{
                wheelView.onScrollFinished();
            }
        }
    }
}
