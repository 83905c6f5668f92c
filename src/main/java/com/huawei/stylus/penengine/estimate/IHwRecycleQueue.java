package com.huawei.stylus.penengine.estimate;

import java.util.List;

/**
 * The queue of pen samples handed to the stroke estimator.
 */
public interface IHwRecycleQueue {
    void clear();

    /** Adds the given samples to the queue; gives how many it holds then, or a negative code. */
    int fill(List<HwMotionEventInfo> list);
}
