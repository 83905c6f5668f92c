/*
 * Converts stroke widths between physical and screen units with one ratio built from the A4 width
 * in SizeFormat.
 */
package com.vallezo.android.sdk.note.extension

import com.vallezo.android.sdk.replicator.note.bean.SizeFormat

fun getPhysicsToScreenRatio(): Float {
    return 300 * 8.27f / SizeFormat.A4.size.width
}

fun Float.toPhysicsStrokeWidth() = this / getPhysicsToScreenRatio()

fun Float.toScreenStrokeWidth() = this * getPhysicsToScreenRatio()
