/*
 * Allocates a bitmap sized to a copy of the box and, when rendering is requested from the template
 * path, fills it with the template's color. With renderTemplate true it is only cleared. Otherwise
 * the template id comes from the virtual page's config and its fill color from the user template
 * provider.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.extension.clear
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

/**
 * Creates a bitmap for a virtual page, either blank or filled with the template's fill color.
 */
class CreateVirtualPageBitmapRequest(workBundle: WorkBundle,
                                     val boxInfo: BoxInfo,
                                     val renderTemplate: Boolean = true) : RxBaseAppRequest(workBundle) {
    lateinit var bitmap: Bitmap

    override fun execute(workBundle: WorkBundle) {
        val rect = boxInfo.box.copy()
        // If allocation fails, execute returns and bitmap stays uninitialized, so reading it
        // throws UninitializedPropertyAccessException.
        bitmap = BitmapUtils.createBitmapOrNull(rect) ?: return
        if (renderTemplate) {
            bitmap.clear()
            return
        }

        val virtualPage = workBundle.virtualPolicy.obtainVirtualPage(boxInfo)
        val templateId = virtualPage?.config?.contentId
        if (templateId.isNullOrEmpty()) {
            bitmap.clear()
            return
        }
        val templateModel = KSyncBundle.getUserTemplateProvider().loadTemplateListById(templateId)
        // A missing template, wrapper or color falls back to 0, which takes the plain clear
        // branch.
        val fillColor = templateModel?.templateResourceWrapper?.curFillColor ?: 0
        if (fillColor == 0) {
            bitmap.clear()
        } else {
            bitmap.clear(fillColor)
        }
    }
}
