/*
 * Arranges boxes in pairs as two-page screens ("containers") laid side by side in one horizontal
 * strip, and drives viewport scrolling, scaling, flinging and visibility against those screens.
 * initScale fits each pair to the left and right halves of the viewport, places each pair at the
 * running width of the containers before it, and unions the container boxes into boundingRect and
 * viewportLimitRect. Box index i always maps to container i / boxesPerContainer, so every
 * container lookup starts from a box index. Each move of viewport.box is followed by
 * refreshViewportAlignment, and visibleBoxes then updates currentBoxId, currentMinScale and
 * viewport.actualScale as side effects. Flings become RxScrollerArgs that turn to the next or
 * previous container, rebound into the current one, or scroll freely inside it.
 */
package com.vallezo.android.sdk.geometry.boxmanager

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.vallezo.android.sdk.base.common.collections.StringIndexedArrayList
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.*
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.BoxFlingArgs
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.BoxManagerViewArgs
import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.geometry.data.ScreenScrollArgs
import com.vallezo.android.sdk.geometry.extension.*

import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.round

import org.apache.commons.lang3.Range

class HDualBoxManager : BoxManager() {

    /**
     * Box index i belongs to container i / 2, and container c starts at box 2 * c; for example box
     * 5 is in container 2, whose first box is 4.
     */
    private val boxesPerContainer = 2
    /**
     * Scale relative to currentMinScale; initScale is the only writer and floors it at
     * minDisplayScale(), so 1 means the minimum fit that updateCurrentMinScale computed.
     */
    private var displayScale = 1.0f
    /**
     * Passed to horCheck; the only assignment in this class resets it to zero.
     */
    private var horizontalOffset = 0.0f

    /**
     * One BoxInfo per pair, with the index of the pair's first box as its id ("0", "2", "4", ...)
     * and a box covering that container's slice of the strip; rebuildContainers refills it.
     */
    private val containerIdIndexedList = StringIndexedArrayList<BoxInfo>({ it.id })

    /**
     * Turns a gesture matrix into a new scale and origin, applies the scale (which rebuilds the
     * layout), then moves the viewport and clamps it again. The anchor box is captured first,
     * while its visibleRect still belongs to the layout before the rebuild.
     */
    override fun applyMatrix(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>) {
        // Map the anchor box through the current gesture transform so scrolling
        // can be expressed relative to the first visible content.
        val firstBoxInfo = mapFirstVisibleBox(gestureDeltaMatrix)

        // Computed before setScale, because it reads currentDisplayScale() and currentMinScale as
        // they were before this gesture.
        val viewArgs = toBoxManagerViewArgs(gestureDeltaMatrix, displayScaleRange)
        setScale(viewArgs.scale)

        if (firstBoxInfo == null) {
            // No visible box exists, so scroll to the absolute viewport offset.
            scrollTo(viewArgs.viewportLeft, viewArgs.viewportTop)
        } else {
            // Preserve the first visible box position while the page scale changes.
            val scrollX = -firstBoxInfo.visibleRect.left
            // The negated origin of the mapped visibleRect becomes the offset inside the anchor's
            // container; a mapped left of -120 gives scrollX = 120.
            val scrollY = -firstBoxInfo.visibleRect.top
            scrollTo(firstBoxInfo.id, scrollX, scrollY)
        }
        // visibleBoxes runs first so currentBoxId is up to date before the horizontal clamp and
        // the vertical alignment look up the current container.
        refreshVisibleBoxes()
        limitAndCenterToContainer()
        refreshViewportAlignment()
    }

    /**
     * The returned list is discarded; the call runs only for what visibleBoxes updates:
     * currentBoxId, currentMinScale and viewport.actualScale.
     */
    private fun refreshVisibleBoxes() {
        visibleBoxes()
    }

    /**
     * Passes the current container's box union as both limit and bounds, so both axes are clamped
     * to that screen; returns without change when there is no box.
     */
    private fun limitAndCenterToContainer() {
        val currentDisplayRectF = getCurrentContainerRect() ?: return
        viewport.box.limitAndCenterIf(currentDisplayRectF, currentDisplayRectF)
    }

    /**
     * Only the vertical axis is recentered; horizontal placement is left to the scroll and fling
     * logic.
     */
    override fun alignCenter() {
        limitAndCenterVertically()
    }

    override fun loadReboundMatrix(matrix: Matrix): Matrix {
        // Rebound to the current container, which may span both pages.
        val containerDisplayRectF = getCurrentContainerRect() ?: return matrix
        val gestureLimitRectF = containerDisplayRectF.copy()
        val viewportRectF = viewport.box.copy()
        val boundingRect = containerDisplayRectF.copy()

        // Only MSCALE_X is read, and it is used for both axes.
        val matrixValues = FloatArray(9)
        matrix.getValues(matrixValues)
        val matrixScale: Float = matrixValues[Matrix.MSCALE_X]
        val matrixTransX: Float = -matrixValues[Matrix.MTRANS_X]
        val matrixTransY: Float = -matrixValues[Matrix.MTRANS_Y]

        // Work in content coordinates first, then map the clipped viewport back
        // to screen coordinates to calculate the correction matrix.
        val originLeft: Float = viewportRectF.left * matrixScale + matrixTransX
        // The viewport origin moved into content space: origin = left * scale - transX, so left 0,
        // scale 2 and translation 100 give origin -100.
        val originTop: Float = viewportRectF.top * matrixScale + matrixTransY
        viewportRectF.offsetTo(originLeft, originTop)

        gestureLimitRectF.scaleRect(matrixScale)
        boundingRect.scaleRect(matrixScale)

        // The shift the clamp applies to the origin is added to the matrix translation; an origin
        // of -100 clamped to 0 gives diffX = -100 and postTranslate(100, ...).
        viewportRectF.limitAndCenterIf(gestureLimitRectF, boundingRect)
        val matrixCopy = Matrix(matrix)
        val diffX = originLeft - viewportRectF.left
        val diffY = originTop - viewportRectF.top
        matrixCopy.postTranslate(-diffX, -diffY)
        return matrixCopy
    }

    /**
     * visibleBoxes returns copies, so mapping the first entry's visibleRect in place changes only
     * that copy; returns null when firstVisibleIndex is negative or no container is visible.
     */
    private fun mapFirstVisibleBox(gestureDeltaMatrix: Matrix): BoxInfo? {
        val visibleBoxes = visibleBoxes()
        val first = visibleBoxes.firstOrNull() ?: return null
        gestureDeltaMatrix.mapRect(first.visibleRect)
        return first
    }

