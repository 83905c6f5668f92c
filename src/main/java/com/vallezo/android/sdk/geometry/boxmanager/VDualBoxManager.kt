/*
 * Lays out pages two per row, one in each half of the viewport, stacks the rows vertically, and
 * moves a viewport over that layout for scrolling, zooming and flinging. setData fills
 * boxIdIndexedList. initScale then computes currentMinScale and displayScale, and layoutContainers
 * positions every page and rebuilds containerList with one BoxInfo per row; the union of those
 * rows becomes boundingRect and viewportLimitRect. Every scroll ends in refreshViewportAlignment,
 * which centers the viewport on the current row and recomputes firstVisibleIndex. visibleBoxes
 * then walks rows from that index, returns visible copies and updates currentBoxId,
 * currentMinScale and the viewport's actualScale. Fling requests become RxScrollerArgs that snap
 * to the next or previous row, rebound into the current row, or scroll freely inside it.
 */
package com.vallezo.android.sdk.geometry.boxmanager

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.vallezo.android.sdk.base.common.collections.StringIndexedArrayList
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.isLastElement
import com.vallezo.android.sdk.base.extension.safelySubList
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
import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.geometry.data.ScreenScrollArgs
import com.vallezo.android.sdk.geometry.extension.alignCenterVertical
import com.vallezo.android.sdk.geometry.extension.alignOrigin
import com.vallezo.android.sdk.geometry.extension.bottomAlign
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.limitAndCenterHorizontalIf
import com.vallezo.android.sdk.geometry.extension.limitAndCenterIf
import com.vallezo.android.sdk.geometry.extension.resize
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.topAlign
import com.vallezo.android.sdk.geometry.extension.unionOrCopy

