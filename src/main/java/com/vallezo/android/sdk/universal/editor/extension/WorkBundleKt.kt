/*
 * Bridges a WorkBundle's document reader, its box manager and its virtual page and
 * table-of-contents store. Queries for visible boxes go through the box manager and return empty
 * lists when there is none. initBoxManagerBySettings creates the manager and stores it, and it
 * must run before obtainBoxManager or updateVirtualDocViewInfo, which assert that it exists. The
 * virtual table of contents is built from note page titles or from the reader's outline, and only
 * while the store is empty. View state is gathered into a VirtualDocViewInfo and, like every event
 * here, posted to the event bus on the Android main thread.
 */
package com.vallezo.android.sdk.universal.editor.extension

import android.graphics.RectF
import android.util.Log

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.unionOrCopy
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContentEntry
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.reader.data.ReaderViewInfo
import com.vallezo.android.sdk.reader.extension.collectReaderViewInfo
import com.vallezo.android.sdk.reader.extension.getDocLayoutType
import com.vallezo.android.sdk.reader.plugins.template.TemplateReaderPlugin
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.GlobalDocSettings
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.data.PageMarginArgs
import com.vallezo.android.sdk.universal.editor.data.PageViewInfo
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.events.app.DocumentStateEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.events.reader.ReaderViewInfoEvent
import com.vallezo.android.sdk.universal.editor.feature.app.AppFeature
import com.vallezo.android.sdk.universal.editor.feature.work.WorkFeature

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import org.apache.commons.lang3.Range
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRectWithWidth
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToPageDisplayRectF

/**
 * Returns a new empty list when no box manager exists, and logs the result size only when
 * Debug.debug is set.
 */
fun WorkBundle.collectIntersectsVisibleBoxList(documentRectF: RectF): List<BoxInfo> {
    return boxManager?.collectIntersectsVisibleBoxList(documentRectF)?.also {
        if (Debug.debug) {
            Log.d(Debug.TAG, "findIntersectsVisibleBoxInfoList, documentRectF = $documentRectF, list = ${it.size}")
        }
    } ?: mutableListOf()
}

fun WorkBundle.collectIntersectsVisibleBoxList(shapeList: List<Shape>, virtualBoxInfo: BoxInfo): List<BoxInfo> {
    return collectIntersectsVisibleBoxList(shapeList.getBoundingRectWithWidth(), virtualBoxInfo)
}

/**
 * Maps a shape rect on one virtual page into document space: first into the page's display rect,
 * then shifted by the page box's origin. For example, a mapped rect with left 10 and top 20 on a
 * box at left 0, top 1200 ends up with left 10 and top 1220. A null noteInfo throws.
 */
fun WorkBundle.collectIntersectsVisibleBoxList(shapeBoundingRectWithWidth: RectF, virtualBoxInfo: BoxInfo): List<BoxInfo> {
    val documentRectF = shapeBoundingRectWithWidth.mapToPageDisplayRectF(virtualBoxInfo)
    documentRectF.offset(virtualBoxInfo.noteInfo!!.box.left, virtualBoxInfo.noteInfo!!.box.top)
    return collectIntersectsVisibleBoxList(documentRectF)
}

fun WorkBundle.createBoxManager2(): BoxManager {
    return getWorkFeature().createBoxManager(this)
}

/**
 * Called by collectVirtualDocViewInfo after the info has been filled.
 */
fun WorkBundle.onVirtualDocViewInfoCollected(virtualDocViewInfo: VirtualDocViewInfo) {

}

/**
 * Does nothing when the open arguments carry no reader outline. The outline's root entry is
 * skipped and only its descendants become models.
 */
fun WorkBundle.fillVirtualTocFromReaderToc() {
    val readerToc = openDocArgs.toc ?: return
    val modelList = mutableListOf<VirtualTocModel>()

    readerToc.rootEntry.children.forEach { entry ->
        addTocEntryModels(modelList, null, entry)
    }

    // Each entry's reader page index is resolved to a virtual page ID. Entries whose pageId is
    // still blank afterwards are dropped before storing.
    modelList.forEach { item ->
        val virtualPage = virtualPolicy.getVirtualPage(item.pageIndex) ?: return@forEach
        item.pageId = virtualPage.config.pageId
    }
    getVirtualModelProvider().fillVirtualTocList(modelList.filter { it.pageId.isNotBlank() }.toList())
}

fun WorkBundle.collectReaderViewInfo(positionStr: String): ReaderViewInfo {
    return ensureReaderByPath().collectReaderViewInfo(positionStr)
}

fun WorkBundle.collectVirtualDocViewInfo(): VirtualDocViewInfo {
    return VirtualDocViewInfo().also {
        updateVirtualDocViewInfo(it)
        onVirtualDocViewInfoCollected(it)
    }
}

/**
 * Returns null when automatic page margins are off. Otherwise it copies the margin percent and
 * style fields into new arguments.
 */
