/*
 * Lays out boxes in one horizontal row and moves a viewport across them. It turns scale changes,
 * scroll requests and fling gestures into viewport positions and scroller arguments. initScale
 * derives displayScale from the current box's minimum scale, updates the scaled gap and calls
 * layoutBoxes. layoutBoxes rewrites the boxes in boxIdIndexedList in place and rebuilds
 * laidOutBoxes, one slot per box at the same index, then the bounding and limit rects. scrollTo,
 * scrollBy and applyMatrix finish through alignAndUpdateFirstVisible, which recomputes
 * firstVisibleIndex; visibleBoxes walks the slots from there and also picks currentBoxId and
 * currentMinScale.
 */
package com.vallezo.android.sdk.geometry.boxmanager

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.vallezo.android.sdk.base.common.collections.StringIndexedArrayList
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.getMatrixScaleX
import com.vallezo.android.sdk.base.extension.getMatrixScaleY
import com.vallezo.android.sdk.base.extension.getMatrixTransX
import com.vallezo.android.sdk.base.extension.getMatrixTransY
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.getScaleX
import com.vallezo.android.sdk.base.extension.mapSelfPoint
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.BoxFlingArgs
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.BoxManagerViewArgs
import com.vallezo.android.sdk.geometry.data.ScreenScrollArgs
import com.vallezo.android.sdk.geometry.extension.alignCenterHorizontal
import com.vallezo.android.sdk.geometry.extension.alignOrigin
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.leftAlign
import com.vallezo.android.sdk.geometry.extension.limitAndCenterIf
import com.vallezo.android.sdk.geometry.extension.limitAndCenterVerticalIf
import com.vallezo.android.sdk.geometry.extension.moveToEnd
import com.vallezo.android.sdk.geometry.extension.resize
import com.vallezo.android.sdk.geometry.extension.rightAlign
import com.vallezo.android.sdk.geometry.extension.scaleRect

import org.apache.commons.lang3.Range

open class HBoxManager : BoxManager() {

    /**
     * Scale relative to the current box's minimum scale; initScale sets it to scale /
     * currentMinScale, never below minDisplayScale(). Example: scale 3 with currentMinScale 1.5
     * gives 2.
     */
    var displayScale: Float = 1f
    /**
     * Rebuilt only by layoutBoxes, so after setData it keeps the old layout until initScale runs.
     * Slot i belongs to boxIdIndexedList[i], has the index as its id, and is at least as wide as
     * the scaled viewport.
     */
    val laidOutBoxes = StringIndexedArrayList<BoxInfo>({ it.id })
    /**
     * Horizontal space between slots, gap * displayScale, refreshed by updateScaledGap whenever
     * initScale runs.
     */
    private var scaledGap: Float =  0f

    override fun indexOf(id: String): Int {
        return boxIdIndexedList.indexOfId(id)
    }

    /**
     * Returns false and leaves the viewport untouched when the id is unknown. Otherwise it records
     * the box as first visible before moving. targetRect takes the viewport's current horizontal
     * extent and the box's vertical extent.
     */
    override fun scrollTo(boxId: String, offsetX: Float, offsetY: Float): Boolean {
        val pair = boxIdIndexedList.getIndexElementPairWithId(boxId) ?: return false
        firstVisibleIndex = pair.first
        viewport.id = boxId
        val displayRectF = copy(pair.second.box)
        val targetRect = createViewportAlignedRect(displayRectF)
        when {
            //document width is less than or equal to viewport width, we show the document on the screen center horizontal
            displayRectF.width() <= viewport.width() -> {
                alignCenterHorizontal(targetRect, displayRectF)
                alignOrigin(viewport.box, targetRect)
                // Only offsetY is applied here; offsetX is ignored when the box fits the viewport
                // width.
                scrollBy(0f, offsetY)
            }
            //document width is greater than viewport width and the offset is zero, we show the document on the left screen beginning
            (offsetX == 0f && offsetY == 0f) -> {
                leftAlign(targetRect, displayRectF)
                alignOrigin(viewport.box, targetRect)
                alignAndUpdateFirstVisible()
            }
            //document width is greater than viewport width and the offset is not zero, we just do scroll by the offsets
            else -> {
                alignOrigin(viewport.box, displayRectF)
                scrollBy(offsetX, offsetY)
                // Runs after the offset scroll; it only clamps when more than one box is visible.
                limitAndCenterIfMultiple(displayRectF)
            }
        }
        return true
    }

    /**
     * Absolute move of the viewport's top-left corner. The vertical centering that follows can
     * still change the top.
     */
    override fun scrollTo(newX: Float, newY: Float): BoxManager {
        viewport.box.offsetTo(newX, newY)
        alignAndUpdateFirstVisible()
        return this
    }

    /**
     * Only vertical centering is done; the horizontal position is left as it is.
     */
    override fun alignCenter() {
        alignCenterVertical()
    }

