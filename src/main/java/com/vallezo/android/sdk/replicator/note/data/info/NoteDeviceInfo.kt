/*
 * Records the size and model of the device a note was created on. The size defaults to the current
 * screen's shorter-by-longer dimensions and the model to Build.MODEL. The rect getters derive
 * their bounds from size and are left out of fastjson serialization.
 */
package com.vallezo.android.sdk.replicator.note.data.info

import android.graphics.Rect
import android.graphics.RectF
import android.os.Build

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.SizeF
import com.vallezo.android.sdk.base.utils.ResManager

import org.apache.commons.lang3.StringUtils

class NoteDeviceInfo {
    /**
     * note create device width and height
     */
    var size: SizeF = SizeF(ResManager.shorterScreenSize.toFloat(), ResManager.longerScreenSize.toFloat())
    var deviceName : String? = null

    init {
        // default to the current device model
        if (StringUtils.isEmpty(deviceName)) {
            deviceName = Build.MODEL
        }
    }

    /**
     * toInt truncates, so a width of 1404.7 gives a right edge of 1404.
     */
    @get:JSONField(serialize = false)
    val deviceRect : Rect get() = Rect(0, 0, size.width.toInt(), size.height.toInt())

    @get:JSONField(serialize = false)
    val deviceRectF : RectF get() = RectF(0f, 0f, size.width, size.height)
}
