/*
 * Tracks the latest pen position with a short velocity history. When a point repeats the previous
 * position, it extrapolates ahead from the earlier velocity and acceleration. init must run before
 * addPoint so that the prev and prev2 fields hold a real start. It also keeps touch attributes
 * from moving points and a KalmanPredictor that smoothPath uses to filter coordinate arrays in
 * place. getInstance gives a lazily created shared instance.
 */
package com.miui.penengine.predict;

import com.miui.penengine.event.MotionPoint;

public class PredictTracker {
    public KalmanPredictor filter;
    public float x;
    public float y;
    public float velX;
    public float velY;
    public float prevX;
    public float prevY;
    public long time;
    public long prevTime;
    public double touchAngle;
    public double touchPressure;
    public double touchSize;
    public float prev2X;
    public float prev2Y;

    public static PredictTracker ourInstance;

    public static PredictTracker getInstance() {
        if (ourInstance == null) {
            ourInstance = new PredictTracker();
        }

        return ourInstance;
    }

    public PredictTracker() {
        this.filter = null;
        this.touchSize = 0.0d;
        // Replaces the null set above with a fresh filter.
        filter = new KalmanPredictor();
        this.touchAngle = 0.0d;
        this.touchPressure = 0.0d;
    }

    public double getTouchSize() {
        return this.touchSize;
    }

    public double getTouchAngle() {
        return this.touchAngle;
    }

    public double getTouchPressure() {
        return this.touchPressure;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void reset() {
        x = 0;
        y = 0;
        prevX = 0;
        prevY = 0;
        velX = 0;
        velY = 0;
        time = 0;
        prevTime = 0;
        this.touchSize = 0.0d;
        this.touchAngle = 0.0d;
        this.touchPressure = 0.0d;
    }

    public void addPoint(MotionPoint point) {

        x = point.getX();
        y = point.getY();

        //calculate velocity
        float dt = time - prevTime;
        // Velocity comes from the step before the incoming point (prev minus prev2 over time minus
        // prevTime); a zero interval gives 0.
        float vx = (dt == 0 ? 0 : (prevX - prev2X) / dt);
        float vy = (dt == 0 ? 0 : (prevY - prev2Y) / dt);
        double speed = Math.sqrt(vx * vx + vy * vy);

        // Extrapolation runs only when the new point repeats the last stored position.
        if (point.getX() == prevX && point.getY() == prevY) {
            float dt2 = point.getTime() - time;

            float ax = (dt2 == 0 ? 0 : (vx - velX) / dt2);
            float ay = (dt2 == 0 ? 0 : (vy - velY) / dt2);

            float predictedX;
            float predictedY;
            //if velocity is too low, just stay at current position
            if (Math.abs(vx) < 0.1f) {
                predictedX = point.getX();
            } else {
                // Constant-acceleration step, e.g. vx 0.5, ax 0, dt2 8 moves x ahead by 4.
                predictedX = (vx * dt2) + point.getX() + (0.5f * ax * dt2 * dt2);
            }
            if (Math.abs(vy) < 0.1f) {
                predictedY = point.getY();
            } else {
                predictedY = (vy * dt2) + point.getY() + (0.5f * ay * dt2 * dt2);
            }

            // The prediction is used only when overall speed exceeds 0.3; otherwise the repeated
            // position stays.
            if (speed > 0.30f) {
                x = predictedX;
                y = predictedY;
            }
        } else {
            // Pressure goes to touchSize, tilt to touchAngle and orientation to touchPressure;
            // repeated points leave all three unchanged.
            this.touchSize = point.getPressure();
            this.touchAngle = point.getTilt();
            this.touchPressure = point.getOrientation();
        }
        velX = vx;
        velY = vy;
        prev2Y = prevY;
        prev2X = prevX;
        // prevX takes x, which may be the extrapolated value, so the next repeat check compares
        // against it.
        prevX = x;
        prevY = y;
        prevTime = time;
        time = point.getTime();
    }



    public void init(MotionPoint event) {
        x = event.getX();
        y = event.getY();
        prevX = x;
        prevY = y;
        prev2X = x;
        prev2Y = y;
        velX = 0;
        velY = 0;
        time = event.getTime();
        prevTime = event.getTime();
        this.touchAngle = event.getTilt();
        this.touchSize = event.getPressure();
        this.touchPressure = event.getOrientation();
    }

    public void smoothPath(float[] xArr, float[] yArr, int predictTimes) {
        // Index 0 seeds the filter unchanged.
        filter.init(xArr[0], yArr[0]);

        for (int i = 1; i < xArr.length; i++) {
            // Indices below predictTimes get filtered values; later ones copy their predecessor,
            // e.g. length 5 and predictTimes 3 leave indices 3 and 4 equal to index 2.
            if (i < predictTimes) {
                filter.update(xArr[i], yArr[i]);
                xArr[i] = filter.getX();
                yArr[i] = filter.getY();
            } else {
                xArr[i] = xArr[i - 1];
                yArr[i] = yArr[i - 1];
            }
        }
    }
}