    override fun collectVisibleBoxList(viewArgs: BoxManagerViewArgs): List<BoxInfo> {
        // Simulate a different view transform without changing the real viewport.
        // Snapshot everything that visibleBoxes() may update as a side effect.
        val cachedViewport = viewport.copy()
        val cachedFirstVisibleIndex = firstVisibleIndex
        val cachedCurrentBoxId = currentBoxId
        val cachedMinScale = currentMinScale

        val viewBoxList = mutableListOf<BoxInfo>()
        try {
            // Ratio of the current scale to the requested one; actualScale 2 with a requested
            // scale of 4 scales the temporary box by 0.5.
            val scaleRatio: Float = cachedViewport.actualScale / viewArgs.scale

            // Move the temporary viewport to the requested offset and scale.
            viewport.box.offsetTo(viewArgs.viewportLeft, viewArgs.viewportTop)
            viewport.box.scaleRect(scaleRatio)

            refreshViewportAlignment()
            viewBoxList.addAll(visibleBoxes())
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            viewport = cachedViewport
            firstVisibleIndex = cachedFirstVisibleIndex
            currentMinScale = cachedMinScale
            currentBoxId = cachedCurrentBoxId
        }
        // Runs after the state is restored, so each visibleRect is recomputed against the real
        // viewport box and not the simulated one.
        return convertToVisibleBoxList(viewBoxList)
    }

    /**
     * Updates the given boxes in place and returns the same list.
     */
    override fun convertToVisibleBoxList(list: List<BoxInfo>): List<BoxInfo> {
        list.forEach { updateToVisibleBox(it) }
        return list
    }

    /**
     * Jumps to the first box of the next container while keeping the current top; for example
     * current index 3 is container 1, so the target is box 4. Returns false when currentBoxId is
     * not in the list or no next container exists.
     */
    override fun nextScreen(args: ScreenScrollArgs): Boolean {
        val currentBoxInfoIndex: Int = boxIdIndexedList.indexOfId(currentBoxId)
        if (currentBoxInfoIndex < 0) {
            return false
        }
        val currentContainerIndex = currentBoxInfoIndex / boxesPerContainer
        val nextContainerIndex = currentContainerIndex + 1
        val nextContainerStartIndex = nextContainerIndex * boxesPerContainer
        val nextBoxInfo = boxIdIndexedList.getOrNull(nextContainerStartIndex) ?: return false

        val viewportRectF: RectF = viewport.box.copy()
        scrollTo(nextBoxInfo.id)
        // scrollTo(id) sets the horizontal position for the new container; this call keeps that
        // left edge and puts back the top saved before the jump.
        scrollTo(viewport.box.left, viewportRectF.top)
        return true
    }

    /**
     * Mirror of nextScreen; from container 0 the target index is -2, getOrNull returns null and
     * the method returns false.
     */
    override fun prevScreen(args: ScreenScrollArgs): Boolean {
        val currentBoxInfoIndex: Int = boxIdIndexedList.indexOfId(currentBoxId)
        if (currentBoxInfoIndex < 0) {
            return false
        }
        val currentContainerIndex = currentBoxInfoIndex / boxesPerContainer
        val prevContainerIndex = currentContainerIndex - 1
        val prevContainerStartIndex = prevContainerIndex * boxesPerContainer
        val prevBoxInfo = boxIdIndexedList.getOrNull(prevContainerStartIndex) ?: return false

        val viewportRectF: RectF = viewport.box.copy()
        scrollTo(prevBoxInfo.id)
        scrollTo(viewport.box.left, viewportRectF.top)
        return true
    }

    override fun isEnabledContinuousScroll(): Boolean {
        // Flings move screen by screen through createRxScrollerArgs().
        return false
    }

    /**
     * Reads as false at all times, and assignments are ignored.
     */
    override var enableFreeMovePaper: Boolean
        get() = false
        set(value) {}

    /**
     * Chooses one fling behavior: a free fling inside a zoomed container, a turn to the next or
     * previous container, or a rebound to the current one. Any branch that cannot find its target
     * falls back to createContinuousFlingArgs.
     */
    override fun createRxScrollerArgs(args: BoxFlingArgs): RxScrollerArgs {
        val visibleBoxes = collectViewportBoxes()
        val currentContainerDisplay = getCurrentContainerRect() ?: return createContinuousFlingArgs(args)

        // One visible container wider than the viewport and fully covering it horizontally means
        // the user is panning inside a zoomed screen, so the fling stays inside that container and
        // does not turn the page.
        if (visibleBoxes.size <= 1 && currentContainerDisplay.width() > viewport.width()) {
            if (viewport.right() <= currentContainerDisplay.right && viewport.left() >= currentContainerDisplay.left) {
                log("continuous fling in current display rect")
                return createContinuousFlingArgs(args)
            }
        }

        val userVelocityX = args.velocityX
        val needAutoScrollToScreen = userVelocityX.absoluteValue >= minFlingVelocity
        val dVelocityX = abs(viewport.left() - args.scrollBeginX)
        val dVelocityY = abs(viewport.top() - args.scrollBeginY)
        // A page turn needs |velocityX| >= minFlingVelocity and a gesture that is mainly
        // horizontal both in velocity and in distance moved since the scroll began; velocities
        // 3000/500 with moves of 200/20 qualify.
        val isFlingByX = (abs(args.velocityY) < abs(args.velocityX)) && (dVelocityY < dVelocityX)
        val needAutoScrollToScreenX = needAutoScrollToScreen && isFlingByX
        val scrollerArgs = when {
            (needAutoScrollToScreenX && userVelocityX > 0) -> {
                log("next screen")
                createNextScreenArgs(args)
            }
            (needAutoScrollToScreenX && userVelocityX < 0) -> {
                log("prev screen")
                createPrevScreenArgs(args)
            }
            else -> {
                log("rebound screen")
                createReboundArgs()
            }
        }
        // Applied to every non-null result before it is returned.
        scrollerArgs?.enabledAbortFlingAnimation = false
        if (DEBUG_LOG && scrollerArgs != null) {
            log("userVelocity = $userVelocityX, minFlingVelocity = $minFlingVelocity, scrollArgs = ${scrollerArgs.debugString}")
        }
        if (scrollerArgs == null) {
            return createContinuousFlingArgs(args)
        }
        return scrollerArgs
    }

