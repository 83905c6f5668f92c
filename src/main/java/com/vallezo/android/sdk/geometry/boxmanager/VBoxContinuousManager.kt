/*
 * Lays out a list of boxes as one vertical column and moves a viewport rectangle over it for
 * continuous scrolling. layoutBoxes scales each box and stacks the boxes top to bottom with a
 * scaled gap. updateBoundingRect then unions them, centers them horizontally and derives
 * viewportLimitRect. Every scroll or resize goes through updateViewportState, which clamps the
 * viewport and then finds firstVisibleIndex, the starting point for visibleBoxes. visibleBoxes
 * also picks currentBoxId and currentMinScale, and most scale ratios here divide by
 * currentMinScale.
 */
package com.vallezo.android.sdk.geometry.boxmanager

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.Size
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
import com.vallezo.android.sdk.geometry.data.BoxFlingArgs
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.BoxInfoScaleArgs
import com.vallezo.android.sdk.geometry.data.BoxManagerViewArgs
import com.vallezo.android.sdk.geometry.data.ContentPageScaleType
import com.vallezo.android.sdk.geometry.data.ScaleMode
import com.vallezo.android.sdk.geometry.data.ScreenScrollArgs
import com.vallezo.android.sdk.geometry.extension.alignCenterHorizontal
import com.vallezo.android.sdk.geometry.extension.alignCenterHorizontalIf
import com.vallezo.android.sdk.geometry.extension.alignOrigin
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.limit
import com.vallezo.android.sdk.geometry.extension.resize
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.topAlign
import org.apache.commons.lang3.Range
import kotlin.math.abs

class VBoxContinuousManager : BoxManager() {

    /**
     * Set by layoutBoxes to scale / currentMinScale, so scale 3 with currentMinScale 1.5 gives 2.
     * It is the display scale reported in both viewport-fit modes.
     */
    @JvmField
    var viewportScaleRatio = 1.0f

    /**
     * An unknown id returns false and leaves the viewport unmoved. The offset goes through
     * scrollBy so clamping runs, and firstVisibleIndex is then recomputed from the final position.
     */
    override fun scrollTo(boxId: String, offsetX: Float, offsetY: Float): Boolean {
        val indexAndElement = boxIdIndexedList.getIndexElementPairWithId(boxId) ?: return false
        firstVisibleIndex = indexAndElement.first
        viewport.id = boxId
        viewport.box.alignOrigin(indexAndElement.second.box)
        scrollBy(offsetX, offsetY)
        return true
    }

    /**
     * Absolute move. The viewport is still clamped afterwards, so the final origin can differ from
     * newX/newY.
     */
    override fun scrollTo(newX: Float, newY: Float): BoxManager {
        viewport.offsetTo(newX, newY)
        updateViewportState()
        return this
    }

    /**
     * Children display rects are refreshed after each move so they follow their box.
     */
    fun alignBoxesCenterHorizontal(boxInfoList: List<BoxInfo>, boundingRectF: RectF) {
        boxInfoList.forEach { boxInfo ->
            boxInfo.box.alignCenterHorizontal(boundingRectF)
            boxInfo.updateChildrenDisplayRectF()
        }
    }

    override fun alignCenter() {
        viewport.box.alignCenterHorizontal(boundingRect)
    }

    /**
     * The scale is applied first because setScale re-lays out every box, and the scroll target is
     * expressed in that new layout.
     */
    override fun applyMatrix(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>) {
        val boxManagerViewArgs = toBoxManagerViewArgs(gestureDeltaMatrix, displayScaleRange)
        setScale(boxManagerViewArgs.scale)
        scrollTo(boxManagerViewArgs.viewportLeft, boxManagerViewArgs.viewportTop)
    }

    /**
     * With actualScale 2 and currentMinScale 0.5 this gives 4.
     */
    fun scaleRatioToMinScale(): Float {
        return viewport.actualScale / currentMinScale
    }

    /**
     * Converts the layout gap into viewport units, e.g. gap 8 at actualScale 1.5 gives 12.
     */
    fun gapInViewport(): Float {
        return gap * viewport.actualScale
    }

