package com.miui.penengine.bridge;

import android.content.Context;

import com.miui.penengine.estimate.MiuiMotionEventInfo;

import java.util.List;

/**
 * <p>Description  : 预测引擎.</p>
 */
public interface EstimateEngine {

    /**
     * 预测.
     *
     * @param input  存放实际点，用来放入预测算法中
     * @param output list中存放预测点
     * @return 结果码
     */
    int estimate(List<MiuiMotionEventInfo> input, List<MiuiMotionEventInfo> output);

    /**
     * 初始化.
     */
    void init(Context context);

    /**
     * 启用预测.
     */
    boolean isFeatureEnable();

    /**
     * 设置刷新率.
     *
     * @param refreshRate 刷新率
     */
    void setRefreshRate(float refreshRate);
}
