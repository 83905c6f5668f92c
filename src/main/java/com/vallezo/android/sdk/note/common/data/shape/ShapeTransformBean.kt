/*
 * Carries the settings and working data for one transform of selected shapes. Builder-style
 * setters return the same instance, so options can be chained. buildSelectionRectShapes puts each
 * selected shape into the virtual page's coordinates and records the matrix it applied. The
 * matrices are later matched to the caller's shapes by unique id, and updateTransformShapeMatrix
 * applies their inverse. Fill the box info map before building, because shapes whose page has no
 * entry pass through unchanged.
 */
package com.vallezo.android.sdk.note.common.data.shape

import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.BoxInfo.Companion.getCrossPageMatrix
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes

class ShapeTransformBean {

    var selectionType: Int = 0
        private set

    // area to limit the transforming
    var limitRect: RectF? = null
        private set

    // select all shapes or not
    var isSelectAll: Boolean = false
        private set

    // origin (pageUniqueId -> boxInfo)
    val transformBoxInfoMap: MutableMap<String, BoxInfo> = mutableMapOf()

    // transform shapes
    var transformShapes: MutableList<Shape> = mutableListOf()
        private set

    // transform shape -> matrix
    private val shapeMatrixMap: MutableMap<Shape, Matrix> = mutableMapOf()

    // extra coordinates transform result
    var selectionRectShapes: MutableList<Shape> = mutableListOf()
        private set

    // options
    var isRenderPageShapes: Boolean = true
        private set

    var isRenderTransformShapes: Boolean = true
        private set

    var selectionTrackPoints: TouchPointList = TouchPointList()
        private set

    var isExpandSelectionRect: Boolean = true
        private set

    var isUpdateDisplayAfterQuit: Boolean = true

    var forceUpdateOnQuit: Boolean = false

    var lastCompositeCommand: CompositeCommand? = null

    fun setTransformShapes(transformShapes: List<Shape>): ShapeTransformBean {
        this.transformShapes = transformShapes.toMutableList()
        return this
    }

    fun setRenderTransformShapes(render: Boolean): ShapeTransformBean {
        this.isRenderTransformShapes = render
        return this
    }

    fun setLimitRect(limitRect: RectF?): ShapeTransformBean {
        this.limitRect = limitRect
        return this
    }

    fun setSelectionType(type: Int): ShapeTransformBean {
        this.selectionType = type
        return this
    }

    fun setRenderPageShapes(renderPageShapes: Boolean): ShapeTransformBean {
        this.isRenderPageShapes = renderPageShapes
        return this
    }

    fun setSelectAll(selectAll: Boolean): ShapeTransformBean {
        this.isSelectAll = selectAll
        return this
    }

    fun setSelectionTrackPoints(selectionTrackPoints: TouchPointList): ShapeTransformBean {
        this.selectionTrackPoints = selectionTrackPoints
        return this
    }

    fun setExpandSelectionRect(isExpand: Boolean): ShapeTransformBean {
        this.isExpandSelectionRect = isExpand
        return this
    }

    fun hasTransformShapes(): Boolean {
        return transformShapes.isNonBlank()
    }

    /**
     * Finds nothing for a different instance that only shares a unique id; the list overload
     * matches by id instead.
     */
    fun getTransformShapeMatrix(shape: Shape): Matrix? {
        // these transformShape is not add to transformShapes
        // but their matrix is added to shapeMatrixMap
        return shapeMatrixMap[shape]
    }

    /**
     * Keys the result by the caller's shape. For example, a recorded shape with id "a" and matrix
     * M gives callerShapeA -> M. Recorded shapes with no matching id are dropped.
     */
    fun getTransformShapeMatrix(shapes: List<Shape>): Map<Shape, Matrix> {
        val map = mutableMapOf<Shape, Matrix>()
        val shapeUniqueIdMap = shapes.toMap { it.shapeUniqueId }
        val needProcessedShapes = shapeMatrixMap.keys.filter {
            shapeUniqueIdMap.containsKey(it.shapeUniqueId)
        }
        needProcessedShapes.forEach { currentShape ->
            // currentShape: calculated transform shapes
            val originShape = shapeUniqueIdMap[currentShape.shapeUniqueId] ?: return@forEach
            val matrix = shapeMatrixMap[currentShape] ?: return@forEach
            map[originShape] = matrix
        }
        return map
    }

