/*
 * Builds an editor action that resizes the page rect of a page about to be inserted, then posts an
 * insert-page event carrying those same mutated args. The size comes from the page before the
 * insertion point or, for non-PDF templates when that page is missing, from the document model's
 * default template.
 */
package com.vallezo.android.sdk.universal.editor.action

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs
import com.vallezo.android.sdk.universal.editor.events.app.InsertPageEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

class InsertPageWithTemplateAction(editorBundle: EditorBundle,
                                   val insertArgs: InsertPageArgs
) : RxBaseAppAction<InsertPageWithTemplateAction>(editorBundle) {
    companion object {

        fun initTemplateRectByPreviousPage(editorBundle: EditorBundle,
                                           insertPageArgs: InsertPageArgs): Boolean {
            val virtualPolicy = editorBundle.workBundle.virtualPolicy
            // Clamps to 0 so inserting at index 0 reads page 0 rather than -1; insertAt 3 reads
            // page 2.
            val previousVirtualPageIndex = maxOf(insertPageArgs.insertAt - 1, 0)
            val virtualPage = virtualPolicy.getVirtualPage(previousVirtualPageIndex)
                    ?: return false
            scaleToWidth(insertPageArgs, virtualPage.box.originRectF)
            return true
        }

        fun scaleToWidth(insertPageArgs: InsertPageArgs, targetRect: RectF) {
            // An empty target leaves pageRect unchanged rather than scaling it to zero.
            if (targetRect.isEmpty) {
                return
            }
            // Uniform scale from widths: target 600 wide and pageRect 300 wide gives 2, which also
            // doubles the height.
            val scale = targetRect.width() / insertPageArgs.pageRect.width()
            scaleRect(insertPageArgs.pageRect, scale)
            // Keeps the scaled size but moves the top-left corner to (0, 0).
            insertPageArgs.pageRect.offsetTo(0f, 0f)
        }
    }

    override fun create(): Observable<InsertPageWithTemplateAction> {
        return editorBundle.createCoreObservable {
            fitPageToTemplate()
        }.doOnNext {
            editorBundle.postEvent(InsertPageEvent(insertArgs))
        }.map {
            this@InsertPageWithTemplateAction
        }
    }

    fun fitPageToTemplate() {
        // PDF templates ignore whether previous-page sizing worked and never fall back to the
        // default template.
        if (ContentConstants.isTemplatePDF(insertArgs.templateJsonBean?.contentType)) {
            initTemplateRectByPreviousPage(editorBundle, insertArgs)
            return
        }

        if (initTemplateRectByPreviousPage(editorBundle, insertArgs)) {
            return
        }
        scaleToDefaultTemplate()
    }

    /**
     * Returns false when the model or its default template is missing, leaving pageRect as given.
     */
    fun scaleToDefaultTemplate(): Boolean {
        val model = editorBundle.workBundle.getVirtualModelProvider().loadVirtualDocModel() ?: return false
        val templateData = model.defaultTemplate ?: return false
        scaleToWidth(insertArgs, templateData.contentPageSize)
        return true
    }
}
