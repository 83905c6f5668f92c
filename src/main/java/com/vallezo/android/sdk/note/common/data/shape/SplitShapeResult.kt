/*
 * Holds the outcome of a shape split: a list of split shapes, a list of removed shapes and a
 * separate erased flag. Each is set through a chainable setter that returns the same instance.
 */
package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.note.common.shape.Shape

class SplitShapeResult {

    /**
     * JvmName renames the generated accessors so they do not clash with the explicit getX/setX
     * methods below, which have the same JVM signatures.
     */
    @get:JvmName("splitShapesProperty") @set:JvmName("setSplitShapesProperty") var splitShapes: List<Shape>? = null
    @get:JvmName("removeShapesProperty") @set:JvmName("setRemoveShapesProperty") var removeShapes: List<Shape>? = null
    @get:JvmName("shapeErasedProperty") @set:JvmName("setShapeErasedProperty") var shapeErased: Boolean = false

    fun getRemoveShapes(): List<Shape>? {
        return removeShapes
    }

    fun getSplitShapes(): List<Shape>? {
        return splitShapes
    }

    /**
     * True when either list is non-blank; shapeErased is not consulted, so this and isShapeErased
     * can disagree.
     */
    fun isErased(): Boolean {
        return getRemoveShapes().isNonBlank() || getSplitShapes().isNonBlank()
    }

    fun isShapeErased(): Boolean {
        return shapeErased
    }

    fun setRemoveShapes(removeShapes: List<Shape>?): SplitShapeResult {
        this.removeShapes = removeShapes
        return this
    }

    fun setShapeErased(shapeErased: Boolean): SplitShapeResult {
        this.shapeErased = shapeErased
        return this
    }

    fun setSplitShapes(splitShapes: List<Shape>?): SplitShapeResult {
        this.splitShapes = splitShapes
        return this
    }
}
