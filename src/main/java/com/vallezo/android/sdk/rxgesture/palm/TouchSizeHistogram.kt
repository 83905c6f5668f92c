/*
 * Learns a palm-touch size threshold from a histogram of touch sizes and classifies later touches
 * against it. collectSize buckets the current and historical size of every pointer. The most
 * frequent size, scaled by the device palm factor, becomes palmSize. After enough gestures (five,
 * or three when forced) the threshold is persisted and unforced collection stops. getTouchSizeType
 * compares sizes against palmSize and a big-palm threshold derived from it.
 */
package com.vallezo.android.sdk.rxgesture.palm

import android.graphics.PointF
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.vallezo.android.sdk.base.extension.isDownAction
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.device.DeviceFactory
import org.apache.commons.lang3.math.NumberUtils

class TouchSizeHistogram {

    companion object {
        /**
         * This is the lower bound of a bucket: a size joins key k when 0.8k <= size <= k.
         */
        const val MIN_PALM_SIMILAR_RATIO = 0.8f
        /**
         * Number of down actions needed before the threshold is persisted; the FORCE count applies
         * when collection is forced.
         */
        const val PALM_COLLECT_EVENT_COUNT = 5
        const val PALM_COLLECT_EVENT_FORCE_COUNT = 3
        const val KEY_PALM_SIZE = "key_palm_size"

        var DEBUG_LOG = false
        var isEnabledPalmDetect = true
    }

    private var totalEventCount = 0
    private var modeCount = 0
    private var modeSize = 0f
    /**
     * Counts down actions since the last persist, not size samples.
     */
    private var eventCollectionCount = 0
    private val sizeCountMap = mutableMapOf<Float, Int>()
    private val palmSizeCountMap = mutableMapOf<Float, Int>()
    /**
     * Float.MAX_VALUE means no threshold yet, so classifyTouch finds no size above it and reports
     * NORMAL_SIZE.
     */
    private var palmSize = Float.MAX_VALUE
    private var lastPoint = PointF(0f, 0f)
    /**
     * Read once from preferences at construction; Float.MAX_VALUE means nothing was persisted.
     */
    private var storedPalmSize = SPUtils.getInstance().getFloat(KEY_PALM_SIZE, Float.MAX_VALUE)

    fun collectSize(event: MotionEvent, isForceDetect: Boolean = false) {
        // Once a threshold is stored, only forced collection keeps adding samples.
        if (!isForceDetect && storedPalmSize != Float.MAX_VALUE) {
            logDebug("Palm features have been collected before!!!")
            return
        }
        if (event.isDownAction()) {
            eventCollectionCount++
            logDebug("collectSize start eventCollectionCount：${eventCollectionCount}")
        }
        // Only the first pointer's size is checked here; a zero skips every pointer of this event,
        // though the down action above was already counted.
        if (event.size <= 0f) {
            logDebug("no size value, do not collect size, x= ${event.x}, y = ${event.y}, size = ${event.size}")
            return
        }
        for (p in 0 until event.pointerCount) {
            increaseSizeCount(event.getSize(p), isForceDetect)
            for (h in 0 until event.historySize) {
                increaseSizeCount(event.getHistoricalSize(p, h), isForceDetect)
            }
        }
        lastPoint.set(event.x, event.y)
    }

    private fun getBigPalmSize(): Float {
        // The unset sentinel is returned unscaled; otherwise the palm threshold is scaled by the
        // device factor.
        if (palmSize == Float.MAX_VALUE) {
            return Float.MAX_VALUE
        }
        return palmSize * DeviceFactory.currentDevice.getBigPalmSizeFactor()
    }

    fun getPalmSize(): Float {
        return palmSize
    }

    fun setPalmSize(palmSize: Float) {
        this.palmSize = palmSize
    }

    private fun classifyTouch(event: MotionEvent): PalmType {
        for (p in 0 until event.pointerCount) {
            val size = event.getSize(p)
            // The big threshold is tested first, so a size above both thresholds reports
            // BIG_PALM_SIZE; a PALM_SIZE hit on an earlier pointer or sample returns before later
            // ones are checked.
            if (size > getBigPalmSize()) {
                return PalmType.BIG_PALM_SIZE
            }

            if (size > palmSize) {
                return PalmType.PALM_SIZE
            }

            for (h in 0 until event.historySize) {
                val hSize = event.getHistoricalSize(p, h)
                if (hSize > getBigPalmSize()) {
                    return PalmType.BIG_PALM_SIZE
                }

                if (hSize > palmSize) {
                    return PalmType.PALM_SIZE
                }
            }
        }
        return PalmType.NORMAL_SIZE
    }

    private fun increasePalmSizeCount(size: Float) {
        palmSizeCountMap[size] = palmSizeCountMap.computeIfAbsent(size) { 0 } + 1
    }

    fun getTouchSizeType(event: MotionEvent): PalmType {
        // A persisted threshold overrides the live palmSize; without one, the value learned so
        // far, or the sentinel, is used.
        if (storedPalmSize != Float.MAX_VALUE) {
            palmSize = storedPalmSize
        }
        return classifyTouch(event)
    }

