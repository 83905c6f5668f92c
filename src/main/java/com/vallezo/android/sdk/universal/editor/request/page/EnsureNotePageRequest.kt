/*
 * Gets or creates the note page for the virtual page matching the box info. If that page's width
 * or height is zero or negative, it is sized from the virtual box's origin rect with margin, for
 * example a 600×800 rect gives width 600 and height 800.
 */
package com.vallezo.android.sdk.universal.editor.request.page

import com.vallezo.android.sdk.base.extension.toRect
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class EnsureNotePageRequest(workBundle: WorkBundle, val virtualBoxInfo: BoxInfo) : RxBaseAppRequest(workBundle) {
    lateinit var notePage: NotePage

    override fun execute(workBundle: WorkBundle) {
        val virtualPage = workBundle.virtualPolicy.obtainVirtualPage(virtualBoxInfo)
        // Throws NullPointerException when no virtual page matches the box info, leaving notePage
        // unset.
        notePage = workBundle.virtualPolicy.ensureNotePage(virtualPage!!)
        if (notePage.pageInfo.width <= 0 || notePage.pageInfo.height <= 0) {
            val rect = virtualPage.box.originRectFWithMargin.toRect()!!
            notePage.pageInfo.setWidth(rect.width())
            notePage.pageInfo.setHeight(rect.height())
        }
    }
}
