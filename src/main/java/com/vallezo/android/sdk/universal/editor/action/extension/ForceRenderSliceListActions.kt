/*
 * Re-renders the note slices that cover a dirty region of a page and copies the rendered bitmaps
 * into the page's cached slices. Each public entry point turns shapes, a page rect, a screen rect
 * or a whole page into a ForceRenderNoteDirtyArgs. It then calls forceRenderNoteDirtyRect, which
 * runs forceRenderNoteDirtyRectImpl, logs warnings and may then call ensureHighQualityDisplay.
 * Multi-page variants render pages one after another with concatMap, keep the last emission and
 * invalidate once at the end. Empty input returns early with Observable.just(this) or an empty
 * result instead of an error.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import android.graphics.RectF
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.filterNotNullValues
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.getMaxScale
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.page.RenderNotePageAction
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.data.ForceRenderNoteDirtyArgs
import com.vallezo.android.sdk.universal.editor.data.ForceRenderNoteDirtyResult
import com.vallezo.android.sdk.universal.editor.data.getWarningLogAfterForceRender
import com.vallezo.android.sdk.universal.editor.extension.findIntersectsVisibleBoxList
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.viewportRect
import com.vallezo.android.sdk.geometry.extension.copy as copyRectF

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.isEnabledHighQuality
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingPageDisplayRectFWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.toPageIdSet
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.toBoxIdSet
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.mapToPageDisplayRectF

/**
 * Builds args from the shapes' bounding page display rect, stroke width included. The fourth
 * constructor argument is false here, while the forceRenderNoteDirtyRectToDisplay overload for a
 * shape list passes true.
 */
fun RxBaseAppAction<*>.forceRenderNoteDirtyRect(
        virtualPageBoxInfo: BoxInfo,
        shapeList: List<Shape>,
        isEnabledPrintFailLog: Boolean = true
): Observable<*> {
    // An empty list emits the action itself, not a ForceRenderNoteDirtyResult, which is why the
    // return type is Observable<*>.
    if (shapeList.isEmpty()) {
        logForForceRenderNote("no shapeList")
        return Observable.just(this)
    }
    val args = ForceRenderNoteDirtyArgs(
            virtualPageBoxInfo.copy(),
            shapeList.getBoundingPageDisplayRectFWithWidth(virtualPageBoxInfo),
            false,
            false
    ).also {
        it.isEnabledPrintFailLog = isEnabledPrintFailLog
    }
    return forceRenderNoteDirtyRect(args)
}

/**
 * Same as forceRenderNoteDirtyRect for a shape list, except that the fourth constructor argument
 * is true.
 */
fun RxBaseAppAction<*>.forceRenderNoteDirtyRectToDisplay(
        virtualPageBoxInfo: BoxInfo,
        shapeList: List<Shape>,
        isEnabledPrintFailLog: Boolean = true
): Observable<*> {
    if (shapeList.isEmpty()) {
        logForForceRenderNote("no shapeList")
        return Observable.just(this)
    }
    val args = ForceRenderNoteDirtyArgs(
            virtualPageBoxInfo.copy(),
            shapeList.getBoundingPageDisplayRectFWithWidth(virtualPageBoxInfo),
            false,
            true
    ).also {
        it.isEnabledPrintFailLog = isEnabledPrintFailLog
    }
    return forceRenderNoteDirtyRect(args)
}

/**
 * Single-shape variant with no empty check. It sets invalidate = true by name and leaves the other
 * arguments at their defaults.
 */
fun RxBaseAppAction<*>.forceRenderNoteDirtyRectToDisplay(
        virtualPageBoxInfo: BoxInfo,
        shape: Shape
): Observable<*> {
    return forceRenderNoteDirtyRect(
            ForceRenderNoteDirtyArgs(
                    virtualPageBoxInfo.copy(),
                    shape.getBoundingPageDisplayRectFWithWidth(virtualPageBoxInfo),
                    invalidate = true
            )
    )
}

/**
 * The result first goes to logAfterForceRender. Through flatMap, the caller then receives whatever
 * ensureHighQualityDisplay emits, which is this same result object.
 */