    /**
     * The first visible box is mapped through the gesture before setScale re-lays out the boxes,
     * because layout changes the boxes' geometry. Scrolling to that box with its negated visible
     * origin keeps the same content point at the viewport corner. When nothing is visible, the
     * mapped viewport origin from args is used instead.
     */
    override fun applyMatrix(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>) {
        val visibleBoxInfo = mapFirstVisibleBox(gestureDeltaMatrix)
        val args = toBoxManagerViewArgs(gestureDeltaMatrix, displayScaleRange)
        setScale(args.scale)

        if (visibleBoxInfo == null) {
            scrollTo(args.viewportLeft, args.viewportTop)
        } else {
            scrollTo(visibleBoxInfo.id, -visibleBoxInfo.visibleRect.left, -visibleBoxInfo.visibleRect.top)
        }
        // Called for its side effects: it picks currentBoxId and currentMinScale for the new
        // position before the viewport is clamped to that box.
        refreshVisibleBoxes()
        limitViewportToCurrentBox()
        alignAndUpdateFirstVisible()
    }

    /**
     * The limit rect bounds the viewport's top-left corner, so the box rect is shrunk by the
     * viewport size. Example: box 0..3000, viewport 1000 wide, so left stays in 0..2000. Without a
     * current box the base args and their viewportLimitRect copy are returned unchanged.
     */
    fun createContinuousFlingArgs(args: BoxFlingArgs): RxScrollerArgs {
        log("create continuous fling in current display rect")
        val scrollArgs = createBaseFlingArgs(args)
        getCurrentBoxRect()?.let { rect ->
            val limitRect = copy(rect)
            limitRect.bottom -= viewport.height()
            limitRect.right -= viewport.width()
            scrollArgs.limitRect = limitRect
            scrollArgs.flingActionType = RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_IN_CURRENT_SCREEN
        }
        return scrollArgs
    }

    /**
     * The axis with the larger absolute velocity gets friction 1 and starts at the viewport
     * position. The other axis gets Float.MAX_VALUE friction and, with isRestoreScrollBegin,
     * starts at the scroll-begin coordinate. Equal velocities take the second branch.
     */
    fun createBaseFlingArgs(args: BoxFlingArgs): RxScrollerArgs {
        val scrollArgs = RxScrollerArgs()
        scrollArgs.velocityX = args.velocityX
        scrollArgs.velocityY = args.velocityY
        scrollArgs.limitRect = copy(viewportLimitRect)
        if (Math.abs(args.velocityX) > Math.abs(args.velocityY)) {
            scrollArgs.startX = viewport.box.left
            scrollArgs.startY = if (args.isRestoreScrollBegin) args.scrollBeginY else viewport.box.top
            scrollArgs.frictionX = 1.0f
            scrollArgs.frictionY = Float.MAX_VALUE
        } else {
            scrollArgs.startX = if (args.isRestoreScrollBegin) args.scrollBeginX else viewport.box.left
            scrollArgs.startY = viewport.box.top
            scrollArgs.frictionX = Float.MAX_VALUE
            scrollArgs.frictionY = 1.0f
        }
        return scrollArgs
    }

    override fun setScale(scale: Float) {
        initScale(scale)
    }

    /**
     * Always false for this horizontal layout.
     */
    override fun isEnabledContinuousScroll(): Boolean {
        return false
    }

    /**
     * Works on copies, so neither the viewport nor the box changes. When the widths differ by less
     * than widthTolerance, only the viewport width is scaled by shrinkScale. Example: actualScale
     * 2 before fitting and 3 after gives 1.5. Returns 1 when there is no box.
     */
    override fun calculateScaleRatioForViewport(viewport: RectF, widthTolerance: Float, shrinkScale: Float): Float {
        val viewportRect = copy(viewport)
        getCurrentOrFirstBoxInfo()?.copy()?.let { boxInfo ->
            // shrink the viewport width when it nearly matches the box width
            if (Math.abs(viewportRect.width() - boxInfo.width()) < widthTolerance) {
                scaleRect(viewportRect, shrinkScale, 1f)
            }
            val actualScale = boxInfo.actualScale
            boxInfo.scaleToViewportWidth(viewportRect)
            return boxInfo.actualScale / actualScale
        }
        return 1f
    }

    override fun createRxScrollerArgs(args: BoxFlingArgs): RxScrollerArgs {
        val visible = collectCurrentVisibleBoxes()
        // With no current box, a plain continuous fling is returned.
        val laidOutBoxInfo = getCurrentBoxRect() ?: return createContinuousFlingArgs(args)
        val visibleSize = visible.size
        // The fling stays inside the current box only when at most one slot is visible, the box is
        // wider than the viewport and the viewport lies horizontally within it.
        val continuous = visibleSize <= 1 &&
                laidOutBoxInfo.width() > viewport.width() &&
                viewport.right() <= laidOutBoxInfo.right &&
                viewport.left() >= laidOutBoxInfo.left
        if (continuous) {
            log("continuous fling in current display rect")
            return createContinuousFlingArgs(args)
        }

        var result: RxScrollerArgs?
        val userVelocity = args.velocityX
        val velocityX = Math.abs(userVelocity)
        val offsetX = Math.abs(viewport.left() - args.scrollBeginX)
        val offsetY = Math.abs(viewport.top() - args.scrollBeginY)
        // True only when horizontal velocity dominates and the horizontal drag distance since
        // scroll begin exceeds the vertical one.
        val vertical = Math.abs(args.velocityY) < Math.abs(args.velocityX) && offsetY < offsetX
        val fling = velocityX >= BoxManager.minFlingVelocity
        // Positive velocityX pages forward, negative pages back; anything weaker than
        // minFlingVelocity or off-axis rebounds onto the current box.
        result = when {
            vertical && fling && userVelocity > 0 -> {
                log("next screen")
                createNextScreenArgs(args)
            }
            vertical && fling && userVelocity < 0 -> {
                log("prev screen")
                createPrevScreenArgs(args)
            }
            else -> {
                log("rebound screen")
                createReboundArgs()
            }
        }
        result?.let {
            it.isEnabledAbortFlingAnimation = false
        }
        if (BoxManager.DEBUG_LOG && result != null) {
            log("userVelocity = $userVelocity, minFlingVelocity = ${BoxManager.minFlingVelocity}, scrollArgs = ${result.debugString}")
        }
        // A null result means no neighbouring box or no current box, so it falls back to a
        // continuous fling.
        return result ?: createContinuousFlingArgs(args)
    }

