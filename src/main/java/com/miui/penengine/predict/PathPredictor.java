/*
 * Wraps a PredictionEngine: incoming pen points and the timing and point-count settings are
 * forwarded to it, and its predicted points are handed back. Any exception from the engine is
 * logged under TAG and swallowed, so callers get null or nothing rather than an exception. destroy
 * calls a static destroy on JNIPathEstimateInterface, not a method of the held engine.
 */
package com.miui.penengine.predict;

import android.content.Context;

import com.miui.penengine.event.ErrorLogger;
import com.miui.penengine.event.MotionPoint;
import com.miui.penengine.facade.algorithm.JNIPathEstimateInterface;
import com.miui.penengine.geometry.PenLog;

public class PathPredictor {
    public static final String TAG = "i";
    public final PredictionEngine algorithm;

    public PathPredictor(Context context) {
        // Builds a PenPredictor and goes through the engine constructor, which logs the engine's
        // class name and getName.
        this(new PenPredictor(context));
    }

    public void addPoint(MotionPoint point) {
        if (point == null) {
            return;
        }
        try {
            // Points reach the engine through setListener; on failure the point is dropped after
            // logging.
            algorithm.setListener(point);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("addPoint error "), TAG);
        }
    }

    public PredictionEngine getAlgorithm() {
        return algorithm;
    }

    public PathPredictor(PredictionEngine algorithm) {
        this.algorithm = algorithm;
        PenLog.info(TAG, "Use " + algorithm.getClass().getSimpleName() + ", version " + algorithm.getName());

    }

    public void destroy() {
        JNIPathEstimateInterface.destroy();
    }

    public void setDelay(long time) {
        algorithm.setDelay(time);
    }

    /**
     * setTime maps to the engine's setInterval, and setMaxPoints below maps to setLevel.
     */
    public void setTime(long time) {
        algorithm.setInterval(time);
    }

    public void setMaxPoints(int num) {
        algorithm.setLevel(num);
    }


    public PredictPoint getLastPoint() {
        PredictPoint[] points = getPredictPoints();
        // Null here means the engine returned null or threw inside getPredictPoints.
        if (points != null) {
            return points[points.length - 1];
        }

        return null;
    }

    public PredictPoint[] getPredictPoints() {
        PredictPoint[] predictions = null;

        try {
            predictions = algorithm.getPredictions();
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("getPredictPoints error "), TAG);
        }

        return predictions;
    }
}
