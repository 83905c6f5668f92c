package com.huawei.stylus.penengine.estimate;

import android.util.Log;

import com.huawei.penkit.impl.estimate.HwRecycleQueueImpl;

import java.util.List;

/**
 * Provide a queue to collect the HwMotionEventInfo, and can clear all the data in this queue.
 * Need an outside buffer to collect this data by fill.
 */
public final class HwMotionEventQueue {
    /**
     * Tag.
     */
    public static final String TAG = "PenKit-" + HwMotionEventQueue.class.getSimpleName();

    /**
     * The return value when an exception occurs in the interface.
     */
    public static final int ERROR_RESULT = -1;

    /**
     * The recycle queue instance backing this queue.
     */
    public IHwRecycleQueue recycleQueue;

    /**
     * Instantiates a new motion queue.
     */
    public HwMotionEventQueue() {
        // The field is still null at this point, so each new queue gets its own
        // HwRecycleQueueImpl.
        if (this.recycleQueue == null) {
            recycleQueue = new HwRecycleQueueImpl();
        }
    }

    /**
     * Clear all the data in this queue.
     */
    public void clear() {
        // recycleQueue is public and may be set to null from outside; clear then only logs an
        // error.
        if (recycleQueue != null) {
            recycleQueue.clear();
        } else {
            Log.e(TAG, "HwMotionEventQueue, clear error, mRecycleQueue is null!");
        }
    }

    /**
     * Fill the given list with the data of the recycle queue.
     *
     * @param outArrayList The list used to collect HwMotionEventInfo.
     * @return The result of the recycle queue's fill, or ERROR_RESULT if there is no recycle queue.
     */
    public int fill(List<HwMotionEventInfo> outArrayList) {
        // Stays ERROR_RESULT (-1) when there is no recycle queue; outArrayList is not touched in
        // that case.
        int ret = ERROR_RESULT;
        if (recycleQueue != null) {
            ret = recycleQueue.fill(outArrayList);
        } else {
            Log.e(TAG, "HwMotionEventQueue, fill error, mRecycleQueue is null!");
        }
        return ret;
    }

    /**
     * Get IHwRecycleQueue.
     *
     * @return IHwRecycleQueue.
     */
    public IHwRecycleQueue getQueue() {
        // Returns the instance held in the field, so calls made through it act on this queue's
        // data.
        return recycleQueue;
    }
}
