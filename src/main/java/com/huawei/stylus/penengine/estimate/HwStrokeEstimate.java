package com.huawei.stylus.penengine.estimate;

import java.util.List;

/**
 * Huawei's stroke estimation: its native engine is not here, so the feature reads disabled and
 * estimation gives no points (-1).
 */
public final class HwStrokeEstimate {
    private static float refreshRate;

    private HwStrokeEstimate() {
    }

    public static boolean isFeatureEnable() {
        return false;
    }

    public static void setRefreshRate(float rate) {
        refreshRate = rate;
    }

    /** -1: no estimate; the output list is left as it is. */
    public static int getEstimateEvent(IHwRecycleQueue queue, List<HwMotionEventInfo> output) {
        return -1;
    }
}
