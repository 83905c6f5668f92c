/*
 * Applies a template bean to the listed pages, or to every page when the work feature lacks
 * multi-page support, as an Rx chain that hops schedulers. For a PDF template whose file exists,
 * reader page info is loaded first. On the core scheduler each target page's config, box, size and
 * scroll position are updated, while the page's earlier content path and any color-theme change
 * are collected in the two sets. The reader scheduler then destroys readers for the collected
 * paths. The note scheduler flips the under-content flag of bottom marker shapes on color-changed
 * pages, and results arrive on the main thread.
 */
package com.vallezo.android.sdk.universal.editor.action.bkground

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.isBottom
import com.vallezo.android.sdk.note.common.shape.extension.isUnderContent
import com.vallezo.android.sdk.note.common.shape.extension.setUnderContent
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.reader.request.LoadReaderPageInfoRequest
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.getWorkFeature
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.ui.data.Templates
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.ui.data.Templates.updatePageConfigByTemplate
import com.vallezo.android.sdk.universal.ui.data.Templates.paperTemplateRect
import com.vallezo.android.sdk.universal.ui.data.Templates.coverTemplateRect
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterSubTypeMarkerShapes
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterMarkerShapes
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.saveShape
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getCacheNotePage

class ModifyPagesTemplateAction(editorBundle: EditorBundle,
                                private val templateJsonBean: TemplateJsonBean?,
                                private val pageIds: List<String> = emptyList()) : RxBaseAppAction<ModifyPagesTemplateAction>(editorBundle) {

    /**
     * Set only when a PDF template's page info was read. While it is null, content origin rects
     * are left as they were.
     */
    private var readerPageInfo: ReaderPageInfo? = null
    /**
     * Content paths the pages had before the template was applied; readers for these are destroyed
     * after the change. The set keeps insertion order and holds a shared path once.
     */
    private val contentPaths = LinkedHashSet<String>()
    /**
     * Pages whose color theme changed; their bottom marker shapes are toggled later on the note
     * scheduler.
     */
    private val colorChangedPageIds = LinkedHashSet<String>()

    override fun create(): Observable<ModifyPagesTemplateAction> {
        return Observable.just(this)
            .flatMap {
                // Whatever this emits is ignored, because the next map returns this action.
                loadReaderPageInfo()
            }
            .observeOn(editorBundle.coreScheduler())
            .map {
                applyTemplateToPages()
            }
            .observeOn(editorBundle.readerScheduler())
            .doOnNext {
                // Runs after applyTemplateToPages, so the path set is complete here.
                editorBundle.readerBundle().destroyReaderByPathSet(contentPaths)
            }
            .observeOn(editorBundle.noteScheduler())
            .doOnNext {
                // Runs last before the main-thread hop, after all page configs are updated.
                toggleChangedPageShapes()
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadReaderPageInfo(): Observable<*> {
        val templateJsonBean = templateJsonBean
        // Non-PDF templates, and PDF files that don't exist, skip reader work and pass straight
        // through.
        if (!ContentConstants.isTemplatePDF(templateJsonBean?.contentType)) {
            return Observable.just(this)
        }
        val path = templateJsonBean?.relativePath?.let { TemplatePaths.templateResAbsolutePath(it) }
        if (!FileUtils.isFileExist(path)) {
            return Observable.just(this)
        }
        val request = LoadReaderPageInfoRequest(editorBundle.readerBundle()).apply {
            this.path = path ?: ""
        }
        // Errors are turned into an emitted item here, so the chain goes on with readerPageInfo
        // left null.
        return submitRequestToReader(request).doOnNext {
            readerPageInfo = request.readerPageInfo
        }.onErrorReturnItemWithLog(request)
    }

    private fun computePageRect(virtualPage: VirtualPage, templateJsonBean: TemplateJsonBean): RectF? {
        val templateId = templateJsonBean.uniqueId
        val pageId = virtualPage.box.id
        var pageRect: RectF? = null
        // A cover page first tries the cover model's rect. When that yields null or empty, the
        // paper template rect is used instead.
        if (editorBundle.workBundle.virtualPolicy.isCoverPage(pageId)) {
            KSyncBundle.getUserCoverProvider().loadCoverById(templateId)?.let { model ->
                model.sizeFormat =  templateJsonBean.sizeFormat
                pageRect = model.coverTemplateRect()
            }
        }
        if (isNullOrEmpty(pageRect)) {
            pageRect = KSyncBundle.getUserTemplateProvider().loadTemplateListById(templateId)?.let {
                it.sizeFormat = templateJsonBean.sizeFormat
                it.paperTemplateRect()
            }
        }
        // 保持宽度不变
        pageRect?.let {
            // For example, a box width of 800 and a template width of 400 give a scale of 2, which
            // doubles the template height too.
            val scale = virtualPage.box.originRectF.width() / it.width()
            scaleRect(it, scale)
        }
        return pageRect
    }

    private fun applyTemplateToPages(): ModifyPagesTemplateAction {
        val jsonBean = templateJsonBean ?: return this
        // An empty id list changes nothing, even in the single-page mode that would otherwise
        // update all pages.
        if (pageIds.isEmpty()) {
            return this
        }
        val documentId = editorBundle.workBundle.openDocArgs.documentId
        // Multi-page work updates only the listed pages. Otherwise every page is made to match the
        // first, whichever ids were given.
        if (editorBundle.workBundle.getWorkFeature().supportMultiPage()) {
            pageIds.forEach { pageId ->
                applyTemplateToPage(pageId, documentId, jsonBean)
            }
        } else {
            applyTemplateToAllPages(documentId, jsonBean)
        }
        return this
    }

    private fun applyTemplateToAllPages(documentId: String, templateJsonBean: TemplateJsonBean) {
        val policy = editorBundle.workBundle.virtualPolicy
        val pages = policy.getVirtualPageList()
        // At least one page is required, since first() throws NoSuchElementException on an empty
        // list.
        val first = pages.first()
        // The first page takes the template without a rect change or scrolling; every other page
        // then copies its config.
        applyTemplateToPage(first.config.pageId, documentId, templateJsonBean, false)
        (1 until pages.size).forEach { index ->
            pages[index].let { page ->
                val colorTheme = page.config.colorTheme
                // Both themes are read before the config is replaced, so a page whose old theme
                // differs from the first page's new theme gets its shapes toggled.
                val firstColorTheme = first.config.colorTheme
                val pageId = page.config.pageId
                page.config = first.config.copy()
                // The copied config carries the first page's id, so the page's own id is put back.
                page.config.pageId = pageId
                page.updateBoxExtraInfo()
                policy.updatePage(page)
                if (colorTheme != firstColorTheme) {
                    colorChangedPageIds.add(pageId)
                }
                editorBundle.workBundle.obtainBoxManager().updateBoxInfoContentPath(pageId, page.config.contentPath)
            }
        }
    }

    private fun applyTemplateToPage(pageId: String, documentId: String,
                                    templateJsonBean: TemplateJsonBean,
                                    applyContentRect: Boolean = true) {
        val policy = editorBundle.workBundle.virtualPolicy
        val page = policy.getVirtualPage(pageId) ?: return
        // Recorded before the config update, so the reader for the old path is the one destroyed
        // later.
        contentPaths.add(page.config.contentPath)
        val oldColorTheme = page.config.colorTheme
        // The returned object's contentPageId becomes the box's content id.
        page.config.updatePageConfigByTemplate(this.templateJsonBean, documentId).let {
            page.box.contentInfo?.id = it.contentPageId
        }
        val newColorTheme = page.config.colorTheme
        Templates.copyVirtualPageTemplateAndUpdateConfig(documentId, page, this.templateJsonBean)
        // In the all-pages path this is skipped for the first page, so its rect and origin content
        // rect stay as they were.
        if (applyContentRect) {
            updatePageRectFromTemplate(page, templateJsonBean)

            // update origin content rectF
            readerPageInfo?.let {
                // A virtual page is built from the reader info only to take its content origin
                // rect, which is copied to both the config and the box.
                val virtualPage =
                    VirtualPage.createVirtualPageByReader(it, templateJsonBean.uniqueId, templateJsonBean.contentType)
                page.config.contentOriginRectF = virtualPage.config.contentOriginRectF
                page.box.contentInfo?.originRectF = virtualPage.config.contentOriginRectF
            }
        }
        if (oldColorTheme != newColorTheme) {
            colorChangedPageIds.add(pageId)
        }
        // Box extra info is refreshed after every config change and before the policy and box
        // manager receive the page.
        page.updateBoxExtraInfo()
        if (applyContentRect) {
            scrollToPage(page)
        }
        // Both calls run for every page that was found, whether or not its rect changed.
        editorBundle.workBundle.virtualPolicy.updatePage(page)
        editorBundle.workBundle.obtainBoxManager().updateBoxInfoContentPath(pageId, page.config.contentPath)
    }

    private fun toggleUnderContentShapes(notePage: NotePage?) {
        notePage ?: return
        // Marker and sub-type marker shapes are merged and deduplicated, so a shape in both lists
        // is toggled once.
        val shapes = notePage.shapeList.filterMarkerShapes().toMutableList().apply {
            safeAddAll(notePage.shapeList.filterSubTypeMarkerShapes())
        }.distinct()
        // Only bottom shapes flip, and each is saved. A second color change on the same page flips
        // them back.
        shapes.filter { it.isBottom() }.forEach {
            it.setUnderContent(!it.isUnderContent())
            notePage.saveShape(it)
        }
    }

    private fun toggleChangedPageShapes() {
        // Multi-page work resolves the note page through the virtual page and skips ids no longer
        // found; otherwise the page comes from the note doc cache by id.
        colorChangedPageIds.forEach { pageId ->
            if (editorBundle.workBundle.getWorkFeature().supportMultiPage()) {
                val page = editorBundle.workBundle.virtualPolicy.getVirtualPage(pageId) ?: return@forEach
                val notePage = editorBundle.workBundle.virtualPolicy.getNotePage(page)
                toggleUnderContentShapes(notePage)
            } else {
                val notePage = editorBundle.noteBundle().noteDoc.getCacheNotePage(pageId)
                toggleUnderContentShapes(notePage)
            }
        }
    }

    private fun scrollToPage(virtualPage: VirtualPage) {
        val workBundle = editorBundle.workBundle
        // Pages not in the policy are not scrolled to.
        if (workBundle.virtualPolicy.getVirtualPageIndex(virtualPage.box.id) < 0) return
        workBundle.boxManager?.let { boxManager ->
            boxManager.updateDataAndApplyScale(workBundle.virtualPolicy.boxInfoSnapshot())
            boxManager.scrollTo(virtualPage.box.id, 0f, 0f)
            boxManager.alignCenter()
        }
    }

    private fun updatePageRect(virtualPage: VirtualPage, pageRect: RectF) {
        val policy = editorBundle.workBundle.virtualPolicy
        val pageIndex = policy.getVirtualPageIndex(virtualPage.box.id)
        // An id no longer in the policy leaves all origin rects unchanged.
        if (pageIndex < 0) {
            return
        }
        policy.updateOriginPageRectF(pageIndex, pageRect)
    }

    private fun updatePageRectFromTemplate(virtualPage: VirtualPage, templateJsonBean: TemplateJsonBean) {
        computePageRect(virtualPage, templateJsonBean)?.let { pageRect ->
            if (!isNullOrEmpty(pageRect)) {
                updatePageRect(virtualPage, pageRect)
            }
        }
    }
}