    /**
     * Works only on copies, so no box or viewport changes. It returns 1 when there is no box. If
     * the viewport width is within widthTolerance of the box width, the copied viewport is first
     * scaled horizontally by shrinkScale. The result is new actualScale over old, e.g. 1.0 fitted
     * to 1.5 gives 1.5.
     */
    override fun calculateScaleRatioForViewport(viewport: RectF, widthTolerance: Float, shrinkScale: Float): Float {
        val copiedViewport = viewport.copy()
        val firstBoxInfo = getCurrentOrFirstBoxInfo() ?: return 1.0f
        val firstPageBoxInfo = firstBoxInfo.copy() ?: return 1.0f
        val viewportWidth = viewport.width()
        if (abs(viewportWidth - firstPageBoxInfo.width()) < widthTolerance) {
            copiedViewport.scaleRect(shrinkScale, 1f)
        }
        val firstPageActualScale = firstPageBoxInfo.actualScale
        firstPageBoxInfo.scaleToViewportWidth(copiedViewport)
        return firstPageBoxInfo.actualScale / firstPageActualScale
    }

    /**
     * Boxes are stacked in order, so those meeting documentRectF form one contiguous run: the scan
     * starts at the first hit and stops at the first miss. Each result is a copy whose visible
     * rect is taken against the current viewport, not against documentRectF.
     */
    override fun collectIntersectsVisibleBoxList(documentRectF: RectF): List<BoxInfo> {
        val list = mutableListOf<BoxInfo>()
        val startVisibleBoxIndex = boxIdIndexedList.indexOfFirst {
            RectF.intersects(documentRectF, it.box)
        }
        if (startVisibleBoxIndex < 0) {
            return list
        }
        val size = boxIdIndexedList.size
        for (index in startVisibleBoxIndex until size) {
            val boxInfo = boxIdIndexedList[index]
            if (!RectF.intersects(documentRectF, boxInfo.box)) {
                break
            }
            val copiedBoxInfo = boxInfo.copy()
            updateToVisibleBox(copiedBoxInfo)
            list.add(copiedBoxInfo)
        }
        return list
    }

    /**
     * Looks one viewport height further down, e.g. a viewport at top 1000 with height 800 queries
     * 1800 to 2600.
     */
    override fun collectNextViewportVisibleBoxList(): List<BoxInfo> {
        val adjoiningRect = viewport.box.copy()
        adjoiningRect.offset(0.0f, adjoiningRect.height())
        return collectIntersectsVisibleBoxList(adjoiningRect)
    }

    override fun collectPrevViewportVisibleBoxList(): List<BoxInfo> {
        val adjoiningRect = viewport.box.copy()
        adjoiningRect.offset(0.0f, -adjoiningRect.height())
        return collectIntersectsVisibleBoxList(adjoiningRect)
    }

    /**
     * Answers which boxes would show for viewArgs without moving the real viewport. The box layout
     * is not changed, so the viewport is resized instead. With actualScale 2 and viewArgs.scale 4,
     * scaleRatio is 0.5, and the viewport box is scaled by that ratio. Any error is printed and
     * yields the boxes gathered so far.
     */
    override fun collectVisibleBoxList(viewArgs: BoxManagerViewArgs): List<BoxInfo> {
        val backupViewport = viewport.copy()
        val backupFirstVisibleIndex = firstVisibleIndex
        val backupCurrentBoxId = currentBoxId
        val backupCurrentMinScale = currentMinScale
        val resultList = mutableListOf<BoxInfo>()
        try {
            val scaleRatio = backupViewport.actualScale / viewArgs.scale
            viewport.box.offsetTo(viewArgs.viewportLeft, viewArgs.viewportTop)
            viewport.box.scaleRect(scaleRatio)
            updateViewportState()
            resultList.addAll(visibleBoxes())
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // Reassigning the backup copy discards the temporary offset and scale. The last
            // visible rects are therefore computed against the restored viewport.
            viewport = backupViewport
            firstVisibleIndex = backupFirstVisibleIndex
            currentMinScale = backupCurrentMinScale
            currentBoxId = backupCurrentBoxId
        }
        return convertToVisibleBoxList(resultList)
    }

