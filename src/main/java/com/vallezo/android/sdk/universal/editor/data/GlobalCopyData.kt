/*
 * Holds one copied item for pasting: either an in-app payload in data, tagged by type, or a system
 * ClipData. The companion builders create link, tag and shape payloads, and updateClipData
 * switches to clipboard mode unless that would drop a payload.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.content.ClipData

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTagBean

class GlobalCopyData {

    enum class Type{
        Clipborad, Link, Tag, Shapes, Empty
    }

    var data:Any? = null
    /**
     * Starts as Link even though data is null.
     */
    var type = GlobalCopyData.Type.Link
    var clipData: ClipData? = null

    companion object {

        fun<T> copy(type: GlobalCopyData.Type, data: T): GlobalCopyData {
            return GlobalCopyData().also {
                it.type = type
                it.data = data
            }
        }

        fun copyShapeLink(data: ShapeLinkBean): GlobalCopyData {
            return copy(Type.Link, data)
        }

        fun copyShapeTag(data: ShapeTagBean): GlobalCopyData {
            return copy(Type.Tag, data)
        }

        fun copyShapes(shapes: List<Shape>): GlobalCopyData {
            val copy = ShapeCopyUtils.cloneNewShapes(shapes)
            // resetConnection runs on each shape returned by cloneNewShapes, not on the caller's
            // list, and the mapped result is discarded.
            copy.map {
                it.resetConnection()
            }
            return copy(Type.Shapes, copy)
        }
    }

    fun updateClipData(clipData: ClipData?) {
        // A null clip never overwrites an in-app payload; with no payload, a null clip still sets
        // type to Clipborad.
        if (data != null && clipData == null) return
        type = Type.Clipborad
        data = null
        this.clipData = clipData
    }

    fun clearClipData() {
        type = GlobalCopyData.Type.Empty
        data = null
        clipData = null
    }

    /**
     * Takes data and type only, so clipData keeps its current value.
     */
    fun updateCopyData(copyData: GlobalCopyData) {
        data = copyData.data
        type = copyData.type
    }
}
