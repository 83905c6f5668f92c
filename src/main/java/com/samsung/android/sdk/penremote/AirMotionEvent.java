/*
 * Two per-event values are read from a SpenEvent as horizontal and vertical deltas and kept with
 * its timestamp. If the event carries fewer than two values, getValue returns its out-of-range
 * result for the missing one.
 */
package com.samsung.android.sdk.penremote;

public class AirMotionEvent {

    public static final int ACTION_START = 0;
    public static final int ACTION_END = 1;

    public float deltaX;

    public float deltaY;

    public long timeStamp;

    public AirMotionEvent(SpenEvent event) {
        // Value index 0 is the X delta and index 1 is the Y delta.
        deltaX = event.getValue(0);
        deltaY = event.getValue(1);
        timeStamp = event.getTimeStamp();
    }

    public float getDeltaX() {
        return deltaX;
    }

    public float getDeltaY() {
        return deltaY;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
