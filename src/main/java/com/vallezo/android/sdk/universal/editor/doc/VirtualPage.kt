/*
 * Holds one page of a note document: a BoxInfo with the page geometry, BoxInfos for the linked
 * content page and note page, a VirtualPageConfig describing the source content, and order and
 * save state. Companion factories build pages from stored VirtualPageModels, templates, reader
 * pages or note pages. Other companion functions turn pages back into models, using a path-info
 * list shared across the whole list. Instance methods keep box.originRectF,
 * box.originRectFWithMargin and the displayed box.box in step when crop, margin or size change.
 * Each factory calls updateBoxExtraInfo last, so the extra info reflects the config and cell info
 * set before it.
 */
package com.vallezo.android.sdk.universal.editor.doc

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.isEmptyInDocument
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.toRectF
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.geometry.data.BoxCellInfo
import com.vallezo.android.sdk.geometry.data.BoxExtraInfo
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.MarginPercent
import com.vallezo.android.sdk.geometry.data.MarginStyle
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.offsetToOrigin
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.geometry.extension.scaleToWidth
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.reader.data.ReaderPageInfo
import com.vallezo.android.sdk.replicator.note.bean.NoteCreateInfo
import com.vallezo.android.sdk.replicator.note.bean.SizeFormat
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.ui.data.Templates

import java.util.Date
import com.vallezo.android.sdk.universal.ui.data.Templates.updatePageConfigByTemplate

class VirtualPage {
    var config = VirtualPageConfig()
    /**
     * -1 marks a page with no position yet; resetOrderIndex restores it, and
     * reorderOrderIndexByListIndex assigns 1-based positions.
     */
    var orderIndex = -1f
    var boxCellInfo = BoxCellInfo()
    var box = BoxInfo()
    var updatedAt = 0L
    /**
     * True only for pages restored from a VirtualPageModel; new pages and copies made by
     * copyWithNewPageId start or end up false.
     */
    var saved = false

