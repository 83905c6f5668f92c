/*
 * Inserts a new page directly after pageIndex by choosing a template and then delegating to
 * InsertPageAction. Template selection runs on the core scheduler and fills insertPageArgs in
 * priority order. It tries the document's default template first, then the last used user
 * template, and finally the configuration of the page at pageIndex (or the page after it if that
 * one is a cover). The filled args are then handed to InsertPageAction, and that action's own
 * result is discarded.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.InsertPageArgs
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.ui.data.Templates
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.ui.data.Templates.paperTemplateRect
import com.vallezo.android.sdk.universal.ui.data.Templates.pageConfigToTemplateJson
import com.vallezo.android.sdk.universal.ui.data.Templates.getDefaultTemplate

class InsertPageAfterSpecifiedPageAction(editorBundle: EditorBundle, private val pageIndex: Int)
    : RxBaseAppAction<InsertPageAfterSpecifiedPageAction>(editorBundle) {

    /**
     * Inserting after the given page means the next index. For example, pageIndex 2 gives insertAt
     * 3.
     */
    private var insertPageArgs = InsertPageArgs().also { it.insertAt = pageIndex + 1 }

    override fun create(): Observable<InsertPageAfterSpecifiedPageAction> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map{
                applyTemplate()
            }
            .flatMap {
                buildInsertPage()
            }
            .map {
                this
            }
    }

    // Tries the document's default template, then the last used user template, then the neighbouring page.
    private fun applyTemplate() {
        // The first two helpers return true only after setting both templateJsonBean and pageRect.
        // If applyVirtualPageTemplate also finds no page, the args keep no template, and
        // InsertPageAction then takes the saved template option.
        when {
            applyDefaultTemplate() -> {
                return
            }
            applyUserTemplate() -> {
                return
            }
            else -> {
                applyVirtualPageTemplate()
            }
        }
    }

    private fun applyDefaultTemplate(): Boolean {
        val model = editorBundle.workBundle.getVirtualModelProvider().loadVirtualDocModel() ?: return false
        val defaultTemplate = model.defaultTemplate ?: return false
        // A default template whose content page size is empty is treated as if there were no
        // default.
        if (defaultTemplate.contentPageSize.isEmpty()) {
            return false
        }
        val templateJsonBean = model.getDefaultTemplate() ?: return false
        insertPageArgs.templateJsonBean = templateJsonBean
        insertPageArgs.pageRect = defaultTemplate.contentPageSize
        // After the default template and its size are set, the args are passed on to the
        // previous-page rect initialisation in InsertPageWithTemplateAction.
        InsertPageWithTemplateAction.initTemplateRectByPreviousPage(editorBundle, insertPageArgs)
        return true
    }

    private fun applyVirtualPageTemplate() {
        var page = editorBundle.workBundle.virtualPolicy.getVirtualPage(pageIndex) ?: return
        // A cover page is not copied. The page at pageIndex + 1 is used instead, and if there is
        // no such page, nothing is set.
        if (editorBundle.workBundle.virtualPolicy.isCoverPage(page.config.pageId)) {
            page = editorBundle.workBundle.virtualPolicy.getVirtualPage(pageIndex + 1) ?: return
        }
        insertPageArgs.let {
            it.templateJsonBean = page.config.pageConfigToTemplateJson()
            it.pageRect = page.config.contentOriginRectF
        }
    }

    private fun applyUserTemplate() : Boolean {
        // The template is keyed by the saved option's uniqueId. If no user template with that id
        // exists, the method returns false and the virtual page fallback runs.
        val lastTemplateJsonBean: TemplateJsonBean = MMKVNote.getTemplateOption().get() as TemplateJsonBean
        val templateModel = KSyncBundle
            .getUserTemplateProvider()
            .loadTemplateListById(lastTemplateJsonBean.uniqueId)
        if (templateModel == null) {
            return false
        }
        // The saved sizeFormat is copied onto the model before paperTemplateRect is computed, so
        // the page rect follows the size that was last used.
        templateModel.sizeFormat = lastTemplateJsonBean.sizeFormat
        insertPageArgs.let {
            it.templateJsonBean = lastTemplateJsonBean
            it.pageRect = templateModel.paperTemplateRect()
        }
        return true
    }

    private fun buildInsertPage(): Observable<Unit> {
        return InsertPageAction(editorBundle, insertPageArgs).build()
            .map{}
    }
}