    /**
     * The neighbour is taken relative to the box where the scroll began, not the current box.
     * Returns null when there is no box after it.
     */
    fun createNextScreenArgs(args: BoxFlingArgs): RxScrollerArgs? {
        var result: RxScrollerArgs? = null
        val index = boxIdIndexedList.indexOfId(args.scrollBeginBoxId)
        val boxInfo = boxIdIndexedList.getOrNull(index + 1)
        boxInfo?.let { target ->
            val displayRectF = copy(target.box)
            val targetRect = createViewportAlignedRect(displayRectF)
            if (displayRectF.width() <= viewport.width()) {
                alignCenterHorizontal(targetRect, displayRectF)
            } else {
                leftAlign(targetRect, displayRectF)
            }

            val scrollArgs = RxScrollerArgs()
            scrollArgs.startX = viewport.box.left
            scrollArgs.startY = viewport.box.top
            scrollArgs.velocityY = 0f
            // Shifting by one viewport width makes limitRect.right equal the aligned target's left
            // edge, which is where the viewport's left should stop. Example: viewport left 500,
            // width 1000, aligned target 1100..2100 gives limit 100..1100 and a distance of 600.
            targetRect.offset(-viewport.width(), 0f)
            // The limit is widened on the left so the start position always lies inside it.
            targetRect.left = Math.min(scrollArgs.startX, targetRect.left)
            scrollArgs.limitRect = targetRect
            scrollArgs.velocityX = Math.max(args.velocityX, BoxManager.getAutoScrollToNewBoxVelocityValue(scrollArgs.limitRect.right - viewport.box.left))
            scrollArgs.frictionX = BoxManager.autoScrollToNewBoxFriction
            scrollArgs.flingActionType = RxScrollerArgs.FlingActionType.NEXT_SCREEN

            result = scrollArgs
        }
        return result
    }

    /**
     * Always false; assigned values are discarded.
     */
    override var enableFreeMovePaper: Boolean
        get() = false
        set(value) {
        }

    /**
     * Returns null when there is no box before the scroll-begin box.
     */
    fun createPrevScreenArgs(args: BoxFlingArgs): RxScrollerArgs? {
        var result: RxScrollerArgs? = null
        val index = boxIdIndexedList.indexOfId(args.scrollBeginBoxId)
        val boxInfo = boxIdIndexedList.getOrNull(index - 1)
        boxInfo?.let { target ->

            val displayRectF = copy(target.box)
            val targetRect = createViewportAlignedRect(displayRectF)
            if (displayRectF.width() <= viewport.width()) { //horizontal center current target box
                alignCenterHorizontal(targetRect, displayRectF)
            } else { //target box's width great than viewport's width
                rightAlign(targetRect, displayRectF)
            }
            val scrollArgs = RxScrollerArgs()
            scrollArgs.startX = viewport.box.left
            scrollArgs.startY = viewport.box.top
            scrollArgs.velocityY = 0f
            // Raising the right edge keeps the start inside the limit. Example: viewport left
            // 1500, aligned target 200..1200 gives right 1500 and a distance of 1300 to left 200.
            targetRect.right = Math.max(scrollArgs.startX, targetRect.right)
            scrollArgs.limitRect = targetRect
            // The velocity is negative because the viewport moves left. Its magnitude is at least
            // the auto-scroll value for the distance to the target's left edge.
            scrollArgs.velocityX = -Math.max(Math.abs(args.velocityX), BoxManager.getAutoScrollToNewBoxVelocityValue(viewport.box.left - scrollArgs.limitRect.left))
            scrollArgs.frictionX = BoxManager.autoScrollToNewBoxFriction
            scrollArgs.flingActionType = RxScrollerArgs.FlingActionType.PREV_SCREEN

            result = scrollArgs
        }
        return result
    }