fun RxBaseAppAction<*>.forceRenderNoteDirtyRect(args: ForceRenderNoteDirtyArgs):
        Observable<ForceRenderNoteDirtyResult> {
    return forceRenderNoteDirtyRectImpl(args)
            .doOnNext { logAfterForceRender(args, it) }
            .flatMap { ensureHighQualityDisplay(args, it) }
}

/**
 * Returns the result untouched unless every check passes: the global flag is on, the dirty rect is
 * non-empty, the page qualifies for high quality in the current viewport, the high-quality update
 * did not succeed, and args still allow ensure display. forceRenderNoteDirtyRectImpl can clear
 * that last flag.
 */
fun RxBaseAppAction<*>.ensureHighQualityDisplay(
        args: ForceRenderNoteDirtyArgs,
        result: ForceRenderNoteDirtyResult
) : Observable<ForceRenderNoteDirtyResult> {
    if (!AppConfig.isEnabledEnsureDisplay) {
        return Observable.just(result)
    }
    // A null or empty dirty rect also skips this step.
    if (args.pageDisplayRectF.isNullOrEmpty()) {
        return Observable.just(result)
    }
    val shouldEnsureDisplayHighQuality = args.virtualPageBoxInfo.isEnabledHighQuality(editorBundle.viewportRect())
            && !result.isHighQualityUpdateSuccess()
    if (!shouldEnsureDisplayHighQuality) {
        return Observable.just(result)
    }
    if (!args.isEnabledEnsureDisplay) {
        Debug.w(toSimpleNameString(), "disable ensure display by args")
        return Observable.just(result)
    }
    // The page's cached slices are dropped before display(), so the display pass does not reuse
    // the slices whose high-quality update failed. The map emits the original result, not
    // display's value.
    editorBundle.renderManager().safeClearPageNoteSliceCache(args.virtualPageBoxInfo.id)
    Debug.w(toSimpleNameString(), "ensureHighQualityDisplay")
    return display().map { result }
}

/**
 * Groups the shapes by page, renders each page's dirty rect and invalidates once at the end.
 */
fun RxBaseAppAction<*>.forceRenderNoteDirtyRectToDisplay(
        shapeList: List<Shape>,
        isEnabledPrintFailLog: Boolean = true
): Observable<*> {
    if (shapeList.isEmpty()) {
        logForForceRenderNote("no shapeList")
        return Observable.just(this)
    }
    // Page unique ids become the keys that are later matched against BoxInfo ids.
    val pageShapeMap = shapeList.groupBy { it.pageUniqueId }
    return findBoxInfoListWithPageIdList(pageShapeMap.keys).flatMap { boxList ->
        val boxInfoMap = boxList.associateWith { pageShapeMap[it.id] }.filterNotNullValues()
        if (boxInfoMap.isEmpty()) {
            logForForceRenderNote("no boxInfoMap")
            return@flatMap Observable.just(this)
        }
        // concatMap renders one page at a time, in map order. takeLastOne reduces the output to
        // one emission, so invalidate runs once after every page has rendered, not once per page.
        Observable.fromIterable(boxInfoMap.entries)
                .concatMap { entry -> forceRenderNoteDirtyRect(entry.key, entry.value, isEnabledPrintFailLog) }
                .takeLastOne()
                .doOnNext { editorBundle.renderManager().invalidate() }
    }
}

fun RxBaseAppAction<*>.forceRenderNoteDirtyRectToDisplay(map: Map<Shape, BoxInfo>): Observable<*> {
    // Each entry renders its own shape on its own page, in map order. For example, three entries
    // give three sequential renders, and only the last emission reaches the caller.
    if (map.isNullOrEmpty()) {
        return Observable.just(this)
    }
    val observable = Observable.fromIterable(map.entries).concatMap { item ->
        forceRenderNoteDirtyRectToDisplay(item.value, item.key)
    }
    return observable.takeLastOne()
}

/**
 * Core render step. It builds render args for the page, runs RenderNotePageAction, then copies
 * each successful slice into the matching cached content slice and invalidates when asked.
 */
