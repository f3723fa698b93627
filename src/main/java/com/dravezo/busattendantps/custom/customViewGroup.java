package com.dravezo.busattendantps.custom;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;

/**
 * a ViewGroup to add behavior to all Child views
 * In this case, on All child views for onSwipe
 */
public class customViewGroup extends ViewGroup implements View.OnTouchListener {
    /**
     * Created in the constructor. onTouch and onInterceptTouchEvent both feed this detector, so
     * neither may run before construction finishes.
     */
    private GestureDetectorCompat detector;
    /**
     * Field initializers run after super(context) and before the constructor body, so this
     * listener already exists when the constructor hands it to the detector.
     */
    OnSwipeListener onSwipeListener = new OnSwipeListener() {
        @Override
        public boolean onSwipe(Direction direction) {

            // Every direction returns true, so any recognised fling is reported as consumed.
            if (direction == Direction.left) {
            } else if (direction == Direction.right) {
            } else if (direction == Direction.up) {
            } else if (direction == Direction.down) {
            } else {
                return super.onSwipe(direction);
            }

            return true;
        }
    };

    public customViewGroup(Context context) {
        super(context);
        detector = new GestureDetectorCompat(context,onSwipeListener);
        // Touches on the group itself go through the same detector that sees the children's
        // intercepted touches.
        setOnTouchListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * Runs for touches headed to child views. Once this returns true, the rest of that gesture
     * goes to this group instead of the child.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        Log.wtf("customViewGroup","**********Intercepted");
        return detector.onTouchEvent(e);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No implementation required because this view doesn't layout any subviews,
        // but onLayout must be overridden
    }
    public static class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // e1 is the down event that started the gesture and e2 is the current event, so the
            // direction runs from the start point to where the fling ended.
            return onSwipe(getDirection(e1.getX(), e1.getY(), e2.getX(), e2.getY()));
        }

        public Direction getDirection(float x1, float y1, float x2, float y2) {
            return Direction.fromAngle(getAngle(x1, y1, x2, y2));
        }

        public boolean onSwipe(Direction direction) {
            return false;
        }

        /**
         * Given two points in the plane p1=(x1, y1) and p2=(x2, y2), this method
         * returns the direction that an arrow pointing from p1 to p2 would have.
         *
         * @param x1 the x position of the first point
         * @param y1 the y position of the first point
         * @param x2 the x position of the second point
         * @param y2 the y position of the second point
         * @return the direction
         */
        public double getAngle(float x1, float y1, float x2, float y2) {

            // Screen y grows downward, so y1 - y2 turns it into an upward axis. Adding PI here and
            // 180 below adds 360 degrees in total, and % 360 keeps the result in [0, 360). For
            // example, a rightward fling gives atan2(0, 100) = 0, then (180 + 180) % 360 = 0. An
            // upward fling with y1 - y2 = 100 gives 90.
            double rad = Math.atan2(y1 - y2, x2 - x1) + Math.PI;
            return (rad*180/Math.PI + 180)%360;
        }

        public enum Direction {
            up,
            down,
            left,
            right;

            /**
             * Returns a direction given an angle.
             * Directions are defined as follows:
             *
             * Up: [45, 135]
             * Right: [0,45] and [315, 360]
             * Down: [225, 315]
             * Left: [135, 225]
             *
             * @param angle an angle from 0 to 360 - e
             * @return the direction of an angle
             */
            public static Direction fromAngle(double angle) {
                // Bounds are half-open, so a boundary angle falls into the next range: 45 is up,
                // 135 is left, 225 is down and 315 is right. Left is the fallback for [135, 225).
                if(inRange(angle, 45, 135)) {
                    return up;
                }
                else if(inRange(angle, 0,45) || inRange(angle, 315, 360)) {
                    return right;
                }
                else if(inRange(angle, 225, 315)) {
                    return down;
                }
                else {
                    return left;
                }
            }

            /**
             * @param angle an angle
             * @param init the initial bound
             * @param end the final bound
             * @return returns true if the given angle is in the interval [init, end).
             */
            private static boolean inRange(double angle, float init, float end) {
                return (angle >= init) && (angle < end);
            }
        }
    }
}
