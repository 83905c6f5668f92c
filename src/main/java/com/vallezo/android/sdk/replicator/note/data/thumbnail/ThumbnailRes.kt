package com.vallezo.android.sdk.replicator.note.data.thumbnail

import com.vallezo.android.sdk.base.data.Orientation
import java.io.Serializable

/**
 * A note's thumbnail: what kind it is, its value (such as a path or resource id) and the
 * orientation of the picture.
 */
class ThumbnailRes : Serializable {
    var type: Int = 0
    var value: String = ""
    var orientation: Orientation = Orientation.PORTRAIT

    companion object {
        fun create(type: Int, value: String): ThumbnailRes = ThumbnailRes().also {
            it.type = type
            it.value = value
        }
    }
}
