/*
 * Centers the viewport on a rect given in page coordinates. It finds the page's box and scrolls to
 * it, converts the rect center using the box origin and the average scale of its note render
 * matrix, then scrolls by the offset from the viewport center.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.averageScale
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix

class ScrollToPageRectRequest(
    workBundle: WorkBundle,
    private val pageId: String,
    private val rect: RectF
) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        // Returns quietly when there is no box manager or when no box matches pageId.
        val boxManager = workBundle.boxManager ?: return
        val box = boxManager.findBoxInfoByPageId(pageId) ?: return
        val matrix = box.noteRenderMatrix()
        val scale = matrix.averageScale
        boxManager.scrollTo(box.id)
        // For example, box left 100, rect centerX 50 and scale 2 give targetX 200. With a viewport
        // centerX of 150, scrollBy moves 50.
        val targetX = box.left() + rect.centerX() * scale
        val targetY = box.top() + rect.centerY() * scale
        // The viewport center is read after scrollTo, so the delta is measured from the position
        // scrollTo has just set.
        boxManager.scrollBy(
            targetX - boxManager.viewport.centerX(),
            targetY - boxManager.viewport.centerY()
        )
        workBundle.postVirtualDocViewInfo(box.id)
    }
}
