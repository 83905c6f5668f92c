/*
 * Inserts a cover page built from a template bean at the front of the document. create loads a
 * cover model from the bean on the core scheduler, then insertCoverPage sizes the page and runs
 * InsertPageAction at index 0, then refreshCoverPage updates the cover. A null bean or null loaded
 * cover model emits false early.
 */
package com.vallezo.android.sdk.universal.editor.action.bkground

import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.replicator.note.db.model.CoverModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.InsertPageAction
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.ui.data.Templates

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.ui.data.Templates.coverTemplateRect

class AddCoverPageTemplateAction(editorBundle: EditorBundle, val templateJsonBean: TemplateJsonBean?) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        if (this.templateJsonBean == null) {
            return Observable.just(false)
        }
        val action = LoadCoverByJsonBeanAction(this.templateJsonBean)
        return  action.build()
            .observeOn(editorBundle.coreScheduler())
            .flatMap { insertCoverPage(it.coverModel) }
    }

    fun insertCoverPage(coverModel: CoverModel?): Observable<Boolean> {
        if (coverModel == null) {
            return Observable.just(false)
        }
        val args = InsertPageArgs()
        args.templateJsonBean = this.templateJsonBean
        // Index 0 matters twice: before insertion, virtual page 0 is the existing first page used
        // for scaling; afterwards, it is the new cover that refreshCoverPage checks.
        args.insertAt = 0
        args.pageRect = coverModel.coverTemplateRect()
        args.autoApplyPageMargin = editorBundle.workBundle.docOptions.applyMarginToCover
        val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(0)
        if (virtualPage != null) {
            // Scale the cover template to the width of the existing first page
            val scaled = virtualPage.box.originRectF.width() / args.pageRect.width().toFloat()
            if (!scaled.isNaN()) {
                args.pageRect.scaleRect(scaled)
            }
        }
        val action = InsertPageAction(editorBundle, args)
        return  action.build().flatMap { refreshCoverPage() }
    }

    fun refreshCoverPage(): Observable<Boolean> {
       return Observable.just(true)
            .observeOn(editorBundle.coreScheduler())
            .doOnNext {
                editorBundle.workBundle.virtualPolicy.also {
                    // If there is no first page, the emission still passes through as true, only
                    // without the update.
                    val page = it.getVirtualPage(0) ?: return@doOnNext
                    // The cover is updated only when page 0 carries this template's uniqueId.
                    if (page.config.contentId == templateJsonBean?.uniqueId) {
                        it.updateCoverPage(page)
                    }
                }
            }
    }

}