    /**
     * Updates the given objects in place and returns the same list.
     */
    override fun convertToVisibleBoxList(list: List<BoxInfo>): List<BoxInfo> {
        list.forEach { updateToVisibleBox(it) }
        return list
    }

    override fun copyBoxList(): List<BoxInfo> {
        return boxIdIndexedList.map { it.copy() }.toMutableList()
    }

    /**
     * The limit rect is reduced by the viewport size so that it bounds the viewport's left/top
     * corner rather than the whole viewport.
     */
    override fun createRxScrollerArgs(args: BoxFlingArgs): RxScrollerArgs {
        val rxScrollerArgs = RxScrollerArgs()
        rxScrollerArgs.velocityX = args.velocityX
        rxScrollerArgs.velocityY = args.velocityY
        rxScrollerArgs.limitRect = viewportLimitRect.copy()
        rxScrollerArgs.limitRect.right -= viewport.box.width()
        rxScrollerArgs.limitRect.bottom -= viewport.box.height()
        // The dominant velocity picks the axis, and a tie goes to the vertical branch.
        // Float.MAX_VALUE friction on the other axis keeps the fling on one axis, whose start can
        // be restored to the scroll-begin position.
        if (abs(args.velocityX) > abs(args.velocityY)) {
            rxScrollerArgs.startX = viewport.box.left
            rxScrollerArgs.startY = when {
                args.isRestoreScrollBegin -> args.scrollBeginY
                else -> viewport.box.top
            }
            rxScrollerArgs.frictionX = 1.0f
            rxScrollerArgs.frictionY = Float.MAX_VALUE
            rxScrollerArgs.flingActionType = when {
                args.velocityX > 0.0f -> RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_TO_RIGHT
                else -> RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_TO_LEFT
            }
        } else {
            rxScrollerArgs.startX = when {
                args.isRestoreScrollBegin -> args.scrollBeginX
                else -> viewport.box.left
            }
            rxScrollerArgs.startY = viewport.box.top
            rxScrollerArgs.frictionX = Float.MAX_VALUE
            rxScrollerArgs.frictionY = 1.0f
            rxScrollerArgs.flingActionType = when {
                args.velocityY > 0.0f -> RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_TO_BOTTOM
                else -> RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_TO_TOP
            }
        }
        return rxScrollerArgs
    }

    /**
     * In ACTUAL_SCALE the ratio is computed live. Both fit modes return the ratio cached by the
     * last layoutBoxes.
     */
    override fun currentDisplayScale() = when (viewport.scaleMode) {
        ScaleMode.ACTUAL_SCALE -> {
            scaleRatioToMinScale()
        }
        ScaleMode.SCALE_TO_VIEWPORT_WIDTH -> {
            viewportScaleRatio
        }
        ScaleMode.SCALE_TO_VIEWPORT -> {
            viewportScaleRatio
        }
    }

    /**
     * Clamps into viewportLimitRect first. Without free movement the viewport is then passed to
     * alignCenterHorizontalIf against the bounding rect.
     */
    fun limitViewport() {
        viewport.box.limit(viewportLimitRect)
        if (!enableFreeMovePaper) {
            viewport.box.alignCenterHorizontalIf(boundingRect)
        }
    }

    // Stacks the boxes vertically, separated by the scaled gap.
    fun layoutBoxes(scale: Float) {
        // Computed before BoxInfoScaleArgs is built, because currentDisplayScale() reads it in the
        // fit modes. The gap is accumulated in doubles, and only top and bottom are set here.
        // Example: heights 100 and 200 with gap 10 give box 0 at 0 to 100 and box 1 at 110 to 310.
        viewportScaleRatio = scale / currentMinScale
        val gap = gapInViewport().toDouble()
        var currentTop = 0.0
        val scaleArgs = BoxInfoScaleArgs(viewport.scaleMode, scale, viewportSizeRect, currentDisplayScale())
        boxIdIndexedList.forEachIndexed { index, boxInfo ->
            boxInfo.setScale(scaleArgs)
            val boxHeight = boxInfo.height().toDouble()
            if (index > 0) {
                currentTop += gap
            }
            val currentBottom = boxHeight + currentTop
            boxInfo.box.apply {
                top = currentTop.toFloat()
                bottom = currentBottom.toFloat()
            }
            currentTop = currentBottom
        }
        // The bounds, horizontal centering and limit rect all depend on the new positions, so this
        // must follow the layout.
        updateBoundingRect()
    }

