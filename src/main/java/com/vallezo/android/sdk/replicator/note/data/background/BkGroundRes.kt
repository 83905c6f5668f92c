/*
 * Holds one serializable background record. Its size is stored as two float fields; an android
 * Size view derived from them is left out of JSON, and a method copies the record field by field.
 */
package com.vallezo.android.sdk.replicator.note.data.background

import android.util.Size
import com.alibaba.fastjson2.annotation.JSONField
import java.io.Serializable

/**
 * One page background: its kind (a NoteBackgroundType), the resource it comes from and its size.
 */
class BkGroundRes : Serializable {
    var type: Int = NoteBackgroundType.NONE
    var resourceId: String = ""
    var path: String? = null
    var width: Float = 0f
    var height: Float = 0f

    /**
     * JSON carries width and height, not this property. The getter truncates, so a width of 210.7
     * reads back as 210.
     */
    @get:JSONField(serialize = false)
    @set:JSONField(deserialize = false)
    var size: Size
        get() = Size(width.toInt(), height.toInt())
        set(value) {
            width = value.width.toFloat()
            height = value.height.toFloat()
        }

    fun bkGroundResClone(): BkGroundRes = BkGroundRes().also {
        it.type = type
        it.resourceId = resourceId
        it.path = path
        it.width = width
        it.height = height
    }

    companion object {
        /**
         * A null record gives an empty id.
         */
        fun getBKGroundResourceId(res: BkGroundRes?): String = res?.resourceId.orEmpty()
    }
}