fun WorkBundle.copyPageMarginConfig(): PageMarginArgs? {
    if (!docOptions.autoApplyPageMargin) {
        return null
    }
    val pageMarginConfig = docOptions.pageMarginConfig
    return PageMarginArgs().apply {
        marginPercent = pageMarginConfig.margin
        marginColor = pageMarginConfig.style.color
        templateResource = pageMarginConfig.style.templateResource
        templateSpace = pageMarginConfig.style.templateSpace
        templateResourceId = pageMarginConfig.style.templateResourceId
    }
}

/**
 * Adds the outline depth-first, with each parent before its children. Because ensureUniqueIdExist
 * runs on the parent before the recursion, each child's parentId reads the parent's final
 * uniqueId.
 */
fun addTocEntryModels(
    modelList: MutableList<VirtualTocModel>,
    parentModel: VirtualTocModel?,
    entry: ReaderDocumentTableOfContentEntry
) {
    val model = VirtualTocModel(
        entry.title,
        entry.pageIndex
    ).also {
        it.uniqueId = entry.id
        it.parentId = parentModel?.uniqueId
        it.ensureUniqueIdExist()
    }
    modelList.add(model)
    entry.children.forEach { next ->
        addTocEntryModels(modelList, model, next)
    }
}

/**
 * Clamps into the work feature's scale range and then applies display rounding. With a range of
 * 0.5 to 4, an input of 5 becomes 4 before rounding.
 */
fun WorkBundle.displayScale(scale: Float): Float {
    val range = scaleRange()
    return MathUtils.clamp(scale, range.minimum, range.maximum).toFloat().let {
        ScaleConfig.displayRoundScale(it)
    }
}

/**
 * The page index is the entry's position in pageDataMap iteration, so untitled pages still use up
 * an index. If the first page has no title, the titled third page is stored with index 2.
 */
fun WorkBundle.fillVirtualTocFromNotePages() {
    val modelList = mutableListOf<VirtualTocModel>()
    noteBundle.noteDoc.pageDataMap.entries.forEachIndexed { i, item ->
        val notePage = item.value
        val title = notePage.pageInfo.title.safelyGetStr()
        if (title.isNotEmpty()) {
            modelList += VirtualTocModel(title, i).also {
                it.pageId = notePage.pageUniqueId
            }
        }
    }
    getVirtualModelProvider().fillVirtualTocList(modelList)
}

/**
 * Unlike getReaderByPath, this passes the document password along with the path.
 */
fun WorkBundle.ensureReaderByPath(): Reader? {
    val path = openDocArgs.path
    return readerBundle.ensureReaderByPath(path, openDocArgs.password)
}

/**
 * Fills the table of contents only while the store holds no entries, so existing entries are never
 * replaced or duplicated.
 */
fun WorkBundle.fillVirtualTocTree() {
    if (getVirtualModelProvider().countVirtualToc(CBQueryArgs()) > 0L) {
        return
    }
    if (isNoteReaderPlugin()) {
        fillVirtualTocFromNotePages()
    } else {
        fillVirtualTocFromReaderToc()
    }
}

fun WorkBundle.getAppFeature(): AppFeature {
    return appFeatureManager.getAppFeature(openDocArgs.appScene)
}

/**
 * 获取当前页面显示类型
 * 固定或流式
 */
fun WorkBundle.getDocLayoutType(): DocLayoutType {
    // Prefers the layout type reported by an already registered reader. It falls back to the
    // static path-based lookup when there is no reader or the reader reports null.
    val reader = readerBundle.getReaderByPath(openDocArgs.path)
    if (reader != null) {
        reader.getDocLayoutType()?.let { return it }
    }
    return Reader.getDocLayoutType(openDocArgs.path)
}

fun WorkBundle.getReaderByPath(): Reader? {
    val path = openDocArgs.path
    return readerBundle.getReaderByPath(path)
}

fun WorkBundle.getWorkFeature(): WorkFeature {
    return workFeatureManager.getWorkFeature(openDocArgs.activeScene)
}

fun WorkBundle.hasReader(): Boolean {
    val path = openDocArgs.path
    return readerBundle.hasReader(path)
}

/**
 * The box gap is the dimension resource only when the reader's renderer supports scaling, and 0
 * otherwise, including when there is no reader. Storing the manager in boxManager is what later
 * calls to obtainBoxManager depend on.
 */
fun WorkBundle.initBoxManagerBySettings(): BoxManager {
    return createBoxManager2().also {
        val docSettings = GlobalDocSettings
        it.enableFreeMovePaper = docSettings.isEnabledFreeMovePaper
        val reader = ensureReaderByPath()
        it.gap = if (reader?.rendererFeatures?.supportScale() == true) {
            ResManager.getDimensionPixelSize(R.dimen.box_gap).toFloat()
        } else {
            0f
        }
        it.updateScaleType(docSettings.getContentPageScaleTypeCache())
        boxManager = it
    }
}

fun WorkBundle.isNoteReaderPlugin(): Boolean {
    return TemplateReaderPlugin.accept(openDocArgs.path)
}