    /**
     * Picks a direction from where the viewport overhangs the target; with no overhang on either
     * side the left variant is used as well.
     */
    private fun createReboundArgs(): RxScrollerArgs? {
        val targetRectF = getReboundTargetRect() ?: return null
        val args = when {
            viewport.box.right > targetRectF.right -> {
                log("rebound right, targetRectF = $targetRectF, viewportRect = ${viewport.box}")
                createReboundRightArgs(targetRectF)
            }
            viewport.box.left < targetRectF.left -> {
                log("rebound left, targetRectF = $targetRectF, viewportRect = ${viewport.box}")
                createReboundLeftArgs(targetRectF)
            }
            else -> {
                log("else, rebound left, targetRectF = $targetRectF, viewportRect = ${viewport.box}")
                createReboundLeftArgs(targetRectF)
            }
        }
        args.flingActionType = RxScrollerArgs.FlingActionType.REBOUND_CURRENT_SCREEN
        return args
    }

    /**
     * Builds a viewport-wide rect with the current container's vertical span and moves it to where
     * the viewport should settle: centered on the container box when the pages fit in the
     * viewport, otherwise flush with the container edge the viewport has crossed, defaulting to
     * the left edge.
     */
    private fun getReboundTargetRect(): RectF? {
        val currentBoxInfo = getCurrentOrFirstBoxInfo() ?: return null
        val currentBoxInfoIndex = boxIdIndexedList.indexOfId(currentBoxInfo.id)
        // If indexOfId returns -1, Kotlin's truncating division gives -1 / 2 = 0, so container 0
        // is used.
        val currentContainerIndex = currentBoxInfoIndex / boxesPerContainer
        val containerDisplayRectF = getContainerRect(currentContainerIndex) ?: return null
        val containerBox = getContainerBox(currentContainerIndex) ?: return null
        val resultRectF = createViewportSpanRect(containerDisplayRectF)
        if (containerDisplayRectF.width() <= viewport.width()) {
            resultRectF.alignCenterHorizontal(containerBox)
        } else if (viewport.box.right > containerDisplayRectF.right) {
            log("rightAlign")
            resultRectF.rightAlign(containerDisplayRectF)
        } else if (viewport.box.left < containerDisplayRectF.left) {
            log("leftAlign")
            resultRectF.leftAlign(containerDisplayRectF)
        } else {
            log("default align, leftAlign")
            resultRectF.leftAlign(containerDisplayRectF)
        }
        return resultRectF
    }

    /**
     * Returns the container BoxInfo itself, whose box is at least one scaled viewport wide, not
     * the union of its pages.
     */
    private fun getCurrentContainer(): BoxInfo? {
        val currentBoxInfo = getCurrentOrFirstBoxInfo() ?: return null
        val currentBoxInfoIndex = boxIdIndexedList.indexOfId(currentBoxInfo.id)
        val currentContainerIndex = currentBoxInfoIndex / boxesPerContainer
        return containerIdIndexedList.getOrNull(currentContainerIndex)
    }

    /**
     * Union of the current pair's layout rects, which can be narrower than the container box when
     * both pages fit in the viewport.
     */
    private fun getCurrentContainerRect(): RectF? {
        val currentBoxInfo = getCurrentOrFirstBoxInfo() ?: return null
        val currentBoxInfoIndex = boxIdIndexedList.indexOfId(currentBoxInfo.id)
        val currentContainerIndex = currentBoxInfoIndex / boxesPerContainer
        return getContainerRect(currentContainerIndex)
    }

    /**
     * The limit is shifted left by its own width, so its right edge sits on the target's left
     * edge, the X the viewport should end at; dx is the distance from the current left to that
     * edge.
     */
    private fun createReboundLeftArgs(targetRectF: RectF): RxScrollerArgs {
        val args = RxScrollerArgs()
        args.startX = viewport.box.left
        args.startY = viewport.box.top
        args.velocityY = 0f
        args.limitRect = targetRectF
        args.limitRect.offset(-args.limitRect.width(), 0f)
        val dx: Float = args.startX - args.limitRect.right
        args.velocityX = getAutoScrollToNewBoxVelocityValue(dx)
        args.frictionX = reboundToCurrentBoxInfoFriction
        return args
    }

    private fun createReboundRightArgs(targetRectF: RectF): RxScrollerArgs {
        val args = RxScrollerArgs()
        args.startX = viewport.box.left
        args.startY = viewport.box.top
        args.velocityY = 0f
        args.limitRect = targetRectF
        // Target rects from createViewportSpanRect are one viewport wide, so this left equals the
        // target's left in that case and dx measures the distance back to it.
        args.limitRect.left = args.limitRect.right - viewport.width()
        val dx: Float = args.startX - args.limitRect.left
        args.velocityX = -getAutoScrollToNewBoxVelocityValue(dx)
        args.frictionX = reboundToCurrentBoxInfoFriction
        return args
    }

    private fun createPrevScreenArgs(flingArgs: BoxFlingArgs): RxScrollerArgs? {
        // Uses scrollBeginBoxId and not currentBoxId, so the direction is measured from the page
        // where the gesture started.
        val currentBoxInfoIndex = boxIdIndexedList.indexOfId(flingArgs.scrollBeginBoxId)
        val currentContainerIndex = currentBoxInfoIndex / boxesPerContainer
        val prevContainerIndex = currentContainerIndex - 1
        val containerDisplayRectF = getContainerRect(prevContainerIndex) ?: return null

        val userVelocityX = flingArgs.velocityX
        val containerBox = getContainerBox(prevContainerIndex) ?: return null
        val resultRectF = createViewportSpanRect(containerDisplayRectF)
        if (containerDisplayRectF.width() <= viewport.width()) {
            resultRectF.alignCenterHorizontal(containerBox)
        } else {
            // When zoomed in, the viewport lands on the right end of the previous container, the
            // part next to the current one.
            resultRectF.rightAlign(containerDisplayRectF)
        }

        val args = RxScrollerArgs()
        args.startX = viewport.box.left
        args.startY = viewport.box.top
        args.velocityY = 0f
        // Extending the right edge to at least startX keeps the start position inside the limit.
        resultRectF.right = max(args.startX, resultRectF.right)
        args.limitRect = resultRectF
        val dx: Float = viewport.box.left - args.limitRect.left
        // Keeps the user's speed when it is higher, otherwise raises it to the speed needed to
        // cover dx; negated to move left.
        val targetVelocityX = abs(userVelocityX).coerceAtLeast(getAutoScrollToNewBoxVelocityValue(dx))
        args.velocityX = -targetVelocityX
        args.frictionX = autoScrollToNewBoxFriction
        args.flingActionType = RxScrollerArgs.FlingActionType.PREV_SCREEN
        return args
    }

