/*
 * Manages an unbounded grid of boxes for a scrolling, zoomable viewport, creating each box on
 * demand when the viewport reaches its cell. Cell size is the reference origin rect (the first
 * box's originRectF, or the screen rect before any box exists) times the viewport's actual scale,
 * and a viewport coordinate is turned into a row or column by dividing by that size. Boxes live
 * both in table, keyed by BoxCellInfo, and in boxIdIndexedList; getOrCreateBoxInfo keeps the two
 * in step and scales each new box. Scroll and scale calls move the viewport and then refresh
 * firstVisibleIndex, while the collect and visible methods return sorted copies whose visibleRect
 * values are chained edge to edge.
 */
package com.vallezo.android.sdk.geometry.boxmanager

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.area
import com.vallezo.android.sdk.base.extension.floor
import com.vallezo.android.sdk.base.extension.getMatrixScaleX
import com.vallezo.android.sdk.base.extension.getMatrixScaleY
import com.vallezo.android.sdk.base.extension.getMatrixTransX
import com.vallezo.android.sdk.base.extension.getMatrixTransY
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.getScaleX
import com.vallezo.android.sdk.base.extension.mapSelfPoint
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxCellInfo
import com.vallezo.android.sdk.geometry.data.BoxFlingArgs
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.BoxManagerViewArgs
import com.vallezo.android.sdk.geometry.data.ScreenScrollArgs
import com.vallezo.android.sdk.geometry.extension.alignOrigin
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.resize
import com.vallezo.android.sdk.geometry.extension.scaleRect

import org.apache.commons.lang3.Range

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * boxInfoCreator is called once for each cell that getOrCreateBoxInfo finds missing from table;
 * apart from setData it is the only source of new boxes.
 */