fun RxBaseAppAction<*>.forceRenderNoteDirtyRectImpl(args: ForceRenderNoteDirtyArgs):
        Observable<ForceRenderNoteDirtyResult> {
    val virtualPageBoxInfo = args.virtualPageBoxInfo
    val dirtyRect = args.pageDisplayRectF
    val enableVerifyId = args.enableVerifyId
    val invalidate = args.invalidate
    val result = ForceRenderNoteDirtyResult()
    // An empty or null dirty rect is allowed only for a full-page render.
    if (dirtyRect.isNullOrEmpty() && !args.isFullPageRender) {
        logForForceRenderNote("id = ${virtualPageBoxInfo.id}, empty dirty rect")
        return Observable.just(result)
    }

    val noteRenderArgs = editorBundle.renderManager().createNoteRenderArgs(virtualPageBoxInfo)
    noteRenderArgs.supportRenderPageContentBitmap = editorBundle.getUiFeature().supportRenderPageContentBitmap()
    // A full-page render leaves dirtyPageDisplayRectF unset. A partial render falls back to an
    // empty RectF when the rect is null.
    if (!args.isFullPageRender) {
        noteRenderArgs.dirtyPageDisplayRectF = dirtyRect?.copyRectF() ?: RectF()
    }
    // With no slices to render, this page id is passed to invalidateNotVisiblePagesIf and an empty
    // result is returned.
    if (noteRenderArgs.sliceRenderInfoList.isEmpty()) {
        logForForceRenderNote("id = ${virtualPageBoxInfo.id}, no renderInfo, invalidate not visible pages.")
        editorBundle.renderManager().invalidateNotVisiblePagesIf(setOf(virtualPageBoxInfo.id))
        return Observable.just(result)
    }
    // This step can only switch ensure display off, never on. ensureHighQualityDisplay later reads
    // the flag from the same args.
    if (args.isEnabledEnsureDisplay && !noteRenderArgs.isEnabledEnsureDisplay()) {
        args.isEnabledEnsureDisplay = false
    }
    args.noteRenderArgs = noteRenderArgs

    // Slices are marked RENDERING before the render action is built.
    noteRenderArgs.noteSliceList().updateSliceListState(SliceInfo.State.RENDERING)
    val renderAction = RenderNotePageAction(this.editorBundle, noteRenderArgs)
    return renderAction.build().map {
        if (renderAction.isAbort) {
            logForForceRenderNote("action abort")
            return@map result
        }
        if (renderAction.successList.isEmpty()) {
            logForForceRenderNote("empty result")
            return@map result
        }
        // Successful slices are indexed by cache key, so each cached slice can find its rendered
        // counterpart.
        val successSliceMap = renderAction.successList.toMap { it.cacheKey() }

        // Only content note slices from the page cache are updated. Every other slice kind is
        // ignored.
        val contentSliceList = editorBundle.renderManager().findPageCacheSliceList(virtualPageBoxInfo.id).filter { pageSliceInfo ->
            pageSliceInfo.sliceInfo.isContentNote()
        }
        if (contentSliceList.isEmpty()) {
            logForForceRenderNote("visibleSliceEmpty, invalidate not visible pages, id = ${virtualPageBoxInfo.id}")
            editorBundle.renderManager().invalidateNotVisiblePagesIf(setOf(virtualPageBoxInfo.id))
            return@map result
        }

        contentSliceList.forEach { pageSliceInfo ->
            val cacheSliceInfo = pageSliceInfo.sliceInfo
            // A cached slice with no matching rendered slice is left as it is.
            val successSliceInfo = successSliceMap[cacheSliceInfo.cacheKey()] ?: return@forEach
            // With verification on, the bitmap is updated only when both slices have the same last
            // verify id. A mismatch is only logged, and the cached verifyIdList is not touched.
            if (enableVerifyId) {
                if (successSliceInfo.lastVerifyId() == cacheSliceInfo.lastVerifyId()) {
                    result.resultList.add(
                            cacheSliceInfo.updateBitmapDirtyRect(successSliceInfo, dirtyRect)
                    )
                }
                renderAction.log("forceRenderNoteDirtyRect, newId = ${successSliceInfo.lastVerifyId()}, " +
                        "oldId = ${cacheSliceInfo.lastVerifyId()}")
                return@forEach
            }
            // Without verification, every matched slice is updated and takes on the rendered
            // slice's verifyIdList.
            result.resultList.add(cacheSliceInfo.updateBitmapDirtyRect(successSliceInfo, dirtyRect))
            cacheSliceInfo.verifyIdList = successSliceInfo.verifyIdList.copy()
            renderAction.log("forceRenderNoteDirtyRect, do not verify id")
        }
        logForForceRenderNote("enableVerifyId = ${enableVerifyId}, updatePageBitmap = ${result.isUpdateBitmapSuccess()}," +
                " visibleSliceList = ${contentSliceList.size}")
        // Shape flush info is cleared only on the unverified path.
        if (!enableVerifyId) {
            editorBundle.renderManager().clearShapeFlushInfo()
        }
        // Invalidates only if at least one bitmap was updated and the args asked for it.
        if (result.isUpdateBitmapSuccess() && invalidate) {
            editorBundle.renderManager().invalidate()
        }
        return@map result
    }
}