    private fun createNextScreenArgs(flingArgs: BoxFlingArgs): RxScrollerArgs? {
        val currentBoxInfoIndex = boxIdIndexedList.indexOfId(flingArgs.scrollBeginBoxId)
        val currentContainerIndex = currentBoxInfoIndex / boxesPerContainer
        val nextContainerIndex = currentContainerIndex + 1
        val containerDisplayRectF = getContainerRect(nextContainerIndex) ?: return null

        val containerBox = getContainerBox(nextContainerIndex) ?: return null
        val resultRectF = createViewportSpanRect(containerDisplayRectF)
        if (containerDisplayRectF.width() <= viewport.width()) {
            resultRectF.alignCenterHorizontal(containerBox)
        } else {
            resultRectF.leftAlign(containerDisplayRectF)
        }

        val args = RxScrollerArgs()
        args.startX = viewport.box.left
        args.startY = viewport.box.top
        args.velocityY = 0f

        // After shifting by one viewport width the limit's right edge is the target's left edge;
        // its left edge is lowered to startX if needed, so the limit covers the start position.
        resultRectF.offset(-viewport.width(), 0f)
        resultRectF.left = minOf(args.startX, resultRectF.left)
        args.limitRect = resultRectF
        val userVelocityX = flingArgs.velocityX
        val dx: Float = args.limitRect.right - viewport.box.left
        // A fast fling keeps its own speed; a slow one is raised to the speed needed to cover dx.
        args.velocityX = max(userVelocityX, getAutoScrollToNewBoxVelocityValue(dx))
        args.frictionX = autoScrollToNewBoxFriction
        args.flingActionType = RxScrollerArgs.FlingActionType.NEXT_SCREEN
        return args
    }

    /**
     * The limit is viewportLimitRect minus the viewport size on the right and bottom, which gives
     * the allowed range of origins; a 2000-wide limit with a 1000-wide viewport allows X from 0 to
     * 1000.
     */
    private fun createBaseScrollerArgs(flingArgs: BoxFlingArgs): RxScrollerArgs {
        val args = RxScrollerArgs()
        args.velocityX = flingArgs.velocityX
        args.velocityY = flingArgs.velocityY
        args.limitRect = viewportLimitRect.copy()
        args.limitRect.right -= viewport.box.width()
        args.limitRect.bottom -= viewport.box.height()
        // Lock the axis that the fling is not mainly moving along.
        if (abs(flingArgs.velocityX) > abs(flingArgs.velocityY)) {
            args.startX = viewport.box.left
            args.startY = if (flingArgs.isRestoreScrollBegin) flingArgs.scrollBeginY else viewport.box.top
            args.frictionX = 1.0f
            // Friction of Float.MAX_VALUE stops the minor axis at once; isRestoreScrollBegin puts
            // that axis back at its value when the gesture began.
            args.frictionY = Float.MAX_VALUE
        } else {
            args.startX = if (flingArgs.isRestoreScrollBegin) flingArgs.scrollBeginX else viewport.box.left
            args.startY = viewport.box.top
            args.frictionX = Float.MAX_VALUE
            args.frictionY = 1.0f
        }
        return args
    }

    /**
     * Narrows the base limit to the current container minus the viewport size; with no container,
     * the whole-strip limit stays and no flingActionType is set.
     */
    private fun createContinuousFlingArgs(flingArgs: BoxFlingArgs): RxScrollerArgs {
        log("create continuous fling in current display rect")
        val args = createBaseScrollerArgs(flingArgs)
        val currentDisplayRect = getCurrentContainerRect()
        if (currentDisplayRect != null) {
            val gestureLimitRectF = currentDisplayRect.copy()
            gestureLimitRectF.bottom -= viewport.height()
            gestureLimitRectF.right -= viewport.width()
            args.limitRect = gestureLimitRectF
            args.flingActionType = RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL_IN_CURRENT_SCREEN
        }
        return args
    }