    fun updateFirstVisibleIndex() {
        // Stays -1 for an empty list or when no fallback below applies, and visibleBoxes then
        // returns nothing.
        firstVisibleIndex = -1
        if (boxIdIndexedList.size <= 0) {
            return
        }
        val gap = gapInViewport()
        val size = boxIdIndexedList.size
        for (index in 0 until size) {
            val boxInfo = boxIdIndexedList[index]
            // The first box whose verCheck against the viewport and scaled gap returns 0 becomes
            // the first visible one, and its id is stored on the viewport.
            if (boxInfo.verCheck(viewport, gap) == 0) {
                firstVisibleIndex = index
                viewport.id = boxInfo.id
                return
            }
        }
        val firstPageInfo = boxIdIndexedList.first()
        // If no box matched, a viewport lying wholly above the first box is snapped to that box's
        // top. One below the last box's bottom is moved so its bottom meets that edge.
        if (viewport.bottom() < firstPageInfo.top()) {
            firstVisibleIndex = 0
            viewport.id = firstPageInfo.id
            viewport.box.topAlign(firstPageInfo.box)
            return
        }
        val lastPageInfo = boxIdIndexedList.last()
        if (viewport.bottom() > lastPageInfo.bottom()) {
            firstVisibleIndex = boxIdIndexedList.size - 1
            viewport.id = lastPageInfo.id
            viewport.moveToBottom(lastPageInfo.bottom())
        }
    }

    /**
     * Clips a copy of the box's visible rect to the zero-origin viewport and ignores the box if
     * they do not overlap. When accept returns true, the box becomes current and currentMinScale
     * is refit from a copy. lastVisibleRegion then keeps its rect for the next comparison.
     */
    fun visitVisibleRegion(resultBox: BoxInfo, lastVisibleRegion: RectF, accept: (RectF, RectF) -> Boolean) {
        val boxVisibleRect = resultBox.visibleRect.copy()
        val zeroOriginViewport = viewport.toZeroOriginRoundRectF()
        if (!boxVisibleRect.intersect(zeroOriginViewport)) {
            return
        }
        if (accept(boxVisibleRect, lastVisibleRegion)) {
            currentBoxId = resultBox.id
            val copiedBoxInfo = resultBox.copy()
            copiedBoxInfo.scaleMode = viewport.scaleMode
            copiedBoxInfo.scaleToViewportWithScaleMode(zeroOriginViewport)
            currentMinScale = copiedBoxInfo.actualScale
            lastVisibleRegion.set(boxVisibleRect)
        }
    }

    /**
     * Clamping must come first so the visible index reflects the final position.
     */
    fun updateViewportState() {
        limitViewport()
        updateFirstVisibleIndex()
    }

    /**
     * Without free movement the limit equals the bounding rect. With it, the first inset grows the
     * rect by one viewport size on each side and the second shrinks it by 300. For example, bounds
     * 0 to 1000 with viewport width 500 become -500 to 1500, then -200 to 1200.
     */
    fun updateViewportLimitRect() {
        viewportLimitRect = RectF(boundingRect)
        if (!enableFreeMovePaper) {
            return
        }
        viewportLimitRect.inset(-viewport.box.width(), -viewport.box.height())
        viewportLimitRect.inset(300f, 300f)
    }

    override fun indexOf(id: String): Int {
        return boxIdIndexedList.indexOfId(id)
    }

    override fun initScale(scale: Float) {
        viewport.actualScale = scale
        layoutBoxes(scale)
    }

    override fun isEnabledContinuousScroll(): Boolean {
        return true
    }

