/*
 * Brings a shape on a page into view. After switching to the page, it maps the shape's original
 * rect through the shape's own matrix and then through the page's render matrix at the viewport's
 * current scale. It then scrolls so the shape is centered on each axis where it fits, or aligned
 * to its left or top edge where it does not. An unknown page id returns early.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class LocateShapeInPageRequest(workBundle: WorkBundle,
                               private val pageId: String,
                               private val shape: Shape) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        val page = workBundle.virtualPolicy.getVirtualPage(pageId) ?: return
        val boxManager = workBundle.obtainBoxManager()
        workBundle.virtualPolicy.gotoPage(page)
        // The render matrix uses the box's scale, so the copy takes the viewport's actual scale to
        // match the current zoom.
        val box = page.box.copy()
        box.scale = boxManager.viewport.actualScale
        // Works on copies because postConcat and mapRect modify their receivers in place.
        val shapeMatrix = shape.shapeMatrix.copy()
        val shapeRectF = shape.originRect.copy()
        // With postConcat, the shape's own transform is applied first and the page render
        // transform second.
        shapeMatrix.postConcat(BoxInfoUtils.renderMatrix(box))
        shapeMatrix.mapRect(shapeRectF)
        var getShowX = shapeRectF.left
        var getShowY = shapeRectF.top
        // For example, top 500, height 100 and viewport height 800 give 500 + 50 - 400 = 150,
        // which lines the shape's center up with the viewport's center.
        if (shapeRectF.height() <= boxManager.viewport.height()) {
            getShowY = shapeRectF.top + shapeRectF.height() / 2 - boxManager.viewport.height() / 2
        }
        if (shapeRectF.width() <= boxManager.viewport.width()) {
            getShowX = shapeRectF.left + shapeRectF.width() / 2 - boxManager.viewport.width() / 2
        }
        boxManager.scrollTo(box.id, getShowX, getShowY)
        workBundle.postVirtualDocViewInfo(box.id)
    }
}
