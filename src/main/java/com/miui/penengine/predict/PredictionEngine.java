/*
 * Contract for a pluggable point predictor: callers set interval, level, count, delay and a
 * MotionPoint listener, can reset it, and read results as a PredictPoint array from
 * getPredictions.
 */
package com.miui.penengine.predict;

import com.miui.penengine.event.MotionPoint;

public interface PredictionEngine {
    /**
     * 预测引擎名字
     *
     * @return 预测引擎名字
     */
    String getName();

    void setInterval(long interval);

    void setLevel(int level);

    /**
     * 重置预测器信息
     */
    void reset();

    /**
     * 设置预测点的数量
     *
     * @param count 预测点的数量
     */
    void setPredictionCount(int count);

    void setListener(MotionPoint motionPoint);

    PredictPoint[] getPredictions();

    void setDelay(long delaySeconds);
}
