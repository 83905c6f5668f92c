/*
 * Lays out a list of boxes as one vertical column and moves a viewport over it, handling scroll,
 * zoom, rebound and flings from one box to the next. setData fills boxIdIndexedList. initScale
 * derives displayScale from the requested scale and currentMinScale, then rebuildDisplayBoxList
 * scales each box against a viewport-sized slot and stacks the slots into displayBoxList and
 * boundingRect. Most moves end in refreshViewportPosition, which clamps the viewport horizontally
 * to the current box and recomputes firstVisibleIndex. visibleBoxes then walks from that index and
 * makes the box with the largest visible area current. Fling handling picks continuous scroll
 * inside the current box, a rebound, or an animated move to the next or previous box.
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
import com.vallezo.android.sdk.geometry.extension.alignCenterVertical
import com.vallezo.android.sdk.geometry.extension.alignOrigin
import com.vallezo.android.sdk.geometry.extension.bottomAlign
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.limitAndCenterHorizontalIf
import com.vallezo.android.sdk.geometry.extension.limitAndCenterIf
import com.vallezo.android.sdk.geometry.extension.resize
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.topAlign

import org.apache.commons.lang3.Range

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

open class VBoxManager : BoxManager() {

    /**
     * Vertical tolerance passed to verCheck during the visibility walks; this class only ever sets
     * it back to 0.
     */
    private var verTolerance: Float = 0f
    /**
     * Entries are keyed by id, and rebuildDisplayBoxList sets each id to its index as a string.
     * Entry i is the slot of boxIdIndexedList[i], and several methods index both lists with the
     * same i.
     */
    val displayBoxList = StringIndexedArrayList<BoxInfo>({ it.id })
    /**
     * Ratio of the viewport's actual scale to currentMinScale, set by initScale and never below
     * minDisplayScale. For example, scale 3 with currentMinScale 1.5 gives 2.
     */
    private var displayScale: Float = 1.0f

    override fun currentDisplayScale(): Float {
        return this.displayScale
    }

    override fun copyBoxList(): MutableList<BoxInfo> {
        return boxIdIndexedList.map { it.copy() }.toMutableList()
    }

    override fun setViewport(viewport: RectF): BoxManager {
        // Copies the values into the existing viewport box. Nothing is refreshed here, so
        // firstVisibleIndex stays as it was until refreshViewportPosition runs.
        this.viewport.box.set(viewport)
        return this
    }

    override fun setData(boxList: List<BoxInfo>) {
        // Only replaces the data; displayBoxList and the box positions are rebuilt later by
        // initScale.
        boxIdIndexedList.clear()
        boxIdIndexedList.addAll(boxList)
    }

    override fun updateToVisibleBox(box: BoxInfo) {
        box.updateVisibleRect(viewport.box)
    }

    /**
     * Keeps the horizontal extent of displayRectF but takes top and bottom from the viewport,
     * giving a viewport-tall rect that the align helpers then place on a box.
     */
    fun cropToViewportHeight(displayRectF: RectF): RectF {
        return RectF(displayRectF.left, viewport.top(), displayRectF.right, viewport.bottom())
    }

    override fun updateCurrentMinScale(pageId: String) {
        // Falls back to the first box when pageId is unknown. With an empty list it returns and
        // leaves currentMinScale and currentBoxId unchanged.
        val box = boxIdIndexedList.getWithId(pageId) ?: boxIdIndexedList.firstOrNull() ?: return
        // Scales a copy so the laid-out box is untouched; the scale that fits it to the
        // zero-origin viewport becomes currentMinScale.
        val testBox = box.copy()
        testBox.scaleToViewportWithAspectScaleCheck(viewport.toZeroOriginRoundRectF())
        currentMinScale = testBox.actualScale
        currentBoxId = testBox.id
    }

    /**
     * Returns how much the current box's scale would change if it were fitted to the given
     * viewport width. For example, old scale 2 and new scale 3 give 1.5. With no box it returns 1.
     */
    override fun calculateScaleRatioForViewport(viewport: RectF, widthTolerance: Float, shrinkScale: Float): Float {
        val copiedViewport = copy(viewport)
        getCurrentOrFirstBoxInfo()?.copy()?.let { displayedBox ->
            if (abs(copiedViewport.width() - displayedBox.width()) < widthTolerance) {
                // When the viewport is within widthTolerance of the box width, it is first passed
                // through scaleRect with shrinkScale and 1.0f.
                scaleRect(copiedViewport, shrinkScale, 1.0f)
            }
            val oldScale = displayedBox.actualScale
            displayedBox.scaleToViewportWidth(copiedViewport)
            return displayedBox.actualScale / oldScale
        }
        return 1.0f
    }

    override fun alignCenter() {
        alignViewportHorizontally()
    }

    /**
     * For example, scale 0.8 with currentMinScale 1.0 gives displayScale 0.8, which is raised to
     * 1, so viewport.actualScale becomes 1.0 rather than 0.8.
     */
    override fun initScale(scale: Float) {
        // Must run first, because displayScale is divided by the refreshed currentMinScale.
        updateCurrentMinScale(currentBoxId)
        displayScale = scale / currentMinScale
        val minDisplayScale = minDisplayScale()
        if (displayScale < minDisplayScale) {
            displayScale = minDisplayScale
            viewport.actualScale = minDisplayScale * currentMinScale
        } else {
            viewport.actualScale = scale
        }
        resetVerTolerance()
        // Every scale change relayouts all boxes through this call.
        rebuildDisplayBoxList(scale)
    }

    /**
     * Fixed floor for displayScale used by initScale.
     */
    fun minDisplayScale(): Float = 1.0f

    /**
     * Rebuilds where the viewport origin lands under the matrix and scales the current box by the
     * same factor. It clamps the origin with limitAndCenterIf and returns a copy of the matrix
     * shifted by the correction. With no current box the input matrix is returned unchanged.
     */
    override fun loadReboundMatrix(matrix: Matrix): Matrix {
        val displayRect = getCurrentBoxRect() ?: return matrix
        val targetRect = copy(displayRect)
        val srcRect = copy(viewport.box)
        val boundingRect = copy(displayRect)
        val matrixValue = FloatArray(9)
        matrix.getValues(matrixValue)
        // Only the X scale is read, and it is applied to both axes.
        val scale = matrixValue[Matrix.MSCALE_X]
        // For example, transX -50, scale 2 and left 10 give newLeft 70.
        val newLeft = -matrixValue[Matrix.MTRANS_X] + scale * srcRect.left
        val newTop = -matrixValue[Matrix.MTRANS_Y] + scale * srcRect.top
        srcRect.offsetTo(newLeft, newTop)

        scaleRect(targetRect, scale)
        scaleRect(boundingRect, scale)

        limitAndCenterIf(srcRect, targetRect, boundingRect)
        val dx = srcRect.left - newLeft
        val dy = srcRect.top - newTop

        val reboundMatrix = Matrix(matrix)
        // Moving the viewport by dx means the matrix translation changes by -dx, hence the negated
        // values.
        reboundMatrix.postTranslate(-dx, -dy)
        return reboundMatrix
    }

    /**
     * Always reports false and ignores any assigned value.
     */
    override var enableFreeMovePaper: Boolean
        get() = false
        set(value) {}

    override fun isEnabledContinuousScroll(): Boolean = false

    /**
     * Starts at firstVisibleIndex and stops at the first slot whose verCheck is nonzero, skipping
     * slots without visible height. Unlike visibleBoxes, it returns the slots themselves and
     * changes no current-box state. It returns an empty list when firstVisibleIndex is negative.
     */
    fun collectVisibleBoxesInViewport(): MutableList<BoxInfo> {
        val result = mutableListOf<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return result
        }
        val tolerance = getVerTolerance()
        for (index in firstVisibleIndex until displayBoxList.size) {
            val item = displayBoxList[index]
            if (item.verCheck(viewport, tolerance) != 0) {
                break
            }
            if (!item.isVisibleIntersectHeight(viewport)) {
                log("not visible height")
                continue
            }
            result.add(item)
        }
        return result
    }

    /**
     * Temporarily moves and rescales the viewport to viewArgs and runs visibleBoxes. In finally it
     * restores the viewport, firstVisibleIndex, currentMinScale and currentBoxId, even if the walk
     * throws, in which case the error is printed and the list may be empty.
     */
    override fun collectVisibleBoxList(viewArgs: BoxManagerViewArgs): List<BoxInfo> {
        // The copy must be taken first, because viewport.box is changed in place below.
        val tempViewport = viewport.copy()
        val currentFirstVisibleIndex = firstVisibleIndex
        val currentBoxId = this.currentBoxId
        val currentScale = this.currentMinScale
        val visibleList = mutableListOf<BoxInfo>()

        try {
            // For example, a viewport scale of 2 and viewArgs.scale 4 shrink the viewport rect by
            // 0.5.
            val actualScale = tempViewport.actualScale / viewArgs.scale
            viewport.box.offsetTo(viewArgs.viewportLeft, viewArgs.viewportTop)
            scaleRect(viewport.box, actualScale)
            refreshViewportPosition()
            visibleList.addAll(visibleBoxes())
        } catch (e: Throwable) {
            e.printStackTrace()
        }  finally {
            viewport = tempViewport
            firstVisibleIndex = currentFirstVisibleIndex
            this.currentMinScale = currentScale
            this.currentBoxId = currentBoxId
        }
        return convertToVisibleBoxList(visibleList)
    }

    /**
     * Returns false for an unknown id. A box no taller than the viewport is centred vertically and
     * only offsetX is applied. A taller box is top-aligned when both offsets are zero. Otherwise
     * the viewport origin goes to the box origin plus the offsets, and it is clamped when more
     * than one box shows.
     */
    override fun scrollTo(boxId: String, offsetX: Float, offsetY: Float): Boolean {
        val (index, boxInfo) = boxIdIndexedList.getIndexElementPairWithId(boxId) ?: return false
        // Set ahead of the refresh that runs inside scrollBy, which recomputes these values.
        firstVisibleIndex = index
        viewport.id = boxId

        val currentBoxRect = copy(boxInfo.box)
        val croppedRectF = cropToViewportHeight(currentBoxRect)
        // For example, a box 800 tall in a 1000 tall viewport puts the viewport top 100 above the
        // box top.
        if (currentBoxRect.height() <= viewport.height()) {
            alignCenterVertical(croppedRectF, currentBoxRect)
            alignOrigin(viewport.box, croppedRectF)
            scrollBy(offsetX, 0f)
        } else {
            if (offsetX == 0f && offsetY == 0f) {
                topAlign(croppedRectF, currentBoxRect)
                alignOrigin(viewport.box, croppedRectF)
                refreshViewportPosition()
                return true
            }
            alignOrigin(viewport.box, currentBoxRect)
            scrollBy(offsetX, offsetY)
            limitViewportIfMultiple(currentBoxRect)
        }
        return true
    }

    /**
     * Absolute move; the refresh then clamps x to the current box and recomputes the first visible
     * index.
     */
    override fun scrollTo(newX: Float, newY: Float): BoxManager {
        viewport.box.offsetTo(newX, newY)
        refreshViewportPosition()
        return this
    }

    /**
     * The screen-switch path is taken when several boxes show, the box is shorter than the
     * viewport, or the viewport overhangs the box's top or bottom. Otherwise the fling continues
     * inside the current box.
     */
    override fun createRxScrollerArgs(args: BoxFlingArgs): RxScrollerArgs {
        val visibleBoxInfoList = collectVisibleBoxesInViewport()
        val displayRectF = getCurrentBoxRect() ?: return createContinuousFlingArgs(args)
        if (visibleBoxInfoList.size > 1 || displayRectF.height() <= viewport.height() || viewport.bottom() > displayRectF.bottom || viewport.top() < displayRectF.top) {
            val velocityY = args.velocityY
            val absVelocitySlop = minFlingVelocity
            val distanceX = abs(viewport.left() - args.scrollBeginX)
            val distanceY = abs(viewport.top() - args.scrollBeginY)
            // Needs vertical velocity and drag to dominate and |velocityY| to reach
            // minFlingVelocity. For example, vx 200, vy -1500, drag 10 by 120 and a minimum of
            // 1000 select the previous screen.
            val nextScreenEnabled = abs(args.velocityY) > abs(args.velocityX) &&
                    distanceY > distanceX &&
                    abs(velocityY) >= absVelocitySlop

            val scrollArgs = when {
                nextScreenEnabled && velocityY > 0f -> {
                    log("next screen")
                    createNextScreenFlingArgs(args)
                }
                nextScreenEnabled && velocityY < 0f -> {
                    log("prev screen")
                    createPrevScreenFlingArgs(args)
                }
                else -> {
                    log("rebound screen")
                    createReboundArgs()
                }
            }
            scrollArgs?.enabledAbortFlingAnimation = false
            if (DEBUG_LOG && scrollArgs != null) {
                log("userVelocity = ${velocityY}, minFlingVelocity = $minFlingVelocity, scrollArgs = ${scrollArgs.debugString}")
            }
            // A null result means the neighbour or current box was not found, so a continuous
            // fling is used instead.
            return scrollArgs ?: createContinuousFlingArgs(args)
        }
        log("continuous fling in current display rect")
        return createContinuousFlingArgs(args)
    }

    /**
     * Returns false when the current id is missing or the box is the last. After jumping to the
     * next box, the viewport is set back to its old left at the new top.
     */
    override fun nextScreen(args: ScreenScrollArgs): Boolean {
        val currentIndex = boxIdIndexedList.indexOfId(currentBoxId)
        if (currentIndex < 0) {
            return false
        }
        val nextBox = boxIdIndexedList.getOrNull(currentIndex + 1) ?: return false
        val currentViewport = copy(viewport.box)
        scrollTo(nextBox.id)
        scrollTo(currentViewport.left, viewport.box.top)
        return true
    }

    /**
     * Same as nextScreen, but moves to the preceding box and returns false at the first box.
     */
    override fun prevScreen(args: ScreenScrollArgs): Boolean {
        val currentIndex = boxIdIndexedList.indexOfId(currentBoxId)
        if (currentIndex < 0) {
            return false
        }
        val nextBox = boxIdIndexedList.getOrNull(currentIndex - 1) ?: return false
        val currentViewport = copy(viewport.box)
        scrollTo(nextBox.id)
        scrollTo(currentViewport.left, viewport.box.top)
        return true
    }

    override fun pageCount(): Int = boxIdIndexedList.size

    /**
     * Returns null without a current box. Overscroll past the bottom rebounds to the bottom; every
     * other case rebounds to the top. Each result is tagged REBOUND_CURRENT_SCREEN.
     */
    fun createReboundArgs(): RxScrollerArgs? {
        val targetRectF = alignedTargetRect() ?: return null

        return when {
            viewport.box.bottom > targetRectF.bottom -> {
                log("rebound bottom, targetRectF = $targetRectF, viewportRect = ${viewport.box}")
                createReboundBottomArgs(targetRectF)
            }
            viewport.box.top < targetRectF.top -> {
                log("rebound top, targetRectF = $targetRectF, viewportRect = ${viewport.box}")
                createReboundTopArgs(targetRectF)
            }
            else -> {
                log("else, rebound top, targetRectF = $targetRectF, viewportRect = ${viewport.box}")
                createReboundTopArgs(targetRectF)
            }
        }.apply {
            flingActionType = RxScrollerArgs.FlingActionType.REBOUND_CURRENT_SCREEN
        }
    }

    /**
     * Builds the viewport-tall rect where the viewport should rest on the current box: centred for
     * a short box, bottom-aligned when past the bottom, otherwise top-aligned. For example, box
     * 0..3000, a viewport 1000 tall and viewport bottom 3200 give 2000..3000.
     */
    fun alignedTargetRect(): RectF? {
        val displayRectF = getCurrentBoxRect() ?: return null
        val targetRectF = cropToViewportHeight(displayRectF)
        if (displayRectF.height() <= viewport.height()) {
            log("alignCenterVertical")
            alignCenterVertical(targetRectF, displayRectF)
        } else if (viewport.box.bottom > displayRectF.bottom) {
            log("bottomAlign")
            bottomAlign(targetRectF, displayRectF)
        } else if (viewport.box.top < displayRectF.top) {
            log("topAlign")
            topAlign(targetRectF, displayRectF)
        } else {
            log("default align, topAlign")
            topAlign(targetRectF, displayRectF)
        }
        return targetRectF
    }

    /**
     * When a current box exists, the limit becomes that box minus the viewport size, so it bounds
     * the viewport origin. For example, box bottom 3000 and viewport height 1000 allow a top of at
     * most 2000. Without a box, the base limits are kept and the action type is not set.
     */
    fun createContinuousFlingArgs(args: BoxFlingArgs): RxScrollerArgs {
        log("create continuous fling in current display rect")
        return createBaseFlingArgs(args).apply {
            getCurrentBoxRect()?.let { rect ->
                limitRect = copy(rect).apply {
                    bottom -= viewport.height()
                    right -= viewport.width()
                }
                flingActionType = RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_IN_CURRENT_SCREEN
            }
        }
    }

    /**
     * Places a viewport-tall rect at the next box's resting position, then shifts it up by one
     * viewport height so its bottom is the resting viewport top. Its top is extended to startY if
     * needed. Velocity is at least the auto-scroll value for the distance left.
     */
    fun createNextScreenFlingArgs(args: BoxFlingArgs): RxScrollerArgs? {
        val currentIndex = boxIdIndexedList.indexOfId(args.scrollBeginBoxId)
        val nextBox = boxIdIndexedList.getOrNull(currentIndex + 1) ?: return null
        var displayRectF = copy(nextBox.box)
        displayRectF = cropToViewportHeight(displayRectF).apply {
            if (displayRectF.height() <= viewport.height()) {
                alignCenterVertical(this, displayRectF)
            } else {
                topAlign(this, displayRectF)
            }
        }
        return RxScrollerArgs().apply {
            startX = viewport.box.left
            startY = viewport.box.top
            velocityX = 0f
            displayRectF.offset(0f, -viewport.height())
            displayRectF.top = min(startY, displayRectF.top)
            limitRect = displayRectF
            velocityY = max(args.velocityY, getAutoScrollToNewBoxVelocityValue(limitRect.bottom - viewport.box.top))
            frictionY = autoScrollToNewBoxFriction
            flingActionType = RxScrollerArgs.FlingActionType.NEXT_SCREEN
        }
    }

    /**
     * Mirrors the next-screen case for the preceding box, bottom-aligning a tall box. The limit
     * top is the resting viewport top and the bottom is extended to startY. Velocity is negated
     * and is at least the auto-scroll value for startY minus that top.
     */
    fun createPrevScreenFlingArgs(args: BoxFlingArgs): RxScrollerArgs? {
        val currentIndex = boxIdIndexedList.indexOfId(args.scrollBeginBoxId)
        val prevBox = boxIdIndexedList.getOrNull(currentIndex - 1) ?: return null
        var displayRectF = copy(prevBox.box)
        displayRectF = cropToViewportHeight(displayRectF).apply {
            if (displayRectF.height() <= viewport.height()) {
                alignCenterVertical(this, displayRectF)
            } else {
                bottomAlign(this, displayRectF)
            }
        }
        return RxScrollerArgs().apply {
            startX = viewport.box.left
            startY = viewport.box.top
            velocityX = 0f
            displayRectF.bottom = max(startY, displayRectF.bottom)
            limitRect = displayRectF
            velocityY = -max(args.velocityY.absoluteValue, getAutoScrollToNewBoxVelocityValue(viewport.box.top - limitRect.top))
            frictionY = autoScrollToNewBoxFriction
            flingActionType = RxScrollerArgs.FlingActionType.PREV_SCREEN
        }
    }

    /**
     * Because targetRectF is one viewport tall, the limit top equals its top. For example, startY
     * 2200 and target 2000..3000 give a distance of 200 and an upward velocity.
     */
    fun createReboundBottomArgs(targetRectF: RectF): RxScrollerArgs {
        return RxScrollerArgs().apply {
            startX = viewport.box.left
            startY = viewport.box.top
            velocityX = 0f
            limitRect = targetRectF
            limitRect.top = limitRect.bottom - viewport.height()
            velocityY = -getAutoScrollToNewBoxVelocityValue(startY - limitRect.top)
            frictionY = reboundToCurrentBoxInfoFriction
        }
    }

    /**
     * Shifting up by its own height makes the limit bottom equal the target's resting top; the
     * distance from startY to it sets the velocity.
     */
    fun createReboundTopArgs(targetRectF: RectF): RxScrollerArgs {
        return RxScrollerArgs().apply {
            startX = viewport.box.left
            startY = viewport.box.top
            velocityX = 0f
            limitRect = targetRectF
            limitRect.offset(0f, -limitRect.height())
            velocityY = getAutoScrollToNewBoxVelocityValue(startY - limitRect.bottom)
            frictionY = reboundToCurrentBoxInfoFriction
        }
    }

    fun getVerTolerance(): Float {
        return verTolerance
    }

    /**
     * Returns a copy, so callers can change it freely.
     */
    fun getCurrentBoxRect(): RectF? {
        return getCurrentOrFirstBoxInfo()?.box?.let { copy(it) }
    }

    override fun indexOf(id: String): Int {
        return boxIdIndexedList.indexOfId(id)
    }

    /**
     * Restricts the horizontal limit and bounding rects to the current box's left and right,
     * keeping their vertical extent. Without a box, the full rects are used. The local
     * boundingRect shadows the field.
     */
    fun alignViewportHorizontally() {
        val displayRectF = getCurrentBoxRect()
        if (displayRectF == null) {
            limitAndCenterHorizontalIf(viewport.box, viewportLimitRect, boundingRect)
            return
        }
        val limitRect = copy(viewportLimitRect)
        limitRect.left = displayRectF.left
        limitRect.right = displayRectF.right

        val boundingRect = copy(boundingRect)
        boundingRect.left = displayRectF.left
        boundingRect.right = displayRectF.right

        limitAndCenterHorizontalIf(viewport.box, limitRect, boundingRect)
    }

    /**
     * Returns the slot at the current box's index, or null when that index is -1.
     */
    fun getCurrentDisplayBoxInfo(): BoxInfo? {
        return getCurrentOrFirstBoxInfo()?.let {
            displayBoxList.getOrNull(boxIdIndexedList.indexOfId(it.id))
        }
    }

    /**
     * Scales every box to the viewport and stacks them vertically, building the matching display list.
     */
    fun rebuildDisplayBoxList(scale:Float) {
        // The slots start from the zero-origin viewport scaled by displayScale, and y is the
        // running top of the next slot.
        displayBoxList.clear()
        var y = 0.0
        val displayScale = currentDisplayScale()
        val displayViewport = viewport.toZeroOriginRoundRectF().apply {
            scaleRect(this, displayScale)
        }
        boxIdIndexedList.forEachIndexed { index, box ->
            val displayItem = BoxInfo(index.toString(), copy(displayViewport)).apply {
                actualScale = displayScale
            }
            var displayBoxHeight = displayItem.box.height().toDouble()
            // Scales the real box in place against its slot. If the rounded result is taller, the
            // slot grows; rint ignores sub-pixel differences such as 1000.4 against 1000.0.
            box.scaleToViewportWithAspectScaleCheck(displayItem.box, false)
            val actualHeight = box.height().toDouble()
            if (Math.rint(actualHeight) > Math.rint(displayBoxHeight)) {
                displayItem.box.bottom = actualHeight.toFloat()
                displayBoxHeight = actualHeight
            }
            // Adds y to whatever top the scaling left. For example, top 100 with y 2000 gives a
            // box at 2100..2900 in slot 2000..3000, and y becomes 3000.
            val top = y + box.box.top
            box.box.top = top.toFloat()
            box.box.bottom = (top + actualHeight).toFloat()
            // Runs after the box's final vertical position is set.
            box.updateChildrenDisplayRectF()
            displayItem.box.top = y.toFloat()
            // The slot takes the box's horizontal extent, while y advances by slot height, so a
            // short box still occupies a full slot.
            displayItem.box.left = box.box.left
            displayItem.box.right = box.box.right
            y += displayBoxHeight
            displayItem.box.bottom = y.toFloat()
            displayBoxList.add(displayItem)
        }
        updateBoundingRect()
    }

    /**
     * Picks the first slot with verCheck 0. If there is none, a viewport above the first slot is
     * top-aligned to it, and one below the last slot is moved to its bottom. Otherwise the index
     * stays -1.
     */
    fun updateFirstVisibleIndex() {
        firstVisibleIndex = -1
        if (displayBoxList.size <= 0) {
            return
        }
        val tolerance = getVerTolerance()
        for (index in 0 until displayBoxList.size) {
            val item = displayBoxList[index]
            if (item.verCheck(viewport, tolerance) == 0) {
                firstVisibleIndex = index
                viewport.id = boxIdIndexedList[index].id
                return
            }
        }
        displayBoxList.first().apply {
            if (viewport.bottom() < top()) {
                firstVisibleIndex = 0
                viewport.id = boxIdIndexedList.first().id
                topAlign(viewport.box, this.box)
                return
            }
        }
        displayBoxList.last().let {
            if (viewport.bottom() > it.bottom()) {
                firstVisibleIndex = displayBoxList.size - 1
                viewport.id = boxIdIndexedList.last().id
                viewport.moveToBottom(it.bottom())
            }
        }
    }

    /**
     * The horizontal clamp uses the current box from before this move; the visible index is
     * recomputed after it.
     */
    fun refreshViewportPosition() {
        alignViewportHorizontally()
        updateFirstVisibleIndex()
    }

    fun resetVerTolerance() {
        this.verTolerance = 0f
    }

    /**
     * Clips a copy of the box's visible rect to the zero-origin viewport and ignores boxes with no
     * overlap. When accept approves, the box becomes current, its fit scale becomes
     * currentMinScale and the region is recorded.
     */
    fun updateCurrentBoxIfVisible(resultBox: BoxInfo, lastVisibleRegion: RectF, accept: (RectF, RectF) -> Boolean) {
        val visibleRect = copy(resultBox.visibleRect)
        val viewportRect = viewport.toZeroOriginRoundRectF()
        if (!visibleRect.intersect(viewportRect)) {
            return
        }
        if (accept(visibleRect, lastVisibleRegion)) {
            currentBoxId = resultBox.id
            val testBox = resultBox.copy()
            testBox.scaleToViewportWithAspectScaleCheck(viewportRect)
            currentMinScale = testBox.actualScale
            lastVisibleRegion.set(visibleRect)
        }
    }

    /**
     * Unions all slots; an empty list leaves it empty. The viewport limit is then reset to match.
     */
    fun updateBoundingRect() {
        boundingRect.setEmpty()
        displayBoxList.forEachIndexed { index, box ->
            if (boundingRect.isEmpty) {
                boundingRect.set(box.box)
            } else {
                boundingRect.union(box.box)
            }
        }
        resetViewportLimitRect()
    }

    fun resetViewportLimitRect() {
        viewportLimitRect = RectF(boundingRect)
    }

    /**
     * Called only for the side effects of visibleBoxes on the current box and scales.
     */
    fun refreshVisibleBoxes() {
        visibleBoxes()
    }

    /**
     * Uses the current box as both the limit and the bounding rect.
     */
    fun limitViewportToDisplayRect() {
        val displayRectF = getCurrentBoxRect() ?: return
        limitAndCenterIf(viewport.box, displayRectF, displayRectF)
    }

    /**
     * Walks like collectVisibleBoxesInViewport but returns copies of the real boxes with updated
     * visible rects. The box with the largest visible area becomes current; ties keep the earlier
     * box. Then currentMinScale and the viewport scale are synced. A negative firstVisibleIndex
     * returns early without syncing.
     */
    override fun visibleBoxes(): List<BoxInfo> {
        val visibleList = mutableListOf<BoxInfo>()
        val biggestVisibleRegion = RectF()
        if (firstVisibleIndex < 0) {
            return visibleList
        }
        val verticalTolerance = getVerTolerance()
        var i = firstVisibleIndex
        while (i < displayBoxList.size) {
            val item = displayBoxList[i]
            if (item.verCheck(viewport, verticalTolerance) != 0) break
            if (!item.isVisibleIntersectHeight(viewport)) {
                log("not visible height")
                i++
                continue
            }
            // Uses index i in boxIdIndexedList, which relies on the two lists being laid out in
            // parallel.
            val testItem = boxIdIndexedList[i].copy().apply {
                updateVisibleRect(viewport.box)
            }
            visibleList.add(testItem)
            updateCurrentBoxIfVisible(testItem, biggestVisibleRegion) { region, lastRegion ->
                region.width() * region.height() > lastRegion.width() * lastRegion.height()
            }
            i++
        }
        updateCurrentMinScale(currentBoxId)
        syncViewportActualScale()
        if (DEBUG_LOG) {
            log("visibleBoxInfo size = ${visibleList.size}")
        }
        return visibleList
    }

    fun syncViewportActualScale() {
        getCurrentOrFirstBoxInfo()?.let {
            viewport.actualScale = it.actualScale
        }
    }

    /**
     * The limit is viewportLimitRect minus the viewport size, bounding the origin. The dominant
     * velocity axis gets friction 1 and the other gets Float.MAX_VALUE. The start on that other
     * axis can be reset to the scroll-begin value.
     */
    fun createBaseFlingArgs(args: BoxFlingArgs): RxScrollerArgs {
        return RxScrollerArgs().apply {
            velocityX = args.velocityX
            velocityY = args.velocityY
            limitRect = copy(viewportLimitRect)
            limitRect.right -= viewport.box.width()
            limitRect.bottom -= viewport.box.height()
            if (abs(args.velocityX) > abs(args.velocityY)) {
                startX = viewport.box.left
                startY = if (args.isRestoreScrollBegin) {
                    args.scrollBeginY
                } else {
                    viewport.box.top
                }
                frictionX = 1f
                frictionY = Float.MAX_VALUE
            } else {
                startX = if (args.isRestoreScrollBegin) {
                    args.scrollBeginX
                } else {
                    viewport.box.left
                }
                startY = viewport.box.top
                frictionX = Float.MAX_VALUE
                frictionY = 1f
            }
        }
    }

    /**
     * Clamps only when more than one box is visible.
     */
    fun limitViewportIfMultiple(displayRectF: RectF) {
        if (collectVisibleBoxesInViewport().size > 1) {
            limitAndCenterIf(viewport.box, displayRectF, displayRectF)
            refreshViewportPosition()
        }
    }

    /**
     * Collects boxes overlapping the area one viewport height above.
     */
    override fun collectPrevViewportVisibleBoxList(): MutableList<BoxInfo> {
        val prevViewRect = copy(viewport.box)
        prevViewRect.offset(0f, -prevViewRect.height())
        return collectIntersectsVisibleBoxList(prevViewRect)
    }

    /**
     * Collects boxes overlapping the area one viewport height below.
     */
    override fun collectNextViewportVisibleBoxList(): MutableList<BoxInfo> {
        val nextViewRect = copy(viewport.box)
        nextViewRect.offset(0f, nextViewRect.height())
        return collectIntersectsVisibleBoxList(nextViewRect)
    }

    /**
     * Finds the first box that intersects, then takes the run that follows until the first
     * non-intersecting box, relying on the vertical stacking order. Each result is a copy with its
     * visible rect updated.
     */
    override fun collectIntersectsVisibleBoxList(documentRectF: RectF): MutableList<BoxInfo> {
        val visibleList = mutableListOf<BoxInfo>()
        val firstIntersectsIndex = boxIdIndexedList.indexOfFirst {
            RectF.intersects(documentRectF, it.box)
        }
        if (firstIntersectsIndex < 0) {
            return visibleList
        }
        for (i in firstIntersectsIndex until boxIdIndexedList.size) {
            val box = boxIdIndexedList[i]
            if (!RectF.intersects(documentRectF, box.box)) {
                break
            }
            val testItem = box.copy()
            updateToVisibleBox(testItem)
            visibleList.add(testItem)
        }
        return visibleList
    }

    override fun scrollBy(dx: Float, dy: Float): BoxManager {
        viewport.offset(dx, dy)
        refreshViewportPosition()
        return this
    }

    override fun setScale(scale: Float) {
        initScale(scale)
    }

    /**
     * Without calculate, only the size, limits and index change. Otherwise it records the first
     * visible box, its scale and the negated visible-rect origin, then resizes, relayouts and
     * scrolls back so the same point of that box stays at the viewport origin.
     */
    override fun updateViewportSize(size: Size, calculate: Boolean) {
        if (!calculate) {
            viewport.box.resize(size)
            resetViewportLimitRect()
            refreshViewportPosition()
        } else {
            var currentScale = viewport.actualScale
            var currentBoxId = this.currentBoxId
            var currentDx = 0f
            var currentDy = 0f
            visibleBoxes().firstOrNull()?.let {
                currentBoxId = it.id
                currentScale = it.actualScale
                currentDx = -it.visibleRect.left
                currentDy = -it.visibleRect.top
            }
            viewport.box.resize(size)
            initScale(currentScale)
            scrollTo(currentBoxId, currentDx, currentDy)
        }
    }

    /**
     * The gesture maps the first visible box's visible rect, and the new scale relayouts
     * everything. The viewport then goes to the mapped origin when nothing was visible, or to that
     * box at the mapped offset. Finally it is refreshed, clamped to the current box and refreshed
     * again.
     */
    override fun applyMatrix(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>) {
        val singlePage = applyMatrixToFirstVisibleBox(gestureDeltaMatrix)
        val tempViewportArgs = toBoxManagerViewArgs(gestureDeltaMatrix, displayScaleRange)
        setScale(tempViewportArgs.scale)
        if (singlePage == null) {
            scrollTo(tempViewportArgs.viewportLeft, tempViewportArgs.viewportTop)
        } else {
            scrollTo(singlePage.id, -singlePage.visibleRect.left, -singlePage.visibleRect.top)
        }
        refreshVisibleBoxes()
        limitViewportToDisplayRect()
        refreshViewportPosition()
    }

    /**
     * Changes the given boxes in place and returns the same list.
     */
    override fun convertToVisibleBoxList(list: List<BoxInfo>): List<BoxInfo> {
        list.forEach {
            this.updateToVisibleBox(it)
        }
        return list
    }

    /**
     * Replaces the data and relayouts it at the existing viewport scale.
     */
    override fun updateDataAndApplyScale(boxList: List<BoxInfo>) {
        setData(boxList)
        updateCurrentMinScale()
        initScale(viewport.actualScale)
        refreshViewportPosition()
    }

    /**
     * Rebuilds a matrix from the gesture's scale and negated translation. The new display scale is
     * clamped and converted to an absolute scale. For example, displayScale 2 and gesture 1.5 give
     * 3; within range [1,4] it stays 3, and with currentMinScale 0.5 it becomes 1.5. The viewport
     * origin is mapped through the same matrix.
     */
    override fun toBoxManagerViewArgs(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>): BoxManagerViewArgs {
        val matrixValue = getMatrixValue(gestureDeltaMatrix)
        val dx = -getMatrixTransX(matrixValue)
        val dy = -getMatrixTransY(matrixValue)
        val solidDeltaMatrix = Matrix().apply {
            setScale(getMatrixScaleX(matrixValue), getMatrixScaleY(matrixValue))
            postTranslate(dx, dy)
        }
        val scale = getScaleX(solidDeltaMatrix)
        val newPageScale = currentDisplayScale() * scale
        val targetScale = MathUtils.clamp(newPageScale, displayScaleRange.minimum, displayScaleRange.maximum) * currentMinScale
        val newViewport = copy(viewport.box)
        val mappedPoint = PointF(newViewport.left, newViewport.top)
        solidDeltaMatrix.mapSelfPoint(mappedPoint)
        return BoxManagerViewArgs(targetScale, mappedPoint.x, mappedPoint.y)
    }

    /**
     * Maps the visible rect of the object returned by visibleBoxes, which came from copy(), not
     * the laid-out box itself.
     */
    fun applyMatrixToFirstVisibleBox(gestureDeltaMatrix: Matrix): BoxInfo? {
        val firstVisibleBox = visibleBoxes().firstOrNull() ?: return null
        gestureDeltaMatrix.mapRect(firstVisibleBox.visibleRect)
        return firstVisibleBox
    }
}
