/*
 * A SpenEvent's first value is turned into a button action code and kept with the event's
 * timestamp.
 */
package com.samsung.android.sdk.penremote;

public class ButtonEvent {

    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;

    public static final int DEFAULT_ACTION = ACTION_DOWN;

    public int action;

    public long timeStamp;

    public ButtonEvent(SpenEvent event) {
        // The float is cast by truncation toward zero, so 0.0f gives ACTION_DOWN (0) and 1.0f
        // gives ACTION_UP (1).
        action = (int) event.getValue(0);
        timeStamp = event.getTimeStamp();
    }

    public int getAction() {
        return action;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
