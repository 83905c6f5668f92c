/*
 * Brings a page into view, optionally at a given rectangle within it, and emits the action itself
 * when done. On the core scheduler it first tries a rect scroll request. A true result leads to
 * displaying and then pre-rendering the next screen, while a false result hands off to
 * GotoPageByIdAction for the same page id.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.preRenderNextScreen
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.request.page.ScrollToPageRectRequest
import io.reactivex.rxjava3.core.Observable

class LocateRectInPageAction(editorBundle: EditorBundle,
                             val pageId: String,
                             val pageRect: RectF? = null): RxBaseAppAction<LocateRectInPageAction>(editorBundle) {

    override fun create(): Observable<LocateRectInPageAction> {
        // When scrolling to the rect succeeded, redraw; otherwise just go to the page.
        return Observable.just(Unit)
            .observeOn(editorBundle.coreScheduler())
            .map { scrollToPageRect() }.flatMapIf(
                { result -> result }, {
                    // Pre-rendering is chained with flatMap after display, so it starts only once
                    // display emits.
                    this@LocateRectInPageAction.display().flatMap { editorBundle.preRenderNextScreen() }
                }
            ) { GotoPageByIdAction(editorBundle, pageId).build() }.map { this@LocateRectInPageAction }
    }

    /**
     * Returns false with no side effects when pageRect is null, which is the default, so an action
     * built with only a page id always takes the GotoPageByIdAction path. Otherwise it executes
     * the scroll request synchronously and reports true.
     */
    fun scrollToPageRect(): Boolean {
        val rect = pageRect ?: return false
        ScrollToPageRectRequest(editorBundle.workBundle, pageId, rect).execute()
        return true
    }
}