import org.apache.commons.lang3.Range

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class VDualBoxManager : BoxManager() {

    /**
     * One entry per row, whose id is the index of the row's first page as text ("0", "2", "4").
     * Its box spans the row's horizontal extent and is at least one scaled viewport tall. Only
     * layoutContainers rebuilds it, so row i always pairs pages 2i and 2i+1.
     */
    val containerList = StringIndexedArrayList<BoxInfo>({ it.id })
    /**
     * Page p belongs to row p / 2. Every row calculation in this class divides or multiplies by
     * this value.
     */
    val pagesPerContainer = 2
    /**
     * Passed to verCheck. initScale resets it to zero, and nothing in this class sets any other
     * value.
     */
    var verticalOffset = 0F
    /**
     * Zoom relative to currentMinScale. initScale sets it to the requested actual scale divided by
     * currentMinScale and never lets it fall below minDisplayScale.
     */
    var displayScale = 1.0F

    override fun pagePerScreen(): PagePerScreen = PagePerScreen.DOUBLE

    /**
     * Returns false when the id is unknown or its row has no container. The viewport keeps its
     * vertical span and moves its left edge to the row's left edge. If the row's pages fit
     * vertically, the viewport is centered on the row's container and only offsetX is applied. For
     * a taller row, zero offsets put the viewport at the row's top; otherwise the row's top-left
     * is the base for both offsets.
     */
    override fun scrollTo(boxId: String, offsetX: Float, offsetY: Float): Boolean {
        val boxIndex = boxIdIndexedList.getIndexElementPairWithId(boxId)?.first ?: return false
        this.firstVisibleIndex = boxIndex
        this.viewport.id = boxId
        // Integer division maps a right-hand page to its row, e.g. page 5 → row 2.
        val containerIndex = this.firstVisibleIndex / pagesPerContainer
        val containerUnionRect = getContainerUnionRect(containerIndex) ?: return false
        val actualContainerRect = getContainerRect(containerIndex) ?: return false
        // Starts with the row's horizontal span and the viewport's current vertical span. It is
        // then moved vertically, and its origin is copied to the viewport.
        val shadowRectF = alignToViewportVertical(containerUnionRect)
        if (containerUnionRect.height() <= viewport.height()) {
            shadowRectF.alignCenterVertical(actualContainerRect)
            viewport.box.alignOrigin(shadowRectF)
            scrollBy(offsetX, 0F)
        } else {
            // Non-zero offsets come from updateViewportSize and applyMatrix. Both pass the negated
            // visibleRect origin of the page that was first on screen.
            if (offsetX == 0.0F && offsetY == 0.0F) {
                shadowRectF.topAlign(containerUnionRect)
                viewport.box.alignOrigin(shadowRectF)
                refreshViewportAlignment()
            } else {
                viewport.box.alignOrigin(containerUnionRect)
                scrollBy(offsetX, offsetY)
                centerIfMultipleVisible(containerUnionRect)
            }
        }
        return true
    }

    /**
     * Moves the viewport absolutely and then realigns it, so the final left edge can differ from
     * newX.
     */
    override fun scrollTo(newX: Float, newY: Float): BoxManager {
        viewport.box.offsetTo(newX, newY)
        refreshViewportAlignment()
        return this
    }

    /**
     * Moves the viewport relatively, with the same realignment as the absolute scrollTo.
     */
    override fun scrollBy(dx: Float, dy: Float): BoxManager {
        viewport.offset(dx, dy)
        refreshViewportAlignment()
        return this
    }


    /**
     * Computes visibleRect against the viewport's current box. Callers in this class pass copies,
     * so the stored pages stay unchanged.
     */
    override fun updateToVisibleBox(box: BoxInfo) {
        box.updateVisibleRect(viewport.box)
    }


    /**
     * Only replaces the page list. Containers, bounds and scales stay stale until initScale runs,
     * as updateDataAndApplyScale does.
     */
    override fun setData(boxList: List<BoxInfo>) {
        boxIdIndexedList.clear()
        boxIdIndexedList.addAll(boxList)
    }

    /**
     * Free movement is always reported as off, and assignments are ignored.
     */
    override var enableFreeMovePaper: Boolean
        get() = false
        set(value) {}

    override fun isEnabledContinuousScroll(): Boolean = false

    override fun indexOf(id: String): Int {
        return boxIdIndexedList.indexOfId(id)
    }

    /**
     * Temporarily moves the viewport to viewArgs' origin and rescales it, then collects the
     * visible pages. Afterwards it restores the viewport, firstVisibleIndex, currentMinScale and
     * currentBoxId, because visibleBoxes and refreshViewportAlignment change all of them. A thrown
     * error is printed, and whatever was collected so far is returned.
     */
    override fun collectVisibleBoxList(viewArgs: BoxManagerViewArgs): List<BoxInfo> {
        val saveViewport = viewport.copy()
        val saveFirstVisibleIndex = firstVisibleIndex
        val saveCurrentBoxId = currentBoxId
        val saveMinScale = currentMinScale
        val boxList = mutableListOf<BoxInfo>()
        try {
            // Ratio of the current scale to the requested one. For example, an actualScale of 2
            // with a viewArgs.scale of 1 gives 2, which is handed to scaleRect.
            val diffScale = saveViewport.actualScale / viewArgs.scale
            viewport.box.offsetTo(viewArgs.viewportLeft, viewArgs.viewportTop)
            this.viewport.box.scaleRect(diffScale)
            refreshViewportAlignment()
            boxList += visibleBoxes()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            // The viewport now refers to the copy taken at the start, and the finally block runs
            // even if collecting threw.
            viewport = saveViewport
            firstVisibleIndex = saveFirstVisibleIndex
            currentMinScale = saveMinScale
            currentBoxId = saveCurrentBoxId
        }
        return convertToVisibleBoxList(boxList)
    }

    /**
     * Updates each element in place and returns the same list object.
     */
    override fun convertToVisibleBoxList(list: List<BoxInfo>): List<BoxInfo> {
        list.forEach { updateToVisibleBox(it) }
        return list
    }

    /**
     * Adds a copy with an updated visibleRect and leaves the stored page untouched. The result
     * tells the caller whether this page overlapped documentRectF.
     */
    fun selfAddIfIntersects(documentRectF: RectF, firstBox: BoxInfo, list: MutableList<BoxInfo>): Boolean {
        if (RectF.intersects(documentRectF, firstBox.box)) {
            val boxInfo = firstBox.copy()
            updateToVisibleBox(boxInfo)
            list.add(boxInfo)
            return true
        }
        return false
    }

    /**
     * Starts at the first page that overlaps documentRectF and walks two pages at a time, adding a
     * copy of each overlapping page. It stops at the first pair where neither page overlaps, so
     * only one contiguous run is collected. It returns an empty list when no page overlaps.
     */
    override fun collectIntersectsVisibleBoxList(documentRectF: RectF): MutableList<BoxInfo> {
        val boxList = mutableListOf<BoxInfo>()
        val boxIndex = boxIdIndexedList.indexOfFirst {
             RectF.intersects(documentRectF, it.box)
        }
        if (boxIndex < 0) return boxList
        for (index in boxIndex until boxIdIndexedList.size step pagesPerContainer) {
            val firstBoxInfo = boxIdIndexedList[index]
            val secondBoxInfo = boxIdIndexedList.getOrNull(index + 1)
            // left
            var isFetchAt = selfAddIfIntersects(documentRectF, firstBoxInfo, boxList)
            // right
            secondBoxInfo?.let { if (selfAddIfIntersects(documentRectF, it, boxList)) isFetchAt = true }
            if (!isFetchAt) {
                break
            }
        }
        return boxList
    }

    /**
     * Probes the area one full viewport height above the current viewport.
     */
    override fun collectPrevViewportVisibleBoxList(): MutableList<BoxInfo> {
        val destViewportRectF = this.viewport.box.copy()
        destViewportRectF.offset(0F, -destViewportRectF.height())
        return collectIntersectsVisibleBoxList(destViewportRectF)
    }

    /**
     * Probes the area one full viewport height below the current viewport.
     */
    override fun collectNextViewportVisibleBoxList(): MutableList<BoxInfo> {
        val destViewportRectF = this.viewport.box.copy()
        destViewportRectF.offset(0F, destViewportRectF.height())
        return collectIntersectsVisibleBoxList(destViewportRectF)
    }

    /**
     * The axis with the larger speed keeps friction 1, and the other axis gets Float.MAX_VALUE
     * friction; equal speeds count as vertical. On the minor axis, isRestoreScrollBegin starts
     * from the position where the scroll began rather than the current one. The limit is a copy of
     * viewportLimitRect.
     */
    fun createBaseFlingArgs(boxFlingArgs: BoxFlingArgs): RxScrollerArgs {
        val rxScrollerArgs = RxScrollerArgs()
        rxScrollerArgs.velocityX = boxFlingArgs.velocityX
        rxScrollerArgs.velocityY = boxFlingArgs.velocityY
        rxScrollerArgs.limitRect = viewportLimitRect.copy()
        if (abs(boxFlingArgs.velocityX) > abs(boxFlingArgs.velocityY)) {
            rxScrollerArgs.startX = this.viewport.box.left
            rxScrollerArgs.startY = if (boxFlingArgs.isRestoreScrollBegin) boxFlingArgs.scrollBeginY else this.viewport.box.top
            rxScrollerArgs.frictionX = 1.0f
            rxScrollerArgs.frictionY = Float.MAX_VALUE
        } else {
            rxScrollerArgs.startX = if (boxFlingArgs.isRestoreScrollBegin) boxFlingArgs.scrollBeginX else this.viewport.box.left
            rxScrollerArgs.startY = this.viewport.box.top
            rxScrollerArgs.frictionX = Float.MAX_VALUE
            rxScrollerArgs.frictionY = 1.0f
        }
        return rxScrollerArgs
    }

    /**
     * The limit becomes the current row's page union, with its right and bottom pulled in by the
     * viewport size, so it bounds the viewport's top-left corner. For example, a row spanning
     * 0..3000 with an 1200-tall viewport allows tops from 0 to 1800. If there is no current row,
     * the base limits remain.
     */
    fun createContinuousFlingArgs(boxFlingArgs: BoxFlingArgs): RxScrollerArgs {
        log("create continuous fling in current display rect")
        val rxScrollerArgs = createBaseFlingArgs(boxFlingArgs)
        getCurrentContainerRect()?.let {
            val rectF = it.copy()
            rectF.bottom -= this.viewport.height()
            rectF.right -= this.viewport.width()
            rxScrollerArgs.limitRect = rectF
            rxScrollerArgs.flingActionType = RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_IN_CURRENT_SCREEN
        }
        return rxScrollerArgs
    }

    /**
     * Free scrolling inside the row is allowed only when at most one row is visible, the row is
     * taller than the viewport, and the viewport lies vertically inside it. In every other case
     * the fling either changes rows or rebounds. If there is no current row, continuous args are
     * returned straight away.
     */
    override fun createRxScrollerArgs(args: BoxFlingArgs): RxScrollerArgs {
        val visibleContainerList = getVisibleContainers()
        val displayRectF = getCurrentContainerRect() ?: return createContinuousFlingArgs(args)
        if (visibleContainerList.size > 1 || displayRectF.height() <= this.viewport.height() ||
                this.viewport.bottom() > displayRectF.bottom || this.viewport.top() < displayRectF.top) {
            val userVelocity = args.velocityY
            val minVelocity: Float = minFlingVelocity
            // Despite the names, distanceToTop holds the horizontal travel since the scroll began
            // and distanceToBottom the vertical travel.
            val distanceToTop: Float = abs(this.viewport.left() - args.scrollBeginX)
            val distanceToBottom: Float = abs(this.viewport.top() - args.scrollBeginY)
            // A row change needs three things: vertical speed greater than horizontal speed, more
            // vertical than horizontal travel, and a vertical speed of at least minFlingVelocity.
            // A positive velocityY then goes to the next row, a negative one to the previous row;
            // anything else rebounds.
            val isScrollToNewBox: Boolean = abs(args.velocityY) > abs(args.velocityX) && distanceToBottom > distanceToTop
            val isVelocityExceedThreshold: Boolean = abs(userVelocity) >= minVelocity
            val isFlingToNewScreen = isScrollToNewBox && isVelocityExceedThreshold
            val rxScrollerArgs: RxScrollerArgs?
            if (isFlingToNewScreen && userVelocity > 0) {
                log("next screen")
                rxScrollerArgs = createNextScreenFlingArgs(args)
            } else if (isFlingToNewScreen && userVelocity < 0) {
                log("prev screen")
                rxScrollerArgs = createPrevScreenFlingArgs(args)
            } else {
                log("rebound screen")
                rxScrollerArgs = createReboundArgs()
            }
            // Applies only to args actually built. When a builder returns null (no such row), the
            // continuous fallback below keeps its own setting.
            rxScrollerArgs?.enabledAbortFlingAnimation = false
            if (DEBUG_LOG && rxScrollerArgs != null) {
                log("userVelocity = " + userVelocity + ", minFlingVelocity = " + minFlingVelocity + ", scrollArgs = " + rxScrollerArgs.debugString)
            }
            return rxScrollerArgs ?: createContinuousFlingArgs(args)
        }
        log("continuous fling in current display rect")
        return createContinuousFlingArgs(args)
    }

    /**
     * The target is the row after the one holding scrollBeginBoxId; null is returned if that row
     * does not exist. The target viewport top T is the row's centered position for a short row or
     * its top for a tall one. The rect is shifted up one viewport height so its bottom equals T,
     * and its top is lowered to startY if needed so the start lies inside it. Example: top 500, T
     * 1400, height 1000 → limit 400..1400, speed sized for a distance of 900.
     */
    fun createNextScreenFlingArgs(boxFlingArgs: BoxFlingArgs): RxScrollerArgs? {
        // If indexOfId yields -1, integer division gives 0 in Kotlin, so the target becomes row 1.
        val nextIndex = (boxIdIndexedList.indexOfId(boxFlingArgs.scrollBeginBoxId) / pagesPerContainer) + 1
        val containerUnionRect = getContainerUnionRect(nextIndex) ?: return null
        val containerRect = getContainerRect(nextIndex) ?: return null
        val shadowRectF: RectF = alignToViewportVertical(containerUnionRect)
        if (containerUnionRect.height() <= this.viewport.height()) {
            shadowRectF.alignCenterVertical(containerRect)
        } else {
            shadowRectF.topAlign(containerUnionRect)
        }
        val nextScreenArgs = RxScrollerArgs()
        nextScreenArgs.startX = this.viewport.box.left
        nextScreenArgs.startY = this.viewport.box.top
        nextScreenArgs.velocityX = 0F
        shadowRectF.offset(0F, -this.viewport.height())
        shadowRectF.top = min(nextScreenArgs.startY, shadowRectF.top)
        nextScreenArgs.limitRect = shadowRectF
        var velocity = boxFlingArgs.velocityY
        velocity = Math.max(velocity, getAutoScrollToNewBoxVelocityValue(nextScreenArgs.limitRect.bottom - this.viewport.box.top))
        nextScreenArgs.velocityY = velocity
        nextScreenArgs.frictionY = autoScrollToNewBoxFriction
        nextScreenArgs.flingActionType = RxScrollerArgs.FlingActionType.NEXT_SCREEN
        return nextScreenArgs
    }

    /**
     * The target is the row before the scroll-begin row, so row 0 gives index -1 and null. A tall
     * row aligns the viewport to its bottom. The limit's top is the target top T, and its bottom
     * is raised to startY if needed. The speed is negative, with a magnitude of at least the
     * auto-scroll value for the distance from the current top to T, e.g. 3000 - 1800 = 1200.
     */
    fun createPrevScreenFlingArgs(boxFlingArgs: BoxFlingArgs): RxScrollerArgs? {
        val prevIndex = (boxIdIndexedList.indexOfId(boxFlingArgs.scrollBeginBoxId) / pagesPerContainer) - 1
        val containerUnionRect = getContainerUnionRect(prevIndex) ?: return null
        val containerRect = getContainerRect(prevIndex) ?: return null
        val shadowRectF = alignToViewportVertical(containerUnionRect)
        if (containerUnionRect.height() <= this.viewport.height()) {
            shadowRectF.alignCenterVertical(containerRect)
        } else {
            shadowRectF.bottomAlign(containerUnionRect)
        }
        val nextScreenArgs = RxScrollerArgs()
        nextScreenArgs.startX = this.viewport.box.left
        nextScreenArgs.startY = this.viewport.box.top
        nextScreenArgs.velocityX = 0F
        shadowRectF.bottom = Math.max(nextScreenArgs.startY, shadowRectF.bottom)
        nextScreenArgs.limitRect = shadowRectF
        var velocity = abs(boxFlingArgs.velocityY)
        velocity = getAutoScrollToNewBoxVelocityValue(this.viewport.box.top - nextScreenArgs.limitRect.top).let {
            max(velocity, it)
        }
        nextScreenArgs.velocityY = -velocity
        nextScreenArgs.frictionY = autoScrollToNewBoxFriction
        nextScreenArgs.flingActionType = RxScrollerArgs.FlingActionType.PREV_SCREEN
        return nextScreenArgs
    }

    /**
     * Uses and mutates targetRectF itself as the limit. Because getReboundTargetRect returns a
     * viewport-tall rect, setting top to bottom minus the viewport height gives back that rect's
     * own top. The negative speed moves the viewport up by startY minus that top.
     */
    fun createReboundBottomArgs(targetRectF: RectF): RxScrollerArgs {
        val args = RxScrollerArgs()
        args.startX = this.viewport.box.left
        args.startY = this.viewport.box.top
        args.velocityX = 0F
        args.limitRect = targetRectF
        args.limitRect.top = args.limitRect.bottom - this.viewport.height()
        args.velocityY = -getAutoScrollToNewBoxVelocityValue(args.startY - args.limitRect.top)
        args.frictionY = reboundToCurrentBoxInfoFriction
        return args
    }

    /**
     * Shifts the target up by its own height so the limit's bottom equals the target top T. The
     * speed is derived from startY minus T.
     */
    fun createReboundTopArgs(targetRectF: RectF): RxScrollerArgs {
        val args = RxScrollerArgs()
        args.startX = this.viewport.box.left
        args.startY = this.viewport.box.top
        args.velocityX = 0F
        args.limitRect = targetRectF
        args.limitRect.offset(0F, -args.limitRect.height())
        args.velocityY = getAutoScrollToNewBoxVelocityValue(args.startY - args.limitRect.bottom)
        args.frictionY = reboundToCurrentBoxInfoFriction
        return args
    }

    /**
     * Returns null when there is no current row. The bottom rebound is chosen only when the
     * viewport's bottom has passed the target's bottom; every other case uses the top rebound.
     */
    fun createReboundArgs(): RxScrollerArgs? {
        val targetRectF = getReboundTargetRect() ?: return null
        val args = if (this.viewport.box.bottom > targetRectF.bottom) {
            log("rebound bottom, targetRectF = " + targetRectF + ", viewportRect = " + this.viewport.box)
            createReboundBottomArgs(targetRectF)
        } else if (this.viewport.box.top < targetRectF.top) {
            log("rebound top, targetRectF = " + targetRectF + ", viewportRect = " + this.viewport.box)
            createReboundTopArgs(targetRectF)
        } else {
            log("else, rebound top, targetRectF = " + targetRectF + ", viewportRect = " + this.viewport.box)
            createReboundTopArgs(targetRectF)
        }
        args.flingActionType = RxScrollerArgs.FlingActionType.REBOUND_CURRENT_SCREEN
        return args
    }

    /**
     * Works in matrix-mapped coordinates. The viewport origin is mapped with scaleX and the
     * negated translation; scaleX is used for both axes. The current row is scaled the same way,
     * the mapped viewport is limited and centered inside it, and a copy of the matrix is
     * post-translated by the negated correction. Example: scale 2, MTRANS_X -100 → mappedLeft =
     * left × 2 + 100. The input matrix is returned unchanged when there is no current row.
     */
    override fun loadReboundMatrix(matrix: Matrix): Matrix {
        val containerRectF: RectF = getCurrentContainerRect() ?: return matrix
        val targetRectF: RectF = containerRectF.copy()
        val viewportRectF: RectF = this.viewport.box.copy()
        val outerRectF: RectF = containerRectF.copy()
        val values = FloatArray(9)
        matrix.getValues(values)
        val scaleX = values[Matrix.MSCALE_X]
        val transX = -values[Matrix.MTRANS_X]
        val transY = -values[Matrix.MTRANS_Y]
        val mappedLeft = viewportRectF.left * scaleX + transX
        val mappedTop = viewportRectF.top * scaleX + transY
        viewportRectF.offsetTo(mappedLeft, mappedTop)
        targetRectF.scaleRect(scaleX)
        outerRectF.scaleRect(scaleX)
        viewportRectF.limitAndCenterIf(targetRectF, outerRectF)
        val postMatrix = Matrix(matrix)
        postMatrix.postTranslate(-(viewportRectF.left - mappedLeft), -(viewportRectF.top - mappedTop))
        return postMatrix
    }

    /**
     * Copies the rect into the viewport box without realignment or relayout.
     */
    override fun setViewport(viewport: RectF): BoxManager {
        this.viewport.box.set(viewport)
        return this
    }

    /**
     * Rebuilds the gesture delta from its scale and negated translation. The new display scale is
     * the current one times scaleX, clamped to the range; the actual scale is that times
     * currentMinScale. Example: display 1.5, scaleX 2, range 1..3 → 3.0; with currentMinScale 0.4
     * → 1.2. The returned origin is the viewport's top-left mapped through the delta.
     */
    override fun toBoxManagerViewArgs(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>): BoxManagerViewArgs {
        val matrixValue = gestureDeltaMatrix.getMatrixValue()
        val transX = -matrixValue.getMatrixTransX()
        val transY = -matrixValue.getMatrixTransY()
        val deltaMatrix = Matrix()
        deltaMatrix.setScale(matrixValue.getMatrixScaleX(), matrixValue.getMatrixScaleY())
        deltaMatrix.postTranslate(transX, transY)
        val scaleX = deltaMatrix.getScaleX()
        val newDisplayScale = MathUtils.clamp(currentDisplayScale() * scaleX, displayScaleRange.minimum, displayScaleRange.maximum)
        val newActualScale = newDisplayScale * currentMinScale
        val viewportRectF = this.viewport.box.copy()
        val viewportOrigin = PointF(viewportRectF.left, viewportRectF.top)
        deltaMatrix.mapSelfPoint(viewportOrigin)
        return BoxManagerViewArgs(newActualScale, viewportOrigin.x, viewportOrigin.y)
    }


    /**
     * Without calculate, it only resizes and realigns on the existing layout. With calculate, it
     * records the first visible page, its actualScale and its negated visibleRect origin, then
     * resizes and relayouts through initScale with that scale. Finally it scrolls back to that
     * page with those offsets. With no visible page, it uses currentBoxId, the viewport's
     * actualScale and zero offsets.
     */
    override fun updateViewportSize(size: Size, calculate: Boolean) {
        if (!calculate) {
            this.viewport.box.resize(size)
            updateViewportLimitRect()
            refreshViewportAlignment()
        } else {
            var oldScale = this.viewport.actualScale
            var previousBoxId = currentBoxId
            var scrollX = 0F
            var scrollY = 0F
            visibleBoxes().firstOrNull()?.let {
                previousBoxId = it.id
                oldScale = it.actualScale
                scrollX = -it.visibleRect.left
                scrollY = -it.visibleRect.top
            }
            this.viewport.box.resize(size)
            initScale(oldScale)
            scrollTo(previousBoxId, scrollX, scrollY)
        }
    }

    override fun copyBoxList(): MutableList<BoxInfo> {
        return boxIdIndexedList.map { it.copy() }.toMutableList()
    }

    /**
     * Returns 0 without a current row and 1 without a current page. The extra width is the row's
     * union width minus the current widths of its pages. The result is the viewport width ÷ (sum
     * of originRectFWithMargin widths + extra width) ÷ the page's actualScale. Example: union
     * 1000, pages 480+480 → extra 40; margin widths 600+600; viewport 1200 → 1200/1240/1.0 ≈ 0.97.
     */
    override fun calculateScaleRatioForViewport(viewport: RectF, widthTolerance: Float, shrinkScale: Float): Float {
        val viewportCopy: RectF = viewport.copy()
        val containerCheckRectF: RectF = getCurrentContainerRect() ?: return 0F
        val currentOrFirstBox: BoxInfo = currentOrFirstBoxInfo ?: return 1F
        val boxInfo = currentOrFirstBox.copy() ?: return 1F

        val longBoxList = getRowBoxes(boxInfo)
        val originAllContainerBoxesWidth = containerCheckRectF.width()

        var originAllContainerBoxWidth = 0F
        for (j in longBoxList.indices) {
            originAllContainerBoxWidth += longBoxList[j].width()
        }
        val originAdditionalWidth = originAllContainerBoxesWidth - originAllContainerBoxWidth

        // When the viewport is within widthTolerance of the row width, shrinkScale is passed as
        // the x factor to scaleRect before the ratio is taken.
        if (abs(viewportCopy.width() - containerCheckRectF.width()) < widthTolerance) {
            viewportCopy.scaleRect(shrinkScale, 1.0f)
        }
        val originBoxScale: Float = boxInfo.actualScale
        var allContainerBoxWidth = 0F
        for (j in longBoxList.indices) {
            allContainerBoxWidth += longBoxList[j].originRectFWithMargin.width()
        }
        return viewportCopy.width() / (allContainerBoxWidth + originAdditionalWidth) / originBoxScale
    }

    /**
     * Starts from -1 and picks the first row whose verCheck returns 0. If none matches and the
     * viewport lies wholly above the first row, it selects row 0 and top-aligns the viewport to
     * it. If the viewport's bottom is below the last row, it selects that row and moves the
     * viewport's bottom there. Otherwise it stays -1, which makes visibleBoxes and
     * getVisibleContainers return empty lists.
     */
    fun updateFirstVisibleIndex() {
        firstVisibleIndex = -1
        if (containerList.size <= 0) {
            return
        }

        val verticalOffset: Float = currentVerticalOffset()
        for (i in 0 until containerList.size) {
            val boxInfo: BoxInfo = containerList[i]
            val verCheck: Int = boxInfo.verCheck(this.viewport, verticalOffset)
            if (verCheck == 0) {
                firstVisibleIndex = i * pagesPerContainer
                // i × 2 is always a row's left page, which holds only while containerList was
                // built from the current boxIdIndexedList.
                this.viewport.id = boxIdIndexedList[firstVisibleIndex].id
                return
            }
        }
        val firstBox: BoxInfo = containerList.first()
        if (this.viewport.bottom() < firstBox.top()) {
            this.firstVisibleIndex = 0
            this.viewport.id = boxIdIndexedList.first().id
            this.viewport.box.topAlign(firstBox.box)
            return
        }
        val lastBox = containerList.last()
        if (this.viewport.bottom() > lastBox.bottom()) {
            firstVisibleIndex = (containerList.size - 1) * pagesPerContainer
            this.viewport.id = boxIdIndexedList[firstVisibleIndex].id
            this.viewport.moveToBottom(lastBox.bottom())
        }
    }

    /**
     * Clips the row's combined visible area to the inset viewport and ignores the row if nothing
     * remains. lastVisibleRegion carries the tallest clipped area across one visibleBoxes pass,
     * and a later row must be strictly taller to win, so ties keep the earlier row. Within the
     * winning row, pickMoreVisible chooses the page.
     */
    fun updateCurrentBoxByRegion(resultList: MutableList<BoxInfo>, lastVisibleRegion: RectF) {
        if (resultList.isEmpty()) {
            return
        }
        val firstInContainer = resultList.first()
        val secondInContainer: BoxInfo? = resultList.getOrNull(1)
        val visibleUnionRegion = unionVisibleRects(firstInContainer, secondInContainer)
        // intersect clips visibleUnionRegion in place and returns false when there is no overlap.
        if (!visibleUnionRegion.intersect(getVisibleInsetRect())) {
            return
        }
        if (visibleUnionRegion.height() > lastVisibleRegion.height()) {
            currentBoxId = pickMoreVisible(firstInContainer, secondInContainer).id
            lastVisibleRegion.set(visibleUnionRegion)
        }
    }

    /**
     * Besides returning visible copies, it changes currentBoxId, currentMinScale and the
     * viewport's actualScale. That is why collectVisibleBoxList saves and restores them, and why
     * refreshVisibleBoxes calls it only for these effects. The walk stops at the first row whose
     * verCheck is not 0. Rows failing isVisibleIntersectHeight are skipped, but the walk continues
     * past them.
     */
    override fun visibleBoxes(): MutableList<BoxInfo> {
        val visibleBoxInfoList = mutableListOf<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return visibleBoxInfoList
        }
        val verticalOffset = currentVerticalOffset()
        val lastVisibleRegion = RectF()
        for (index in firstVisibleIndex / pagesPerContainer until containerList.size) {
            val boxInfo = containerList[index]
            val verCheck = boxInfo.verCheck(viewport, verticalOffset)
            if (verCheck != 0) {
                break
            }
            if (!boxInfo.isVisibleIntersectHeight(viewport)) {
                log("not visible height")
                continue
            }
            val containerLineVisibleBoxList = mutableListOf<BoxInfo>()
            val firstBox = boxIdIndexedList[index * pagesPerContainer]
            addVisibleCopy(firstBox, containerLineVisibleBoxList)
            boxIdIndexedList.getOrNull(index * pagesPerContainer + 1)?.let { secondBox ->
                addVisibleCopy(secondBox, containerLineVisibleBoxList)
            }
            updateCurrentBoxByRegion(containerLineVisibleBoxList, lastVisibleRegion)
            visibleBoxInfoList.addAll(containerLineVisibleBoxList)
        }
        // Runs after the loop so the minimum scale and the viewport scale follow the page chosen
        // by updateCurrentBoxByRegion.
        updateCurrentMinScale(currentBoxId)
        applyCurrentActualScale()
        if (DEBUG_LOG) {
            log("visibleBoxInfo size = " + visibleBoxInfoList.size)
        }
        return visibleBoxInfoList
    }

    /**
     * Moves every page into place and rebuilds containerList, stacking rows from y = 0 with no gap
     * between them. A pair uses layoutDualRow; a lone trailing page is fitted to the whole scaled
     * viewport. Each row is max(row height, scaled viewport height) tall, e.g. a 1600 viewport
     * with rows of 1200 and 2000 gives containers 0..1600 and 1600..3600.
     */
    fun layoutContainers(scale: Float) {
        val isScrollHorizontal = false
        containerList.clear()
        val displayScale = currentDisplayScale()
        val viewportRect = this.viewport.toZeroOriginRoundRectF()
        viewportRect.scaleRect(displayScale)
        val leftViewportRect = getLeftViewportRect()
        leftViewportRect.scaleRect(displayScale)
        val rightViewportRect = getRightViewportRect()
        rightViewportRect.scaleRect(displayScale)
        val layoutArgs = DualCenteredLayoutArgs(viewportRect, leftViewportRect, rightViewportRect, displayScale, gap)
        var currentTopY = 0.0
        for (index in boxIdIndexedList.indices step pagesPerContainer) {
            val containerBox = BoxInfo(index.toString(), viewportRect.copy())
            containerBox.actualScale = (displayScale)
            val totalHeight = containerBox.box.height().toDouble()
            val firstBoxInfo = boxIdIndexedList[index]
            val secondBoxInfo = boxIdIndexedList.getOrNull(index + 1)
            val rowRect = RectF()
            if (secondBoxInfo != null) {
                layoutDualRow(layoutArgs, firstBoxInfo, secondBoxInfo, currentTopY.toFloat(), rowRect)
            } else {
                firstBoxInfo.scaleToViewportWithAspectScaleCheck(viewportRect, isScrollHorizontal)
                firstBoxInfo.box.offset(0F, currentTopY.toFloat())
                firstBoxInfo.updateChildrenDisplayRectF()
                rowRect.set(firstBoxInfo.box)
            }
            var containerHeight = rowRect.height().toDouble()
            // Compares rounded heights so a sub-pixel excess does not enlarge the container. For
            // example, 1600.3 against 1600 rounds to equal heights, and the container keeps the
            // viewport height.
            if (Math.rint(containerHeight) > Math.rint(totalHeight)) {
                containerBox.box.bottom = containerHeight.toFloat()
            } else {
                containerHeight = totalHeight
            }
            containerBox.box.top = currentTopY.toFloat()
            containerBox.box.left = rowRect.left
            containerBox.box.right = rowRect.right
            // Advances the running top by the chosen height, so the next row starts exactly at
            // this container's bottom.
            currentTopY += containerHeight
            containerBox.box.bottom = currentTopY.toFloat()
            containerList.add(containerBox)
        }
        // Also refreshes viewportLimitRect, so the bounds match the new layout before any
        // scrolling.
        updateBoundingRect()
    }

    /**
     * Copies the page first so the stored layout's visibleRect is never overwritten.
     */
    fun addVisibleCopy(boxInfo: BoxInfo, list: MutableList<BoxInfo>) {
        val photoBoxInfo = boxInfo.copy()
        photoBoxInfo.updateVisibleRect(this.viewport.box)
        list.add(photoBoxInfo)
    }

    /**
     * A copy of boundingRect, so later edits to one rect do not change the other.
     */
    fun updateViewportLimitRect() {
        viewportLimitRect = RectF(boundingRect)
    }

    /**
     * Returns a new rect whose horizontal span comes from displayRectF and whose vertical span
     * comes from the viewport. Callers then move it vertically to get a target viewport position.
     */
    fun alignToViewportVertical(displayRectF: RectF): RectF {
        return RectF(displayRectF.left, viewport.top(), displayRectF.right, viewport.bottom())
    }

    /**
     * Acts only when more than one row is on screen, then realigns because the viewport has moved.
     */
    fun centerIfMultipleVisible(displayRectF: RectF) {
        if (getVisibleContainers().size > 1) {
            this.viewport.box.limitAndCenterIf(displayRectF, displayRectF)
            refreshViewportAlignment()
        }
    }

    /**
     * Horizontal centering runs first. updateFirstVisibleIndex then recomputes the visible index
     * and may also move the viewport vertically when it is beyond the first or last row.
     */
    fun refreshViewportAlignment() {
        alignCenterHorizontal()
        updateFirstVisibleIndex()
    }

    /**
     * The union of all containers, left empty when there are none; the viewport limit is then
     * refreshed from it.
     */
    fun updateBoundingRect() {
        boundingRect.setEmpty()
        containerList.forEach { boxInfo ->
            if (boundingRect.isEmpty) {
                boundingRect.set(boxInfo.box)
            } else {
                boundingRect.union(boxInfo.box)
            }
        }
        updateViewportLimitRect()
    }

    /**
     * Narrows both the limit and the outer bounds horizontally to the current row's pages, keeping
     * their vertical spans. Without a current row, the whole layout's bounds are used instead.
     */
    fun alignCenterHorizontal() {
        val containerRectF = getCurrentContainerRect() ?: run {
            this.viewport.box.limitAndCenterHorizontalIf(viewportLimitRect, boundingRect)
            return
        }
        val viewportRect = viewportLimitRect.copy()
        viewportRect.left = containerRectF.left
        viewportRect.right = containerRectF.right
        val outerRectF = boundingRect.copy()
        outerRectF.left = containerRectF.left
        outerRectF.right = containerRectF.right
        this.viewport.box.limitAndCenterHorizontalIf(viewportRect, outerRectF)
    }

    /**
     * Same walk as visibleBoxes, but it returns the container entries and changes no state.
     */
    fun getVisibleContainers(): MutableList<BoxInfo> {
        val visibleList = mutableListOf<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return visibleList
        }
        val verticalOffset = currentVerticalOffset()
        for (index in firstVisibleIndex / pagesPerContainer until containerList.size) {
            val boxInfo: BoxInfo = containerList[index]
            val verCheck: Int = boxInfo.verCheck(this.viewport, verticalOffset)
            if (verCheck != 0) {
                break
            }
            if (!boxInfo.isVisibleIntersectHeight(this.viewport)) {
                log("not visible height")
                continue
            }
            visibleList.add(boxInfo)
        }
        return visibleList
    }

    /**
     * Returns the container's own box rather than a copy, or null when the index is out of range.
     * Callers here only read it.
     */
    fun getContainerRect(containerIndex: Int): RectF? {
        return containerList.getOrNull(containerIndex)?.box
    }

    /**
     * The container entry of the row holding the current or first page.
     */
    fun getCurrentContainerInfo(): BoxInfo? {
        val boxInfo: BoxInfo = currentOrFirstBoxInfo ?: return null
        val containerIndex = boxIdIndexedList.indexOfId(boxInfo.id) / pagesPerContainer
        return containerList.getOrNull(containerIndex)
    }

    /**
     * Returns the union of the current row's pages, built fresh on each call. It can be narrower
     * or shorter than the container box that getContainerRect returns.
     */
    fun getCurrentContainerRect(): RectF? {
        val boxInfo: BoxInfo = currentOrFirstBoxInfo ?: return null
        val containerIndex = boxIdIndexedList.indexOfId(boxInfo.id) / pagesPerContainer
        return getContainerUnionRect(containerIndex)
    }

    /**
     * Returns a viewport-tall rect across the row's pages. It is centered on the container when
     * the pages fit vertically, bottom-aligned when the viewport has passed the pages' bottom, and
     * top-aligned otherwise.
     */
    fun getReboundTargetRect(): RectF? {
        val boxInfo: BoxInfo = currentOrFirstBoxInfo ?: return null
        val containerIndex = boxIdIndexedList.indexOfId(boxInfo.id) / pagesPerContainer
        val containerUnionRect: RectF = getContainerUnionRect(containerIndex) ?: return null
        val actualContainerRect: RectF = getContainerRect(containerIndex) ?: return null
        val containerRectF = alignToViewportVertical(containerUnionRect)
        if (containerUnionRect.height() <= this.viewport.height()) {
            log("alignCenterVertical")
            containerRectF.alignCenterVertical(actualContainerRect)
        } else if (this.viewport.box.bottom > containerUnionRect.bottom) {
            log("bottomAlign")
            containerRectF.bottomAlign(containerUnionRect)
        } else if (this.viewport.box.top < containerUnionRect.top) {
            log("topAlign")
            containerRectF.topAlign(containerUnionRect)
        } else {
            log("default align, topAlign")
            containerRectF.topAlign(containerUnionRect)
        }
        return containerRectF
    }

    /**
     * Returns null when the row's left page does not exist (a negative index or one past the end).
     * The right page is optional, for a trailing single page.
     */
    fun getContainerUnionRect(containerIndex: Int): RectF? {
        val leftBox = boxIdIndexedList.getOrNull(containerIndex * pagesPerContainer) ?: return null
        return unionContainerBoxes(leftBox, boxIdIndexedList.getOrNull(containerIndex * pagesPerContainer + 1))
    }

    /**
     * updateCurrentMinScale runs first because displayScale divides by its result. Example:
     * currentMinScale 0.4 and scale 0.3 give 0.75, below 1, so displayScale becomes 1 and
     * actualScale 0.4. A scale of 0.8 gives displayScale 2 and actualScale 0.8. The layout is then
     * rebuilt.
     */
    override fun initScale(scale: Float) {
        updateCurrentMinScale(currentBoxId)
        this.displayScale = scale / currentMinScale
        val minDisplayScale = minDisplayScale()
        if (this.displayScale < minDisplayScale) {
            this.displayScale = minDisplayScale
            val minActualScale = minDisplayScale * currentMinScale
            this.viewport.actualScale = (minActualScale)
        } else {
            this.viewport.actualScale = (scale)
        }
        resetVerticalOffset()
        layoutContainers(scale)
    }

    /**
     * Works on a copy so the page's own box is not changed. The second page may be null.
     */
    fun unionContainerBoxes(firstBox: BoxInfo, secondBox: BoxInfo?): RectF {
        val unionRect = firstBox.box.copy()
        return secondBox?.let {
            unionRect.unionOrCopy(it.box)
        } ?: unionRect
    }

    /**
     * Same as unionContainerBoxes, but for visibleRect.
     */
    fun unionVisibleRects(firstBox: BoxInfo, secondBox: BoxInfo?): RectF {
        val unionRect = firstBox.visibleRect.copy()
        return secondBox?.let {
            unionRect.unionOrCopy(it.visibleRect)
        } ?: unionRect
    }

    /**
     * Compares the pages' visible widths after clipping both to the inset viewport. The second
     * page wins only when it overlaps the inset and is strictly wider; ties go to the first.
     */
    fun pickMoreVisible(firstBox: BoxInfo, secondBox: BoxInfo?): BoxInfo {
        if (secondBox == null) {
            return firstBox
        }
        val visibleInsetRect = getVisibleInsetRect()
        val secondRect = secondBox.visibleRect.copy()
        if (!secondRect.intersect(visibleInsetRect)) {
            return firstBox
        }
        val firstRect = firstBox.visibleRect.copy()
        firstRect.intersect(visibleInsetRect)
        return if (secondRect.width() > firstRect.width()) {
            secondBox
        } else {
            firstBox
        }
    }

    /**
     * The zero-origin viewport shrunk by gap / 2 on each side. For example, 1080×1920 with a gap
     * of 20 gives 10,10,1070,1910.
     */
    fun getVisibleInsetRect(): RectF {
        val viewportRect = this.viewport.toZeroOriginRoundRectF()
        viewportRect.inset(gap / 2, gap / 2)
        return viewportRect
    }

    /**
     * Shifts the page down, refreshes its children, then either starts rowRect or extends it. The
     * first page of each row must pass isFirst = true so the previous row's extent is discarded.
     */
    fun offsetBoxInRow(boxInfo: BoxInfo, yOffset: Float, rowRect: RectF, isFirst: Boolean) {
        boxInfo.box.offset(0F, yOffset)
        boxInfo.updateChildrenDisplayRectF()
        if (isFirst) {
            rowRect.set(boxInfo.box)
        } else {
            rowRect.unionOrCopy(boxInfo.box)
        }
    }

    /**
     * The three rects are already multiplied by displayScale in layoutContainers. gap is unscaled;
     * layoutDualRow scales it.
     */
    data class DualCenteredLayoutArgs(
        val viewport: RectF,
        val leftViewportRectF: RectF,
        val rightViewportRectF: RectF,
        val displayScale: Float,
        val gap: Float
    )

    /**
     * Fits each page into its half, then centers both as one block on the viewport. Example:
     * center 540, widths 500 and 480, gap 10, displayScale 1 → spacing 20, width 1000, left page
     * at 40, right page at 560. Finally both pages move down by yOffset, and rowRect receives
     * their union.
     */
    fun layoutDualRow(
        args: DualCenteredLayoutArgs,
        firstBoxInfo: BoxInfo,
        secondBoxInfo: BoxInfo,
        yOffset: Float,
        rowRect: RectF
    ) {
        firstBoxInfo.scaleToViewportWithAspectScaleCheck(args.leftViewportRectF, false)
        firstBoxInfo.updateChildrenDisplayRectF()
        secondBoxInfo.scaleToViewportWithAspectScaleCheck(args.rightViewportRectF, false)
        secondBoxInfo.updateChildrenDisplayRectF()
        /**
         * Twice the gap, matching the 2 × gap that separates the left and right half-rects.
         */
        val spacing = args.gap * args.displayScale * 2f
        val combinedWidth = firstBoxInfo.box.width() + spacing + secondBoxInfo.box.width()
        val startX = args.viewport.centerX() - combinedWidth / 2F
        firstBoxInfo.box.offsetTo(startX, firstBoxInfo.box.top)
        secondBoxInfo.box.offsetTo(startX + firstBoxInfo.box.width() + spacing, secondBoxInfo.box.top)
        offsetBoxInRow(firstBoxInfo, yOffset, rowRect, true)
        offsetBoxInRow(secondBoxInfo, yOffset, rowRect, false)
    }

    /**
     * Limits and centers the viewport on the current row's pages without realigning; applyMatrix
     * realigns right after.
     */
    fun centerCurrentContainer() {
        val givenRectF = getCurrentContainerRect() ?: return
        this.viewport.box.limitAndCenterIf(givenRectF, givenRectF)
    }

    /**
     * Unscaled left slot. With width 1080 and gap 10, it spans x 0..530 and the right slot spans
     * 550..1080.
     */
    fun getLeftViewportRect(): RectF {
        return RectF(0F, 0F, this.viewport.width() / 2 - gap, this.viewport.height())
    }

    fun getRightViewportRect(): RectF {
        return RectF(this.viewport.width() / 2 + gap, 0F, this.viewport.width(), this.viewport.height())
    }

    /**
     * The minimum scale is the actualScale a copy of the page gets when fitted to its slot: the
     * full viewport for a lone trailing left page, otherwise its half. An unknown id falls back to
     * the first page, and an empty list changes nothing. The resolved page becomes currentBoxId.
     */
    override fun updateCurrentMinScale(pageId: String) {
        val boxInfo = boxIdIndexedList.getWithId(pageId) ?: boxIdIndexedList.firstOrNull() ?: return
        val currentBoxIndex = boxIdIndexedList.indexOfId(boxInfo.id)
        val isLeftSideByBoxIndex = currentBoxIndex % pagesPerContainer == 0
        if (isLeftSideByBoxIndex && boxIdIndexedList.isLastElement(currentBoxIndex)) {
            val viewportRectF = this.viewport.toZeroOriginRoundRectF()
            boxInfo.copy().apply { scaleToViewportWithAspectScaleCheck(viewportRectF) }.let {
                currentMinScale = it.actualScale
            }
        } else if (isLeftSideByBoxIndex) {
            boxInfo.copy().apply { scaleToViewportWithAspectScaleCheck(getLeftViewportRect()) }.let {
                currentMinScale = it.actualScale
            }
        } else {
            boxInfo.copy().apply { scaleToViewportWithAspectScaleCheck(getRightViewportRect()) }.let {
                currentMinScale = it.actualScale
            }
        }
        this.currentBoxId = boxInfo.id
    }

    override fun currentDisplayScale(): Float {
        return this.displayScale
    }

    /**
     * The order matters: the data comes first, then the minimum scale, then initScale's relayout,
     * and finally realignment on the new layout.
     */
    override fun updateDataAndApplyScale(boxList: List<BoxInfo>) {
        setData(boxList)
        updateCurrentMinScale()
        initScale(this.viewport.actualScale)
        refreshViewportAlignment()
    }

    override fun alignCenter() {
        alignCenterHorizontal()
    }

    override fun setScale(scale: Float) {
        initScale(scale)
    }

    /**
     * Before rescaling, it maps the first visible page's visibleRect through the gesture. After
     * setScale's relayout, it scrolls so that page stays under the gesture, falling back to the
     * mapped viewport origin when nothing was visible. It then refreshes the current page, centers
     * on its row and realigns.
     */
    override fun applyMatrix(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>) {
        val firstVisibleBox = mapFirstVisibleBox(gestureDeltaMatrix)
        val viewArgs = toBoxManagerViewArgs(gestureDeltaMatrix, displayScaleRange)
        setScale(viewArgs.scale)
        if (firstVisibleBox == null) {
            scrollTo(viewArgs.viewportLeft, viewArgs.viewportTop)
        } else {
            scrollTo(firstVisibleBox.id, -firstVisibleBox.visibleRect.left, -firstVisibleBox.visibleRect.top)
        }
        refreshVisibleBoxes()
        centerCurrentContainer()
        refreshViewportAlignment()
    }

    /**
     * visibleBoxes returns copies, so mapping visibleRect leaves the layout untouched. This call
     * still carries visibleBoxes' state changes.
     */
    fun mapFirstVisibleBox(gestureDeltaMatrix: Matrix): BoxInfo? {
        val firstBox = visibleBoxes().firstOrNull() ?: return null
        gestureDeltaMatrix.mapRect(firstBox.visibleRect)
        return firstBox
    }

    /**
     * Discards the list and keeps only visibleBoxes' updates to the current page and scales.
     */
    fun refreshVisibleBoxes() {
        visibleBoxes()
    }

    /**
     * The viewport adopts the current or first page's actualScale; nothing changes when there is
     * no page.
     */
    fun applyCurrentActualScale() {
        val boxInfo = currentOrFirstBoxInfo ?: return
        this.viewport.actualScale = boxInfo.actualScale
    }

    /**
     * Lower bound on displayScale. At 1 the actual scale equals currentMinScale, the fit-to-slot
     * scale.
     */
    fun minDisplayScale(): Float {
        return 1.0F
    }

    fun resetVerticalOffset() {
        this.verticalOffset = 0F
    }

    fun currentVerticalOffset(): Float {
        return this.verticalOffset
    }

    /**
     * An unknown page returns just itself. For page 5 the row is 4..6; end can pass the list size
     * for a trailing single page, and safelySubList receives that bound.
     */
    fun getRowBoxes(boxInfo: BoxInfo): List<BoxInfo> {
        val indexOfFirst: Int = boxIdIndexedList.indexOfId(boxInfo.id)
        if (indexOfFirst < 0) {
            return listOf(boxInfo)
        }
        // first box of the row that holds the given box
        val start: Int = (indexOfFirst / pagesPerContainer) * pagesPerContainer
        val end: Int = start + pagesPerContainer
        return boxIdIndexedList.safelySubList(start, end)
    }

    /**
     * Uses the next row's left page, e.g. page 3 → (1 + 1) × 2 = 4. After the jump, it restores
     * the old left edge with the new top. Returns false when the current page is unknown or there
     * is no next row.
     */
    override fun nextScreen(args: ScreenScrollArgs): Boolean {
        val currentBoxIndex = boxIdIndexedList.indexOfId(currentBoxId)
        if (currentBoxIndex < 0) {
            return false
        }
        val nextPageIndex = (currentBoxIndex / pagesPerContainer + 1) * pagesPerContainer
        val nextPageInfo: BoxInfo = boxIdIndexedList.getOrNull(nextPageIndex) ?: return false
        val oldCurrentDisplayRectF: RectF = viewport.box.copy()
        scrollTo(nextPageInfo.id)
        scrollTo(oldCurrentDisplayRectF.left, viewport.box.top)
        return true
    }

    /**
     * Uses the previous row's left page, e.g. page 3 → 0. From row 0 the index is -2, getOrNull
     * gives null, and the method returns false.
     */
    override fun prevScreen(args: ScreenScrollArgs): Boolean {
        val currentBoxIndex = boxIdIndexedList.indexOfId(currentBoxId)
        if (currentBoxIndex < 0) {
            return false
        }
        val nextPageIndex =(currentBoxIndex / pagesPerContainer - 1) * pagesPerContainer
        val nextPageInfo: BoxInfo = boxIdIndexedList.getOrNull(nextPageIndex) ?: return false
        val oldCurrentDisplayRectF: RectF = viewport.box.copy()
        scrollTo(nextPageInfo.id)
        scrollTo(oldCurrentDisplayRectF.left, viewport.box.top)
        return true
    }

    /**
     * Counts pages, not rows.
     */
    override fun pageCount(): Int {
        return boxIdIndexedList.size
    }

}
