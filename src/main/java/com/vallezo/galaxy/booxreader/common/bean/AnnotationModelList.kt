/*
 * Concrete ArrayList of AnnotationModel; every override just delegates to ArrayList, so behaviour
 * is unchanged, e.g. remove drops only the first equal element and indexOf gives -1 when absent.
 */
package com.vallezo.galaxy.booxreader.common.bean

import com.vallezo.galaxy.booxreader.common.data.AnnotationModel

class AnnotationModelList : ArrayList<AnnotationModel>() {
    override val size: Int get() = super.size
    override fun remove(element: AnnotationModel): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): AnnotationModel {
        return super.removeAt(index)
    }
    override fun contains(element: AnnotationModel): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: AnnotationModel): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AnnotationModel): Int {
        return super.lastIndexOf(element)
    }

}