/**
 * Throws if initBoxManagerBySettings has not stored a manager yet.
 */
fun WorkBundle.obtainBoxManager(): BoxManager {
    return boxManager!!
}

fun WorkBundle.postDocumentState() {
    postEvent(DocumentStateEvent(documentState))
}

/**
 * Posting is asynchronous. The event reaches the bus later on the main thread, even when this is
 * called from that thread. map is used only for its side effect.
 */
fun <T : Any> WorkBundle.postEvent(event: T) {
    Observable.just(event).observeOn(AndroidSchedulers.mainThread()).map {
        eventBus.post(event)
    }.subscribeWithDefault()
}

fun WorkBundle.postReaderViewInfoEvent(positionStr: String) {
    val viewInfo = collectReaderViewInfo(positionStr)
    postEvent(ReaderViewInfoEvent(viewInfo))
}

/**
 * Skipped entirely while the document is not open. The default empty targetId is still written
 * into the info.
 */
fun WorkBundle.postVirtualDocViewInfo(targetId: String = "") {
    if (!isOpen()) {
        return
    }
    val virtualDocViewInfo = collectVirtualDocViewInfo().also {
        it.targetBoxId = targetId
    }
    postEvent(VirtualDocViewInfoEvent(virtualDocViewInfo))
}

fun WorkBundle.scaleRange(): Range<Float> {
    return getWorkFeature().scaleRange(this)
}

fun WorkBundle.updateToVisibleBox(boxInfo: BoxInfo) {
    boxManager?.updateToVisibleBox(boxInfo)
}

/**
 * For each visible box, this records the box, grows the union of visible rects, and builds a
 * PageViewInfo keyed by box ID. Missing virtual pages give colorTheme 0 and contentType "". The
 * resolved colorTheme is also written back into the note's page info as a side effect.
 */
fun WorkBundle.updateVirtualDocViewInfo(virtualDocViewInfo: VirtualDocViewInfo) {
    val visibleBoxInfoList: MutableList<BoxInfo> = mutableListOf()
    var unionVisibleRect = RectF()
    val pageViewInfoMap = mutableMapOf<String, PageViewInfo>()
    val boxManager = obtainBoxManager()
    val noteDoc = noteBundle.noteDoc
    visibleBoxList().forEach { boxInfo ->
        visibleBoxInfoList += boxInfo
        // The union starts as an empty RectF, so the first box's visible rect is copied and later
        // ones are unioned into it.
        unionVisibleRect = unionVisibleRect.unionOrCopy(boxInfo.visibleRect)

        val virtualPage = virtualPolicy.getVirtualPage(boxInfo.id)
        val pageViewInfo = PageViewInfo().also {
            it.pageIndex = boxManager.indexOf(boxInfo.id)
            it.colorTheme = virtualPage?.config?.colorTheme ?: 0
            it.contentType = virtualPage?.config?.contentType ?: ""
        }
        pageViewInfoMap[boxInfo.id] = pageViewInfo
        noteDoc.notePageInfo.getPageInfo(boxInfo.id)?.colorTheme = pageViewInfo.colorTheme
    }
    // RectF.intersect leaves the rect unchanged when it does not overlap the viewport, so the
    // union is then kept unclipped.
    unionVisibleRect.intersect(viewportRect())
    // The field holds this same RectF instance, while the posted info below receives a copy.
    visibleBoundingRect = unionVisibleRect
    virtualDocViewInfo.also {
        it.docId = openDocArgs.documentId
        // The manager's rects are copied so that later layout changes do not alter an info that
        // has already been posted.
        it.viewport = boxManager.viewport.copy()
        it.boundingRect = boxManager.boundingRect.copy()
        it.viewportLimitRect = boxManager.viewportLimitRect.copy()
        it.visibleBoxInfoList = visibleBoxInfoList
        it.visibleBoundingRect = unionVisibleRect.copy()
        it.currentBoxId = boxManager.currentBoxId
        it.currentMinScale = boxManager.currentMinScale
        it.pageViewInfoMap = pageViewInfoMap
        it.pageCount = boxManager.pageCount()

        // Layer lock and visibility flags come from the global note page, not from any visible
        // box.
        val pageInfo = virtualPolicy.ensureGlobalNotePage().pageInfo
        it.activeScene = noteDoc.noteModel.activeScene
        it.hasLockedLayer = pageInfo.hasLockedLayer()
        it.curNoteLayerLocked = pageInfo.isCurLayerLocked
        it.curNoteLayerVisible = pageInfo.isCurLayerVisible
        it.curNoteLayerBottom = pageInfo.isCurLayerBottom
        it.docLayoutType = getDocLayoutType()
    }
}

fun WorkBundle.viewportRect(): RectF {
    return openDocArgs.viewSize.toRectF()
}

/**
 * Returns a new empty list when no box manager exists.
 */
fun WorkBundle.visibleBoxList(): List<BoxInfo> {
    return boxManager?.visibleBoxes() ?: mutableListOf()
}
