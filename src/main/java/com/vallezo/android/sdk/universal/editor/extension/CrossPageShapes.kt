/*
 * Creates reference shapes that mirror shapes from a virtual page onto the other visible pages
 * they overlap. createCrossPageShapeMap measures each shape's screen rect against the virtual page
 * and finds the pages it overlaps. For each overlap it calls createCrossPageShape with that page's
 * cross-page matrix, then links the new reference back into the source shape's source bean.
 */
package com.vallezo.android.sdk.universal.editor.extension

import android.graphics.Matrix
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.`object`.ReferenceShape
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeReferenceBean
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingScreenRectWithWidth
import com.vallezo.android.sdk.geometry.data.BoxInfo.Companion.getCrossPageMatrix

fun createCrossPageShape(targetShape: Shape, virtualBoxInfo: BoxInfo, matrix: Matrix): ReferenceShape {
    // The reference bean records the target's id, the virtual page id and the matrix values, while
    // the layer and creation time come from the target; updateShapeRect runs once all of these are
    // set.
    val shape = ShapeFactory.create(2000) as ReferenceShape
    shape.ensureShapeUniqueId()
    shape.shapeReferenceBean = ShapeReferenceBean().also { bean ->
        bean.shapeId = targetShape.shapeUniqueId
        bean.pageId = virtualBoxInfo.id
        bean.matrixValues = matrix.getMatrixValue()
    }
    shape.layerId = targetShape.layerId
    shape.targetShape = targetShape
    shape.createdAt = targetShape.createdAt
    shape.updateShapeRect()
    return shape
}

fun createCrossPageShapeMap(shapeList: List<Shape>,
                            visibleBoxList: List<BoxInfo>,
                            virtualBoxInfo: BoxInfo): Map<Shape, BoxInfo> {
    val result = mutableMapOf<Shape, BoxInfo>()
    // The virtual page itself is skipped, so no shape is mirrored onto its own page.
    val localBoxList = visibleBoxList.filter { it.id != virtualBoxInfo.id }.map { it.copy() }
    val shapeScreenRectMap = shapeList.toMap({ it }, { shape->
        shape.getBoundingScreenRectWithWidth(virtualBoxInfo)
    })
    val unionRect = RectUtils.union(shapeScreenRectMap.values)
    // The union of all shape rects acts as a quick reject, because a page that misses the union
    // misses every shape. RectF.intersects needs a real overlap, so a rect whose right edge is 100
    // does not match a page whose left edge is 100.
    localBoxList.forEach { boxInfo ->
        if (RectF.intersects(boxInfo.visibleRect, unionRect)) {
            val matrix = virtualBoxInfo.getCrossPageMatrix(boxInfo)
            shapeScreenRectMap.forEach { (shape, rect) ->
                if (RectF.intersects(boxInfo.visibleRect, rect)) {
                    val crossPageShape = createCrossPageShape(shape, virtualBoxInfo, matrix)
                    // A shape that overlaps two pages yields two references, each keyed to its own
                    // page in the result.
                    crossPageShape.pageUniqueId = boxInfo.id
                    shape.ensureShapeSourceBean().addShapeReferenceBean(ShapeReferenceBean().also { bean ->
                        bean.shapeId = crossPageShape.shapeUniqueId
                        bean.pageId = crossPageShape.pageUniqueId
                    })
                    result[crossPageShape] = boxInfo
                }
            }
        }
    }
    return result
}
