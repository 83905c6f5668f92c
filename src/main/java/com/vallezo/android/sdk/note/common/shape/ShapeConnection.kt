/*
 * Holds a shape's optional reference and source beans. Helpers lazily create the source bean,
 * clear both beans, or check the source bean's reference list.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.replicator.note.data.shape.ShapeReferenceBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeSourceBean

interface ShapeConnection {

    var shapeReferenceBean: ShapeReferenceBean?

    var shapeSrcBean: ShapeSourceBean?

    fun ensureShapeSourceBean(): ShapeSourceBean {
        // Creates and stores the bean on the first call, so later calls return that same instance.
        if (shapeSrcBean == null) {
            shapeSrcBean = ShapeSourceBean()
        }
        return shapeSrcBean!!
    }

    fun resetConnection() {
        shapeReferenceBean = null
        shapeSrcBean = null
    }

    fun hasReferenceShapeBeanList(): Boolean {
        // Returns false when the bean or its list is null, and also when the list is empty.
        return shapeSrcBean?.referenceShapeBeanList?.isNotEmpty() ?: false
    }
}