    /**
     * Maps each matching shape back through the inverse of the matrix recorded for its unique id.
     */
    fun updateTransformShapeMatrix(shapes: List<Shape>) {
        getTransformShapeMatrix(shapes).forEach { (shape, matrix) ->
            shape.postConcat(matrix.invertMatrix())
        }
    }

    /**
     * Merges into the existing entries: equal page ids are overwritten and old pages are never
     * removed here.
     */
    fun setTransformBoxInfoMap(map: Map<String, BoxInfo>) {
        transformBoxInfoMap.putAll(map)
    }

    /**
     * The matrix applies the cross-page mapping first, only when the two boxes have different ids,
     * then the reference's stored matrix values. It is applied to the target shape and recorded
     * under it.
     */
    private fun transformShape(shape: Shape, currentBoxInfo: BoxInfo, crossPageBoxInfo: BoxInfo): Shape {
        val targetShape = ShapeTypes.getTargetShape(shape)
        val matrix = Matrix()
        if (crossPageBoxInfo.id != currentBoxInfo.id) {
            matrix.postConcat(crossPageBoxInfo.getCrossPageMatrix(currentBoxInfo))
        }
        matrix.postConcat(getMatrixByValues(shape.shapeReferenceBean?.matrixValues))
        targetShape.postConcat(matrix)
        addTransformShapeMatrix(targetShape, matrix)
        return targetShape
    }

    fun addTransformShapeMatrix(shape: Shape, matrix: Matrix) {
        shapeMatrixMap[shape] = matrix
    }

    /**
     * Dedups a source and its references into one entry. If references R1 and R2 both carry
     * shapeId "s" and R1's target has unique id "s", handling R1 adds "s" plus the unique ids of
     * R1 and R2. R2 and "s" are then skipped.
     */
    fun buildSelectionRectShapes(virtualBoxInfo: BoxInfo): List<Shape> {
        val hashSet = mutableSetOf<String?>()
        val map =
            ShapeTypes.filterReferenceShapes(transformShapes)
                .groupBy { it.shapeReferenceBean?.shapeId }
        // Maps each referenced shape id to the unique ids of the selected reference shapes
        // pointing at it.
        val shapeSrcIdMap = map.mapValues { it.value.map { shape -> shape.shapeUniqueId } }
        // Replaces any list from an earlier build.
        this.selectionRectShapes =  transformShapes.mapNotNull {
            if (hashSet.contains(it.shapeUniqueId)) {
                return@mapNotNull null
            }
            var transformedShape: Shape? = it
            val shapeSrc = ShapeTypes.getTargetShape(it)
            val shapeReference = it.shapeReferenceBean
            hashSet.safeAdd(shapeReference?.shapeId)
            hashSet.safeAddAll(shapeSrc.shapeSrcBean?.referenceShapeBeanList?.map { ref -> ref.shapeId })
            hashSet.safeAddAll(shapeSrcIdMap[shapeSrc.shapeUniqueId])

            // Shapes whose page has no box info are kept as they are.
            val boxInfo = transformBoxInfoMap[it.pageUniqueId]
            if (boxInfo != null) {
                // Reference shapes are transformed even on the same page so their stored matrix is
                // applied; other shapes only when the page differs.
                if (ShapeTypes.isReferenceShape(it)) {
                    transformedShape = transformShape(it, virtualBoxInfo, boxInfo)
                } else if (boxInfo.id != virtualBoxInfo.id) {
                    // is not same page
                    transformedShape = transformShape(it, virtualBoxInfo, boxInfo)
                }
            }
            transformedShape
        }.distinct().toMutableList()
        return selectionRectShapes
    }

    fun replaceShapes(transformShapes: List<Shape>) {
        setTransformShapes(transformShapes)
        // Cleared because the recorded matrices belong to the previous shapes.
        shapeMatrixMap.clear()
    }
}
