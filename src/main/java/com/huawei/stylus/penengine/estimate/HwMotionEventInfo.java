package com.huawei.stylus.penengine.estimate;

/**
 * Provides the information about sampling.
 */
public class HwMotionEventInfo {
    /**
     * The current point is y.
     */
    public float pointY;

    /**
     * The current point is x.
     */
    public float pointX;

    /**
     * The timestamp of the current input event.
     */
    public long eventTime;

    /**
     * The pressure of the current input event.
     */
    public float press;

    /**
     * The tilt value of the current input event.
     */
    public float tilt;

    /**
     * The constructor.
     *
     * @param x The x point.
     * @param y The y point.
     * @param press The press of the pen.
     * @param tilt The tilt is the inclination of the pen.
     * @param eventTime The time of the event.
     */
    public HwMotionEventInfo(float x, float y, float press, float tilt, long eventTime) {
        // Arguments come as x, y, press, tilt, eventTime, which differs from the field order and
        // from StrokePoint, where timestamp comes before pressure. Swapped press and tilt still
        // compile because both are float.
        this.pointX = x;
        this.pointY = y;
        this.press = press;
        this.tilt = tilt;
        this.eventTime = eventTime;
    }

    /**
     * Get the event time.
     *
     * @return The value of the eventTime.
     */
    public long getEventTime() {
        return eventTime;
    }

    /**
     * The pressure of the current input event.
     *
     * @return The value of the press.
     */
    public float getPress() {
        return press;
    }

    /**
     * The tilt value of the current input event.
     *
     * @return The value of the tilt.
     */
    public float getTilt() {
        return tilt;
    }

    /**
     * Get the x.
     *
     * @return The x.
     */
    public float getX() {
        return pointX;
    }

    /**
     * Get the y.
     *
     * @return The y.
     */
    public float getY() {
        return pointY;
    }

    /**
     * Set the event time.
     *
     * @param eventTime The event time.
     */
    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * Set the pen press.
     *
     * @param press The pen press.
     */
    public void setPress(float press) {
        this.press = press;
    }

    /**
     * Set the pen tilt.
     *
     * @param tilt The pen tilt.
     */
    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    /**
     * X-coordinate.
     *
     * @param x The value of x.
     */
    public void setX(float x) {
        this.pointX = x;
    }

    /**
     * Y-coordinate.
     *
     * @param y The y-coordinate.
     */
    public void setY(float y) {
        this.pointY = y;
    }

    @Override
    public String toString() {
        // No separator follows eventTime: time 100 at point (1.0, 2.0) prints "time: 100point:
        // 1.0, 2.0".
        return "time: " + eventTime + "point: " + pointX + ", " + pointY;
    }
}
