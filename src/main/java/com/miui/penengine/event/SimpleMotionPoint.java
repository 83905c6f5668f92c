/*
 * Immutable MotionPointInfo whose getters return the values fixed at construction, for samples
 * held directly in fields rather than in a reflectively read wrapper object.
 */
package com.miui.penengine.event;

public class SimpleMotionPoint implements MotionPointInfo {

    public final float x;
    public final float y;
    public final long time;
    public final float pressure;
    public final float tilt;
    public final float orientation;
    public final int motionAction;
    public final boolean historyPoint;

    /**
     * tilt comes before orientation here, the reverse of MotionEventProxy's building constructor,
     * so positional arguments cannot be passed across unchanged.
     */
    public SimpleMotionPoint(float x, float y, long time, float pressure, float tilt, float orientation, int motionAct, boolean historyPoint) {
        this.x = x;
        this.y = y;
        this.time = time;
        this.pressure = pressure;
        this.tilt = tilt;
        this.orientation = orientation;
        this.motionAction = motionAct;
        this.historyPoint = historyPoint;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getPressure() {
        return pressure;
    }

    @Override
    public float getOrientation() {
        return orientation;
    }

    @Override
    public boolean isHistoryPoint() {
        return historyPoint;
    }

    /**
     * There is no separate underlying event, so the point itself is returned; callers that inspect
     * getEvent() receive this SimpleMotionPoint.
     */
    @Override
    public Object getEvent() {
        return this;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public int getMotionAction() {
        return motionAction;
    }

    @Override
    public float getTilt() {
        return tilt;
    }

    @Override
    public long getTime() {
        return time;
    }
}