    /**
     * Returns null when there is no current box. The right rebound is chosen only when the
     * viewport's right edge passes the target's right edge; every other case rebounds left.
     */
    fun createReboundArgs(): RxScrollerArgs? {
        var result: RxScrollerArgs? = null
        computeAlignedTargetRect()?.let {
            val reboundArgs: RxScrollerArgs
            reboundArgs = if (viewport.box.right > it.right) {
                log("rebound right, targetRectF = ${it}, viewportRect = ${viewport.box}")
                createReboundRightArgs(it)
            } else if (viewport.box.left < it.left) {
                log("rebound left, targetRectF = ${it}, viewportRect = ${viewport.box}")
                createReboundLeftArgs(it)
            } else {
                log("else, rebound left, targetRectF = ${it}, viewportRect = ${viewport.box}")
                createReboundLeftArgs(it)
            }
            reboundArgs.flingActionType = RxScrollerArgs.FlingActionType.REBOUND_CURRENT_SCREEN
            result = reboundArgs
        }
        return result
    }

    /**
     * Mutates the passed rect. Offsetting it by its own width makes its right edge the old left
     * edge, the position the viewport left should reach.
     */
    fun createReboundLeftArgs(targetRectF: RectF): RxScrollerArgs {
        val scrollArgs = RxScrollerArgs()
        scrollArgs.startX = viewport.box.left
        scrollArgs.startY = viewport.box.top
        scrollArgs.velocityY = 0f
        scrollArgs.limitRect = targetRectF
        scrollArgs.limitRect.offset(-scrollArgs.limitRect.width(), 0f)
        val distance = scrollArgs.startX - scrollArgs.limitRect.right
        scrollArgs.velocityX = BoxManager.getAutoScrollToNewBoxVelocityValue(distance)
        scrollArgs.frictionX = BoxManager.reboundToCurrentBoxInfoFriction
        return scrollArgs
    }

    /**
     * Mutates the passed rect. Its left becomes its right minus the viewport width, and the
     * velocity is negated from the distance to that edge.
     */
    fun createReboundRightArgs(targetRectF: RectF): RxScrollerArgs {
        val scrollArgs = RxScrollerArgs()
        scrollArgs.startX = viewport.box.left
        scrollArgs.startY = viewport.box.top
        scrollArgs.velocityY = 0f
        scrollArgs.limitRect = targetRectF
        scrollArgs.limitRect.left = scrollArgs.limitRect.right - viewport.width()
        val distance = scrollArgs.startX - scrollArgs.limitRect.left
        scrollArgs.velocityX = -BoxManager.getAutoScrollToNewBoxVelocityValue(distance)
        scrollArgs.frictionX = BoxManager.reboundToCurrentBoxInfoFriction
        return scrollArgs
    }

    /**
     * Returns a copy, so callers may reshape the rect without moving the box.
     */
    fun getCurrentBoxRect(): RectF? {
        val currentBoxInfo = getCurrentOrFirstBoxInfo()
        currentBoxInfo?.box?.let {
            return copy(it)
        }
        return null
    }

    fun getScaledGap(): Float {
        return scaledGap
    }

    override fun currentDisplayScale(): Float {
        return displayScale
    }

    /**
     * updateCurrentMinScale runs first so displayScale uses the current box's fresh minimum.
     * Example: scale 0.5 with currentMinScale 1 clamps displayScale to 1 and sets actualScale to 1
     * * 1.
     */
    override fun initScale(scale: Float) {
        updateCurrentMinScale(currentBoxId)
        displayScale = scale / currentMinScale
        var minDisplayScale = minDisplayScale()
        if (displayScale < minDisplayScale) {
            displayScale = minDisplayScale
            viewport.actualScale = minDisplayScale * currentMinScale
        } else {
            viewport.actualScale = scale
        }
        updateScaledGap()
        layoutBoxes(scale)
    }

    /**
     * Null when there is no box or when laidOutBoxes has no slot at that index.
     */
    fun getCurrentLaidOutBox(): BoxInfo? {
        val currentBoxInfo = getCurrentOrFirstBoxInfo() ?: return null
        val index = boxIdIndexedList.indexOfId(currentBoxInfo.id)
        return laidOutBoxes.getOrNull(index)
    }

    /**
     * The returned rect is viewport-wide with the current box's top and bottom, or null when there
     * is no box.
     */
    fun computeAlignedTargetRect(): RectF? {
        getCurrentBoxRect()?.let {
            val displayRectF = copy(it)
            val targetRect = createViewportAlignedRect(displayRectF)
            // if viewport's width is great than current directoryBox rectF' width, we need horizontal align center
            if (displayRectF.width() <= viewport.width()) {
                log("alignCenterHorizontal")
                alignCenterHorizontal(targetRect, displayRectF)
            } else if (viewport.box.right > displayRectF.right) {
                // if current viewport's right great than current directoryBox's right, we need right align
                log("rightAlign")
                rightAlign(targetRect, displayRectF)
            } else if (viewport.box.left < displayRectF.left) {
                // if current viewport's left less than current directoryBox's left, we need left align
                log("leftAlign")
                leftAlign(targetRect, displayRectF)
            } else {
                log("default align, leftAlign")
                leftAlign(targetRect, displayRectF)
            }
            return targetRect
        }
        return null
    }