class DraftBoxManager(val boxInfoCreator: (BoxCellInfo) -> BoxInfo)
    : BoxManager() {

    /**
     * Covers the whole Int range as floats and cannot be changed; createRxScrollerArgs copies it
     * and trims its right and bottom by the viewport size.
     */
    override var viewportLimitRect: RectF = RectF(Int.MIN_VALUE.toFloat(), Int.MIN_VALUE.toFloat(), Int.MAX_VALUE.toFloat(), Int.MAX_VALUE.toFloat())
        set(value) {
            // the limit rect is fixed, assignments are ignored
        }
    /**
     * Orders boxes by rowIndex, then columnIndex, the row-major order layoutVisibleRects needs to
     * chain each box after its left or upper neighbour.
     */
    private val boxInfoComparator = Comparator<BoxInfo> { o1, o2 ->
        val topResult = o1.rowIndex().compareTo(o2.rowIndex())
        if (topResult != 0) topResult  else o1.columnIndex().compareTo(o2.columnIndex())
    }

    /**
     * Every box set by setData or created for a cell, keyed by its cell; setData adds to it
     * without clearing, so earlier entries stay unless a new box has the same key.
     */
    val table: MutableMap<BoxCellInfo, BoxInfo> = mutableMapOf()

    override fun applyMatrix(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>) {
        // Scale is applied before scrolling so that scrollTo recomputes the first visible cell
        // with the new cell size.
        val viewArgs = toBoxManagerViewArgs(gestureDeltaMatrix, displayScaleRange)
        setScale(viewArgs.scale)
        scrollTo(viewArgs.viewportLeft, viewArgs.viewportTop)
    }

    override fun alignCenter() {
        // ignore
    }

    /**
     * Works on a copy of the current or first box and a copy of the viewport, so neither changes;
     * returns 1 when there is no box.
     */
    override fun calculateScaleRatioForViewport(viewport: RectF, widthTolerance: Float, shrinkScale: Float): Float {
        val newViewport = viewport.copy()
        var scaleRatio = 1f
        currentOrFirstBoxInfo?.let { region ->
            region.copy()?.let {
                // When the box already matches the viewport width within widthTolerance, the
                // viewport copy is first scaled horizontally by shrinkScale, so the fit targets
                // that narrowed width.
                if (abs(newViewport.width() - it.width()).compareTo(widthTolerance) < 0) {
                    newViewport.scaleRect(shrinkScale, 1f)
                }
                val originScale = it.actualScale
                it.scaleToViewportWidth(newViewport)
                // Example: a box at scale 0.5 refit to scale 0.6 gives a ratio of 1.2.
                scaleRatio = it.actualScale / originScale
            }
        }
        return scaleRatio
    }

    /**
     * Returns copies for every cell the document rect touches, creating missing boxes; unlike
     * visibleBoxes it keeps cells outside the viewport and leaves currentBoxId and currentMinScale
     * alone.
     */
    override fun collectIntersectsVisibleBoxList(documentRectF: RectF): List<BoxInfo> {
        val result = mutableListOf<BoxInfo>()
        // Example: cell width 500 with left 1200 and right 2200 gives columns 2 to 4 (floor of
        // 2.4, ceil of 4.4, end exclusive).
        var left = floor(roundThousandth(documentRectF.left / cellWidth())).toInt()
        var top = floor(roundThousandth(documentRectF.top / cellHeight())).toInt()
        var right = ceil(roundThousandth(documentRectF.right / cellWidth())).toInt()
        // A zero-width rect gives right == left, so at least one column is scanned; the same holds
        // for rows below.
        right = if (right > left) right else left + 1
        var bottom = ceil(roundThousandth(documentRectF.bottom / cellHeight())).toInt()
        bottom = if (bottom > top) bottom else top + 1
        var dedupScreenPosition: MutableMap<String, BoxInfo> = mutableMapOf<String, BoxInfo>()
        for (row in top until bottom) {
            for (column in left until right) {
                val boxInfo = getOrCreateBoxInfo(row, column)
                val cellInfoIdentity = boxInfo.cellKey
                // Boxes sharing a cellKey are kept once, the first met in row-major order winning.
                if (dedupScreenPosition.containsKey(cellInfoIdentity)) {
                    log("cell exist, ${cellInfoIdentity}")
                    continue
                } else {
                    val createdBox = boxInfo.copy()
                    // The visible rect is measured against the real viewport, not against
                    // documentRectF.
                    createdBox.updateVisibleRect(viewport.box)
                    result.add(createdBox)
                    dedupScreenPosition[cellInfoIdentity] = createdBox
                }
            }
        }
        layoutVisibleRects(result)
        return result
    }

    override fun collectNextViewportVisibleBoxList(): List<BoxInfo> {
        val targetRectF = viewport.box.copy()
        // Shifts a copy of the viewport down by one full height; the prev variant shifts up. The
        // live viewport is not moved.
        targetRectF.offset(0f, targetRectF.height())
        return collectIntersectsVisibleBoxList(targetRectF)
    }

    override fun collectPrevViewportVisibleBoxList(): List<BoxInfo> {
        val targetRectF = viewport.box.copy()
        targetRectF.offset(0f, -targetRectF.height())
        return collectIntersectsVisibleBoxList(targetRectF)
    }

    override fun collectVisibleBoxList(viewArgs: BoxManagerViewArgs): List<BoxInfo> {
        val savedViewport = viewport.copy()
        val savedFirstVisibleIndex = firstVisibleIndex
        val savedMinScale = currentMinScale
        val savedBoxId = currentBoxId
        val visibleBoxList = mutableListOf<BoxInfo>()
        try {
            // The viewport's actualScale, and so the cell size, stays unchanged; instead the box
            // is scaled by current over target scale. Example: current 1, target 2 scales it by
            // 0.5, so fewer cells fall inside it.
            val relativeScale = savedViewport.actualScale / viewArgs.scale
            viewport.box.offsetTo(viewArgs.viewportLeft, viewArgs.viewportTop)
            viewport.box.scaleRect(relativeScale)
            // refreshViewportState and visibleBoxes overwrite firstVisibleIndex, viewport.id,
            // currentBoxId and currentMinScale, which is why all of them are saved above and put
            // back in finally.
            refreshViewportState()
            visibleBoxList.addAll(visibleBoxes())
        } catch (e: Throwable) {
            // On failure the stack trace is printed and whatever was collected so far, possibly
            // nothing, is still returned.
            e.printStackTrace()
        } finally {
            // The saved copy replaces the mutated viewport object instead of having its values
            // copied back.
            viewport = savedViewport
            firstVisibleIndex = savedFirstVisibleIndex
            currentMinScale = savedMinScale
            currentBoxId = savedBoxId
        }
        // Runs after the restore, so visible rects are computed against the real viewport.
        return convertToVisibleBoxList(visibleBoxList)
    }

    /**
     * Sorts into row-major order, then recomputes and chains the visible rects; the boxes passed
     * in are modified in place.
     */
    override fun convertToVisibleBoxList(list: List<BoxInfo>): List<BoxInfo> {
        val sortedList = list.sortedWith(boxInfoComparator)
        sortedList.forEach { box -> box.updateVisibleRect(viewport.box) }
        layoutVisibleRects(sortedList)
        return sortedList
    }

    override fun copyBoxList(): List<BoxInfo> {
        // Row-major copies of every box in table, including ones created on demand.
        return table.values.sortedWith(boxInfoComparator).map {
            it.copy()
        }.toMutableList()
    }

    override fun createRxScrollerArgs(args: BoxFlingArgs): RxScrollerArgs {
        return RxScrollerArgs().also {
            it.velocityX = args.velocityX
            it.velocityY = args.velocityY
            it.limitRect = viewportLimitRect.copy()
            // Shrinking the limit by the viewport size bounds the viewport's top-left corner so
            // its far edges stay inside the limit.
            it.limitRect.right -= viewport.box.width()
            it.limitRect.bottom -= viewport.box.height()
            // The axis with the larger absolute velocity gets friction 1 and the other
            // Float.MAX_VALUE; equal magnitudes take the vertical branch.
            if (abs(args.velocityX) > abs(args.velocityY)) {
                it.startX = viewport.box.left
                // With isRestoreScrollBegin the cross axis starts from the recorded scroll-begin
                // coordinate instead of the current one.
                it.startY = if (args.isRestoreScrollBegin) args.scrollBeginY else viewport.box.top
                it.frictionX = 1f
                it.frictionY = Float.MAX_VALUE
            } else {
                it.startX = if (args.isRestoreScrollBegin) args.scrollBeginX else viewport.box.left
                it.startY = viewport.box.top
                it.frictionX = Float.MAX_VALUE
                it.frictionY = 1f
            }
        }
    }

    override fun currentDisplayScale(): Float {
        // Display scale is relative to currentMinScale: actual 1.5 with minimum 0.5 reads as 3.
        return viewport.actualScale / currentMinScale
    }

    override fun indexOf(id: String): Int {
        return boxIdIndexedList.indexOfId(id)
    }

    /**
     * Unlike setScale, this reapplies the scale to every box even when it is unchanged.
     */
    override fun initScale(scale: Float) {
        viewport.actualScale = scale
        applyScaleToAll(scale)
    }

    override fun isEnabledContinuousScroll(): Boolean {
        return true
    }

    /**
     * No rebound correction is done; the matrix is returned as given.
     */
    override fun loadReboundMatrix(matrix: Matrix): Matrix {
        return matrix
    }

    override fun nextScreen(args: ScreenScrollArgs): Boolean {
        // Moves by a fraction of the viewport height with no bound check, so it returns true every
        // time; prevScreen mirrors it upward.
        scrollBy(0f, args.distancePercent * viewport.height())
        return true
    }

    override fun pageCount(): Int {
        return boxIdIndexedList.size
    }

    override fun prevScreen(args: ScreenScrollArgs): Boolean {
        scrollBy(0f, -(args.distancePercent * viewport.height()))
        return true
    }

    /**
     * scrollBy and both scrollTo overloads end in refreshViewportState, which may create the box
     * under the viewport's top-left cell.
     */
    override fun scrollBy(dx: Float, dy: Float): BoxManager {
        viewport.offset(dx, dy)
        refreshViewportState()
        return this
    }

    /**
     * Returns false, leaving the viewport untouched, when boxId is not in boxIdIndexedList.
     */
    override fun scrollTo(boxId: String, offsetX: Float, offsetY: Float): Boolean {
        boxIdIndexedList.getIndexElementPairWithId(boxId)?.let {
            firstVisibleIndex = it.first
            viewport.id = boxId
            // The index and id set just above are recomputed from the new position by the scrollBy
            // call below.
            viewport.box.alignOrigin(it.second.box)
            scrollBy(offsetX, offsetY)
            return true
        }
        return false
    }

    override fun scrollTo(newX: Float, newY: Float): BoxManager {
        viewport.offsetTo(newX, newY)
        refreshViewportState()
        return this
    }

    /**
     * Replaces the indexed list wholesale but only adds to table; boxes are not rescaled and the
     * viewport is not refreshed, which updateDataAndApplyScale does.
     */
    override fun setData(boxList: List<BoxInfo>) {
        this.boxIdIndexedList.clear()
        this.boxIdIndexedList.addAll(boxList)
        boxList.forEach { table[it.cellInfoCopy] = it }
    }

    override fun setScale(scale: Float) {
        // Skips the per-box rescale when the scale is unchanged; viewport state is not refreshed
        // here, so callers such as applyMatrix scroll afterwards.
        if (viewport.actualScale != scale) {
            viewport.actualScale = scale
            applyScaleToAll(scale)
        }
    }

    override fun setViewport(viewport: RectF): BoxManager {
        this.viewport.box.set(viewport)
        return this
    }

    override fun toBoxManagerViewArgs(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>): BoxManagerViewArgs {
        val gestureDeltaMatrixValue = gestureDeltaMatrix.getMatrixValue()
        // Translation is negated, so a content drag of +10 moves the viewport origin by -10.
        val deltaX = -gestureDeltaMatrixValue.getMatrixTransX()
        val deltaY = -gestureDeltaMatrixValue.getMatrixTransY()

        val resultMatrix = Matrix().also {
            it.setScale(gestureDeltaMatrixValue.getMatrixScaleX(),
                    gestureDeltaMatrixValue.getMatrixScaleY())
            it.postTranslate(deltaX, deltaY)
        }
        val currentFactor = currentDisplayScale() * resultMatrix.getScaleX()
        // Clamping is done in display-scale units and then converted back to an actual scale.
        // Example: display 1, gesture scale 2, range 1 to 3, currentMinScale 0.5 gives actual
        // scale 1.0.
        val realScale = MathUtils.clamp(currentFactor, displayScaleRange.minimum, displayScaleRange.maximum)

        val scale = realScale * currentMinScale
        val selectViewport = viewport.box.copy()
        val topLeft = PointF(selectViewport.left, selectViewport.top)
        // Example: top-left (100, 200) with gesture scale 2 and translation (10, -20) maps to
        // (190, 420).
        resultMatrix.mapSelfPoint(topLeft)
        return BoxManagerViewArgs(scale, topLeft.x, topLeft.y)
    }

    /**
     * Uses the first box when the id is unknown and does nothing when there are no boxes.
     */
    override fun updateCurrentMinScale(pageId: String) {
        val region = (boxIdIndexedList.getWithId(pageId) ?: boxIdIndexedList.firstOrNull()) ?: return
        val cloneRegion = region.copy()
        cloneRegion.scaleToViewportWithAspectScaleCheck(viewport.toZeroOriginRoundRectF())
        currentMinScale = cloneRegion.actualScale
        currentBoxId = cloneRegion.id
    }

    /**
     * Order matters: data first, then the minimum scale from the new boxes, then the current scale
     * reapplied to every box, and last the viewport refresh that depends on cell size.
     */
    override fun updateDataAndApplyScale(boxList: List<BoxInfo>) {
        setData(boxList)
        updateCurrentMinScale()
        initScale(viewport.actualScale)
        refreshViewportState()
    }

    override fun updateToVisibleBox(box: BoxInfo) {
        box.updateVisibleRect(viewport.box)
    }

    /**
     * calculate is not used; the viewport is resized and its first visible cell recomputed.
     */
    override fun updateViewportSize(size: Size, calculate: Boolean) {
        viewport.box.resize(size)
        refreshViewportState()
    }

    /**
     * Same cell scan as collectIntersectsVisibleBoxList over the viewport, but keeps only boxes
     * that intersect it and makes the one with the largest overlap current.
     */
    override fun visibleBoxes(): List<BoxInfo> {
        val visibleRegionList = mutableListOf<BoxInfo>()
        var left = floor(roundThousandth(viewport.box.left / cellWidth())).toInt()
        var top = floor(roundThousandth(viewport.box.top / cellHeight())).toInt()
        var right = ceil(roundThousandth(viewport.box.right / cellWidth())).toInt()
        right = if (right > left) right else left + 1
        var bottom = ceil(roundThousandth(viewport.box.bottom / cellHeight())).toInt()
        bottom = if (bottom > top) bottom else top + 1
        val currentMaxRect = RectF()
        var dedupScreenPosition: MutableMap<String, BoxInfo> = mutableMapOf<String, BoxInfo>()
        for (row in top until bottom) {
            for (column in left until right) {
                val boxInfo = getOrCreateBoxInfo(row, column)
                val cellInfoIdentity = boxInfo.cellKey
                if (dedupScreenPosition.containsKey(cellInfoIdentity)) {
                    log("cell exist, ${cellInfoIdentity}")
                    continue
                } else {
                    val createdBox = boxInfo.copy()
                    createdBox.updateVisibleRect(viewport.box)
                    // The intersection test uses the stored box, while the returned copy carries
                    // the updated visible rect.
                    if (boxInfo.intersect(viewport)) {
                        visibleRegionList.add(createdBox)
                        dedupScreenPosition[cellInfoIdentity] = createdBox
                        // Overlap areas are compared strictly, so between equal overlaps the first
                        // in row-major order stays current.
                        updateCurrentBoxIfLarger(createdBox, currentMaxRect) { current, last ->
                            current.area() > last.area()
                        }
                        currentMinScale = 1.0f
                    }
                }
            }
        }
        layoutVisibleRects(visibleRegionList)
        return visibleRegionList
    }

    /**
     * Cell size follows the first box's origin size, so creating the first box can change it from
     * the screen-rect default.
     */
    private fun cellWidth() = getReferenceOriginRect().width().toDouble() * viewport.actualScale

    private fun cellHeight() = getReferenceOriginRect().height().toDouble() * viewport.actualScale

    /**
     * A new box is appended to boxIdIndexedList, scaled to the current viewport scale and unioned
     * into boundingRect, so table, list and bounds stay in step.
     */
    fun getOrCreateBoxInfo(rowIndex: Int, columnIndex: Int): BoxInfo {
        val cellInfo = BoxCellInfo(rowIndex, columnIndex)
        return table.computeIfAbsent(cellInfo) {
            boxInfoCreator(cellInfo).also {
                boxIdIndexedList.add(it)
                applyScaleToBox(it, viewport.actualScale)
                boundingRect.union(it.box)
            }
        }
    }

    private fun getReferenceOriginRect(): RectF {
        return boxIdIndexedList.firstOrNull()?.originRectF
                ?: ResManager.screenRectF
    }

    /**
     * Snaps each visible rect to whole pixels and chains it to its predecessor: in the same row it
     * starts at the previous right edge, in a new row at its own floored left under the previous
     * bottom. Needs a row-major list to tile.
     */
    private fun layoutVisibleRects(list: List<BoxInfo>) {
        list.forEachIndexed { index, region ->
            val floorLeft = region.visibleRect.left.floor()
            val floorTop = region.visibleRect.top.floor()
            // Width and height are truncated to ints. Example: visible left 10.7 with width 99.6
            // becomes 10 to 109.
            region.visibleRect.set(floorLeft, floorTop, floorLeft + region.width().toInt(), floorTop + region.height().toInt())
            val prev = list.getOrNull(index - 1)
            prev?.let {
                if (region.rowIndex() == prev.rowIndex()) {
                    region.visibleRect.offsetTo(prev.visibleRect.right, prev.visibleRect.top)
                } else {
                    region.visibleRect.offsetTo(floorLeft, prev.visibleRect.bottom)
                }
            }
            // Content and note infos get their own copies, so later changes to one rect do not
            // touch the others.
            region.contentInfo?.let { it.visibleRect = region.visibleRect.copy() }
            region.noteInfo?.let { it.visibleRect = region.visibleRect.copy() }
        }
    }

    /**
     * boundingRect is rebuilt from scratch because every box changed size.
     */
    private fun applyScaleToAll(scale: Float) {
        boxIdIndexedList.forEach { applyScaleToBox(it, scale) }
        updateBoundingRect()
    }

    // rounds to three decimals so tiny float errors do not shift a cell index
    private fun roundThousandth(number: Double): Double {
        return (number * 1000).roundToInt() / 1000.0
    }

    /**
     * Stays -1 when there are no boxes; otherwise the box for the viewport's top-left cell is
     * found or created and its index and id become current.
     */
    private fun updateFirstVisibleIndex() {
        firstVisibleIndex = -1
        if (boxIdIndexedList.size <= 0) {
            return
        }
        var left = floor(roundThousandth(viewport.box.left / cellWidth())).toInt()
        var top = floor(roundThousandth(viewport.box.top / cellHeight())).toInt()
        val result = getOrCreateBoxInfo(top, left)
        firstVisibleIndex = boxIdIndexedList.indexOfId(result.id)
        viewport.id = result.id
    }

    /**
     * The box rect is the cell's origin rect scaled by actualScale; scaling is skipped at exactly
     * 1.
     */
    private fun updateBoxRect(boxInfo: BoxInfo) {
        val rect = boxInfo.cellOriginRectFCopy
        if (boxInfo.actualScale != 1f) {
            rect.scaleRect(boxInfo.actualScale)
        }
        boxInfo.box = rect
    }

    /**
     * Order matters: actualScale is set before updateBoxRect reads it, and children are updated
     * from the new rect.
     */
    private fun applyScaleToBox(boxInfo: BoxInfo, scale: Float) {
        boxInfo.actualScale = scale
        updateBoxRect(boxInfo)
        boxInfo.updateChildrenDisplayRectF()
    }

    /**
     * When accept prefers this box's overlap, it becomes current, its fit-to-viewport scale
     * becomes currentMinScale, and lastVisibleRegion keeps its overlap for the next comparison.
     */
    private fun updateCurrentBoxIfLarger(resultBox: BoxInfo,
                                         lastVisibleRegion: RectF,
                                         accept: (RectF, RectF) -> Boolean) {
        val intersectRegion = resultBox.visibleRect.copy()
        val viewport = viewport.toZeroOriginRoundRectF()
        // RectF.intersect replaces intersectRegion with the overlap when they meet, so accept
        // compares overlap areas, not whole boxes.
        val hasIntersect = intersectRegion.intersect(viewport)
        if (hasIntersect && accept(intersectRegion, lastVisibleRegion)) {
            currentBoxId = resultBox.id
            val cloneRegion = resultBox.copy()
            cloneRegion.scaleToViewportWithAspectScaleCheck(viewport)
            currentMinScale = cloneRegion.actualScale
            lastVisibleRegion.set(intersectRegion)
        }
    }

    private fun refreshViewportState() {
        updateFirstVisibleIndex()
    }

    /**
     * Boxes flagged isNaNBox are logged and left out; firstNaNLogged stays true until a trace is
     * written, so one NaN trace is written per rebuild at most.
     */
    private fun updateBoundingRect() {
        boundingRect.setEmpty()
        var firstNaNLogged = true
        boxIdIndexedList.forEachIndexed { index, boxInfo ->
            if (boxInfo.isNaNBox) {
                LogUtils.wTag(toSimpleNameString(), "updatePagesBoundingRect, find NANBox, index = $index, ${boxInfo.debugString}")
                if (firstNaNLogged) {
                    boxInfo.logNaNTrace()
                    firstNaNLogged = false
                }
            } else {
                if (boundingRect.isEmpty) {
                    boundingRect.set(boxInfo.box)
                } else {
                    boundingRect.union(boxInfo.box)
                }
            }
        }
    }
}
