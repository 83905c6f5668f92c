/*
 * Makes copies of shapes. shapeClone does the core work: it creates a new instance of the
 * requested type, copies the fields, and clones the mutable parts such as matrix, points, options
 * and beans. The cloneNewShape variants then pass the copy through resetCopiedIdentity, which
 * drops revision ids, tags and links, so the copy counts as a new shape. deepCopy instead keeps
 * the source's shapeUniqueId. The point-list variants swap the copied points for a given
 * TouchPointList and reject lists of fewer than two points.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Matrix

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeLinks
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTags
import com.vallezo.android.sdk.note.common.shape.extension.clonePersistOptions

import java.util.ArrayList

object ShapeCopyUtils {

    @Throws(CloneNotSupportedException::class)
    fun cloneNewShape(pointList: TouchPointList, shape: Shape, shapeType: Int): Shape? {
        if (pointList.size <= 1) {
            return null
        }
        val copyShape = cloneNewShape(shape, shapeType).apply {
            this.points.clear()
            this.addPoints(pointList)
        }
        return copyShape
    }

    /**
     * Each copy keeps its source's own type, but its identity is reset as in cloneNewShape.
     */
    fun cloneNewShapes(shapes: List<Shape>): List<Shape> {
        val result = ArrayList<Shape>()
        for (shape in shapes) {
            result.add(cloneNewShape(shape, shape.type))
        }
        return result
    }

    @Throws(CloneNotSupportedException::class)
    fun cloneNewShapes(touchPointLists: List<TouchPointList>, shape: Shape, shapeType: Int): List<Shape> {
        val shapeList = ArrayList<Shape>()
        if (touchPointLists.isEmpty()) {
            return shapeList
        }
        touchPointLists.forEach {
            // cloneNewShape yields null for short point lists. Such results go through safeAdd
            // rather than add, because this list holds only non-null shapes.
            shapeList.safeAdd(ShapeCopyUtils.cloneNewShape(it, shape, shapeType))
        }
        return shapeList
    }

    @Throws(CloneNotSupportedException::class)
    fun Shape.clone(): Shape {
        return shapeClone(this, this.type)
    }

    @Throws(CloneNotSupportedException::class)
    fun cloneNewShape(shape: Shape, type: Int): Shape {
        val copyShape = shapeClone(shape, type)
        resetCopiedIdentity(copyShape)
        return copyShape
    }

    /**
     * Empty revision ids and new empty tag and link lists mean the copy carries no revision, tag
     * or link data from its source.
     */
    fun resetCopiedIdentity(newShape: Shape) {
        newShape.apply {
            revisionId = ""
            infoRevisionId = ""
            ShapeTags.setTagIdList(this, ArrayList())
            ShapeLinks.setLinkIdList(this, ArrayList())
        }
    }

    @Throws(CloneNotSupportedException::class)
    fun cloneNewShapesAndRestMatrix(
            touchPointLists: List<TouchPointList>,
            shape: Shape,
            shapeType: Int
    ): List<Shape> {
        // Each clone's matrix is set to identity, and updateShapeRect then recomputes its rect
        // from its own points without the source transform.
        val shapeList = cloneNewShapes(touchPointLists, shape, shapeType)
        shapeList.forEach {
            it.shapeMatrix = Matrix()
            it.updateShapeRect()
        }
        return shapeList
    }

    fun Shape.deepCopy(): Shape {
        // The source id overwrites the one ensureShapeUniqueId gave, and revision ids, tags and
        // links are kept. The result therefore stands for the same shape as the source.
        val copyShape = shapeClone(this, this.type)
        copyShape.shapeUniqueId = this.shapeUniqueId
        return copyShape
    }

    fun List<Shape>.deepCopyList(): List<Shape> {
        return map { it.deepCopy() }
    }

    @Throws(CloneNotSupportedException::class)
    fun shapeClone(shape: Shape, type: Int): Shape {
        val newShape = ShapeFactory.create(type).apply {
            this.documentUniqueId = shape.documentUniqueId
            this.pageUniqueId = shape.pageUniqueId
            this.extraBean = shape.extraBean?.clone()
            this.strokeWidth = shape.strokeWidth
            this.strokeColor = shape.strokeColor
            this.fillColor = shape.fillColor
            this.layerId = shape.layerId
            this.richText = shape.richText
            this.createdAt = shape.createdAt
            this.updatedAt = shape.updatedAt
            this.text = shape.text
            this.revisionId = shape.revisionId
            this.infoRevisionId = shape.infoRevisionId
            this.shapeMatrix = Matrix(shape.shapeMatrix)
            // Runs on the fresh factory instance. The source shapeUniqueId is not copied here, and
            // only deepCopy restores it afterwards.
            this.ensureShapeUniqueId()
            this.addPoints(shape.points.clone())
            this.runtimeOptions = ShapeOptions.cloneRuntimeOptions(shape)
            this.persistOptions = shape.clonePersistOptions()
            this.textStyle = shape.textStyle?.clone()
            this.shapeCreateArgs = shape.shapeCreateArgs.clone()
            this.shapeReferenceBean = shape.shapeReferenceBean?.clone()
            this.shapeSrcBean = shape.shapeSrcBean?.clone()
            ShapeOptions.getShapeLineStyle(shape)?.clone()?.let {
                ShapeOptions.setShapeLineStyle(this, it)
            }
            ShapeOptions.getResource(shape)?.clone()?.let {
                ShapeOptions.setResource(this, it)
            }
        }
        return newShape
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("cloneOfShape") fun clone(receiver: Shape): Shape = receiver.clone()

    /**
     * Each element goes through deepCopy, so every copy keeps its source's id.
     */
    @JvmName("deepCopyListOfList") fun deepCopyList(receiver: List<Shape>): List<Shape> = receiver.deepCopyList()
}