    companion object{
        fun createVirtualPage(model: VirtualPageModel, pagePathInfoMap: Map<String, VirtualPagePathInfo>): VirtualPage{
            return VirtualPage().apply page@{
                orderIndex = model.orderIndex
                saved = true
                updatedAt = model.updatedAt
                boxCellInfo = BoxCellInfo(model.cellRowIndex, model.cellColumnIndex)
                box.id = model.uniqueId
                box.originRectF = model.pageOriginRectFCopy
                // Falls back to the model's plain pageSize when the stored rect with margin is
                // empty.
                box.originRectFWithMargin = copyPageSizeWithMargin(model)
                box.box = box.originRectFWithMargin.copy()
                box.marginStyle.apply {
                    color  = model.marginColor
                    templateResource = model.marginTemplateResource
                    templateSpace = model.marginTemplateSpace
                    templateResourceId = model.marginTemplateResourceId
                }
                val contentPageId = model.contentPageId
                val contentPageSize = model.contentPageSize.copy()
                box.contentInfo = BoxInfo().apply {
                    id= contentPageId
                    // The displayed content rect is the content page size fitted to the page box,
                    // while originRectF keeps the unscaled content size.
                    box = RectF(contentPageSize).apply { scaleToPage(RectF(this@page.box.box)) }
                    originRectF = RectF(contentPageSize)
                }
                box.noteInfo = BoxInfo().apply {
                    id = model.uniqueId
                    val pageRectF = model.pageOriginRectFCopy
                    originRectF = RectF(pageRectF)
                    box = RectF(pageRectF)
                }
                config = createPageConfig(model, pagePathInfoMap)
                updateBoxExtraInfo()
            }
        }

        /**
         * Gives the page a fresh short UUID and the given size as content origin, applies the
         * template through updatePageConfigByTemplate, then builds the page from the resulting
         * config.
         */
        fun createVirtualPage(docId: String, virtualPageSize: RectF, jsonBean: TemplateJsonBean?): VirtualPage{
            val config = VirtualPageConfig().apply {
                pageId = UUIDUtils.shortUUID()
                contentOriginRectF = virtualPageSize.copy()
            }
            return config.updatePageConfigByTemplate(jsonBean, docId).let { createVirtualPage(it, virtualPageSize) }

        }

        /**
         * Unlike the model and reader factories, the content box here is left unscaled: both its
         * box and originRectF are copies of the config's content origin rect.
         */
        fun createVirtualPage(virtualPageConfig: VirtualPageConfig, virtualPageSize: RectF): VirtualPage{
            val contentOriginRectF = virtualPageConfig.contentOriginRectF.copy()

           return VirtualPage().apply {
               config = virtualPageConfig
               updateTime()
                box.id = virtualPageConfig.pageId
               // Any margin already present on the new box is reapplied as a percentage of
               // virtualPageSize.
               updateVirtualPageBoxInfo(virtualPageSize)
               box.contentInfo = BoxInfo().apply {
                   id = virtualPageConfig.contentPageId
                   box = contentOriginRectF
                   originRectF = virtualPageConfig.contentOriginRectF.copy()
               }
                box.noteInfo = BoxInfo().apply { 
                    id = virtualPageConfig.pageId
                    originRectF = virtualPageSize.copy()
                    box = virtualPageSize.copy()
                }
                updateBoxExtraInfo()
            }
        }


        /**
         * @param pageRect The virtual page size in note. If it's empty, use the A4 size
         * */
        fun createVirtualPageByReader(pageInfo: ReaderPageInfo, contentId: String = "", contentType: String = "import_pdf", pageRect: RectF = RectF(), colorTheme: Int = 0): VirtualPage{
            // Builds a page for one page of an imported document. The note rect is derived from
            // the content page's own size, and config is filled after the boxes because it reuses
            // the generated box.id as pageId.
            return VirtualPage().apply page@{
                    val pathInfo = pageInfo
                    box.id = UUIDUtils.rawUUID()
                    val contentPageSize = pathInfo.pageOriginSize
                    // An empty or null pageRect selects the A4 size.
                    var pageSize = if(pageRect.isNullOrEmpty()) SizeFormat.A4.size.toRectF() else pageRect
                    // The content page size is passed through scaleToWidth against pageSize and
                    // moved to the origin, and the result becomes the note page rect.
                    val noteRectF = contentPageSize.copy().apply {
                        scaleToWidth(pageSize)
                        offsetToOrigin()
                    }
                    updateVirtualPageBoxInfo(noteRectF)
                    val contentPageId = pathInfo.pageId
                    box.contentInfo = BoxInfo().apply {
                        id = contentPageId
                        val contentPageOriginSize = contentPageSize.copy()
                        box = RectF(contentPageOriginSize).apply { scaleToPage(RectF(this@page.box.box)) }
                        originRectF = RectF(contentPageOriginSize)
                    }
                    box.noteInfo = BoxInfo().apply {
                        id = this@page.box.id
                    originRectF = RectF(noteRectF)
                        box = RectF(noteRectF)
                    }
                config = VirtualPageConfig().apply {
                    pageRange =  pageInfo.pageRange
                    chapterId = pageInfo.chapterId
                    pageId = box.id
                    contentOriginRectF = contentPageSize.copy()
                    this.contentId = contentId
                    this.contentType = contentType
                    contentPath = pathInfo.path
                    this.contentPageId = contentPageId
                    // Reader pages are always marked CUSTOM, since their size comes from the
                    // content rather than a preset.
                    sizeFormat = SizeFormat.CUSTOM
                    this.colorTheme = colorTheme
                }
                    updateTime()
                    updateBoxExtraInfo()
                }
        }

        /**
         * contentPath is resolved through the map keyed by VirtualPagePathInfo.toPathKey; a model
         * with no entry gets an empty path.
         */
        fun createPageConfig(pageModel: VirtualPageModel, pagePathInfoMap: Map<String, VirtualPagePathInfo>): VirtualPageConfig {
            return VirtualPageConfig().apply {
                pageId = pageModel.uniqueId
                contentOriginRectF = pageModel.contentPageSize.copy()
                contentType = pageModel.contentType
                contentPath = pagePathInfoMap[VirtualPagePathInfo.toPathKey(pageModel)]?.absolutePath ?: ""
                contentPageId = pageModel.contentPageId
                contentId = pageModel.contentId
                colorTheme = pageModel.colorTheme
            }
        }

        /**
         * Works on a copy, so the model's own rect is never changed; an empty copy is reset to
         * pageSize and the reset is logged.
         */
        fun copyPageSizeWithMargin(pageModel: VirtualPageModel) : RectF{
            return pageModel.pageSizeWithMargin.copy().also {
                if(it.isEmptyInDocument()){
                    it.set(pageModel.pageSize)
                    Debug.d(toSimpleNameString(), "pageSizeWithMargin expected not empty, reset")
                }
            }
        }

        /**
         * A match needs both contentType and absolutePath to agree; the first match wins, and no
         * match yields an empty string.
         */
        fun List<VirtualPagePathInfo>.findRelativePath(pageConfig: VirtualPageConfig)
                = find { it.contentType == pageConfig.contentType && it.absolutePath == pageConfig.contentPath }?.relativePath ?: ""

        /**
         * True when orderIndex never decreases along the list: [1, 1, 2] passes and [2, 1] fails.
         * Empty and single-element lists give no pairs and so return true.
         */
        fun List<VirtualPage>.checkOrderIndex() = this.zipWithNext().all { (p1, p2) -> p1.orderIndex <= p2.orderIndex }

        /**
         * The template is taken from the first paper bean; a null noteCreateInfo or an empty list
         * passes a null template.
         */
        fun createDraftPage(docId: String, noteCreateInfo: NoteCreateInfo?)
                = AppConfig.draftPageOriginRectF.copy().let { createVirtualPage(docId, it, noteCreateInfo?.paperBeanList?.firstOrNull()?.paperJsonBean)}

        /**
         * Content and page rects both come from the note page's width and height, with an empty
         * content path.
         */
        fun createVirtualPageFromKNoteNotePage(notePage: NotePage): VirtualPage{
            val originRect = RectF(0f,0f, notePage.pageInfo.width.toFloat(), notePage.pageInfo.height.toFloat())
            val config = VirtualPageConfig().apply {
                pageId = notePage.pageUniqueId
                contentPath = ""
                contentOriginRectF = originRect.copy()
            }
            return createVirtualPage(config, originRect)
        }

        fun createVirtualPageModel(virtualPage: VirtualPage, pagePathInfoList: List<VirtualPagePathInfo>) = VirtualPageModel().apply {
                        orderIndex = virtualPage.orderIndex
                        // pageSize is taken from the box's cell origin rect copy, not from config.
                        pageSize = virtualPage.box.cellOriginRectFCopy
                        pageSizeWithMargin = virtualPage.box.originRectFWithMargin.copy()
                        marginColor = virtualPage.box.marginStyle.color
                        marginTemplateResource = virtualPage.box.marginStyle.templateResource
                        marginTemplateResourceId = virtualPage.box.marginStyle.templateResourceId
                        marginTemplateSpace = virtualPage.box.marginStyle.templateSpace
                        updatedAt = virtualPage.updatedAt
                        // fillPageModel writes contentPageSize from config first; the line after
                        // then overwrites it with the content box's originRectF when contentInfo
                        // exists, so this order decides which value is stored.
                        fillPageModel(virtualPage.config, pagePathInfoList)
                        virtualPage.box.contentInfo?.originRectF?.let {
                            contentPageSize = it
                        }
                    }

        /**
         * Copies the config fields into the model; the relative path is looked up by content type
         * and absolute path and is empty when no entry matches.
         */
        fun VirtualPageModel.fillPageModel(pageConfig: VirtualPageConfig, pagePathInfoList: List<VirtualPagePathInfo>) {
            uniqueId = pageConfig.pageId
            contentPageSize = pageConfig.contentOriginRectF.copy()
            contentType = pageConfig.contentType
            contentRelativePath = pagePathInfoList.findRelativePath(pageConfig)
            contentPageId = pageConfig.contentPageId
            contentId = pageConfig.contentId
            colorTheme = pageConfig.colorTheme
        }

        fun List<VirtualPage>.filterPdfPageList() : List<VirtualPage> = this.filter { ContentConstants.isPDF( it.config.contentType )}

        /**
         * Renumbers from 1 in list order, so a three-page list ends with 1f, 2f, 3f, whatever the
         * indexes were before.
         */
        fun List<VirtualPage>.reorderOrderIndexByListIndex(){
            this.forEachIndexed { index, virtualPage ->
                virtualPage.orderIndex = (index+1).toFloat()
            }
        }

        /**
         * Builds one entry for each distinct pair of content type and content path, with
         * duplicates judged by VirtualPageAbsolutePathInfo equality, and then converts each to a
         * VirtualPagePathInfo.
         */
        fun List<VirtualPage>.toPagePathInfoList() : List<VirtualPagePathInfo> {
            return map { VirtualPageAbsolutePathInfo(it.config.contentType, it.config.contentPath) }
                    .distinct()
                    .map(VirtualPageAbsolutePathInfo::toVirtualPagePathInfo)
        }

        /**
         * The path list is computed once and shared by every model conversion in the list.
         */
        fun List<VirtualPage>.toVirtualPageModelList() : MutableList<VirtualPageModel>{
            val pagePathInfoList = toPagePathInfoList()
            return asSequence().map { createVirtualPageModel(it, pagePathInfoList) }.toMutableList()
        }
    }

