/*
 * Lazily created singleton that predicts upcoming pen points with a local PathPredictor. init
 * creates the predictor and isFeatureEnable sets the enabled flag from the device and
 * native-library checks, and estimate needs both. It converts each input MiuiMotionEventInfo to a
 * MotionPoint, feeds it to the predictor, and copies the predicted points into output, dropping
 * any more than 300 pixels from the last input point. Refresh rate and scale are only stored and
 * returned here.
 */
package com.miui.penengine.bridge;

import android.content.Context;
import android.os.Build;

import com.miui.penengine.estimate.MiuiMotionEventInfo;
import com.miui.penengine.event.MotionPoint;
import com.miui.penengine.facade.algorithm.JNIPathEstimateInterface;
import com.miui.penengine.geometry.PenLog;
import com.miui.penengine.predict.InstrumentTypes;
import com.miui.penengine.predict.PathPredictor;
import com.miui.penengine.predict.PredictPoint;

import java.util.List;

/**
 * <p>Description  : 本地笔迹预测引擎.</p>
 */
public class LocalEstimateEngine implements EstimateEngine {

    public static final boolean ENABLED = true;
    public static final String TAG = "b";
    public static volatile LocalEstimateEngine instance;
    // 预测器
    public PathPredictor pathEstimator;
    public float refreshRate = 120f;
    public float scale = 1.0f;
    public boolean initialized = false;
    public boolean enabled = false;

    /**
     * Double-checked locking on the volatile field creates at most one instance across threads.
     */
    public static LocalEstimateEngine getInstance() {
        if (instance == null) {
            synchronized (LocalEstimateEngine.class) {
                if (instance == null) {
                    instance = new LocalEstimateEngine();
                }
            }
        }

        return instance;
    }

    public float getScale() {
        return this.scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public int estimate(List<MiuiMotionEventInfo> input, List<MiuiMotionEventInfo> output) {
        // Result codes: -1 before init, -4 unless the last isFeatureEnable returned true, -2 for
        // null or empty input or null output, -3 when the predictor returns null, 0 on success;
        // output is untouched on every error.
        if (!initialized) {
            return -1;
        }

        if (!enabled) {
            return -4;
        }

        if (input == null || input.isEmpty() || output == null) {
            PenLog.debug(TAG, "Input error.");
            return -2;
        }


        for (MiuiMotionEventInfo item : input) {
            final MotionPoint point = MotionPoint.fromEvent(item);
            // Events that MotionPoint.fromEvent cannot convert are skipped rather than failing the
            // call.
            if (point != null) {
                pathEstimator.addPoint(point);
            }
        }

        PredictPoint[] events = pathEstimator.getPredictPoints();

        if (events == null) {
            PenLog.debug(TAG, "Output error.");
            return -3;
        }

        // clear output data
        output.clear();
        MiuiMotionEventInfo lastPoint = input.get(input.size() - 1);

        for (PredictPoint item : events) {
            MiuiMotionEventInfo touchInfo = new MiuiMotionEventInfo(item.getX(), item.getY(), item.getTime());

            // The check below is strictly greater, so a point exactly 300 away is kept and one
            // 300.5 away is only logged.
            float distance = touchInfo.distanceTo(lastPoint);
            // 离上一点距离超过300像素的点过滤.
            if (distance > 300f) {
                PenLog.warn(TAG, "Abnormal point, distance: " + distance +
                        " x: " + touchInfo.getX() + " y: " + touchInfo.getY());
            } else {
                output.add(new MiuiMotionEventInfo(item.getX(), item.getY(), item.getTime()));
            }
        }

        return 0;
    }

    @Override
    public void init(Context context) {
        // A repeat call keeps the existing predictor instead of creating a new one.
        if (initialized) {
            PenLog.info(TAG, "Init repeat");
            return;
        }

        pathEstimator = new PathPredictor(context);
        pathEstimator.setMaxPoints(37);
        initialized = true;
    }

    @Override
    public boolean isFeatureEnable() {
        boolean so = JNIPathEstimateInterface.isEstimateSystemSoEnable();
        enabled = InstrumentTypes.isValidInstrument(Build.DEVICE) && so;
        PenLog.debug(TAG, "Now enable is " + enabled);
        return enabled;
    }

    @Override
    public void setRefreshRate(float rate) {
        this.refreshRate = rate;
    }

    public float getRefreshRate() {
        return this.refreshRate;
    }
}
