/*
 * Fills a NotePage with its stored shapes once. ensurePageLoaded skips the work when isLoaded is
 * set. loadPage clears the pending add and remove maps, queries the page's shape models, and loads
 * the point data keyed by shape id. It then converts each model, loads its links into linkMap and
 * attaches points where the type needs them, before sorting and setting isLoaded. checkShapePoints
 * gives a text shape with no points a synthetic down and up stroke, so the shape has an extent.
 */
package com.vallezo.android.sdk.note.common.document.page

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.add
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeLinkUtils
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import com.vallezo.android.sdk.replicator.note.db.loadShapeListQuery

object NotePageLoad {

    /**
     * isLoaded is only set at the very end of loadPage, so a load that throws partway is tried
     * again on the next call.
     */
    fun NotePage.ensurePageLoaded() {
        if (isLoaded) {
            return
        }
        loadPage()
    }

    fun NotePage.loadPage() {
        val benchmark = Benchmark()
        // Pending add and remove tracking from before this load is dropped, so it does not survive
        // the reload.
        newAddedShapeMap.clear()
        removedShapeMap.clear()
        val shapeModelList = providerHolder.noteShapeProvider.loadShapeList(loadShapeListQuery(documentUniqueId, pageUniqueId, null, 0))

        benchmark.reportDebug {
            "load page:$pageUniqueId load cb ShapeList:${shapeModelList.size}"
        }

        val shapePointMap = pointLoader.loadShapePointList()

        // This count is taken before the loop, because shapePointMap.remove below shrinks the map.
        val shapeRepoCount = shapePointMap.size
        val modelCount = shapeModelList.size
        val emptyRepoShapeList: MutableSet<String> = mutableSetOf()
        val shapeListDebug: MutableList<Shape> = mutableListOf()
        shapeModelList.forEach {
            val shape = ShapeConvertUtils.shapeFromModel(providerHolder, it)
            ShapeLinkUtils.loadShapeLinkModel(providerHolder.noteLinkProvider, it, linkMap)
            val shapeRepo = shapePointMap.remove(shape.shapeUniqueId)
            // Shape types that need no touch points are kept exactly as converted, whether or not
            // point data exists for them.
            if (!ShapeTypes.needLoadTouchPoints(shape)) {
                shapeListDebug.add(shape)
                shapeList.add(shape)
                return@forEach
            }
            // A shape that needs points but has no point entry, or a null tinyPointList, is never
            // added to shapeList.
            shapeRepo?.tinyPointList?.let { tinyPointDataList ->
                if (shape.points.isEmpty()) {
                    shape.addPoints(TouchPointList().addAll(tinyPointDataList, shape.shapeCreateArgs.maxPressure))
                } else {
                    // The shape already has points, so the stored point data is not applied. The
                    // model's revisionId is logged as an error after the loop.
                    emptyRepoShapeList.add(it.revisionId)
                }
                checkShapePoints(shape)
                shapeListDebug.add(shape)
                // Shapes left with fewer than two points are kept out of shapeList, but they still
                // count in the debug total.
                if (shape.points.size >= 2) {
                    shapeList.add(shape)
                }
            }
        }
        sortShapeList()
        emptyRepoShapeList.forEach {
            Debug.e(NotePage::class.java, "empty shape repo documentId: $documentUniqueId, pageId: $pageUniqueId" + "revisionId: $it")
        }
        benchmark.report("load page:${pageUniqueId}" + ", shape count: ${shapeListDebug.size}, shapeRepoCount: $shapeRepoCount, modelCount: $modelCount")
        isLoaded = true
    }

    /**
     * Only applies to text shapes that have no points. It feeds a stroke from the default position
     * to that position plus the text width and height. Without a textStyle, the down and up points
     * coincide.
     */
    fun NotePage.checkShapePoints(shape: Shape) {
        if (!ShapeTypes.isTextShape(shape)) {
            return
        }
        if (!shape.points.isEmpty()) {
            return
        }
        val point = TouchPoint(NoteConstant.SHAPE_DEFAULT_POSITION, NoteConstant.SHAPE_DEFAULT_POSITION)
        shape.onDown(point, point)
        val downPoint = TouchPoint(point)
        shape.textStyle?.let { textStyle ->
            downPoint.x += textStyle.textWidth
            downPoint.y += textStyle.textHeight
        }
        shape.onUp(downPoint, downPoint)
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("ensurePageLoadedOfNotePage") fun ensurePageLoaded(receiver: NotePage) = receiver.ensurePageLoaded()

    @JvmName("loadPageOfNotePage") fun loadPage(receiver: NotePage) = receiver.loadPage()
}
