/*
 * Works out which high quality content and note slices of one virtual page are visible, reuses
 * cached slices whose state allows display, and fills render args for the slices that still need
 * drawing. build() runs the steps in a fixed order. computeSlices fills the private fields, and
 * contentDisplayInfo is refreshed first. renderPage then runs the content request on the reader
 * scheduler and the note action on the note scheduler. On the main thread it saves the outputs and
 * sets noteDisplayInfo, which is refreshed last. Each later step reads fields written by earlier
 * ones, so the order of the chain must stay as it is.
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
import com.vallezo.android.sdk.universal.editor.display.PageHighQualityRenderHandler
import com.vallezo.android.sdk.universal.editor.display.PageRenderRequestInfo
import com.vallezo.android.sdk.universal.editor.display.RenderRequestManager
import com.vallezo.android.sdk.universal.editor.display.SliceStateManager
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.isEnabledHighQuality

/**
 * Renders the visible high quality content and note slices of a virtual page.
 */
class DisplayRenderHighQualitySliceAction(var editorBundle: EditorBundle,
                                          var renderHandler: PageHighQualityRenderHandler,
                                          var virtualPageBoxInfo: BoxInfo) {

    /**
     * Set by computeSlices only when the content args or the note args need rendering; while it
     * stays null the render step is skipped and renderPage would emit false.
     */
    private var renderInfo: PageRenderRequestInfo? = null

    /**
     * Set when the cached content-note slice can already be displayed; it is shown before any
     * rendering starts, so cached pixels appear without waiting for a render.
     */
    private var contentDisplayInfo: PageSliceInfo? = null

    /**
     * Set only after a render has saved a content-note output slice to the cache; it is refreshed
     * after the render step.
     */
    private var noteDisplayInfo: PageSliceInfo? = null

    /**
     * Each conditional step checks its field when the item reaches it, so it sees the values
     * written by the steps before it. The final map emits this action whatever Boolean renderPage
     * produced.
     */
    fun build(): Observable<DisplayRenderHighQualitySliceAction> {
        return Observable.just(this@DisplayRenderHighQualitySliceAction)
                .map { action -> action.computeSlices(action.virtualPageBoxInfo) }
                .doOnNextIf({ contentDisplayInfo != null }) {
                    renderHandler.refreshPage(contentDisplayInfo)
                }
                .flatMapIf({ renderInfo != null }) { renderPage() }
                .doOnNextIf({ noteDisplayInfo != null }) {
                    renderHandler.refreshPage(noteDisplayInfo)
                }
                .map { this@DisplayRenderHighQualitySliceAction }
    }

    /**
     * Leaves every field untouched when high quality is not enabled for the current viewport. The
     * content slice is computed first because the note slice is paired with it.
     */
    private fun computeSlices(curPageBoxInfo: BoxInfo) {
        if (!curPageBoxInfo.isEnabledHighQuality(renderHandler.viewportRectF())) return
        logDebug("computeContentAndNoteSliceList, id = ${curPageBoxInfo.id}")
        val contentRenderArgs = ReaderRenderArgs(curPageBoxInfo.id)
        val contentCacheSlice = computeContentSlice(curPageBoxInfo, contentRenderArgs)
        val noteRenderArgs = NoteRenderArgs(curPageBoxInfo)
        computeNoteSlice(curPageBoxInfo, noteRenderArgs, contentCacheSlice)
        if (contentRenderArgs.isNeedRender() || noteRenderArgs.isNeedRender()) {
            renderInfo = PageRenderRequestInfo(curPageBoxInfo, contentRenderArgs, noteRenderArgs)
        }
    }

    /**
     * Check if we need render new content bitmap. Return non-null if we find a cache that can be displayed or drawn.
     */
    private fun computeContentSlice(curPageBoxInfo: BoxInfo,
                                    contentRenderArgs: ReaderRenderArgs): SliceInfo? {
        // Without page content bitmap support no content slice exists, and note rendering goes on
        // with a null content slice.
        if (!supportsPageContentBitmap()) {
            return null
        }
        // offsetToOrigin is called on a copy, so the rect lookup works in page-local coordinates
        // while curPageBoxInfo keeps its position and id.
        val boxInfo = curPageBoxInfo.copy()
        val contentInfo = boxInfo.contentInfo ?: return null
        val extraInfo = curPageBoxInfo.extraInfo ?: return null
        boxInfo.offsetToOrigin()
        val contentRectList = SliceRectProviderManager
                .getInstance()
                .pageHighQualityProvider
                .collectVisibleContentSliceRect(boxInfo, renderHandler.viewportRectF())
        // No visible content rect means nothing to show or draw for content on this pass.
        if (contentRectList.isEmpty) {
            return null
        }

        val contentCacheSlice = SliceInfo.createContent(curPageBoxInfo.id,
                contentInfo,
                extraInfo.contentPath,
                contentRectList.copy()).apply {
            isHighQuality = true
        }
        // The state manager returns the slice with its known cache state. A displayable slice is
        // returned as is, and a slice that cannot be drawn gives null. Otherwise a render is
        // queued.
        val contentCacheSliceFullInfo = getStateManager().ensureSliceCacheInfo(contentCacheSlice)
        if (contentCacheSliceFullInfo.isCanDisplay) {
            return contentCacheSliceFullInfo
        }
        if (!contentCacheSliceFullInfo.isCanDraw) {
            return null
        }

        // The render args hold a copy rather than the instance returned by the state manager, and
        // that same copy is returned so the note render is paired with exactly this slice.
        val sliceClone = contentCacheSliceFullInfo.copy()
        contentRenderArgs.apply {
            path = extraInfo.contentPath
            scale = contentInfo.actualScale
            displayRectF = contentInfo.box
            position = contentInfo.id
            pageRect = contentInfo.originRectF.copy()
            sliceInfoList = mutableListOf(sliceClone)
        }
        return sliceClone
    }

    /**
     * Check if we need render new note bitmap. Update `contentDisplayInfo` if the note slice cache can be displayed.
     */
    private fun computeNoteSlice(curPageBoxInfo: BoxInfo,
                                 noteRenderArgs: NoteRenderArgs,
                                 contentSlice: SliceInfo?) {
        val boxInfo = curPageBoxInfo.copy()
        // A page without note info leaves the note args empty, so only content may be rendered.
        val noteInfo = boxInfo.noteInfo ?: return
        boxInfo.offsetToOrigin()
        val noteRectList = SliceRectProviderManager
                .getInstance()
                .pageHighQualityProvider
                .collectVisibleNoteSliceRect(boxInfo, renderHandler.viewportRectF())
        if (noteRectList.isEmpty) {
            return
        }

        // The note info and rect list are copied, so the slice does not share them with the page
        // box.
        val contentNoteCacheSlice = SliceInfo.createContentNote(noteInfo.copy(),
                noteRectList.copy()).apply {
            isHighQuality = true
        }
        // If content is invalid but contentNote is valid, render page again.
        val contentNoteCacheSliceFullInfo = ensureNoteSliceCache(contentNoteCacheSlice, contentSlice)
        // A displayable cached note slice ends the note work here: it is shown through
        // contentDisplayInfo and nothing is added to the note args.
        if (contentNoteCacheSliceFullInfo.isCanDisplay) {
            updateContentDisplayInfo(contentSlice, contentNoteCacheSliceFullInfo)
            return
        }
        if (!contentNoteCacheSliceFullInfo.isCanDraw) {
            return
        }
        val sliceClone = contentNoteCacheSliceFullInfo.copy()
        noteRenderArgs.apply {
            // The excerpt indicator option is read from storage each time a note render is queued.
            showExcerptIndicator = MMKVNote.getExcerptShapeAttrOption().get().showIndicator
            supportRenderPageContentBitmap = supportsPageContentBitmap()
            // The note slice is paired with the content slice (possibly null);
            // findContentCacheSlice later reads the content slice from the first entry of this
            // list.
            sliceRenderInfoList.add(NoteSliceRenderInfo(sliceClone, contentSlice))
        }
    }

    private fun ensureNoteSliceCache(newInfo: SliceInfo, contentSlice: SliceInfo?): SliceInfo {
        val contentNoteCacheSliceFullInfo = getStateManager().ensureSliceCacheInfo(newInfo)
        // When content bitmaps are supported but the content slice is null or not valid, a
        // displayable note cache is dropped. Its bitmap is emptied and its state set to NO_CACHE,
        // so computeNoteSlice skips its display branch and the note can be drawn again together
        // with its content.
        if (supportsPageContentBitmap() && !contentSlice.isValid() && contentNoteCacheSliceFullInfo.isCanDisplay) {
            logDebug("contentInvalid, contentNote valid, render page again\n" +
                    ", content = ${contentSlice?.state}\n" +
                    ", contentNote = ${contentNoteCacheSliceFullInfo.state}")
            contentNoteCacheSliceFullInfo.safeBitmap = SafeBitmap()
            contentNoteCacheSliceFullInfo.updateState(SliceInfo.State.NO_CACHE)
        }
        return contentNoteCacheSliceFullInfo
    }

    /**
     * Returns the content slice paired with the first queued note slice. It is null when content
     * bitmaps are unsupported, nothing was queued, or no note slice was queued.
     */
    private fun findContentCacheSlice(): SliceInfo? {
        if (!supportsPageContentBitmap()) {
            return null
        }
        val renderInfo = renderInfo ?: run {
            logWarning("renderInfo null, contentSlice null")
            return null
        }
        val contentSlice = renderInfo.noteRenderArgs.sliceRenderInfoList.firstOrNull()?.contentCacheSlice
        if (contentSlice == null) {
            logDebug("id = ${virtualPageBoxInfo.id}" + ", contentSlice null, maybe margin region?")
        }
        return contentSlice
    }

    /**
     * Render the pending page request, then save the output slices to cache.
     * Output bitmaps are prepared to draw and a short delay follows before they are used.
     */
    private fun renderPage(): Observable<Boolean> {
        // No pending request means nothing is rendered and false is emitted.
        val requestInfo = renderInfo ?: return Observable.just(false)
        val curPageInfo = requestInfo.virtualPageBoxInfo
        val debug = "id = ${curPageInfo.id}, scale = ${curPageInfo.actualScale}"
        logDebug("renderPage, $debug")
        // Request objects are created only for the parts that need rendering; the other part stays
        // null and is passed over through the safe calls below.
        if (requestInfo.contentRenderArgs.isNeedRender()) {
            requestInfo.contentRequest = RenderContentRequest(editorBundle.readerBundle(), requestInfo.contentRenderArgs)
        }
        if (requestInfo.noteRenderArgs.isNeedRender()) {
            requestInfo.noteAction = RenderNotePageAction(editorBundle, requestInfo.noteRenderArgs)
        }
        // The request is registered before any work starts and removed at the start of the
        // main-thread step, before the abort check.
        getRenderRequestManager().addPageRenderRequestInfo(requestInfo)
        return Observable.just(this@DisplayRenderHighQualitySliceAction)
                .observeOn(editorBundle.readerScheduler())
                .map { runCatching { requestInfo.contentRequest?.execute() } }
                .observeOn(editorBundle.noteScheduler())
                .flatMap { requestInfo.noteAction?.build()?.onErrorReturnItemWithLog(requestInfo.noteAction!!) ?: Observable.just(this@DisplayRenderHighQualitySliceAction) }
                .observeOn(editorBundle.noteScheduler())
                .map { prepareBitmapsToDraw(requestInfo.getOutputSliceList()) }
                .delay(AppConfig.prepareToDrawTimeMills, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    getRenderRequestManager().removePageRenderRequestInfo(requestInfo)
                    // An aborted request or an active pinch zoom discards the outputs: nothing is
                    // saved and false is emitted.
                    if (requestInfo.isAbort() || isPinchZooming) {
                        logDebug("isAbort, isPinchZooming = $isPinchZooming, $debug")
                        return@map false
                    }
                    val inputSliceList = requestInfo.getRenderingSliceList()
                    val outputList = requestInfo.getOutputSliceList()
                    // Outputs are marked IN_CACHE before the save; a failed save leaves
                    // noteDisplayInfo unset.
                    outputList.updateSliceListState(SliceInfo.State.IN_CACHE)
                    val result = getStateManager().saveBitmapListToCache(outputList)
                    if (!result.isSuccess()) {
                        logWarning("saveBitmapListResult fail, ${result.getDebugString()}")
                        return@map false
                    }
                    updateNoteDisplayInfo(outputList)
                    // The slices that failed or were cancelled are the inputs minus the outputs.
                    // For example, 3 inputs and 2 outputs give a failAndCancel size of 1, and the
                    // summary is logged as a warning.
                    val failAndCancelSliceList = inputSliceList.toMutableList()
                    failAndCancelSliceList.removeAll(outputList)
                    val summary = "inputSize = ${inputSliceList.size}, " +
                            "outputSize = ${outputList.size}, " +
                            "failAndCancelSize = ${failAndCancelSliceList.size}, $debug"
                    if (outputList.size != inputSliceList.size) {
                        logWarning(summary)
                    } else {
                        logDebug(summary)
                    }
                    // True when any content-note slice was rendered; build does not use this
                    // value.
                    outputList.any { it.isContentNote() }
                }
    }

    private fun updateContentDisplayInfo(contentSlice: SliceInfo?, contentNoteCacheSliceWithBitmap: SliceInfo) {
        // A missing content slice when content bitmaps are supported is only logged; the display
        // info is still built from the note slice.
        if (supportsPageContentBitmap() && contentSlice == null) {
            logWarning("id = ${virtualPageBoxInfo.id}, contentNote hitCache, contentSlice null")
        }
        contentDisplayInfo = PageSliceInfo.createDisplayInfo(virtualPageBoxInfo,
                sliceInfo = contentNoteCacheSliceWithBitmap,
                contentSliceInfo = contentSlice)
    }

    private fun updateNoteDisplayInfo(outputList: List<SliceInfo>) {
        // Only the first content-note output is shown. Without one, noteDisplayInfo stays as it
        // was and the last refresh is skipped.
        val contentNoteSliceWithBitmap = outputList.firstOrNull {
            it.isContentNote()
        } ?: return
        val contentSliceWithoutBitmap = findContentCacheSlice()
        noteDisplayInfo = PageSliceInfo.createDisplayInfo(virtualPageBoxInfo,
                sliceInfo = contentNoteSliceWithBitmap,
                contentSliceInfo = contentSliceWithoutBitmap)
    }

    private fun supportsPageContentBitmap(): Boolean = editorBundle.getUiFeature().supportRenderPageContentBitmap()

    /**
     * Outputs whose bitmap is null are skipped.
     */
    private fun prepareBitmapsToDraw(outputList: List<SliceInfo>) {
        outputList.forEach {
            it.safeBitmap.bitmap?.prepareToDraw()
        }
    }

    private fun getStateManager(): SliceStateManager = getHandler().sliceStateManager

    private fun getHandler() = renderHandler

    private fun getRenderRequestManager(): RenderRequestManager = getHandler().renderRequestManager()

    /**
     * Read at the main-thread step, so a pinch that starts while a render is running still
     * discards its result.
     */
    private val isPinchZooming: Boolean
        get() = editorBundle.handlerManager().touchStateInfo.isPinchZooming

    private fun logDebug(debug: String) {
    }

    private fun logWarning(debug: String) {
        // Warnings are tagged with the simple name of this action.
        LogUtils.wTag(this.toSimpleNameString(), debug)
    }
}
