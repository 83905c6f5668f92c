package com.huawei.stylus.penengine.eink.model;

/**
 * A class about the drawing points.
 */
public class StrokePoint {
    /**
     * The fields are public, so writing them directly bypasses the setters; the getters just read
     * these fields.
     */
    public float pointX;
    public float pointY;
    public long timestamp;
    public float pressure;
    public int action;

    /**
     * Create a StrokePoint by action, x, y, timestamp and pressure.
     *
     * @param action Touch action.
     * @param x X-coordinate.
     * @param y Y-coordinate.
     * @param timestamp Timestamp.
     * @param pressure Pen pressure.
     */
    public StrokePoint(int action, float x, float y, long timestamp, float pressure) {
        // The delegating call must be the first statement, so action is assigned only after x, y,
        // timestamp and pressure are set.
        this(x, y, timestamp, pressure);
        this.action = action;
    }

    /**
     * Create a StrokePoint by x, y, timestamp and pressure.
     *
     * @param x X-coordinate.
     * @param y Y-coordinate.
     * @param timestamp Timestamp.
     * @param pressure Pen pressure.
     */
    public StrokePoint(float x, float y, long timestamp, float pressure) {
        // The coordinates are set by the two-argument constructor; action keeps its default of 0
        // unless set later.
        this(x, y);
        this.timestamp = timestamp;
        this.pressure = pressure;
    }

    /**
     * Create a StrokePoint by x and y.
     *
     * @param x X-coordinate.
     * @param y Y-coordinate.
     */
    public StrokePoint(float x, float y) {
        // Only the coordinates are set here; timestamp, pressure and action keep the Java default
        // of 0.
        this.pointX = x;
        this.pointY = y;
    }

    /**
     * Touch action.
     *
     * @return Action.
     */
    public int getAction() {
        return action;
    }

    /**
     * Pen pressure.
     *
     * @return Pressure.
     */
    public float getPressure() {
        return pressure;
    }

    /**
     * Get EventTime.
     *
     * @return Point event time
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * X-coordinate
     *
     * @return X-coordinate
     */
    public float getX() {
        return pointX;
    }

    /**
     * Y-coordinate
     *
     * @return Y-coordinate
     */
    public float getY() {
        return pointY;
    }

    /**
     * Set action.
     *
     * @param action Touch action.
     */
    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Set pressure.
     *
     * @param pressure Pen pressure.
     */
    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    /**
     * Set timestamp.
     *
     * @param timestamp timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Set X.
     *
     * @param x X-coordinate.
     */
    public void setX(float x) {
        this.pointX = x;
    }

    /**
     * Set Y.
     *
     * @param y Y-coordinate.
     */
    public void setY(float y) {
        this.pointY = y;
    }
}
