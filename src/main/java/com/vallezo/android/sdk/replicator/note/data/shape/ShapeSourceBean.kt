/*
 * Collects the ShapeReferenceBean entries a shape is sourced from, in a list created on first add.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

import com.vallezo.android.sdk.base.extension.ensureMutableList
import com.vallezo.android.sdk.base.extension.safeAdd

class ShapeSourceBean : Cloneable {

    var referenceShapeBeanList: MutableList<ShapeReferenceBean>? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): ShapeSourceBean {
        return super.clone() as ShapeSourceBean
    }

    fun addShapeReferenceBean(bean: ShapeReferenceBean?) {
        // Writing the ensured list back to the field keeps it when the field started as null.
        val list = referenceShapeBeanList.ensureMutableList()
        referenceShapeBeanList = list
        list.safeAdd(bean)
    }
}
