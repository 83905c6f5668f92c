/*
 * Works out which content and note slices of one virtual page are visible, shows whatever is
 * already cached for them at once, and renders the missing ones off the main thread. build()
 * drives the flow: computeSliceList fills cachePageSliceInfo and renderRequestInfo, the cached
 * page is refreshed if one was found, then renderPage runs the content request on the reader
 * scheduler and the note action on the note scheduler. The results are stored as
 * renderSuccessPageSliceInfo on the main thread. Slice state and bitmap caching are delegated to
 * the render handler's SliceStateManager, and in-flight requests are tracked by its
 * RenderRequestManager.
 */
package com.vallezo.android.sdk.universal.editor.action.display

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.data.isValid
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.common.data.render.NoteRenderArgs
import com.vallezo.android.sdk.note.common.data.render.NoteSliceRenderInfo
import com.vallezo.android.sdk.reader.data.ReaderRenderArgs
import com.vallezo.android.sdk.reader.request.RenderContentRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.updateSliceListState
import com.vallezo.android.sdk.universal.editor.action.page.RenderNotePageAction
import com.vallezo.android.sdk.universal.editor.cache.SliceRectProviderManager
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.data.PageSliceInfo
import com.vallezo.android.sdk.universal.editor.display.PageNormalRenderHandler
import com.vallezo.android.sdk.universal.editor.display.PageRenderRequestInfo
import com.vallezo.android.sdk.universal.editor.display.RenderRequestManager
import com.vallezo.android.sdk.universal.editor.display.SliceStateManager
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.virtualPageMaxScale

/**
 * 针对一个virtualPageInfo拆分出需要显示的content和note slice，拿到最终需要绘制的bitmap
 */