    fun updateBoundingRect() {
        // NaN boxes are logged by index and kept out of the union. Only the first also logs its
        // trace. If every box is NaN or the list is empty, the bounds stay empty.
        boundingRect.setEmpty()
        // Only the first NaN box gets its trace logged.
        var giveUpPrintNaNError = false
        boxIdIndexedList.forEachIndexed { index, box ->
            if (box.isNaNBox) {
                LogUtils.wTag(toSimpleNameString(),
                        "updatePagesBoundingRect, find NANBox, index = $index, ${box.debugString}")
                if (!giveUpPrintNaNError) {
                    box.logNaNTrace()
                    giveUpPrintNaNError = true
                }
            } else if (boundingRect.isEmpty) {
                boundingRect.set(box.box)
            } else {
                boundingRect.union(box.box)
            }
        }
        alignBoxesCenterHorizontal(boxIdIndexedList, boundingRect)
        updateViewportLimitRect()
    }

    /**
     * Predicts where the viewport lands under the gesture matrix and returns the matrix shifted so
     * it lands inside limits instead. MSCALE_X serves as the scale for both axes, and the limit
     * and container rects are scaled to match. Example: a predicted left of -50 clamped to 0 gives
     * dx 50, and post-translating by -50 raises the resulting scroll by 50.
     */
    override fun loadReboundMatrix(matrix: Matrix): Matrix {
        val limitRect = viewportLimitRect.copy()
        val viewRect = viewport.box.copy()
        val containerRect = boundingRect.copy()
        val matrixValue = FloatArray(9)
        matrix.getValues(matrixValue)
        val userScale = matrixValue[Matrix.MSCALE_X]
        val newScrollX = -matrixValue[Matrix.MTRANS_X]
        val newScrollY = -matrixValue[Matrix.MTRANS_Y]
        val newViewLeft = viewRect.left * userScale + newScrollX
        val newViewTop = viewRect.top * userScale + newScrollY
        viewRect.offsetTo(newViewLeft, newViewTop)

        limitRect.scaleRect(userScale)
        containerRect.scaleRect(userScale)

        viewRect.limit(limitRect)
        if (!enableFreeMovePaper) {
            viewRect.alignCenterHorizontalIf(containerRect)
        }
        val dx = viewRect.left - newViewLeft
        val dy = viewRect.top - newViewTop
        val gestureToOverScrollMatrix = Matrix(matrix)
        gestureToOverScrollMatrix.postTranslate(-dx, -dy)
        return gestureToOverScrollMatrix
    }

    /**
     * Always reports success. The step is height times distancePercent, e.g. 800 times 0.9 moves
     * 720 down.
     */
    override fun nextScreen(args: ScreenScrollArgs): Boolean {
        scrollBy(0.0f, viewport.height() * args.distancePercent)
        return true
    }

    override fun pageCount(): Int {
        return boxIdIndexedList.size
    }

    override fun prevScreen(args: ScreenScrollArgs): Boolean {
        scrollBy(0.0f, -viewport.height() * args.distancePercent)
        return true
    }

    override fun scrollBy(dx: Float, dy: Float): BoxManager {
        viewport.offset(dx, dy)
        updateViewportState()
        return this
    }

    /**
     * Replaces the list without layout, scaling or clamping; updateDataAndApplyScale adds those
     * steps.
     */
    override fun setData(boxList: List<BoxInfo>) {
        boxIdIndexedList.clear()
        boxIdIndexedList.addAll(boxList)
    }

    /**
     * An unchanged scale skips the relayout, while initScale always lays out.
     */
    override fun setScale(scale: Float) {
        if (viewport.actualScale == scale) {
            return
        }
        viewport.actualScale = scale
        layoutBoxes(scale)
    }

    override fun setViewport(viewport: RectF): BoxManager {
        this.viewport.box.set(viewport)
        return this
    }

