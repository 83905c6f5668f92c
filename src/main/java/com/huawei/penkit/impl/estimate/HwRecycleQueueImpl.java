package com.huawei.penkit.impl.estimate;

import com.huawei.stylus.penengine.estimate.HwMotionEventInfo;
import com.huawei.stylus.penengine.estimate.IHwRecycleQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * The pen kit's sample queue behind HwMotionEventQueue: a plain list of the samples filled in.
 */
public class HwRecycleQueueImpl implements IHwRecycleQueue {
    private final List<HwMotionEventInfo> samples = new ArrayList<>();

    @Override
    public synchronized void clear() {
        samples.clear();
    }

    @Override
    public synchronized int fill(List<HwMotionEventInfo> list) {
        if (list == null) {
            return -1;
        }
        samples.addAll(list);
        return samples.size();
    }
}