    /**
     * Returns containers, not pages, from the first visible container onward; it stops at the
     * first container where horCheck is non-zero and skips those whose width does not meet the
     * viewport.
     */
    private fun collectViewportBoxes(): List<BoxInfo> {
        val list = mutableListOf<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return list
        }
        val containerCount = containerIdIndexedList.size
        val currentOffset = horizontalOffset
        val containerStartIndex = firstVisibleIndex / boxesPerContainer
        for (containerIndex in containerStartIndex until containerCount) {
            val container = containerIdIndexedList[containerIndex]
            if (container.horCheck(viewport, currentOffset) != 0) {
                break
            }
            if (!container.isVisibleIntersectWidth(viewport)) {
                log("not visible width")
                continue
            }
            list.add(container)
        }
        return list
    }

    override fun currentDisplayScale(): Float {
        return displayScale
    }

    /**
     * Stores the fit scale for the page: the whole viewport for a lone trailing page, the left
     * half for an even index and the right half for an odd one. Each fit is done on a copy, so the
     * layout boxes are unchanged.
     */
    override fun updateCurrentMinScale(pageId: String) {
        val boxInfo = boxIdIndexedList.getWithId(pageId) ?: boxIdIndexedList.firstOrNull()
        if (boxInfo == null) {
            return
        }
        val index = boxIdIndexedList.indexOfId(boxInfo.id)
        val isFirstInContainer = index % boxesPerContainer == 0
        // For five boxes, index 4 is first in its container and also last, so it is fitted to the
        // whole viewport.
        if (isFirstInContainer && boxIdIndexedList.isLastElement(index)) {
            val viewportRectF = viewport.toZeroOriginRoundRectF()
            val tempBoxInfo = boxInfo.copy()
            tempBoxInfo.scaleToViewportWithAspectScaleCheck(viewportRectF)
            currentMinScale = tempBoxInfo.actualScale
        } else {
            if (isFirstInContainer) {
                val leftPageRect = getLeftPageRect()
                val tempBoxInfo = boxInfo.copy()
                tempBoxInfo.scaleToViewportWithAspectScaleCheck(leftPageRect)
                currentMinScale = tempBoxInfo.actualScale
            } else {
                val rightPageRect = getRightPageRect()
                val tempBoxInfo = boxInfo.copy()
                tempBoxInfo.scaleToViewportWithAspectScaleCheck(rightPageRect)
                currentMinScale = tempBoxInfo.actualScale
            }
        }
        // An unknown pageId is replaced by the first box's id, because boxInfo fell back to that
        // box.
        currentBoxId = boxInfo.id
    }

    override fun setScale(scale: Float) {
        initScale(scale)
    }

    /**
     * displayScale = scale / currentMinScale, so scale 3 with min 1.5 gives 2. Scale 1 with min
     * 1.5 gives 0.667, which is raised to 1 and sets viewport.actualScale to 1.5.
     */
    override fun initScale(scale: Float) {
        updateCurrentMinScale(currentBoxId)
        displayScale = scale / currentMinScale
        val minDisplayScale = minDisplayScale()
        if (displayScale < minDisplayScale) {
            displayScale = minDisplayScale
            viewport.actualScale = minDisplayScale * currentMinScale
        } else {
            viewport.actualScale = scale
        }
        // Reset a cached horizontal page offset, then rebuild both per-box
        // display rects and the per-screen container rects.
        resetHorizontalOffset()
        // Must come after displayScale is set, because rebuildContainers lays pages out with
        // currentDisplayScale().
        rebuildContainers(scale)
    }

    /**
     * The vertical axis is clamped and firstVisibleIndex is recomputed after each move; horizontal
     * position is not limited here.
     */
    override fun scrollBy(dx: Float, dy: Float): BoxManager {
        viewport.offset(dx, dy)
        refreshViewportAlignment()
        return this
    }

    override fun scrollTo(newX: Float, newY: Float): BoxManager {
        viewport.box.offsetTo(newX, newY)
        refreshViewportAlignment()
        return this
    }

    /**
     * Unlike the scroll methods, it skips refreshViewportAlignment, so firstVisibleIndex and the
     * vertical clamp are not updated.
     */
    override fun setViewport(viewport: RectF): BoxManager {
        this.viewport.box.set(viewport)
        return this
    }

    /**
     * Without calculate, only the size, limit rect and alignment change and the page layout is
     * kept. With it, the first visible box, its scale and its visible offset are saved, the layout
     * is rebuilt at that scale, and the viewport scrolls back to the same spot in that box.
     */
    override fun updateViewportSize(size: Size, calculate: Boolean) {
        if (!calculate) {
            viewport.box.resize(size)
            updateViewportLimitRect()
            refreshViewportAlignment()
        } else {
            // When a recalculation is needed, first preserve the anchor box and
            // its visible offset before changing the viewport size.
            var oldScale = viewport.actualScale
            var oldBoxId = currentBoxId
            val visibleBoxes = visibleBoxes()
            var deltaScrollX: Float = 0f
            var deltaScrollY: Float = 0f
            val scrollBox = visibleBoxes.firstOrNull()
            if (scrollBox != null) {
                oldBoxId = scrollBox.id
                // The anchor's own scale replaces viewport.actualScale as the scale to rebuild
                // with.
                oldScale = scrollBox.actualScale
                deltaScrollX = -scrollBox.visibleRect.left
                deltaScrollY = -scrollBox.visibleRect.top
            }
            viewport.box.resize(size)
            initScale(oldScale)
            scrollTo(oldBoxId, deltaScrollX, deltaScrollY)
        }
    }

    /**
     * With a floor of 1, initScale never leaves displayScale below currentMinScale's fit.
     */
    fun minDisplayScale(): Float {
        return 1.0f
    }

    override fun indexOf(id: String): Int {
        return boxIdIndexedList.indexOfId(id)
    }

    override fun pageCount(): Int {
        return boxIdIndexedList.size
    }

    override fun pagePerScreen(): PagePerScreen {
        return PagePerScreen.DOUBLE
    }

    /**
     * setData alone leaves the old containers in place; initScale rebuilds them for the new list
     * before alignment runs.
     */
    override fun updateDataAndApplyScale(boxList: List<BoxInfo>) {
        setData(boxList)
        updateCurrentMinScale()
        initScale(viewport.actualScale)
        refreshViewportAlignment()
    }

    /**
     * containerIdIndexedList and boundingRect still describe the previous data until initScale
     * runs.
     */
    override fun setData(boxList: List<BoxInfo>) {
        boxIdIndexedList.clear()
        boxIdIndexedList.addAll(boxList)
    }

    /**
     * Rebuilds the gesture as scale plus negated translation, clamps displayScale times the
     * gesture scale into displayScaleRange, and multiplies by currentMinScale; 1.5 * 2 = 3 inside
     * range 1..4 with min 0.8 gives 2.4. The origin is the viewport's top-left mapped through that
     * matrix.
     */
    override fun toBoxManagerViewArgs(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>): BoxManagerViewArgs {
        val values = gestureDeltaMatrix.getMatrixValue()
        val dx = -values.getMatrixTransX()
        val dy = -values.getMatrixTransY()
        val matrix = Matrix()
        val matrixScaleX = values.getMatrixScaleX()
        val matrixScaleY = values.getMatrixScaleY()
        matrix.setScale(matrixScaleX, matrixScaleY)
        matrix.postTranslate(dx, dy)
        val scaleRatio = matrix.getScaleX()
        val rawScale = currentDisplayScale() * scaleRatio
        val displayScaleValue = MathUtils.clamp(rawScale, displayScaleRange.minimum, displayScaleRange.maximum).toFloat()
        val documentScale = currentMinScale
        val viewportScale = displayScaleValue * documentScale
        val originPoint = viewport.box.copy().let {
            PointF(it.left, it.top)
        }
        matrix.mapSelfPoint(originPoint)
        return BoxManagerViewArgs(viewportScale, originPoint.x, originPoint.y)
    }

    /**
     * The viewport may travel over the whole strip of containers.
     */
    private fun updateViewportLimitRect() {
        viewportLimitRect = RectF(boundingRect)
    }

    override fun copyBoxList(): List<BoxInfo> {
        return boxIdIndexedList.map {
            it.copy()
        }.toMutableList()
    }

    /**
     * When the viewport and box widths differ by less than widthTolerance, the viewport is first
     * narrowed by shrinkScale. Returns the fit-to-width scale over the current scale, so 1.2 / 1.5
     * = 0.8; 1 if there is no box.
     */
    override fun calculateScaleRatioForViewport(viewport: RectF, widthTolerance: Float, shrinkScale: Float): Float {
        val calculateViewportRect = viewport.copy()
        val boxInfo: BoxInfo = getCurrentOrFirstBoxInfo() ?: return 1.0f
        val newBoxInfo = boxInfo.copy()
        val viewportWidthChanged: Boolean = abs(calculateViewportRect.width() - newBoxInfo.width()) < widthTolerance
        if (viewportWidthChanged) {
            calculateViewportRect.scaleRect(shrinkScale, 1.0f)
        }
        val scaleA = newBoxInfo.actualScale
        newBoxInfo.scaleToViewportWidth(calculateViewportRect)
        val scaleB = newBoxInfo.actualScale
        return scaleB / scaleA
    }

    override fun scrollTo(boxId: String, offsetX: Float, offsetY: Float): Boolean {
        val indexElementPair = boxIdIndexedList.getIndexElementPairWithId(boxId) ?: return false
        // Set to the box's own index; the refreshViewportAlignment reached through each branch
        // resets it to the container's first box.
        firstVisibleIndex = indexElementPair.first
        viewport.id = boxId

        val targetContainerIndex = firstVisibleIndex / boxesPerContainer
        val containerDisplayRectF = getContainerRect(targetContainerIndex) ?: return false
        val containerBox = getContainerBox(targetContainerIndex) ?: return false
        val positionRectF = createViewportSpanRect(containerDisplayRectF)
        // When the pages fit, the viewport is centered on the container box and only offsetY is
        // applied; offsetX is ignored.
        if (containerDisplayRectF.width() <= viewport.width()) {
            positionRectF.alignCenterHorizontal(containerBox)
            viewport.box.alignOrigin(positionRectF)
            scrollBy(0f, offsetY)
        } else if (offsetX == 0f && offsetY == 0f) {
            positionRectF.leftAlign(containerDisplayRectF)
            viewport.box.alignOrigin(positionRectF)
            refreshViewportAlignment()
        } else {
            // Offsets are measured from the container's top-left; the horizontal clamp applies
            // only when more than one container is visible.
            viewport.box.alignOrigin(containerDisplayRectF)
            scrollBy(offsetX, offsetY)
            limitAndCenterIfMultiple(containerDisplayRectF)
        }
        return true
    }

    /**
     * Lays out every pair at the current displayScale and tiles their containers left to right
     * without gaps, then rebuilds boundingRect and the viewport limit.
     */
    private fun rebuildContainers(scale: Float) {
        containerIdIndexedList.clear()
        // Build the screen-level layout model for two-page reading:
        // left/right viewport rects plus each container's display rect.
        val oldScale = currentDisplayScale()
        val args = DualCenteredLayoutArgs(
            viewport = viewport.toZeroOriginRoundRectF().also { it.scaleRect(oldScale) },
            leftViewportRectF = getLeftPageRect().also { it.scaleRect(oldScale) },
            rightViewportRectF = getRightPageRect().also { it.scaleRect(oldScale) },
            displayScale = oldScale,
            gap = gap
        )
        var offset = 0.0
        for (index in 0 until boxIdIndexedList.size step boxesPerContainer) {
            val containerInfo = BoxInfo(index.toString(), args.viewport.copy())
            containerInfo.actualScale = args.displayScale
            // Each container starts one scaled viewport wide and grows only when its pages are
            // wider.
            var containerWidth = containerInfo.box.width().toDouble()
            val firstBoxInfo = boxIdIndexedList[index]
            val secondBoxInfo = boxIdIndexedList.getOrNull(index + 1)
            val containerDisplayRectF = RectF()
            if (secondBoxInfo != null) {
                layoutDualBoxes(args, firstBoxInfo, secondBoxInfo, offset.toFloat(), containerDisplayRectF)
            } else {
                // A single trailing page is fitted to the whole viewport.
                firstBoxInfo.scaleToViewportWithAspectScaleCheck(args.viewport, false)
                // Moves the page to its container's slot in the strip.
                firstBoxInfo.box.offset(offset.toFloat(), 0f)
                firstBoxInfo.updateChildrenDisplayRectF()
                containerDisplayRectF.set(firstBoxInfo.box)
            }
            val nextOffsetX = containerDisplayRectF.width().toDouble()
            // Rounding ignores float noise: with a scaled viewport of 1080, pages 1080.3 wide keep
            // 1080, while 2160 widens the container to 2160.
            if (round(nextOffsetX) > round(containerWidth)) {
                containerInfo.box.right = nextOffsetX.toFloat()
                containerWidth = nextOffsetX
            }
            // The container spans [offset, offset + width] horizontally and takes its pages'
            // vertical extent; offset then moves to its right edge.
            containerInfo.box.also {
                it.left = offset.toFloat()
                it.top = containerDisplayRectF.top
                offset += containerWidth
                it.right = offset.toFloat()
                it.bottom = containerDisplayRectF.bottom
            }
            containerIdIndexedList.add(containerInfo)
        }
        // For two-page reading, this is the cross-screen continuous paper rect.
        updateBoundingRect()
    }

    /**
     * For width 1000 and gap 10 the left half is 0..490 and the right half 510..1000, so 2 * gap
     * separates them.
     */
    private fun getLeftPageRect(): RectF {
        return RectF(
            0f,
            0f,
            viewport.width() / 2 - gap,
            viewport.height()
        )
    }

    private fun getRightPageRect(): RectF {
        return RectF(
            viewport.width() / 2 + gap,
            0f,
            viewport.width().toFloat(),
            viewport.height()
        )
    }

    private fun getContainerBox(containerIndex: Int): RectF? {
        return containerIdIndexedList.getOrNull(containerIndex)?.box
    }

    /**
     * Stays empty when there are no containers, and the viewport limit then becomes empty too.
     */
    private fun updateBoundingRect() {
        boundingRect.setEmpty()

        for (c in containerIdIndexedList.indices) {
            val container = containerIdIndexedList[c]
            if (boundingRect.isEmpty) {
                boundingRect.set(container.box)
            } else {
                boundingRect.union(container.box)
            }
        }

        updateViewportLimitRect()
    }

    /**
     * viewport and both halves are already multiplied by displayScale; gap is the raw value and is
     * scaled where it is used.
     */
    private data class DualCenteredLayoutArgs(
        val viewport: RectF,
        val leftViewportRectF: RectF,
        val rightViewportRectF: RectF,
        val displayScale: Float,
        val gap: Float
    )

    /**
     * Fits each page to its half, then centers the row. With a scaled viewport 0..2000, pages 900
     * wide, gap 10 and scale 2, dualGap is 40, the row is 1840 wide, the first page starts at 80
     * and the second at 1020, before offsetX is added.
     */
    private fun layoutDualBoxes(
        args: DualCenteredLayoutArgs,
        firstBoxInfo: BoxInfo,
        secondBoxInfo: BoxInfo,
        offsetX: Float,
        containerDisplayRectF: RectF
    ) {

        // Fit each page to its half of the viewport, then center both pages
        // as one row.
        firstBoxInfo.scaleToViewportWithAspectScaleCheck(args.leftViewportRectF, false)
        firstBoxInfo.updateChildrenDisplayRectF()
        secondBoxInfo.scaleToViewportWithAspectScaleCheck(args.rightViewportRectF, false)
        secondBoxInfo.updateChildrenDisplayRectF()

        /**
         * Doubled to match the 2 * gap between the half rects, scaled like them.
         */
        val dualGap = args.gap * args.displayScale * 2.0f
        val boxesWidth = firstBoxInfo.box.width() + dualGap + secondBoxInfo.box.width()
        val rowStartX = args.viewport.centerX() - boxesWidth / 2
        firstBoxInfo.box.offsetTo(rowStartX, firstBoxInfo.box.top)
        secondBoxInfo.box.offsetTo(rowStartX + firstBoxInfo.box.width() + dualGap, secondBoxInfo.box.top)

        placeBoxInRow(firstBoxInfo, offsetX, containerDisplayRectF, true)
        placeBoxInRow(secondBoxInfo, offsetX, containerDisplayRectF, false)
    }

    /**
     * The first call must pass reset = true so the output rect starts from the first page; the
     * second call unions into it.
     */
    private fun placeBoxInRow(
        boxInfo: BoxInfo,
        offsetX: Float,
        containerDisplayRectF: RectF,
        reset: Boolean
    ) {
        boxInfo.box.offset(offsetX, 0f)
        boxInfo.updateChildrenDisplayRectF()
        if (reset) {
            containerDisplayRectF.set(boxInfo.box)
        } else {
            containerDisplayRectF.unionOrCopy(boxInfo.box)
        }
    }

    /**
     * Clamps only when at least two containers are visible.
     */
    private fun limitAndCenterIfMultiple(currentDisplayRect: RectF) {
        val boxes = collectViewportBoxes()
        if (boxes.size <= 1) {
            return
        }
        viewport.box.limitAndCenterIf(currentDisplayRect, currentDisplayRect)
        refreshViewportAlignment()
    }

    /**
     * The vertical clamp runs first and uses the current container from currentBoxId;
     * firstVisibleIndex is recomputed afterwards from the clamped position.
     */
    private fun refreshViewportAlignment() {
        limitAndCenterVertically()
        updateFirstVisibleIndex()
    }

    private fun resetHorizontalOffset() {
        horizontalOffset = 0.0f
    }

    /**
     * Makes the viewport scale follow the current page's scale; nothing changes when there is no
     * box.
     */
    private fun syncViewportScale() {
        val boxInfo = getCurrentOrFirstBoxInfo()
        if (boxInfo != null) {
            viewport.actualScale = boxInfo.actualScale
        }
    }

    /**
     * Keeps the horizontal extent of the strip but takes the vertical span of the current
     * container, so pages of different heights are clamped one screen at a time; with no box the
     * whole strip is used.
     */
    private fun limitAndCenterVertically() {
        val containerDisplayRectF = getCurrentContainerRect()
        if (containerDisplayRectF == null) {
            viewport.box.limitAndCenterVerticalIf(viewportLimitRect, boundingRect)
            return
        }
        val limitRect = viewportLimitRect.copy().also {
            it.top = containerDisplayRectF.top
            it.bottom = containerDisplayRectF.bottom
        }
        val clipBoundsRect = boundingRect.copy().also {
            it.top = containerDisplayRectF.top
            it.bottom = containerDisplayRectF.bottom
        }
        viewport.box.limitAndCenterVerticalIf(limitRect, clipBoundsRect)
    }

    /**
     * Returns null for a negative or out-of-range index, because getOrNull finds no first box.
     */
    private fun getContainerRect(containerIndex: Int): RectF? {
        val firstBox = boxIdIndexedList.getOrNull(containerIndex * boxesPerContainer) ?: return null
        val secondBox = boxIdIndexedList.getOrNull(containerIndex * boxesPerContainer + 1)
        return unionBoxRects(firstBox, secondBox)
    }

    private fun unionBoxRects(firstBox: BoxInfo, secondBox: BoxInfo?): RectF {
        val rect = firstBox.box.copy()
        return if (secondBox != null) rect.unionOrCopy(secondBox.box) else rect
    }

    private fun unionVisibleRects(firstBox: BoxInfo, secondBox: BoxInfo?): RectF {
        val rect = firstBox.visibleRect.copy()
        return if (secondBox != null) rect.unionOrCopy(secondBox.visibleRect) else rect
    }

    /**
     * As wide as the viewport and as tall as the container; callers then move it horizontally with
     * the align helpers.
     */
    private fun createViewportSpanRect(containerRect: RectF): RectF {
        return RectF(
            viewport.left(),
            containerRect.top,
            viewport.right(),
            containerRect.bottom
        )
    }

    /**
     * Overlap counts only beyond gap / 2 from each edge of the viewport-sized rect.
     */
    private fun getInsetViewportRect(): RectF {
        return viewport.toZeroOriginRoundRectF().also { it.inset(gap / 2f, gap / 2f) }
    }

    /**
     * Picks the first container that horCheck accepts and takes its first box. If none matches, a
     * viewport wholly left of the strip snaps to the first container, and one past the right end
     * moves to the last; otherwise it stays -1.
     */
    private fun updateFirstVisibleIndex() {
        firstVisibleIndex = -1
        if (containerIdIndexedList.size <= 0) {
            return
        }
        for (containerIndex in containerIdIndexedList.indices) {
            val container = containerIdIndexedList[containerIndex]
            if (container.horCheck(viewport, horizontalOffset) == 0) {
                firstVisibleIndex = containerIndex * boxesPerContainer
                viewport.id = boxIdIndexedList[firstVisibleIndex].id
                return
            }
        }

        val firstBoxInfo = containerIdIndexedList.first()
        if (viewport.right() < firstBoxInfo.left()) {
            firstVisibleIndex = 0
            viewport.id = boxIdIndexedList.first().id
            viewport.box.leftAlign(firstBoxInfo.box)
            return
        }
        val lastBoxInfo = containerIdIndexedList.last()
        if (viewport.right() > lastBoxInfo.right()) {
            firstVisibleIndex = (containerIdIndexedList.size - 1) * boxesPerContainer
            viewport.id = boxIdIndexedList[firstVisibleIndex].id
            viewport.box.moveToEnd(lastBoxInfo.box, false)
        }
    }

    /**
     * Walks containers from the first visible one, adds copies of their pages with visibleRect
     * set, and makes the page with the widest visible area currentBoxId. Returns an empty list
     * without touching currentBoxId or the scales when firstVisibleIndex is negative.
     */
    override fun visibleBoxes(): List<BoxInfo> {
        val list = mutableListOf<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return list
        }
        val currentOffset = horizontalOffset
        // Starts with zero width, so the first pair with any overlap inside the inset rect wins,
        // and later pairs win only if wider.
        val currentVisibleRect = RectF()
        val containerCount = containerIdIndexedList.size
        val containerStartIndex = firstVisibleIndex / boxesPerContainer
        for (c in containerStartIndex until containerCount) {
            val container = containerIdIndexedList[c]
            if (container.horCheck(viewport, currentOffset) != 0) {
                break
            }
            if (!container.isVisibleIntersectWidth(viewport)) {
                log("not visible width")
                continue
            }
            val tempVisibleRects = mutableListOf<BoxInfo>()
            addVisibleCopy(boxIdIndexedList[c * boxesPerContainer], tempVisibleRects)
            val secondBox = boxIdIndexedList.getOrNull(c * boxesPerContainer + 1)
            if (secondBox != null) {
                addVisibleCopy(secondBox, tempVisibleRects)
            }
            updateCurrentBoxFromList(tempVisibleRects, currentVisibleRect)
            list.addAll(tempVisibleRects)
        }
        // Runs after currentBoxId may have changed, so the min scale and viewport scale follow the
        // newly chosen page.
        updateCurrentMinScale(currentBoxId)
        syncViewportScale()
        if (DEBUG_LOG) {
            log("visibleBoxInfo size = ${list.size}")
        }
        return list
    }

    override fun updateToVisibleBox(box: BoxInfo) {
        box.updateVisibleRect(viewport.box)
    }

    private fun addVisibleCopy(boxInfo: BoxInfo, outVisibleBoxList: MutableList<BoxInfo>) {
        // Work on a copy so the original layout box is left untouched.
        val viewportBoxInfo = boxInfo.copy()
        viewportBoxInfo.updateVisibleRect(viewport.box)
        outVisibleBoxList.add(viewportBoxInfo)
    }

    override fun collectNextViewportVisibleBoxList(): List<BoxInfo> {
        val hintViewportRect = viewport.box.copy()
        // Looks one viewport width to the right; the previous variant looks one width to the left.
        hintViewportRect.offset(hintViewportRect.width(), 0f)
        return collectIntersectsVisibleBoxList(hintViewportRect)
    }

    override fun collectPrevViewportVisibleBoxList(): List<BoxInfo> {
        val hintViewportRect = viewport.box.copy()
        hintViewportRect.offset(-hintViewportRect.width(), 0f)
        return collectIntersectsVisibleBoxList(hintViewportRect)
    }

    /**
     * Scans for the first box whose layout rect meets documentRectF, then reads pairs from that
     * index in steps of two, stopping at the first pair with no intersecting box.
     */
    override fun collectIntersectsVisibleBoxList(documentRectF: RectF): List<BoxInfo> {
        var startIndex = -1
        val intersectsVisibleBoxList = mutableListOf<BoxInfo>()
        for (i in boxIdIndexedList.indices) {
            val boxInfo: BoxInfo = boxIdIndexedList[i]
            if (RectF.intersects(documentRectF, boxInfo.box)) {
                startIndex = i
                break
            }
        }
        if (startIndex < 0) {
            return intersectsVisibleBoxList
        }
        for (index in startIndex until boxIdIndexedList.size step boxesPerContainer) {
            val firstBoxInfo = boxIdIndexedList[index]
            val secondBoxInfo = boxIdIndexedList.getOrNull(index + 1)
            var intersects = false
            val tempVisibleRects = mutableListOf<BoxInfo>()
            if (addIfIntersects(documentRectF, firstBoxInfo, tempVisibleRects)) {
                intersects = true
            }
            if (secondBoxInfo != null) {
                if (addIfIntersects(documentRectF, secondBoxInfo, tempVisibleRects)) {
                    intersects = true
                }
            }
            if (intersects) {
                intersectsVisibleBoxList.addAll(tempVisibleRects)
            } else {
                break
            }
        }
        return intersectsVisibleBoxList
    }

    /**
     * Adds a copy with its visibleRect set, leaving the layout box unchanged.
     */
    private fun addIfIntersects(
        documentRectF: RectF,
        boxInfo: BoxInfo,
        outIntersectsVisibleBoxList: MutableList<BoxInfo>
    ): Boolean {
        if (RectF.intersects(documentRectF, boxInfo.box)) {
            val boxCopy = boxInfo.copy()
            updateToVisibleBox(boxCopy)
            outIntersectsVisibleBoxList.add(boxCopy)
            return true
        }
        return false
    }

    /**
     * Clips the pair's combined visible rect to the inset viewport; intersect replaces
     * visibleRectF with the overlap. If that overlap is wider than the best so far, the larger
     * page of the pair becomes currentBoxId and the best width is updated.
     */
    private fun updateCurrentBoxFromList(visibleRects: List<BoxInfo>, maxVisibleRect: RectF) {
        if (visibleRects.isEmpty()) {
            return
        }
        val firstBoxInfo = visibleRects.first()
        val secondBoxInfo = visibleRects.getOrNull(1)
        val visibleRectF = unionVisibleRects(firstBoxInfo, secondBoxInfo)
        if (!visibleRectF.intersect(getInsetViewportRect())) {
            return
        }
        if (visibleRectF.width() > maxVisibleRect.width()) {
            currentBoxId = pickLargerVisibleBox(firstBoxInfo, secondBoxInfo).id
            maxVisibleRect.set(visibleRectF)
        }
    }

    /**
     * Compares the widths left after clipping to the inset viewport; ties and a second page with
     * no overlap go to the first page.
     */
    private fun pickLargerVisibleBox(firstBoxInfo: BoxInfo, secondBoxInfo: BoxInfo?): BoxInfo {
        if (secondBoxInfo == null) {
            return firstBoxInfo
        }
        val insetViewportRect = getInsetViewportRect()
        val secondVisibleRect = secondBoxInfo.visibleRect.copy()
        if (!secondVisibleRect.intersect(insetViewportRect)) {
            return firstBoxInfo
        }
        val firstVisibleRect = firstBoxInfo.visibleRect.copy()
        firstVisibleRect.intersect(insetViewportRect)
        return if (secondVisibleRect.width() > firstVisibleRect.width()) secondBoxInfo else firstBoxInfo
    }

}