/**
 * A null or empty rect returns early. Otherwise this behaves like the shape-list display variant,
 * with the rect given directly.
 */
fun RxBaseAppAction<*>.forceRenderNoteDirtyRectToDisplay(
        virtualPageBoxInfo: BoxInfo,
        pageDisplayRectF: RectF?
): Observable<*> {
    if (pageDisplayRectF.isNullOrEmpty()) {
        return Observable.just(this)
    }
    val args = ForceRenderNoteDirtyArgs(
            virtualPageBoxInfo.copy(),
            pageDisplayRectF,
            false,
            true
    )
    return forceRenderNoteDirtyRect(args)
}

/**
 * Moves screen coordinates into page display coordinates by subtracting the visible rect's origin.
 * For example, screen rect (300,500,400,600) with visibleRect left 100 and top 200 becomes
 * (200,300,300,400).
 */
fun RxBaseAppAction<*>.forceRenderNoteDirtyScreenRectToDisplay(
        virtualPageBoxInfo: BoxInfo,
        screenRectF: RectF?
): Observable<*> {
    if (screenRectF.isNullOrEmpty()) {
        return Observable.just(this)
    }
    // Returns early if the page has no noteInfo or no visibleRect.
    val visibleRect = virtualPageBoxInfo.noteInfo?.visibleRect ?: return Observable.just(this)
    val pageDisplayRectF = screenRectF.copyRectF().also {
        it.offset(-visibleRect.left, -visibleRect.top)
    }
    val args = ForceRenderNoteDirtyArgs(
            virtualPageBoxInfo.copy(),
            pageDisplayRectF,
            false,
            true
    )
    return forceRenderNoteDirtyRect(args)
}

/**
 * Full-page render with no dirty rect. It is skipped when the page currently has no slice render
 * info.
 */
fun RxBaseAppAction<*>.forceRenderNoteToDisplay(virtualPageBoxInfo: BoxInfo): Observable<*> {
    val renderInfoList = editorBundle.renderManager().computeNoteSliceRenderInfoList(virtualPageBoxInfo)
    if (renderInfoList.isEmpty()) {
        return Observable.just(this)
    }
    val args = ForceRenderNoteDirtyArgs(
            virtualPageBoxInfo.copy(),
            invalidate = true,
            isFullPageRender = true
    )
    return forceRenderNoteDirtyRect(args)
}

