/*
 * Groups a virtual bounding box, a list of shapes and a list of boxes as the input to a shape
 * transform.
 */
package com.vallezo.android.sdk.note.common.document.doc

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

class TransformShapeContext(
    var virtualBoxInfo: BoxInfo = BoxInfo(),
    var shapeList: List<Shape> = emptyList(),
    var boxList: List<BoxInfo> = emptyList()
) {

    fun clone() = clone(virtualBoxInfo, shapeList)

    /**
     * The copy keeps the same boxList reference; only the box and the shape list are replaced.
     */
    fun clone(virtualBoxInfo: BoxInfo, shapeList: List<Shape>) = TransformShapeContext(virtualBoxInfo, shapeList, boxList)

}