    /**
     * The gesture's scale and negated translation form translateMatrix. Its display scale is
     * clamped to displayScaleRange and converted back to an actual scale. Example: scaleX 1.5
     * times display 2 is 3, which stays 3 in range 1 to 4, and times currentMinScale 0.5 gives
     * 1.5. The viewport's top-left corner is passed through mapSelfPoint for the new position.
     */
    override fun toBoxManagerViewArgs(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>): BoxManagerViewArgs {
        val matrixValue = gestureDeltaMatrix.getMatrixValue()
        val left = matrixValue.getMatrixTransX()
        val top = matrixValue.getMatrixTransY()
        val translateMatrix = Matrix()
        translateMatrix.setScale(matrixValue.getMatrixScaleX(),
                matrixValue.getMatrixScaleY())
        translateMatrix.postTranslate(-left, -top)
        val limitedScale = MathUtils.clamp(translateMatrix.getScaleX() * currentDisplayScale(),
                displayScaleRange.minimum, displayScaleRange.maximum).toFloat() *
                currentMinScale
        val viewportRect = viewport.box.copy()
        val pos = PointF(viewportRect.left, viewportRect.top)
        translateMatrix.mapSelfPoint(pos)
        return BoxManagerViewArgs(limitedScale, pos.x, pos.y)
    }

    override fun updateCurrentMinScale(pageId: String) {
        // An unknown id falls back to the first box, and an empty list returns with nothing
        // changed.
        val targetBoxInfo = boxIdIndexedList.getWithId(pageId) ?: boxIdIndexedList.firstOrNull() ?: return
        val copiedDisplayBoxInfo = targetBoxInfo.copy()
        copiedDisplayBoxInfo.scaleMode = viewport.scaleMode
        copiedDisplayBoxInfo.scaleToViewportWithScaleMode(viewport.toZeroOriginRoundRectF())
        currentMinScale = copiedDisplayBoxInfo.actualScale
        currentBoxId = copiedDisplayBoxInfo.id
    }

    /**
     * Order matters: the min scale is needed by layoutBoxes, initScale forces a layout even at an
     * unchanged scale, and clamping runs on the new bounds.
     */
    override fun updateDataAndApplyScale(boxList: List<BoxInfo>) {
        setData(boxList)
        updateCurrentMinScale()
        initScale(viewport.actualScale)
        updateViewportState()
    }

    /**
     * SCALE_TO_VIEWPORT is never chosen here.
     */
    override fun updateScaleType(contentPageScaleType: ContentPageScaleType) {
        viewport.scaleMode = when (contentPageScaleType) {
            ContentPageScaleType.ORIGIN -> ScaleMode.ACTUAL_SCALE
            ContentPageScaleType.SCALE_CONTENT_TO_PAGE -> ScaleMode.SCALE_TO_VIEWPORT_WIDTH
        }
    }

    override fun updateToVisibleBox(box: BoxInfo) {
        box.updateVisibleRect(viewport.box)
    }

    /**
     * The limit rect is refreshed before clamping because, in free-move mode, it grows with the
     * viewport size.
     */
    override fun updateViewportSize(size: Size, calculate: Boolean) {
        viewport.box.resize(size)
        updateViewportLimitRect()
        updateViewportState()
    }

    /**
     * Scans from firstVisibleIndex and stops at the first box whose verCheck is nonzero. Only
     * boxes that intersect the viewport are returned, as copies. As a side effect it sets
     * currentBoxId and currentMinScale. lastVisibleRegion starts empty, and the strict comparison
     * lets the earlier box win a tie.
     */
    override fun visibleBoxes(): List<BoxInfo> {
        val visibleBoxList = mutableListOf<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return visibleBoxList
        }
        val gap = gapInViewport()
        val lastVisibleRegion = RectF()
        for (i in firstVisibleIndex until boxIdIndexedList.size) {
            val pageInfo = boxIdIndexedList[i]
            if (pageInfo.verCheck(viewport, gap) != 0) {
                break
            }
            val copiedBoxInfo = pageInfo.copy()
            copiedBoxInfo.updateVisibleRect(viewport.box)
            if (pageInfo.intersect(viewport)) {
                visibleBoxList.add(copiedBoxInfo)
                // The box showing the most of its height becomes the current box.
                visitVisibleRegion(copiedBoxInfo, lastVisibleRegion) { visibleRect, lastRegion ->
                    visibleRect.height() > lastRegion.height()
                }
            }
        }
        return visibleBoxList
    }
}