    /**
     * Maps the visible rect in place and returns the same BoxInfo; null when nothing is visible.
     */
    fun mapFirstVisibleBox(gestureDeltaMatrix: Matrix): BoxInfo? {
        val visibleBoxInfo = visibleBoxes().firstOrNull() ?: return null
        gestureDeltaMatrix.mapRect(visibleBoxInfo.visibleRect)
        return visibleBoxInfo
    }

    /**
     * Calculate the reboundMatrix related to gestureMatrix.
     */
    override fun loadReboundMatrix(matrix: Matrix): Matrix {
        val currentBoxInfo = getCurrentBoxRect()
        currentBoxInfo?.let {
            val currentVisibleRect = copy(it)
            val docRect = copy(viewport.box)
            val newDisplayScale = copy(it)

            val values = FloatArray(9)
            matrix.getValues(values)
            val gestureScale = values[Matrix.MSCALE_X]
            // The negated translation is treated as a scroll position in gesture space.
            val transX = -values[Matrix.MTRANS_X]
            val transY = -values[Matrix.MTRANS_Y]
            // Viewport origin in gesture space. Example: left 100, scale 2, matrix translation -50
            // gives 100 * 2 + 50 = 250.
            val mappedLeft = docRect.left * gestureScale + transX
            val mappedTop = docRect.top * gestureScale + transY
            docRect.offsetTo(mappedLeft, mappedTop)
            scaleRect(currentVisibleRect, gestureScale)
            scaleRect(newDisplayScale, gestureScale)
            limitAndCenterIf(docRect, currentVisibleRect, newDisplayScale)
            // Returns a new matrix translated back by however far limitAndCenterIf moved the
            // origin. Example: clamping 250 to 200 adds postTranslate(50). With no box the same
            // matrix instance is returned.
            return Matrix(matrix).apply { postTranslate(-(docRect.left - mappedLeft), -(docRect.top - mappedTop)) }
        }
        return matrix
    }

    /**
     * Horizontal extent comes from the viewport, vertical extent from the given rect.
     */
    fun createViewportAlignedRect(displayRectF: RectF): RectF {
        return RectF(viewport.left(), displayRectF.top, viewport.right(), displayRectF.bottom)
    }

    /**
     * A floor of 1 keeps displayScale from dropping below the current box's minimum scale.
     */
    fun minDisplayScale(): Float {
        return 1f
    }

    /**
     * The current box rect is passed as both arguments.
     */
    fun limitViewportToCurrentBox() {
        getCurrentBoxRect()?.let {
            limitAndCenterIf(viewport.box, it,  it)
        }
    }

    /**
     * Keeps the horizontal offset into the current box when moving on. Example: visibleRect.left
     * -300 keeps 300, and a viewport left of the box keeps 0. Returns false when the current box
     * is unknown or last; the previous top is restored after the box switch.
     */
    override fun nextScreen(args: ScreenScrollArgs): Boolean {
        val currentIndex = boxIdIndexedList.indexOfId(currentBoxId)
        if (currentIndex < 0) {
            return false
        }
        val currentVisibleLeft = visibleBoxes().firstOrNull { it.id == currentBoxId }?.visibleRect?.let { -it.left } ?: 0f
        val visibleXOffset = currentVisibleLeft.coerceAtLeast(0f)
        val nextBox = boxIdIndexedList.getOrNull(currentIndex + 1) ?: return false
        val viewportBox = copy(viewport.box)
        scrollTo(nextBox.id)
        scrollTo(viewport.box.left + visibleXOffset, viewportBox.top)
        return true
    }

    /**
     * The stored limit and bounding rects are narrowed vertically to the current box's top and
     * bottom; the locals shadow the fields of the same name. Without a box the stored rects are
     * used unchanged.
     */
    fun alignCenterVertical() {
        val currentBoxRect = getCurrentBoxRect()
        if (currentBoxRect == null) {
            limitAndCenterVerticalIf(viewport.box, viewportLimitRect, boundingRect)
            return
        }
        val viewportLimitRect = copy(viewportLimitRect).also {
            it.top = currentBoxRect.top
            it.bottom = currentBoxRect.bottom
        }
        val boundingRect = copy(boundingRect).also {
            it.top = currentBoxRect.top
            it.bottom = currentBoxRect.bottom
        }
        limitAndCenterVerticalIf(viewport.box, viewportLimitRect, boundingRect)
    }