class DisplayRenderSliceAction(
    private val editorBundle: EditorBundle,
    private val renderHandler: PageNormalRenderHandler,
    var virtualPageBoxInfo: BoxInfo,
    private val renderMaxScale: Float = AppConfig.RENDER_MAX_SCREEN_SCALE,
) {

    /**
     * Page built from slices that were already cached or displayed when the slices were computed;
     * set only through updateCachePageSlice.
     */
    var cachePageSliceInfo: PageSliceInfo? = null

    /**
     * Page built from freshly rendered slices; set only by updateRenderSuccessPage after a render
     * finishes without abort and its bitmaps are saved.
     */
    var renderSuccessPageSliceInfo: PageSliceInfo? = null

    /**
     * Set by computeSliceList only when the content or note arguments need a render; renderPage
     * does nothing and emits false while it is null.
     */
    private var renderRequestInfo: PageRenderRequestInfo? = null

    /**
     * Prefers the freshly rendered page and falls back to the cached one.
     */
    val pageSliceInfo: PageSliceInfo?
        get() = renderSuccessPageSliceInfo ?: cachePageSliceInfo

    /**
     * The conditions are checked against fields that computeSliceList sets in the first map, so
     * computing the slices must come first. The chain always ends by emitting this action, whether
     * or not a render happened.
     */
    fun build(): Observable<DisplayRenderSliceAction> {
        return Observable.just(this)
            .map {
                computeSliceList(virtualPageBoxInfo)
            }.doOnNextIf({ cachePageSliceInfo != null }) {
                refreshCachePage(it)
            }.flatMapIf({ renderRequestInfo != null }) {
                renderPage()
            }.doOnNextIf({ renderSuccessPageSliceInfo != null }) {
                refreshRenderSuccessPage(it)
            }.map {
                this
            }
    }

    /**
     * The Unit parameter only matches the upstream item type of the chain.
     */
    private fun refreshCachePage(unit: Unit) {
        renderHandler.refreshPage(cachePageSliceInfo)
    }

    /**
     * Accepts any item because it follows the Boolean emitted by renderPage.
     */
    private fun refreshRenderSuccessPage(any: Any) {
        renderSuccessPageSliceInfo?.let { pageSliceInfo ->
            renderHandler.refreshPageAfterRender(pageSliceInfo, editorBundle)
        }
    }

    /**
     * Content is computed before note because the note slice is paired with the content slice and
     * checks the content render arguments. A request is recorded only if at least one of the two
     * argument sets needs rendering.
     */
    fun computeSliceList(displayVirtualPageBoxInfo: BoxInfo) {
        logDebug("computeContentAndNoteSliceList, id = " + displayVirtualPageBoxInfo.id)
        val contentRenderArgs = ReaderRenderArgs(displayVirtualPageBoxInfo.id)
        val contentSlice = computeContentSlice(displayVirtualPageBoxInfo, contentRenderArgs)
        val noteRenderArgs = NoteRenderArgs(displayVirtualPageBoxInfo)
        computeNoteSlice(displayVirtualPageBoxInfo, noteRenderArgs, contentSlice, contentRenderArgs)
        if (contentRenderArgs.isNeedRender() || noteRenderArgs.isNeedRender()) {
            renderRequestInfo = PageRenderRequestInfo(displayVirtualPageBoxInfo, contentRenderArgs, noteRenderArgs)
        }
    }

    /**
     * Returns null when page-content bitmaps are not supported, when the page has no content or
     * extra info, or when no part of the content is visible. Render arguments are filled in only
     * for a slice that has no cache.
     */
    fun computeContentSlice(displayVirtualPageBoxInfo: BoxInfo, contentRenderArgs: ReaderRenderArgs): SliceInfo? {
        if (!isSupportRenderPageContentBitmap()) {
            return null
        }
        // Scale limiting and rect collection work on a copy, so the displayed box keeps its own
        // scale and offset.
        val renderVirtualPageBoxInfo = displayVirtualPageBoxInfo.copy()
        val contentInfo = renderVirtualPageBoxInfo.contentInfo ?: return null
        val extraInfo = displayVirtualPageBoxInfo.extraInfo ?: return null
        // Template content is not cached on disk
        contentRenderArgs.enableDiskCache = !extraInfo.contentPath.endsWith("template_json")
        // This may shrink the copy's scale, so the visible rect below is collected at the limited
        // render scale rather than the display scale.
        limitContentScale(contentRenderArgs, renderVirtualPageBoxInfo)
        val rect = SliceRectProviderManager.getInstance().pageNormalProvider.collectVisibleContentSliceRect(
            renderVirtualPageBoxInfo,
            renderHandler.viewportRectF()
        )
        if (rect.isEmpty) {
            return null
        }
        // Slices start as low quality; the id comes from the displayed box, not from the scaled
        // copy.
        var contentSlice = SliceInfo.createContent(displayVirtualPageBoxInfo.id, contentInfo, extraInfo.contentPath, rect.copy()).also {
            it.isHighQuality = false
        }
        // Swaps in the state manager's record for this slice, so the state checked below is the
        // cached one.
        contentSlice = getSliceStateManager().ensureSliceCacheInfo(contentSlice)
        when (contentSlice.state) {
            SliceInfo.State.NO_CACHE -> {
                // Only an uncached slice is queued; it is copied so the render arguments hold
                // their own instance apart from the one the state manager returned.
                val contentSliceTemp = contentSlice.copy()
                contentSlice = contentSliceTemp
                val sliceInfoList = listOf(contentSliceTemp)
                contentRenderArgs.path = extraInfo.contentPath
                contentRenderArgs.scale = contentInfo.actualScale
                contentRenderArgs.displayRectF = contentInfo.box
                contentRenderArgs.position = contentInfo.id
                contentRenderArgs.pageRect = contentInfo.originRectF.copy()
                contentRenderArgs.sliceInfoList = sliceInfoList.toMutableList()
            }

            // Cached, displayed or already-rendering content needs no new request; the slice is
            // returned so the note slice can pair with it.
            SliceInfo.State.IN_CACHE, SliceInfo.State.DISPLAY, SliceInfo.State.RENDERING -> {}
        }
        return contentSlice
    }

    /**
     * Returns early when the page has no note info or nothing is visible. Otherwise it updates the
     * cached display page when possible and queues the note slice for rendering only if it is
     * drawable and the content is not already being rendered by another request.
     */
    fun computeNoteSlice(
        displayVirtualPageBoxInfo: BoxInfo,
        noteRenderArgs: NoteRenderArgs,
        contentSlice: SliceInfo?,
        contentRenderArgs: ReaderRenderArgs,
    ) {
        // The scaled copy sets the render geometry, while displayNoteInfo from the original box is
        // later used to scale cached slices back to display size.
        val renderVirtualPageBoxInfo = displayVirtualPageBoxInfo.copy()
        val noteInfo = renderVirtualPageBoxInfo.noteInfo ?: return
        val displayNoteInfo = displayVirtualPageBoxInfo.noteInfo ?: return
        limitVirtualPageScale(renderVirtualPageBoxInfo)
        val rect = SliceRectProviderManager.getInstance().pageNormalProvider.collectVisibleNoteSliceRect(
            renderVirtualPageBoxInfo,
            renderHandler.viewportRectF()
        )
        if (rect.isEmpty) {
            return
        }
        var noteSlice = SliceInfo.createContentNote(noteInfo.copy(), rect.copy()).also {
            it.isHighQuality = false
        }
        // Can reset the note slice to NO_CACHE, which changes both branches below.
        noteSlice = ensureNoteSliceCache(noteSlice, contentSlice)
        // A displayable note slice becomes the cached page directly; otherwise an earlier
        // displayed cache for the same slice is shown meanwhile, if the state manager still has
        // one.
        if (noteSlice.isCanDisplay) {
            updateCachePageSlice(noteSlice, displayNoteInfo, contentSlice)
        } else {
            updateDisplayCachedNote(noteSlice, contentSlice, displayNoteInfo)
        }
        if (!noteSlice.isCanDraw) {
            return
        }
        // Content in RENDERING state with no request of our own means another note page owns that
        // render, so drawing the note now would pair it with unfinished content.
        if (contentSlice?.isRendering() == true && !contentRenderArgs.isNeedRender()) {
            logDebug("cache content is rendering, content is reuse by multi notePage, do not render note, waiting for content render complete")
            return
        }
        // The queued note slice is a copy, apart from the instance kept by the state manager.
        noteSlice = noteSlice.copy()
        noteRenderArgs.showExcerptIndicator = MMKVNote.getExcerptShapeAttrOption().get().showIndicator
        noteRenderArgs.supportRenderPageContentBitmap = isSupportRenderPageContentBitmap()
        noteRenderArgs.sliceRenderInfoList.add(NoteSliceRenderInfo(noteSlice, contentSlice))
    }

    /**
     * When content bitmaps are supported but the content slice is not valid, a displayable note
     * slice is still reset to an empty bitmap and NO_CACHE, so the note is rendered again along
     * with the content.
     */
    private fun ensureNoteSliceCache(newInfo: SliceInfo, contentSlice: SliceInfo?): SliceInfo {
        val result = getSliceStateManager().ensureSliceCacheInfo(newInfo)
        if (isSupportRenderPageContentBitmap() && !contentSlice.isValid() && result.isCanDisplay) {
            logDebug("contentInvalid, contentNote valid, render page again\n" +
                    ", content = ${contentSlice?.state}" +
                    "\n, contentNote = ${result.state}")
            result.safeBitmap = SafeBitmap()
            result.updateState(SliceInfo.State.NO_CACHE)
        }
        return result
    }

    /**
     * Reads the content slice paired with the first queued note slice, not the slice list of the
     * content render arguments. It is null when content bitmaps are unsupported, no request exists
     * or no note slice was queued.
     */
    fun getRenderContentSlice(): SliceInfo? {
        if (!isSupportRenderPageContentBitmap()) {
            return null
        }
        val renderInfo = renderRequestInfo ?: run {
            logWarn("renderInfo null, contentSlice null")
            return null
        }
        val contentSlice = renderInfo.noteRenderArgs.sliceRenderInfoList.firstOrNull()?.contentCacheSlice
        if (contentSlice == null) {
            logWarn("id = ${virtualPageBoxInfo.id}, contentSlice null")
        }
        return contentSlice
    }

    fun getRenderHandler(): PageNormalRenderHandler {
        return renderHandler
    }

    fun getRenderRequestManager(): RenderRequestManager {
        return getRenderHandler().renderRequestManager()
    }

    fun getSliceStateManager(): SliceStateManager {
        return getRenderHandler().sliceStateManager
    }

    // Debug output is disabled
    fun logDebug(msg: String) {}

    fun logWarn(msg: String) {
        LogUtils.wTag(this.toSimpleNameString(), msg)
    }

    /**
     * Calls prepareToDraw on each output bitmap off the main thread, ahead of the first draw.
     */
    fun prepareBitmaps(outputList: List<SliceInfo>) {
        outputList.forEach {
            it.safeBitmap.bitmap?.prepareToDraw()
        }
    }

    /**
     * Failures of the content request are swallowed, so the note stage still runs.
     */
    fun executeContentRequest(info: PageRenderRequestInfo) {
        val contentRequest = info.contentRequest ?: return
        runCatching { contentRequest.execute() }
    }

    /**
     * With no note action it emits this action so the chain keeps one item. A failing note action
     * emits the action itself instead of an error.
     */
    fun createNoteActionObservable(info: PageRenderRequestInfo): Observable<*> {
        val noteAction = info.noteAction ?: return Observable.just(this)
        return noteAction.build().onErrorReturnItemWithLog(noteAction)
    }

    /**
     * Emits true only when the render was not aborted, the bitmaps were saved and at least one
     * output slice is a content note. Output slices are marked IN_CACHE and saved before the abort
     * check, so finished work is cached even when the page result is thrown away.
     */
    fun renderPage(): Observable<Boolean> {
        val info = renderRequestInfo ?: return Observable.just(false)
        val scaleLog = "id = ${info.virtualPageBoxInfo.id}" +
                ", displayScale = ${info.virtualPageBoxInfo.actualScale}" +
                ", renderScale = ${info.noteRenderArgs.noteSliceList().firstOrNull()?.boxInfo?.actualScale}"
        logDebug("renderPage, $scaleLog")
        // Trims older pending requests to the handler's limit before this one is added.
        getRenderRequestManager().cancelLimitPendingRequestList(renderHandler.pendingRenderTaskMaxCount())
        if (info.contentRenderArgs.isNeedRender()) {
            info.contentRequest = RenderContentRequest(editorBundle.readerBundle(), info.contentRenderArgs)
        }
        if (info.noteRenderArgs.isNeedRender()) {
            info.noteAction = RenderNotePageAction(editorBundle, info.noteRenderArgs)
        }
        // Registered before the chain runs and removed on the main thread once it finishes, so the
        // manager can see, and possibly abort, the request while it is in flight.
        getRenderRequestManager().addPageRenderRequestInfo(info)
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .map {
                executeContentRequest(info)
            }.observeOn(editorBundle.noteScheduler())
            .flatMap {
                createNoteActionObservable(info)
            }.observeOn(editorBundle.noteScheduler())
            .map {
                prepareBitmaps(info.getOutputSliceList())
            }.delay(AppConfig.prepareToDrawTimeMills, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Removed first so the request is no longer tracked on any of the return paths
                // below.
                getRenderRequestManager().removePageRenderRequestInfo(info)
                val inputSliceList = info.getRenderingSliceList()
                val outputSliceList = info.getOutputSliceList()
                outputSliceList.updateSliceListState(SliceInfo.State.IN_CACHE)
                val saveBitmapListResult = getSliceStateManager().saveBitmapListToCache(outputSliceList)
                if (info.isAbort()) {
                    logDebug("isAbort, inputSliceList = ${inputSliceList.size}" +
                            ", outputList = ${outputSliceList.size}" +
                            ", $scaleLog")
                    return@map false
                }
                if (!saveBitmapListResult.isSuccess()) {
                    logWarn("saveBitmapListResult fail, ${saveBitmapListResult.getDebugString()}")
                    return@map false
                }
                updateRenderSuccessPage(outputSliceList)
                // Input slices missing from the output were cancelled or failed; for example, 2
                // inputs and 1 output log a warning with failAndCancelSize = 1.
                val canceledSliceList = inputSliceList.toMutableList().also { it.removeAll(outputSliceList) }
                val debugInfo = "inputSize = ${inputSliceList.size}" +
                        ", outputSize = ${outputSliceList.size}" +
                        ", failAndCancelSize = ${canceledSliceList.size}" +
                        ", $scaleLog"
                if (outputSliceList.size != inputSliceList.size) {
                    logWarn(debugInfo)
                } else {
                    logDebug(debugInfo)
                }
                outputSliceList.any { it.isContentNote() }
            }
    }

    fun isSupportRenderPageContentBitmap(): Boolean {
        return editorBundle.getUiFeature().supportRenderPageContentBitmap()
    }

    /**
     * Scales the cached slice to the displayed note geometry before wrapping it with the page box
     * and content slice.
     */
    fun updateCachePageSlice(
        cacheSlice: SliceInfo,
        displayNoteInfo: BoxInfo,
        contentSlice: SliceInfo?,
    ) {
        val scaleCacheSlice = cacheSlice.toScaleSliceInfo(displayNoteInfo)
        cachePageSliceInfo = PageSliceInfo.createDisplayInfo(virtualPageBoxInfo, scaleCacheSlice, contentSlice)
    }

    /**
     * Nothing changes when no displayed cache exists for the note slice; the content cache is
     * looked up only when content bitmaps are supported.
     */
    fun updateDisplayCachedNote(noteSlice: SliceInfo, contentSlice: SliceInfo?, displayNoteInfo: BoxInfo) {
        getSliceStateManager().findDisplayCache(noteSlice)?.let {
            updateCachePageSlice(it, displayNoteInfo,
                if (isSupportRenderPageContentBitmap()) {
                    getSliceStateManager().findDisplayCache(contentSlice)
                } else {
                    null
                }
            )
        }
    }

    /**
     * Caps the content render scale while keeping the ratio between the page and its content. For
     * example, a page scale of 3.0 and a content scale of 1.5 give pageScale 2; with a max content
     * scale of 1.0 the page is set to 2.0.
     */
    private fun limitContentScale(
        readerRenderArgs: ReaderRenderArgs, renderVirtualPageBoxInfo: BoxInfo,
    ) {
        // The page is moved to the origin before its scales are read.
        renderVirtualPageBoxInfo.offsetToOrigin()
        val contentInfo = renderVirtualPageBoxInfo.contentInfo ?: return
        val pageScale = renderVirtualPageBoxInfo.actualScale / contentInfo.actualScale
        val maxContentScale = ScaleConfig.contentPageMaxScale(
            contentInfo,
            renderHandler.viewportRectF(),
            renderMaxScale
        )
        if (contentInfo.actualScale > maxContentScale) {
            renderVirtualPageBoxInfo.setScale(maxContentScale * pageScale)
        }
    }

    /**
     * Caps the whole virtual page scale at the limit worked out from the viewport and
     * renderMaxScale; smaller scales are left unchanged.
     */
    private fun limitVirtualPageScale(renderVirtualPageBoxInfo: BoxInfo) {
        renderVirtualPageBoxInfo.offsetToOrigin()
        val maxScale = renderVirtualPageBoxInfo.virtualPageMaxScale(
            renderHandler.viewportRectF(),
            renderMaxScale
        )
        if (renderVirtualPageBoxInfo.actualScale > maxScale) {
            renderVirtualPageBoxInfo.setScale(maxScale)
        }
    }

    /**
     * Uses the current virtualPageBoxInfo field, which callers may reassign, and does nothing when
     * the page has no note info or no content-note slice came out of the render.
     */
    fun updateRenderSuccessPage(outputList: List<SliceInfo>) {
        val virtualPageNoteInfo = virtualPageBoxInfo.noteInfo ?: return
        val cacheSlice = outputList.firstOrNull { it.isContentNote() } ?: return
        val scaleCacheSlice = cacheSlice.toScaleSliceInfo(virtualPageNoteInfo)
        val contentSlice = getRenderContentSlice()
        renderSuccessPageSliceInfo = PageSliceInfo.createDisplayInfo(virtualPageBoxInfo, scaleCacheSlice, contentSlice)
    }
}
