/*
 * Classifies finger touches as normal or palm presses through one shared histogram, and buffers
 * copies of touch events for later size learning. Callers queue events with collectionTouchList;
 * analysisSizeList then feeds them to the histogram in arrival order and empties the queue.
 * onTouchEvent classifies each event, and once a gesture becomes a palm press the result stays
 * until the next ACTION_DOWN.
 */
package com.vallezo.android.sdk.rxgesture.palm

import android.view.MotionEvent
import android.view.View

class PalmGestureDetector {
    companion object {
        val instance = PalmGestureDetector()
    }

    private var palmType = PalmType.NORMAL_SIZE
    private val histogram = TouchSizeHistogram()
    private val touchEvents = ArrayList<MotionEvent>()

    fun analysisSizeList(isForceDetect: Boolean = false) {
        touchEvents.forEach {
            histogram.collectSize(it, isForceDetect)
        }
        touchEvents.clear()
    }

    fun collectionTouchList(event: MotionEvent) {
        // Stores a copy, because the framework may reuse the event object after dispatch.
        touchEvents.add(MotionEvent.obtain(event))
    }

    fun onTouchEvent(view: View, event: MotionEvent): PalmType {
        // Non-finger tools always report NORMAL_SIZE and leave palmType unchanged.
        if (event.getToolType(event.actionIndex) != MotionEvent.TOOL_TYPE_FINGER) {
            return PalmType.NORMAL_SIZE
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                palmType = PalmType.NORMAL_SIZE
                palmType = histogram.getTouchSizeType(event)
                return palmType
            }

            MotionEvent.ACTION_MOVE -> {
                if (!palmType.isPalmPress()) {
                    palmType = histogram.getTouchSizeType(event)
                }
                return palmType
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                histogram.logAfterUpOrCancel()
                return if (palmType.isPalmPress()) palmType else PalmType.NORMAL_SIZE
            }

            else -> return if (palmType.isPalmPress()) palmType else PalmType.NORMAL_SIZE
        }
    }

    fun palmSize(): Float = histogram.getPalmSize()

    fun releaseTouchList() {
        touchEvents.clear()
    }

    fun reset(){
        releaseTouchList()
        histogram.reset()
    }
}