    /**
     * Each slot starts as the zero-origin viewport scaled by displayScale, and the box is fitted
     * into it. A slot widens only if the rounded box width exceeds the rounded slot width. Each
     * box is shifted right by the running left, then the slot is placed at that left with the
     * box's top and bottom. Example: viewport 1000, displayScale 1, gap 20 and box widths 800 and
     * 1200 give slots 0..1000 and 1020..2220.
     */
    fun layoutBoxes(scale: Float) {
        laidOutBoxes.clear()
        var left = 0.0
        val currentDisplayScale = currentDisplayScale()
        val scaledGap = getScaledGap().toDouble()
        val scaledRectF = viewport.toZeroOriginRoundRectF().also { scaleRect(it, currentDisplayScale) }
        boxIdIndexedList.forEachIndexed { index, boxInfo ->
            val laidOutDisplayRect = BoxInfo(index.toString(), copy(scaledRectF)) // rect of format 0,0,...,height
            laidOutDisplayRect.actualScale = currentDisplayScale
            var width = laidOutDisplayRect.box.width().toDouble()
            boxInfo.scaleToViewportWithAspectScaleCheck(laidOutDisplayRect.box, false)
            var realWidth = boxInfo.width().toDouble()
            if (Math.rint(realWidth) > Math.rint(width)) {
                laidOutDisplayRect.box.right = realWidth.toFloat()
                width = realWidth
            }
            val boxLeft = boxInfo.box.left + left
            boxInfo.box.left = boxLeft.toFloat()
            boxInfo.box.right = (realWidth + boxLeft).toFloat()
            // Runs after the box edges move so the children follow the new position.
            boxInfo.updateChildrenDisplayRectF()
            // shift laidOutDisplayRect to current left
            laidOutDisplayRect.box.offsetTo(left.toFloat(), boxInfo.box.top)
            laidOutDisplayRect.box.right = (left + width).toFloat()
            laidOutDisplayRect.box.bottom = boxInfo.box.bottom
            laidOutBoxes.add(laidOutDisplayRect)
            left += width + scaledGap
        }
        // Bounds and the viewport limit are recomputed from the new slots.
        updateBoundingRect()
    }

    override fun pageCount(): Int {
        return boxIdIndexedList.size
    }

    /**
     * Mirrors nextScreen toward the previous box, keeping the same horizontal offset and top.
     */
    override fun prevScreen(args: ScreenScrollArgs): Boolean {
        val currentIndex = boxIdIndexedList.indexOfId(currentBoxId)
        if (currentIndex < 0) {
            return false
        }
        val currentVisibleLeft = visibleBoxes().firstOrNull { it.id == currentBoxId }?.visibleRect?.let { -it.left } ?: 0f
        val visibleXOffset = currentVisibleLeft.coerceAtLeast(0f)
        val prevBox = boxIdIndexedList.getOrNull(currentIndex - 1) ?: return false
        val viewportBox = copy(viewport.box)
        scrollTo(prevBox.id)
        scrollTo(viewport.box.left + visibleXOffset, viewportBox.top)
        return true
    }

    /**
     * Only clamps, and then re-aligns, when more than one box is visible.
     */
    fun limitAndCenterIfMultiple(displayRectF: RectF) {
        if (collectCurrentVisibleBoxes().size > 1) {
            limitAndCenterIf(viewport.box, displayRectF, displayRectF)
            alignAndUpdateFirstVisible()
        }
    }

    /**
     * The first slot whose horCheck returns 0 wins and sets viewport.id. If none matches, a
     * viewport wholly before the first slot snaps to it and one past the last slot moves to its
     * end. Otherwise firstVisibleIndex stays -1 and the visible lists come back empty.
     */
    fun updateFirstVisibleBox() {
        firstVisibleIndex = -1
        if (laidOutBoxes.size <= 0) {
            return
        }
        val scaledGap = getScaledGap()
        (0 until laidOutBoxes.size).forEach { index ->
            val boxInfo = laidOutBoxes[index]
            if (boxInfo.horCheck(viewport, scaledGap) == 0) {
                firstVisibleIndex = index
                viewport.id = boxIdIndexedList[index].id
                return
            }
        }
        // viewport box is not overlapped with all boxes (left or right)
        val firstBox = laidOutBoxes.first()
        if (viewport.right() < firstBox.left()) {
            firstVisibleIndex = 0
            viewport.id = boxIdIndexedList.first().id
            leftAlign(viewport.box, firstBox.box)
            return
        }
        val lastBox = laidOutBoxes.last()
        if (viewport.right() > lastBox.right()) {
            firstVisibleIndex = laidOutBoxes.size - 1
            viewport.id = boxIdIndexedList.last().id
            moveToEnd(viewport.box, lastBox.box, false)
            return
        }
    }

    /**
     * The result is discarded; this runs visibleBoxes for its updates to currentBoxId,
     * currentMinScale and viewport.actualScale.
     */
    fun refreshVisibleBoxes() {
        visibleBoxes()
    }

    override fun scrollBy(dx: Float, dy: Float): BoxManager {
        viewport.offset(dx, dy)
        alignAndUpdateFirstVisible()
        return this
    }

    /**
     * Replaces the boxes without layout; laidOutBoxes stays stale until initScale runs.
     */
    override fun setData(boxList: List<BoxInfo>) {
        boxIdIndexedList.clear()
        boxIdIndexedList.addAll(boxList)
    }

    /**
     * Copies the rect only; no alignment or visibility update follows.
     */
    override fun setViewport(viewport: RectF): BoxManager {
        this.viewport.box.set(viewport)
        return this
    }

