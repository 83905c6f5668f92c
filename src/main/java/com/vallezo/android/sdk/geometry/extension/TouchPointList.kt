/*
 * Mirrors a TouchPointList's points in place across an axis using an Android Matrix.
 */
package com.vallezo.android.sdk.geometry.extension

import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.geometry.data.MirrorType

/**
 * Scaling by -1 flips about the origin, then translateDistance shifts back, so x becomes d - x.
 * For example, x=10 with d=100 maps to 90.
 */
fun TouchPointList.mirrorAllPoints(type: MirrorType, translateDistance: Float) {
    val matrix = Matrix()
    when (type) {
        MirrorType.XAxisMirror -> {
            // 水平翻转
            matrix.setScale(-1f, 1f)
            // translate: x轴方向
            matrix.postTranslate(translateDistance, 0f)
        }
        MirrorType.YAxisMirror -> {
            // 垂直翻转
            matrix.setScale(1f, -1f)
            // translate: y轴方向
            matrix.postTranslate(0f, translateDistance)
        }
        else -> {
            // nothing
        }
    }
    // Points are overwritten in place. For any other MirrorType the identity matrix leaves them
    // unchanged.
    points.forEach {
        // 对源图形所有点合并matrix
        val floatArray = floatArrayOf(it.x, it.y).also(matrix::mapPoints)
        it.x = floatArray[0]
        it.y = floatArray[1]
    }
}
