/*
 * Models one pointer event with its type, position, pointer kind and id, plus a few extra fields.
 * A nested list type checks whether any stored event lies near a given one. The defaults mark an
 * unset event: CANCEL type, t and pointerId at -1, and PEN pointer type.
 */
package com.vallezo.android.sdk.hwr.data.bean

import com.alibaba.fastjson2.annotation.JSONCreator
import com.vallezo.android.sdk.hwr.data.constant.HWRPointerEventType
import com.vallezo.android.sdk.hwr.data.constant.HWRPointerType
import kotlin.math.abs

/**
 * 点事件
 */
class HWRPointerEvent {

    companion object {
        val empty = HWRPointerEvent()
    }

    var eventType: HWRPointerEventType = HWRPointerEventType.CANCEL
    var x = 0f
    var y = 0f
    var t: Long = -1L
    var f = 0f
    var w = 0f
    var pointerType: HWRPointerType = HWRPointerType.PEN
    var pointerId: Int = -1
    var slope: Float = 0f
    var strokeId: String = ""

    /**
     * Compares by identity, so only the shared empty object counts; a default-built event with
     * identical fields returns false.
     */
    fun isEmpty(): Boolean {
        return this === empty
    }


    @JSONCreator
    constructor()

    /**
     * slope, w and strokeId are not passed on, so the new event keeps their defaults.
     */
    constructor(event: HWRPointerEvent) : this(
        event.eventType,
        event.x,
        event.y,
        event.t,
        event.f,
        event.pointerType,
        event.pointerId
    )

    constructor(
        eventType: HWRPointerEventType,
        x: Float,
        y: Float,
        t: Long,
        f: Float,
        pointerType: HWRPointerType,
        pointerId: Int
    ) {
        this.eventType = eventType
        this.x = x
        this.y = y
        this.t = t
        this.f = f
        this.pointerType = pointerType
        this.pointerId = pointerId
    }


    /**
     * Each axis is checked separately with a strict bound, which makes this a square test rather
     * than a distance test. With threshold 5, (0,0) and (4,4) are near, but (0,0) and (0,5) are
     * not.
     */
    fun near(other: HWRPointerEvent, pxThreshold: Int): Boolean {
        var pxNear = abs(other.x - x) < pxThreshold
        var pyNear = abs(other.y - y) < pxThreshold
        return pxNear && pyNear
    }

    override fun toString(): String {
        return "$eventType $x $y"
    }

    class HWRPointEventList : ArrayList<HWRPointerEvent>() {


        /**
         * Linear scan that returns on the first match; an empty list gives false.
         */
        fun hasNearPoint(
            event: HWRPointerEvent,
            pxThreshold: Int
        ): Boolean {
            for (it in this) {
                if (it.near(
                        event,
                        pxThreshold
                    )
                ) {
                    return true
                }
            }
            return false
        }

    }
}
