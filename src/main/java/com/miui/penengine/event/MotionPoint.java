/*
 * Mutable record of one pen sample: x and y narrowed to float, time, and pressure, orientation and
 * tilt held as double, plus the history flag and motion action. fromEvent copies every field out
 * of a MiuiMotionEventInfo and returns null for a null event. The four-argument constructor fills
 * pressure, orientation and tilt from the DEFAULT_ constants and marks the point as not
 * historical. update overwrites every field in place, so one instance can carry successive samples
 * without new allocation.
 */
package com.miui.penengine.event;

import androidx.annotation.NonNull;

import com.miui.penengine.estimate.MiuiMotionEventInfo;

public class MotionPoint {

    public static final double DEFAULT_PRESSURE = 1.0;
    public static final double DEFAULT_ORIENTATION = 0.7853981852531433;
    public static final double DEFAULT_TILT = 0.5;
    public float x;
    public float y;
    public long time;
    public double pressure;
    public double orientation;
    public double tilt;
    public boolean historyPoint;
    public int motionAction;

    public static MotionPoint fromEvent(MiuiMotionEventInfo event){
        if (event == null) {
            return null;
        }

        // Arguments follow the eight-argument constructor's order, with historyPoint before
        // motionAction.
        return new MotionPoint(event.getX(), event.getY(), event.getTime(), event.getPressure(),
                event.getOrientation(), event.getTilt(), event.isHistoryPoint(), event.getMotionAction());
    }

    public double getOrientation() {
        return orientation;
    }

    public void setOrientation(double orientation) {
        this.orientation = orientation;
    }

    public double getPressure() {
        return pressure;
    }

    /**
     * Gives pressure 1.0, tilt 0.5 and DEFAULT_ORIENTATION, and always marks the point as not
     * historical.
     */
    public MotionPoint(double x, double y, long time, int motionAction) {
        this(x, y, time, DEFAULT_PRESSURE, DEFAULT_ORIENTATION, DEFAULT_TILT, false, motionAction);
    }

    /**
     * x and y arrive as double but are stored as float, so precision beyond float is lost here and
     * in update.
     */
    public MotionPoint(double x, double y, long time, double pressure, double orientation, double tilt, boolean historyPoint, int motionAction) {
        this.x = (float) x;
        this.y = (float) y;
        this.time = time;
        this.pressure = pressure;
        this.orientation = orientation;
        this.tilt = tilt;
        this.historyPoint = historyPoint;
        this.motionAction = motionAction;
    }

    public int getMotionAction() {
        return motionAction;
    }

    public void setMotionAction(int motionAction) {
        this.motionAction = motionAction;
    }

    public void setHistoryPoint(boolean historyPoint) {
        this.historyPoint = historyPoint;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public double getTilt() {
        return tilt;
    }

    public void setTilt(double tilt) {
        this.tilt = tilt;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return this.time;
    }

    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void update(double x, double y, long time, double pressure, double orientation, double tilt, boolean historyPoint, int motionAction) {
        this.x = (float) x;
        this.y = (float) y;
        this.time = time;
        this.pressure = pressure;
        this.orientation = orientation;
        this.tilt = tilt;
        this.historyPoint = historyPoint;
        this.motionAction = motionAction;
    }

    /**
     * Uses exact float equality, so 10.0f against 10.001f counts as a different position; a null
     * other gives false.
     */
    public boolean isSamePosition(MotionPoint other) {
        return other != null && other.x == this.x && other.y == this.y;
    }

    public boolean isHistoryPoint() {
        return historyPoint;
    }

    @NonNull
    @Override
    public String toString() {
        return "MotionPoint{" +
                "x=" + x +
                ", y=" + y +
                ", time=" + time +
                ", pressure=" + pressure +
                ", orientation=" + orientation +
                ", tilt=" + tilt +
                ", isHistory=" + historyPoint +
                ", action=" + motionAction +
                '}';
    }
}