    /**
     * Makes the box the current one when the accept check passes for its visible part.
     */
    fun accumulateVisibleRegion(resultBox: BoxInfo, lastVisibleRegion: RectF, accept: (RectF, RectF) -> Boolean) {
        // Works on a copy so intersect does not overwrite the box's visibleRect. Visible rects are
        // compared against the zero-origin viewport.
        val visibleRegion = copy(resultBox.visibleRect)
        val zeroOriginViewport = viewport.toZeroOriginRoundRectF()
        if (!visibleRegion.intersect(zeroOriginViewport)) {
            return
        }
        if (accept(visibleRegion, lastVisibleRegion)) {
            currentBoxId = resultBox.id
            val boxInfoCopy = resultBox.copy()
            boxInfoCopy.scaleToViewportWithAspectScaleCheck(zeroOriginViewport)
            currentMinScale = boxInfoCopy.actualScale
            // Later candidates must now beat this width to become current.
            lastVisibleRegion.set(visibleRegion)
        }
    }

    /**
     * Only scale and negated translation are kept from the gesture. Example: displayScale 2,
     * gesture scale 1.5, range 1..2.5 clamps 3 to 2.5; with currentMinScale 0.4 the absolute scale
     * is 1.0.
     */
    override fun toBoxManagerViewArgs(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>): BoxManagerViewArgs {
        val matrixValue = gestureDeltaMatrix.getMatrixValue()
        val transX = -matrixValue.getMatrixTransX()
        val transY = -matrixValue.getMatrixTransY()
        val mappedMatrix = Matrix().apply {
            setScale(matrixValue.getMatrixScaleX(), matrixValue.getMatrixScaleY())
            postTranslate(transX, transY)
        }
        val newDisplayScale = mappedMatrix.getScaleX() * currentDisplayScale()
        val newDisplayScaleClamp = MathUtils.clamp(newDisplayScale, displayScaleRange.minimum, displayScaleRange.maximum)
        val scale = newDisplayScaleClamp * currentMinScale
        val viewportCopy = copy(viewport.box)
        val mappedZero = PointF(viewportCopy.left, viewportCopy.top)
        // Maps the viewport origin. Example: left 100, scale 1.5, matrix translation -20 gives 100
        // * 1.5 + 20 = 170.
        mappedMatrix.mapSelfPoint(mappedZero)
        return BoxManagerViewArgs(scale, mappedZero.x, mappedZero.y)
    }

    /**
     * Centers the viewport vertically and updates the first visible box.
     */
    fun alignAndUpdateFirstVisible() {
        alignCenterVertical()
        updateFirstVisibleBox()
    }

    /**
     * An unknown id falls back to the first box, and an empty list changes nothing. currentBoxId
     * is set to the box actually used, so it can switch to the first box.
     */
    override fun updateCurrentMinScale(pageId: String) {
        val boxInfo = (boxIdIndexedList.getWithId(pageId) ?: boxIdIndexedList.firstOrNull()) ?: return
        val boxInfoCopy = boxInfo.copy()
        boxInfoCopy.scaleToViewportWithAspectScaleCheck(viewport.toZeroOriginRoundRectF())
        currentMinScale = boxInfoCopy.actualScale
        currentBoxId = boxInfoCopy.id
    }

    /**
     * The viewport's current actual scale is reapplied so the new data is laid out before any
     * visibility check.
     */
    override fun updateDataAndApplyScale(boxList: List<BoxInfo>) {
        setData(boxList)
        updateCurrentMinScale()
        initScale(viewport.actualScale)
        alignAndUpdateFirstVisible()
    }

    override fun updateToVisibleBox(box: BoxInfo) {
        box.updateVisibleRect(viewport.box)
    }

    /**
     * Without calculate, only the size changes. With calculate, the first visible box, its scale
     * and its offset are kept across the resize and restored by scrollTo. If nothing is visible,
     * the current box and zero offsets are used.
     */
    override fun updateViewportSize(size: Size, calculate: Boolean) {
        if (!calculate) {
            resize(viewport.box, size)
            resetViewportLimitRect()
            alignAndUpdateFirstVisible()
        } else {
            var scale = viewport.actualScale
            var newBoxId = currentBoxId
            var leftOffset = 0f
            var topOffset = 0f
            visibleBoxes().firstOrNull()?.let {
                newBoxId = it.id
                scale = it.actualScale
                leftOffset = -it.visibleRect.left
                topOffset = -it.visibleRect.top
            }
            resize(viewport.box, size)
            initScale(scale)
            scrollTo(newBoxId, leftOffset, topOffset)
        }
    }

    /**
     * Example: gap 10 at displayScale 2 gives 20.
     */
    fun updateScaledGap() {
        scaledGap = gap * displayScale
    }

