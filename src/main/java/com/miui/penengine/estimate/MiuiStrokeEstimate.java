/*
 * Static facade over the EstimateEngine that PencilManager2 supplies, looked up fresh on each
 * call. Each method does its engine call when the engine exists; when it is null it logs an error
 * and falls back to -1, false or no action. All three methods synchronize on the class, so they
 * never run at the same time. Engine initialization with a Context happens in isFeatureEnable, and
 * only when the engine reports the feature as on.
 */
package com.miui.penengine.estimate;

import android.content.Context;
import android.util.Log;

import com.miui.penengine.bridge.EstimateEngine;
import com.miui.penengine.config.PencilManager2;

import java.util.List;

/**
 * 画线预测引擎
 */
public class MiuiStrokeEstimate {
    /**
     * Log tag for the error messages below.
     */
    public static final String TAG = "MiuiStrokeEstimate";

    /**
     * 预测引擎，分析并预测之后的点信息
     *
     * @param past        过去的点信息
     * @param downsampled 预测的点信息
     * @return 引擎不可用时返回 -1
     */
    public static synchronized int getEstimateEvent(List<MiuiMotionEventInfo> past, List<MiuiMotionEventInfo> downsampled) {
        EstimateEngine estimateEngine = PencilManager2.getStrokeEstimateEngine();
        if (estimateEngine != null) {
            // Passes the engine's result back unchanged; the engine fills the downsampled list
            // from past.
            return estimateEngine.estimate(past, downsampled);
        } else {
            Log.e(TAG, "MiuiStrokeEstimate, getEstimateEvent error, sFacade is null!");
            // -1 signals that no engine was available.
            return -1;
        }
    }

    /**
     * 检查预测功能开关，开启时初始化预测引擎
     *
     * @param context 上下文
     * @return 预测功能开关
     */
    public static synchronized boolean isFeatureEnable(Context context) {
        boolean isEnable = false;
        EstimateEngine estimateEngine = PencilManager2.getStrokeEstimateEngine();
        if (estimateEngine != null) {
            isEnable = estimateEngine.isFeatureEnable();
            if (isEnable) {
                // init runs on every call that finds the feature enabled, not just the first one.
                estimateEngine.init(context);
            }
        } else {
            Log.e(TAG, "MiuiStrokeEstimate, isFeatureEnable error, sFacade is null!");
        }
        return isEnable;
    }

    /**
     * 设置刷新率
     *
     * @param refreshRate 刷新率
     */
    public static synchronized void setRefreshRate(float refreshRate) {
        EstimateEngine estimateEngine = PencilManager2.getStrokeEstimateEngine();
        if (estimateEngine != null) {
            estimateEngine.setRefreshRate(refreshRate);
        } else {
            Log.e(TAG, "MiuiStrokeEstimate, setRefreshRate error, sFacade is null!");
        }
    }
}
