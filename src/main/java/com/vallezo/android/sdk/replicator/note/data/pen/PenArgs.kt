/*
 * Holds one pen's drawing settings, which can be serialized: id, type, width, color and attrs in
 * the constructor, and pressure, velocity, smoothing and a color list in the body. clone copies
 * them, optionally under a new id, and updateColorList edits the color list.
 */
package com.vallezo.android.sdk.replicator.note.data.pen

import android.graphics.Color
import com.vallezo.android.sdk.base.extension.IntList
import com.vallezo.android.sdk.base.extension.isOutOfRange
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.extension.toIntList
import com.vallezo.android.sdk.pen.utils.PenUtils
import java.io.Serializable

data class PenArgs(
        var id: String? = null,
        var type: Int = 0,
        var width: Float = 0f,
        var color: Int = Color.BLACK,
        var attrs: PenAttrs? = null,
) : Serializable, Cloneable {
    /**
     * Body properties are left out of the data-class equals, hashCode, toString and copy, which
     * use only the five constructor properties.
     */
    var nib: Float = 0f
    var pressureSensitivity = 0.375f
    var velocitySensitivity = PenUtils.DEFAULT_VELOCITY_SENSITIVITY
    var velocityAmplifier = PenUtils.DEFAULT_VELOCITY_AMPLIFIER
    var velocityIgnoreThreshold = PenUtils.DEFAULT_VELOCITY_IGNORE_THRESHOLD
    var velocityLowerBound = PenUtils.DEFAULT_VELOCITY_LOWER_BOUND
    var velocityUpperBound = PenUtils.DEFAULT_VELOCITY_UPPER_BOUND
    var smoothLevel = 0.2f
    var alphaFactor = 1f
    var roundCorner = true
    var subShapeType = -1
    var tapeFillStyle = ""
    var colorList: IntList = IntList()
    var directionEnabled = true
    var brushShape = 1

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): PenArgs {
        // Object.clone makes a shallow copy, so attrs and colorList still point to the same
        // objects as the original.
        return super.clone() as PenArgs
    }

    @Throws(CloneNotSupportedException::class)
    fun clone(id: String): PenArgs {
        return clone().apply { this.id = id }
    }

    /**
     * Turns off pressure and velocity response and direction, and sets brushShape to 0 instead of
     * its default of 1.
     */
    fun clearPressureAndVelocityAttr() {
        pressureSensitivity = 0f
        velocitySensitivity = 0f
        velocityAmplifier = 0f
        velocityIgnoreThreshold = 0f
        velocityLowerBound = 0f
        velocityUpperBound = 0f
        directionEnabled = false
        brushShape = 0
    }

    /**
     * Example: with six colors and updateIndex 2, slot 2 becomes newColor, the list is cut to its
     * first five entries, and color is set to newColor.
     */
    fun updateColorList(newColor: Int, updateIndex: Int) {
        if (isOutOfRange(colorList, updateIndex)) return
        val tempList = colorList.toMutableList()
        tempList[updateIndex] = newColor
        val newList = if (tempList.size > ONYX_NOTE_EDIT_HISTORY_COLOR_LIST_MAX_SIZE)
            tempList.safelySubList(0, ONYX_NOTE_EDIT_HISTORY_COLOR_LIST_MAX_SIZE)
        else tempList
        colorList = newList.toIntList()
        color = newColor
    }

    companion object {
        const val ONYX_NOTE_EDIT_HISTORY_COLOR_LIST_MAX_SIZE = 5
    }
}
