/*
 * Chooses between the dot and line laser pen modes that LaserShapeAttr uses.
 */
package com.vallezo.android.sdk.note.common.data.shape

enum class LaserShapeType {
    DOT, LINE
}
