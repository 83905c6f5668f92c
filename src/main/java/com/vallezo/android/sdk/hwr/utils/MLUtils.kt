/*
 * Converts handwriting pointer events into ML Kit digital ink and builds the recognition context.
 * toInk closes a stroke at each UP event, so each stroke's events must end with UP; events after
 * the last UP are left out. preHandleInputPoints resamples stroke by stroke before conversion, and
 * getTimelessInk sets every timestamp to -1 on a copied list before converting.
 */
package com.vallezo.android.sdk.hwr.utils

import com.google.mlkit.vision.digitalink.Ink
import com.google.mlkit.vision.digitalink.RecognitionContext
import com.google.mlkit.vision.digitalink.WritingArea
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bean.HWRPointerEvent
import com.vallezo.android.sdk.hwr.data.constant.HWRPointerEventType

object MLUtils {

    /**
     * 获取无时序信息的笔画
     */
    fun getTimelessInk(points: List<HWRPointerEvent>): Ink {
        // Timestamps are reset on the list returned by HWRDataUtils.copy and not on the list
        // passed in.
        val resampleCopyPoints = HWRDataUtils.copy(points)
        //重置时间戳
        resampleCopyPoints.forEach {
            it.t = -1
        }
        return toInk(resampleCopyPoints)
    }

    /**
     * 将pointerEvent列表按笔画分组后逐笔画重采样
     */
    fun preHandleInputPoints(pointerEvents: List<HWRPointerEvent>): List<HWRPointerEvent> {
        // Strokes are resampled one at a time and then joined again in their original order.
        val strokePointsGroups = HWRDataUtils.group(pointerEvents)

        //每个笔画重采样后合并为一个列表
        return strokePointsGroups.map {
            HWRDataUtils.resample(it)
        }.flatten()
    }

    fun toInk(pointerEvents: List<HWRPointerEvent>): Ink {
        val inkBuilder = Ink.builder()
        var strokeBuilder = Ink.Stroke.builder()
        for (pointerEvent in pointerEvents) {
            strokeBuilder.addPoint(toInkPoint(pointerEvent))
            // The UP point goes into the stroke it closes; a fresh builder then starts the next
            // stroke.
            if (pointerEvent.eventType == HWRPointerEventType.UP) {
                inkBuilder.addStroke(
                    strokeBuilder.build()
                )
                strokeBuilder = Ink.Stroke.builder()
            }
        }
        return inkBuilder.build()
    }

    /**
     * Puts every event into one stroke, whatever its event type.
     */
    fun toInkStroke(pointerEvents: List<HWRPointerEvent>): Ink.Stroke {
        val strokeBuilder = Ink.Stroke.builder()
        for (pointerEvent in pointerEvents) {
            strokeBuilder.addPoint(toInkPoint(pointerEvent))
        }
        return strokeBuilder.build()
    }

    fun toInkPoint(pointerEvent: HWRPointerEvent): Ink.Point {
        // The event's t is used as the point time, so -1 from getTimelessInk ends up here.
        return Ink.Point.create(pointerEvent.x, pointerEvent.y, pointerEvent.t)
    }

    fun getInk(input: HWRInput): Ink {
        return toInk(input.pointerEvents)
    }

    fun getPreContext(input: HWRInput): RecognitionContext? {
        // A width or height of zero or less gives no context at all, so no writing area is sent.
        return if (input.viewWidth <= 0f || input.viewHeight <= 0f) {
            null
        } else {
            RecognitionContext.builder().apply {
                if (input.preContext.isNotEmpty()) {
                    setPreContext(input.preContext)
                } else {
                    setPreContext("")
                }
                setWritingArea(
                    WritingArea(
                        input.viewWidth,
                        input.viewHeight
                    )
                )
            }.build()
        }
    }
}