    /**
     * Only a non-empty crop rect is applied; a null extraInfo, a null crop rect or an empty rect
     * leaves the page unchanged.
     */
    fun applyCropRectIfExists(){
        box.extraInfo?.contentCropRect?.let {
            it.takeIf {!it.isEmpty }?.let(::updatePageContentCropRect)
        }
    }

    /**
     * The crop rect is given in content coordinates. It is scaled by the factor that maps the
     * content origin rect onto box.originRectF, and the result becomes the page rect with margin
     * and the displayed box. The unscaled rect is kept in both config and extraInfo.
     */
    fun updatePageContentCropRect(cropOriginRect: RectF){
        val scaleValue = config.contentOriginRectF.copy().scaleToPage(box.originRectF)
        val cropRect = cropOriginRect.copy().apply { scaleRect(scaleValue) }
        config.contentCropRect = cropOriginRect.copy()
        box.apply {
            originRectFWithMargin = cropRect
            box = originRectFWithMargin.copy()
            extraInfo?.contentCropRect = cropOriginRect.copy()
        }
    }

    /**
     * When extraInfo is null, any rect compares as changed.
     */
    fun isPageContentCropRectChanged(cropOriginRect: RectF) =  cropOriginRect != box.extraInfo?.contentCropRect

    /**
     * Only the displayed rects are reset to the uncropped page size, which also drops any margin;
     * config.contentCropRect and extraInfo keep the crop.
     */
    fun clearPageDisplayContentCropRect() {
        box.apply {
            originRectFWithMargin = originRectF.copy()
            box = originRectF.copy()
        }
    }

