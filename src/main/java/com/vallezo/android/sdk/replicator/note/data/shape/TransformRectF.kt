/*
 * Pairs an unrotated rectangle with a rotation angle and exposes the rectangle's centre both as
 * methods and as properties.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

import android.graphics.RectF
import com.alibaba.fastjson2.annotation.JSONField

data class TransformRectF(
    var originRectF: RectF = RectF(),
    var angle: Float = 0.0F,
) {

    /**
     * Kept out of fastjson2 serialization because the centre derives from originRectF.
     */
    @JSONField(deserialize = false, serialize = false)
    fun getOriginCenterX(): Float {
        return originRectF.centerX()
    }

    @JSONField(deserialize = false, serialize = false)
    fun getOriginCenterY(): Float {
        return originRectF.centerY()
    }

    // Some callers read the centre as properties.
    @get:JvmName("originCenterXValue")
    val originCenterX: Float get() = getOriginCenterX()

    /**
     * The renamed JVM getters keep these properties from clashing with the getOriginCenter
     * methods' signatures.
     */
    @get:JvmName("originCenterYValue")
    val originCenterY: Float get() = getOriginCenterY()
}