fun RxBaseAppAction<*>.forceRenderIntersectsNoteDirtyRectToDisplay(shapeList: List<Shape>): Observable<*> {
    if (shapeList.isEmpty()) {
        logForForceRenderNote("no shapeList")
        return Observable.just(this)
    }
    // Only pages that intersect the visible area are rendered.
    val intersectsVisibleBoxInfoList: List<BoxInfo> = editorBundle.findIntersectsVisibleBoxList(shapeList)
    if (intersectsVisibleBoxInfoList.isNullOrEmpty()) {
        return Observable.just(this)
    }
    val boxIdSet = intersectsVisibleBoxInfoList.toBoxIdSet()

    val shapePageIdSet = shapeList.toPageIdSet()
    // If every shape page is already among the intersecting boxes, that list is reused. Otherwise
    // the visible box infos for the shapes are looked up.
    val shapePageBoxInfoListObservable = if (boxIdSet.containsAll(shapePageIdSet)) {
        Observable.just(intersectsVisibleBoxInfoList)
    } else {
        findVisibleBoxInfoList(shapeList)
    }

    // Switches to the main UI scheduler before touching the render manager.
    return shapePageBoxInfoListObservable.observeOn(mainUIScheduler).flatMapIf({ it.isNotEmpty() }) { boxInfoList ->
        val notContainsPageBoxInfoList: MutableList<BoxInfo> = mutableListOf()
        // Boxes outside the intersecting set go to invalidateNotVisiblePagesIf. The rest are
        // rendered.
        boxInfoList.forEach { boxInfo ->
            if (!boxIdSet.contains(boxInfo.id)) {
                notContainsPageBoxInfoList.add(boxInfo)
            }
        }
        val visibleBoxList = boxInfoList.toMutableList().also {
            it.removeAll(notContainsPageBoxInfoList)
        }
        editorBundle.renderManager().invalidateNotVisiblePagesIf(notContainsPageBoxInfoList.toBoxIdSet())
        if (visibleBoxList.isEmpty()) {
            Observable.just(this)
        } else {
            // Each page receives the whole shape list, so its dirty rect is the bounding rect of
            // all the shapes mapped into that page. Invalidation runs once, after the last page.
            Observable.fromIterable(visibleBoxList)
                    .concatMap { boxInfo -> forceRenderNoteDirtyRect(boxInfo, shapeList) }
                    .takeLastOne()
                    .doOnNext { editorBundle.renderManager().invalidate() }
        }
    }
}

/**
 * Re-renders the four strips between the shape's stroked bounding rect and its origin rect mapped
 * to the page: top, left, right and bottom. For example, bounding rect (0,0,100,100) with mapped
 * origin (20,20,80,80) gives (0,0,100,20), (0,0,20,100), (80,0,100,100) and (0,80,100,100).
 */
fun RxBaseAppAction<*>.forceRenderShapeOutsideRectToDisplay(virtualPageBoxInfo: BoxInfo, shape: Shape): Observable<*> {
    val shapeBoundingRect = shape.getBoundingPageDisplayRectFWithWidth(virtualPageBoxInfo)
    val originRect = shape.originRect.copyRectF()
    val boundingShapeOriginRect = originRect.mapToPageDisplayRectF(virtualPageBoxInfo)
    val observable = Observable.just(
            RectF(shapeBoundingRect.left, shapeBoundingRect.top, shapeBoundingRect.right, boundingShapeOriginRect.top),
            RectF(shapeBoundingRect.left, shapeBoundingRect.top, boundingShapeOriginRect.left, shapeBoundingRect.bottom),
            RectF(boundingShapeOriginRect.right, shapeBoundingRect.top, shapeBoundingRect.right, shapeBoundingRect.bottom),
            RectF(shapeBoundingRect.left, boundingShapeOriginRect.bottom, shapeBoundingRect.right, shapeBoundingRect.bottom)
    ).map { dirtyRect ->
        val expandWidth = (shape.strokeWidth / shape.shapeMatrix.getMaxScale())
                .times(BoxInfoUtils.notePageRenderMatrix(virtualPageBoxInfo.noteInfo).getMaxScale())
        dirtyRect.expand(expandWidth)
        dirtyRect
    }.flatMap { dirtyRect ->
        forceRenderNoteDirtyRectToDisplay(virtualPageBoxInfo, dirtyRect)
    }
    // flatMap does not wait for one strip to finish before starting the next. takeLastOne keeps
    // only the last emission for the caller.
    return observable.takeLastOne()
}

/**
 * A warning is written only when the built log text is non-empty.
 */
fun RxBaseAppAction<*>.logAfterForceRender(args: ForceRenderNoteDirtyArgs, result: ForceRenderNoteDirtyResult) {
    val stringBuffer = getWarningLogAfterForceRender(editorBundle, args, result)
    if (stringBuffer.isNotEmpty()) {
        logW(stringBuffer.toString())
    }
}

fun RxBaseAppAction<*>.logForForceRenderNote(msg: String) {
}

/**
 * Logs at warning level, tagged with the action's simple name.
 */
fun RxBaseAppAction<*>.logW(msg: String) {
    LogUtils.wTag(toSimpleNameString(), msg)
}
