/*
 * Points at one shape on one page with an array of matrix float values; it counts as valid only
 * when shapeId, pageId and matrixValues are all non-empty.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.isNotEmpty

class ShapeReferenceBean : Cloneable {

    var shapeId: String = ""
    var pageId: String = ""
    var matrixValues: FloatArray = FloatArray(0)

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ShapeReferenceBean {
        // Object.clone is shallow, so the copy shares the same matrixValues array with this bean.
        return super.clone() as ShapeReferenceBean
    }

    fun isValid(): Boolean {
        return shapeId.isNotEmpty() && pageId.isNotEmpty() && matrixValues.isNotEmpty()
    }

    override fun toString(): String {
        return "shapeId:$shapeId" + ",pageId:$pageId" + ",matrix:" + matrixValues.getMatrixByValues()
    }
}