    private fun increaseSizeCount(size: Float,isForceDetect: Boolean) {
        // group the size with the first already known size it is similar to
        val key = sizeCountMap.keys.firstOrNull { size >= it * MIN_PALM_SIMILAR_RATIO && size <= it }
        val value = sizeCountMap.computeIfAbsent(key ?: 0F) { 0 } + 1
        // A size with no matching key becomes its own key.
        sizeCountMap[key ?: size] = value
        totalEventCount++

        val lastModeSize = modeSize
        // On ties the earlier mode is kept; modeSize is the raw sample that raised the count, not
        // the bucket key.
        if (value > modeCount) {
            modeCount = value
            modeSize = size
        }

        if (lastModeSize != modeSize) {
            // For example, modeSize 0.2 with a factor of 1.5 gives palmSize 0.3.
            palmSize = modeSize * DeviceFactory.currentDevice.getPalmSizeFactor()
            logDebug("palmSize changed = ${palmSize}, modeSize = ${modeSize}, modeCount = $modeCount")
        }

        // This is tested on every sample, so persisting happens on the first sample after the
        // count is reached. Resetting eventCollectionCount means forced runs need three more down
        // actions to persist again.
        if (shouldEnableDetect(isForceDetect)) {
            SPUtils.getInstance().put(KEY_PALM_SIZE, palmSize)
            storedPalmSize = palmSize
            LogUtils.file("TouchSizeHistogram modeSie:" + modeSize + " palmSize:" + palmSize + " modeCount:" + modeCount)
            if (isForceDetect) {
                ToastUtils.showShort("success!")
            }
            eventCollectionCount = 0

            logDebug(
                "enabledDetectByModeCount, first mode, modeSize = ${modeSize}, modeCount = $modeCount, " +
                        "palmSize = ${palmSize}, totalCollectEventCount = $totalEventCount"
            )
        }
    }

    private fun shouldEnableDetect(isForceDetect: Boolean): Boolean {
        return eventCollectionCount >= (if (isForceDetect) PALM_COLLECT_EVENT_FORCE_COUNT else PALM_COLLECT_EVENT_COUNT)
    }

    private fun logDebug(msg: String) {
        if (!DEBUG_LOG) {
            return
        }
        Debug.d(this.toSimpleNameString(), msg)
    }

    fun logAfterUpOrCancel() {
        if (!DEBUG_LOG) {
            return
        }
        logDebug("--- start log size map, map.size = ${sizeCountMap.size} ---")
        // calculate average size
        val maxSizeCount = sizeCountMap.keys.sorted().lastOrNull()
        if (maxSizeCount == null) {
            return
        }
        // Shadows the field with the sum of bucket counts.
        val totalEventCount = sizeCountMap.values.reduceOrNull { acc, i -> acc + i } ?: return
        val totalSizeValue =
            sizeCountMap.keys.fold(0f) { acc, size -> acc + size * sizeCountMap.computeIfAbsent(size) { 0 } }
        val averageSize = totalSizeValue / totalEventCount
        //find modeProbabilitySize
        var maxCount = 0
        var modeProbabilitySize = 0f
        // Keys are visited in ascending order and only a strictly higher count replaces the mode,
        // so the smallest size wins ties.
        sizeCountMap.keys.sorted().forEach {
            val count = sizeCountMap[it] ?: 0
            if (count > maxCount) {
                maxCount = count
                modeProbabilitySize = it
            }
        }
        val newPalmSize = modeProbabilitySize * DeviceFactory.currentDevice.getPalmSizeFactor()
        var accProbability = 0f
        sizeCountMap.keys.sorted().forEach {
            val count = sizeCountMap[it] ?: 0
            // The running sum gives the cumulative share of samples up to each size, reaching
            // about 1 at the largest key.
            val probability = count * NumberUtils.FLOAT_ONE / totalEventCount
            accProbability += probability
            logDebug("size = $it, count = $count, probability = $probability, accProbability = $accProbability")
        }

        val palmDetectTotal = palmSizeCountMap.values.fold(0) { acc, i -> acc + i }
        palmSizeCountMap.forEach {
            logDebug("palmDetail, size = ${it.key}, count = ${it.value}")
        }

        logDebug(
            "map.size = ${sizeCountMap.size}, newPalmSize = $newPalmSize, this.palmSize = $palmSize, averageSize = $averageSize, modeProbabilitySize = $modeProbabilitySize, totalEventCount = $totalEventCount, palmDetectTotal = $palmDetectTotal"
        )

        logDebug("--- finish log size map---")
    }

    fun reset() {
        // Only in-memory state is cleared; the persisted preference remains. With storedPalmSize
        // unset, unforced collection resumes.
        sizeCountMap.clear()
        modeSize = 0f
        modeCount = 0
        eventCollectionCount = 0
        storedPalmSize = Float.MAX_VALUE
        palmSize = Float.MAX_VALUE
    }
}
