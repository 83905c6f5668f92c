/*
 * Holds a timestamp together with two display flags for a shape; create fills all three fields at
 * once, and the bean does nothing beyond storing them.
 */
package com.vallezo.android.sdk.note.common.data.timestamp

class ShapeTimestampBean {
    var timestampBean: TimestampBean? = null
    var isNoFrame: Boolean = false
    var isAutoUpdate: Boolean = false

    companion object {
        fun create(bean: TimestampBean?, isNoFrame: Boolean, isAutoUpdate: Boolean): ShapeTimestampBean {
            val shapeTimestampBean = ShapeTimestampBean()
            shapeTimestampBean.timestampBean = bean
            shapeTimestampBean.isNoFrame = isNoFrame
            shapeTimestampBean.isAutoUpdate = isAutoUpdate
            return shapeTimestampBean
        }
    }
}
