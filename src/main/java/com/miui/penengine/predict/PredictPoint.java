/*
 * Mutable holder for one predicted pen position and its timestamp; the engine returns arrays of
 * these through PathPredictor, and PointGeometry.toPath draws them as a polyline.
 */
package com.miui.penengine.predict;

public class PredictPoint {
    public float x;
    public float y;
    public long time;

    public long getTime() {
        return this.time;
    }

    public float getX() {
        return this.x;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public PredictPoint(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }

    public float getY() {
        return this.y;
    }

    @Override
    public String toString() {
        return "PredictPoint{x=" + this.x + ", y=" + this.y + ", time=" + this.time + '}';
    }
}