    /**
     * Walks from firstVisibleIndex until a slot fails horCheck, skipping slots without visible
     * width. Each result is a copy of the raw box with its visibleRect set. The widest visible
     * region becomes current, and ties keep the earlier box. Example: visible widths 300 then 700
     * make the second box current.
     */
    override fun visibleBoxes(): MutableList<BoxInfo> {
        val result = ArrayList<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return result
        }
        val scaledGap = getScaledGap()
        val lastVisibleRegion = RectF()
        for (index in firstVisibleIndex until laidOutBoxes.size) {
            val laidOutBox = laidOutBoxes[index]
            if (laidOutBox.horCheck(viewport, scaledGap) != 0) {
                break
            }
            if (!laidOutBox.isVisibleIntersectWidth(viewport)) {
                log("not visible width")
                continue
            }
            val rawBoxInfo = boxIdIndexedList[index]
            val resultBox = rawBoxInfo.copy().also { box -> box.updateVisibleRect(viewport.box) }
            result.add(resultBox)
            accumulateVisibleRegion(resultBox, lastVisibleRegion) { visibleRegion, lastRegion ->
                visibleRegion.width() > lastRegion.width()
            }
        }
        // Refreshes the minimum scale and the viewport's actual scale for whichever box was
        // chosen.
        updateCurrentMinScale(currentBoxId)
        syncViewportActualScale()
        if (BoxManager.DEBUG_LOG) {
            log("visibleBoxInfo size = ${result.size}")
        }
        return result
    }

    fun resetViewportLimitRect() {
        // A new rect, so later edits to the limit do not alter boundingRect.
        viewportLimitRect = RectF(boundingRect)
    }

    /**
     * The union of all slots; with no slots it stays empty.
     */
    fun updateBoundingRect() {
        boundingRect.setEmpty()
        laidOutBoxes.forEachIndexed { _, box ->
            if (boundingRect.isEmpty) {
                boundingRect.set(box.box)
            } else {
                boundingRect.union(box.box)
            }
        }
        resetViewportLimitRect()
    }

    fun syncViewportActualScale() {
        getCurrentOrFirstBoxInfo()?.let {
            viewport.actualScale = it.actualScale
        }
    }

    /**
     * Looks one viewport width to the right of the current position.
     */
    override fun collectNextViewportVisibleBoxList(): List<BoxInfo> {
        val viewportRect = copy(viewport.box)
        viewportRect.offset(viewportRect.width(), 0f)
        return collectIntersectsVisibleBoxList(viewportRect)
    }

    /**
     * Looks one viewport width to the left of the current position.
     */
    override fun collectPrevViewportVisibleBoxList(): List<BoxInfo> {
        val viewportRect = copy(viewport.box)
        viewportRect.offset(-viewportRect.width(), 0f)
        return collectIntersectsVisibleBoxList(viewportRect)
    }

    /**
     * Uses the raw boxes, not the slots. It takes the first box that intersects and then the run
     * of following boxes until one stops intersecting, which relies on the left-to-right order
     * from layoutBoxes. Returns copies with updated visible rects.
     */
    override fun collectIntersectsVisibleBoxList(documentRectF: RectF): List<BoxInfo> {
        val boxes: MutableList<BoxInfo> = ArrayList()
        var startIndex = boxIdIndexedList.indexOfFirst { box -> RectF.intersects(documentRectF, box.box) }
        if (startIndex < 0) {
            return boxes
        }
        val listSize = boxIdIndexedList.size
        while (startIndex < listSize) {
            val box = boxIdIndexedList[startIndex]
            if (!RectF.intersects(documentRectF, box.box)) {
                break
            }
            val visibleBox = box.copy()
            updateToVisibleBox(visibleBox)
            boxes.add(visibleBox)
            startIndex++
        }
        return boxes
    }

    override fun copyBoxList(): List<BoxInfo> {
        return boxIdIndexedList.map { it.copy() }.toMutableList()
    }

    /**
     * Moves the viewport to the given args only to compute visibility, then restores viewport,
     * firstVisibleIndex, currentMinScale and currentBoxId in finally. A thrown error is printed
     * and yields the boxes gathered so far. Example: actualScale 2 with viewArgs.scale 4 scales
     * the viewport by 0.5.
     */
    override fun collectVisibleBoxList(viewArgs: BoxManagerViewArgs): List<BoxInfo> {
        val oldViewport = viewport.copy()
        val oldFirstVisibleIndex = firstVisibleIndex
        val oldCurrentBoxId = currentBoxId
        val oldCurrentMinScale = currentMinScale
        val visibleBoxList = arrayListOf<BoxInfo>()
        try {
            val scale = oldViewport.actualScale / viewArgs.scale
            viewport.box.offsetTo(viewArgs.viewportLeft, viewArgs.viewportTop)
            scaleRect(viewport.box, scale)
            alignAndUpdateFirstVisible()
            visibleBoxList.addAll(visibleBoxes())
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            viewport = oldViewport
            firstVisibleIndex = oldFirstVisibleIndex
            currentMinScale = oldCurrentMinScale
            currentBoxId = oldCurrentBoxId
        }
        return convertToVisibleBoxList(visibleBoxList)
    }

    /**
     * Updates each entry in place and returns the same list.
     */
    override fun convertToVisibleBoxList(list: List<BoxInfo>): List<BoxInfo> {
        return list.onEach { updateToVisibleBox(it) }
    }

    /**
     * Same walk as visibleBoxes, but it returns the slots themselves and changes no state.
     */
    fun collectCurrentVisibleBoxes(): MutableList<BoxInfo> {
        val result = ArrayList<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return result
        }
        val scaledGap = getScaledGap()
        for (index in firstVisibleIndex until laidOutBoxes.size) {
            val laidOutBox = laidOutBoxes[index]
            if (laidOutBox.horCheck(viewport, scaledGap) != 0) {
                break
            }
            if (!laidOutBox.isVisibleIntersectWidth(viewport)) {
                log("not visible width")
                continue
            }
            result.add(laidOutBox)
        }
        return result
    }
}
