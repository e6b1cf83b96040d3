/*
 * Feeds every touch to a GestureDetector, whose fling callback decides whether the fling was a
 * horizontal swipe and then calls one of two empty hooks that a subclass overrides. The swipe test
 * and both hooks run on the thread that delivers the touches, inside onTouch.
 */
package com.solrarix.ihdaraljin;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling into onSwipeLeft or onSwipeRight. Touches are never consumed, so the
 * view it is set on (a ScrollView) still scrolls vertically.
 */
public class OnSwipeTouchListener implements View.OnTouchListener
{
    private static final int SWIPE_DISTANCE=100;
    private static final int SWIPE_VELOCITY=100;
    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context)
    {
        gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY)
            {
                // The detector can report a fling with no starting event, and without one there is
                // no distance to measure.
                if(e1==null)
                {
                    return false;
                }
                float dx=e2.getX()-e1.getX();
                float dy=e2.getY()-e1.getY();
                // A fling counts only if it is mostly sideways, at least 100 px long and at least
                // 100 px/s fast. For example, dx=-200, dy=30 and velocityX=2000 pass and call
                // onSwipeLeft, while dx=-200 with dy=-250 is rejected.
                if(Math.abs(dx)<=Math.abs(dy)||Math.abs(dx)<SWIPE_DISTANCE||Math.abs(velocityX)<SWIPE_VELOCITY)
                {
                    return false;
                }
                if(dx<0)
                {
                    onSwipeLeft();
                }
                else
                {
                    onSwipeRight();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v,MotionEvent event)
    {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public void onSwipeLeft()
    {
    }

    public void onSwipeRight()
    {
    }
}