    /**
     * The margin rect is computed from box.originRectF as a percentage, so it follows the page
     * size.
     */
    fun updatePageMargin(marginPercent: MarginPercent, style: MarginStyle) {
        box.apply {
            originRectFWithMargin = marginPercent.toRectFWithMargin(originRectF)
            box = originRectFWithMargin.copy()
            marginStyle = style
        }
    }

    fun resetOrderIndex(){
        orderIndex = -1f
    }

    fun updateTime(){
        updatedAt = Date().time
    }

    fun copy() = VirtualPage().apply {
        box = this@VirtualPage.box.copy()
        config = this@VirtualPage.config.copy()
        orderIndex = this@VirtualPage.orderIndex
        boxCellInfo = this@VirtualPage.boxCellInfo.copy()
        saved = this@VirtualPage.saved
        updatedAt = this@VirtualPage.updatedAt
    }

    /**
     * The new id is written to config, box and noteInfo, while contentInfo keeps its id because it
     * refers to the source content page. The copy loses its order and is marked unsaved.
     */
    fun copyWithNewPageId() = copy().apply {
        val pageId = UUIDUtils.shortUUID()
        resetOrderIndex()
        config.pageId = pageId
        box.apply {
            id = pageId
            noteInfo?.id = pageId
        }
        saved = false
        this@VirtualPage.updateTime()
    }

    /**
     * Replaces extraInfo entirely; the cell info is copied, so later changes to boxCellInfo do not
     * reach it.
     */
    fun updateBoxExtraInfo(){
        box.extraInfo = BoxExtraInfo().apply {
            contentPath = config.contentPath
            contentCropRect = config.contentCropRect
            boxCellInfo = this@VirtualPage.boxCellInfo.copy()
        }
    }
    /**
     * Only originRectF is updated on the content and note boxes; their displayed box rects are
     * left as they were.
     */
    fun updateOriginPageRectF(newOriginRectF: RectF){
        config.contentOriginRectF = newOriginRectF.copy()
        updateVirtualPageBoxInfo(newOriginRectF.copy())
        box.contentInfo?.apply {
            originRectF = newOriginRectF.copy()
        }
        box.noteInfo?.apply {
            originRectF = newOriginRectF.copy()
        }
    }


    /**
     * The margin is read back as a percentage of the current box and applied to the new size, so
     * it scales with the page. A box with no margin uses virtualPageSize directly. Each rect is
     * stored as its own copy, so the three rects never share an instance.
     */
    fun updateVirtualPageBoxInfo(virtualPageSize: RectF) {
        val boxRectF = if(box.getMarginPixel().hasMargin()){
            val pageSizeWithMarginPercent = box.getMarginPercent()
            pageSizeWithMarginPercent.toRectFWithMargin(virtualPageSize)
        }else{
            virtualPageSize
        }
        box.apply {
            originRectF = virtualPageSize.copy()
            originRectFWithMargin = boxRectF.copy()
            box = boxRectF.copy()
        }
    }
}
