/*
 * Lays out pages in side-by-side pairs stacked top to bottom, and tracks a viewport that scrolls
 * continuously over that layout. layoutBoxes stacks each pair vertically, and updateBoundingRect
 * then centres the pairs horizontally through alignBoxes and rebuilds viewportLimitRect. Moves
 * such as scrollBy and scrollTo shift the viewport and then call refreshViewport, which clamps it
 * and recomputes firstVisibleIndex. visibleBoxes starts from firstVisibleIndex and walks the
 * groups in vertical range, updating currentBoxId and currentMinScale as it goes. Every group walk
 * advances by groupSize from a group-aligned index.
 */
package com.vallezo.android.sdk.geometry.boxmanager

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.mapSelfPoint
import com.vallezo.android.sdk.base.extension.matrixScaleX
import com.vallezo.android.sdk.base.extension.matrixScaleY
import com.vallezo.android.sdk.base.extension.matrixTransX
import com.vallezo.android.sdk.base.extension.matrixTransY
import com.vallezo.android.sdk.base.extension.matrixValue
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.extension.scaleX
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.data.BoxFlingArgs
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.BoxManagerViewArgs
import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.geometry.data.ScreenScrollArgs
import com.vallezo.android.sdk.geometry.extension.alignCenterHorizontal
import com.vallezo.android.sdk.geometry.extension.alignCenterHorizontalIf
import com.vallezo.android.sdk.geometry.extension.alignCenterVertical
import com.vallezo.android.sdk.geometry.extension.alignOrigin
import com.vallezo.android.sdk.geometry.extension.centerAlign
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.leftAlign
import com.vallezo.android.sdk.geometry.extension.limit
import com.vallezo.android.sdk.geometry.extension.moveToEnd
import com.vallezo.android.sdk.geometry.extension.resize
import com.vallezo.android.sdk.geometry.extension.rightAlign
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPageWithAspectScaleCheck
import com.vallezo.android.sdk.geometry.extension.topAlign
import com.vallezo.android.sdk.geometry.extension.unionOrCopy
import com.vallezo.android.sdk.geometry.extension.verCheck

import org.apache.commons.lang3.Range

import kotlin.math.abs
import kotlin.math.max

class VDualBoxContinuousManager : BoxManager() {

    /**
     * Number of pages per row; the group loops step their index by this value and read the partner
     * page at index + 1.
     */
    val groupSize = 2

    /**
     * Centres only horizontally; the vertical position is left to scrolling.
     */
    override fun alignCenter() {
        alignCenterHorizontal(viewport.box, boundingRect)
    }

    /**
     * Clamping has to run first, because updateFirstVisibleIndex judges visibility from the
     * clamped viewport position.
     */
    fun refreshViewport() {
        limitViewport()
        updateFirstVisibleIndex()
    }

    override fun setViewport(viewport: RectF): BoxManager {
        this.viewport.box.set(viewport)
        return this
    }

    override fun initScale(scale: Float) {
        viewport.actualScale = scale
        layoutBoxes(scale)
    }

    /**
     * Gives the actual scale relative to the fit scale, e.g. actualScale 3 with currentMinScale
     * 1.5 gives a display scale of 2.
     */
    override fun currentDisplayScale(): Float {
        return viewport.actualScale / currentMinScale
    }

    /**
     * An id that is not in the list yields a one-element list of the given box; otherwise the
     * result is a sublist of at most groupSize entries taken through safelySubList.
     */
    fun groupOf(boxInfo: BoxInfo): List<BoxInfo> {
        val index = boxIdIndexedList.indexOfId(boxInfo.id)
        if (index < 0) {
            return listOf(boxInfo)
        }
        val groupIndex = index / groupSize
        val start = (index % groupSize + 1) * groupIndex
        return safelySubList(boxIdIndexedList, start, start + groupSize)
    }

    /**
     * Visibility is compared by width after each rect is clipped to the zero-origin viewport. If
     * the second page does not reach the viewport at all, the first page wins, and ties also go to
     * the first page.
     */
    fun pickMostVisible(first: BoxInfo, second: BoxInfo?): BoxInfo {
        if (second == null) {
            return first
        }
        val viewportRect = viewport.toZeroOriginRoundRectF()
        val secondRect = second.visibleRect.copy()
        if (!secondRect.intersect(viewportRect)) {
            return first
        }
        val firstRect = first.visibleRect.copy()
        firstRect.intersect(viewportRect)
        return if (secondRect.width() > firstRect.width()) second else first
    }

    /**
     * Builds an unscaled row rect from the margin rects: widths plus the unscaled gap, and the
     * taller height. For example, 300x400 and 250x500 pages with gap 10 give 560x500. That rect is
     * then fitted to the viewport.
     */
    fun groupScale(first: BoxInfo, second: BoxInfo?): Float {
        val union = first.originRectFWithMargin.copy()
        if (second != null) {
            union.right += gap
            union.right += second.originRectFWithMargin.width()
            union.bottom = union.top + max(union.height(), second.originRectFWithMargin.height())
        }
        return union.scaleToPageWithAspectScaleCheck(viewport.toZeroOriginRoundRectF())
    }

    /**
     * Makes the bounding rect wide enough for two copies of the widest page plus the scaled gap,
     * e.g. widest 500 and gap 20 give width 1020, measured from the current left edge.
     */
    fun updateBoundingWidth(boxInfoList: List<BoxInfo>, boundingRectF: RectF) {
        val pageWidth = boxInfoList.fold(0F) { maxWidth, boxInfo ->
            return@fold max(maxWidth, boxInfo.box.width())
        }
        boundingRectF.right = boundingRectF.left + pageWidth * 2 + gapInPixels()
    }

    /**
     * The gap is stored in unscaled units, e.g. gap 10 at scale 2 gives 20 pixels.
     */
    fun gapInPixels(): Float {
        return gap * viewport.actualScale
    }

    fun unionOfBoxes(firstBox: BoxInfo, secondBox: BoxInfo?): RectF {
        val union = firstBox.box.copy()
        return if (secondBox != null) union.unionOrCopy(secondBox.box) else union
    }

    override fun updateToVisibleBox(box: BoxInfo) {
        box.updateVisibleRect(viewport.box)
    }

    /**
     * Returns copies, so callers can change the result without moving the laid-out boxes.
     */
    override fun copyBoxList(): List<BoxInfo> {
        return mutableListOf<BoxInfo>().also { arrayList ->
            boxIdIndexedList.mapTo(arrayList) { it.copy() }
        }
    }

    override fun pageCount(): Int {
        return boxIdIndexedList.size
    }

    override fun pagePerScreen(): PagePerScreen {
        return PagePerScreen.DOUBLE
    }

    override fun indexOf(id: String): Int {
        return boxIdIndexedList.indexOfId(id)
    }

    /**
     * The scroll distance is a fraction of the viewport height, and the method reports true
     * whatever the clamp in refreshViewport does to the move.
     */
    override fun nextScreen(args: ScreenScrollArgs): Boolean {
        return scrollBy(0f, args.distancePercent * viewport.height())
            .run { true }
    }

    override fun prevScreen(args: ScreenScrollArgs): Boolean {
        return scrollBy(0f, -(args.distancePercent * viewport.height()))
            .run { true }
    }

    /**
     * lastVisibleRegion is shared across the groups of one visibleBoxes pass. A group becomes
     * current only when its clipped visible union is taller than the tallest seen so far. Within
     * the winning group, pickMostVisible chooses between the two pages by visible width.
     */
    fun updateCurrentBoxFromRegion(resultList: List<BoxInfo>, lastVisibleRegion: RectF) {
        if (resultList.isEmpty()) {
            return
        }
        val boxInfo = resultList.first()
        val nextBoxInfo = resultList.getOrNull(1)
        val boxesVisibleRectUnion = unionOfVisibleRects(first = boxInfo, second = nextBoxInfo)
        if (!boxesVisibleRectUnion.intersect(viewport.toZeroOriginRoundRectF())) {
            return
        }
        if (boxesVisibleRectUnion.height() > lastVisibleRegion.height()) {
            currentBoxId = pickMostVisible(boxInfo, nextBoxInfo).id
            lastVisibleRegion.set(boxesVisibleRectUnion)
        }
    }

    fun unionOfVisibleRects(first: BoxInfo, second: BoxInfo?): RectF {
        val union = first.visibleRect.copy()
        return if (second != null) union.unionOrCopy(second.visibleRect) else union
    }

    /**
     * The limit rect is reduced by the viewport size because the scroller works on the viewport's
     * top-left corner. The axis is chosen by comparing absolute velocities, and a tie takes the
     * vertical branch. With isRestoreScrollBegin set, the cross axis starts from the gesture's
     * begin position.
     */
    override fun createRxScrollerArgs(args: BoxFlingArgs): RxScrollerArgs {
        return RxScrollerArgs().also {
            it.velocityX = args.velocityX
            it.velocityY = args.velocityY
            // reduce limit rect
            it.limitRect = viewportLimitRect.copy().also { rectF ->
                rectF.right -= viewport.box.width()
                rectF.bottom -= viewport.box.height()
            }
            if (abs(args.velocityX) > abs(args.velocityY)) {
                // horizontal scroll
                it.startX = viewport.box.left
                it.startY = if (args.isRestoreScrollBegin) args.scrollBeginY else viewport.box.top
                it.frictionX = 1f
                it.frictionY = Float.MAX_VALUE
            } else {
                // vertical scroll
                it.startX = if (args.isRestoreScrollBegin) args.scrollBeginX else viewport.box.left
                it.startY = viewport.box.top
                it.frictionX = Float.MAX_VALUE
                it.frictionY = 1f
            }
        }
    }

    /**
     * Computes what would be visible under viewArgs without changing the manager's state. The
     * viewport, firstVisibleIndex, currentBoxId and currentMinScale are saved first and restored
     * in finally, even on failure.
     */
    override fun collectVisibleBoxList(viewArgs: BoxManagerViewArgs): List<BoxInfo> {
        val backup = viewport.copy()
        val firstVisiblePageIndexBackup = firstVisibleIndex
        val currentBoxIdBackup = currentBoxId
        val currentMinScaleBackup = currentMinScale
        val resultList = mutableListOf<BoxInfo>()
        try {
            // For example, an actual scale of 2 and a requested scale of 4 give a ratio of 0.5,
            // which shrinks the viewport rect to cover the same content.
            val scaleRatio = backup.actualScale / viewArgs.scale
            viewport.box.offsetTo(viewArgs.viewportLeft, viewArgs.viewportTop)
            viewport.box.scaleRect(scaleRatio)
            refreshViewport()
            resultList.addAll(visibleBoxes())
        } catch (th: Throwable) {
            th.printStackTrace()
        } finally {
            // The copy itself becomes the viewport again, so the changes made inside try are
            // discarded rather than undone one field at a time.
            viewport = backup
            firstVisibleIndex = firstVisiblePageIndexBackup
            currentMinScale = currentMinScaleBackup
            currentBoxId = currentBoxIdBackup
        }
        // The visible rects are recomputed against the restored viewport. The list holds copies
        // made by addViewportBox, so the stored boxes are not touched.
        return convertToVisibleBoxList(resultList)
    }

    /**
     * Predicts where the viewport would end up under the gesture matrix, clamps that position with
     * the same rules as limitViewport, and returns a copy of the matrix with a compensating
     * translation. For example, a predicted left of -30 against a limit left of 0 gives leftOffset
     * 30, and the copy is post-translated by -30. The input matrix is left unchanged.
     */
    override fun loadReboundMatrix(matrix: Matrix): Matrix {
        val limitRectF = viewportLimitRect.copy()
        val viewportRectF = viewport.box.copy()
        val boundingRectF = boundingRect.copy()

        val matrixValue = FloatArray(9).also {
            matrix.getValues(it)
        }
        val matrixScaleX = matrixValue[Matrix.MSCALE_X]
        // firstLeft and firstTop is the left and the top of viewport after left & right scale
        val firstLeft = matrixScaleX * viewportRectF.left + (-matrixValue[Matrix.MTRANS_X])
        val firstTop = matrixScaleX * viewportRectF.top + (-matrixValue[Matrix.MTRANS_Y])
        viewportRectF.offsetTo(firstLeft, firstTop)
        // scale limit and bounding rects
        matrixScaleX.let {
            // The limit and bounding rects are scaled by the same x scale as the viewport, so all
            // three are compared in the same scaled space.
            limitRectF.scaleRect(it)
            boundingRectF.scaleRect(it)
        }
        // limit viewport
        viewportRectF.limit(limitRectF)
        if (!enableFreeMovePaper) {
            // align to center
            viewportRectF.alignCenterHorizontalIf(boundingRectF)
        }
        val leftOffset = viewportRectF.left - firstLeft
        val topOffset = viewportRectF.top - firstTop
        val clampedMatrix = Matrix(matrix)
        // top is bigger than limit top return a negative offset, so post a reserve translate
        clampedMatrix.postTranslate(-leftOffset, -topOffset)
        return clampedMatrix
    }

    /**
     * Sets the scale on every box and stacks the groups vertically. Each group starts at the
     * previous group's top plus its union height, plus the gap after the first group. For example,
     * with gap 20 and a first union height of 500, the second group's top is 520. Horizontal
     * placement is finished later by alignBoxes, which updateBoundingRect calls.
     */
    fun layoutBoxes(scale: Float) {
        var previousBoxBottom = 0.0
        val gap = gapInPixels().toDouble()
        var index = 0
        while (index < boxIdIndexedList.size) {
            val first = boxIdIndexedList[index]
            first.scale = scale
            val second = boxIdIndexedList.getOrNull(index + 1)
            second?.scale = scale
            // boxes union height
            val unionHeight = unionOfBoxes(first, second).height().toDouble()

            val pageHeight = first.height().toDouble()
            val top = previousBoxBottom + if (index > 0) gap else 0.0
            val bottom = top + pageHeight
            first.box.top = top.toFloat()
            first.box.bottom = bottom.toFloat()
            // second align page
            if (second != null) {
                // Places the second page after the first one, separated by the scaled gap.
                moveToEnd(second.box, first.box, false, gapInPixels())
                // top align two pages
                second.box.topAlign(first.box)
            }
            previousBoxBottom = top + unionHeight
            index += groupSize
        }
        updateBoundingRect()
    }

    /**
     * The bounding rect is passed to alignCenterHorizontalIf only when free paper movement is off.
     */
    fun limitViewport() {
        viewport.box.limit(viewportLimitRect)
        if (!enableFreeMovePaper) {
            viewport.box.alignCenterHorizontalIf(boundingRect)
        }
    }

    /**
     * Starts at -1 and leaves it there when the list is empty, or when no branch below matches.
     * With -1, visibleBoxes returns an empty list.
     */
    fun updateFirstVisibleIndex() {
        firstVisibleIndex = -1
        if (boxIdIndexedList.size <= 0) {
            return
        }
        val gap = gapInPixels()
        var index = 0
        while (index < boxIdIndexedList.size) {
            val firstBox = boxIdIndexedList[index]
            val secondBox = boxIdIndexedList.getOrNull(index + 1)
            val unionRect = unionOfBoxes(firstBox, secondBox)
            // The scan stops at the first group for which verCheck with the scaled gap returns 0.
            if (verCheck(unionRect, viewport.box, gap) == 0) {
                firstVisibleIndex = index
                viewport.id = firstBox.id
                return
            }
            index += groupSize
        }
        val firstBox = boxIdIndexedList.first()
        // viewport above the first page: align it to the first page
        if (viewport.bottom() < firstBox.top()) {
            firstVisibleIndex = 0
            viewport.id = firstBox.id
            viewport.box.topAlign(firstBox.box)
            return
        }
        // start index of the last group
        index = ((boxIdIndexedList.size - 1) / groupSize) * groupSize
        val lastGroupFirstBox = boxIdIndexedList[index]
        val lastGroupSecondBox = boxIdIndexedList.getOrNull(index + 1)
        val lastGroupUnionRect = unionOfBoxes(lastGroupFirstBox, lastGroupSecondBox)
        // viewport below the last group: align its bottom to the last group
        if (viewport.bottom() > lastGroupUnionRect.bottom) {
            firstVisibleIndex = index
            viewport.id = lastGroupFirstBox.id
            viewport.moveToBottom(lastGroupUnionRect.bottom)
        }
    }

    /**
     * The order matters: the limit rect depends on the viewport size when free movement is on, and
     * the refresh then clamps to that new limit.
     */
    override fun updateViewportSize(size: Size, calculate: Boolean) {
        viewport.box.resize(size)
        updateViewportLimitRect()
        refreshViewport()
    }

    override fun isEnabledContinuousScroll(): Boolean {
        return true
    }

    /**
     * firstVisibleIndex is set here, but scrollBy refreshes the viewport afterwards, so it may be
     * recomputed. The offsets are applied from the box's top-left corner.
     */
    override fun scrollTo(boxId: String, offsetX: Float, offsetY: Float): Boolean {
        val findIndexedElement = boxIdIndexedList.getIndexElementPairWithId(boxId)
            ?: return false
        firstVisibleIndex = findIndexedElement.first
        // align top and left
        viewport.id = boxId
        findIndexedElement.second.box.let {
            viewport.box.alignOrigin(it)
        }
        scrollBy(offsetX, offsetY)
        return true
    }

    override fun applyMatrix(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>) {
        toBoxManagerViewArgs(gestureDeltaMatrix, displayScaleRange).let {
            setScale(it.scale)
            scrollTo(it.viewportLeft, it.viewportTop)
        }
    }

    /**
     * The display scale is clamped and then turned back into an actual scale. For example, display
     * scale 2 times gesture scale 1.5 gives 3; clamped to a maximum of 2.5 and multiplied by
     * currentMinScale 1.5, that gives 3.75. The viewport origin is mapped through the gesture
     * scale and the negated translation.
     */
    override fun toBoxManagerViewArgs(
        gestureDeltaMatrix: Matrix,
        displayScaleRange: Range<Float>
    ): BoxManagerViewArgs {
        val matrixValue = gestureDeltaMatrix.matrixValue
        val translateX = -matrixValue.matrixTransX
        val translateY = -matrixValue.matrixTransY
        val matrix = Matrix()
        matrix.setScale(matrixValue.matrixScaleX, matrixValue.matrixScaleY)
        matrix.postTranslate(translateX, translateY)
        val scaleX = matrix.scaleX
        // clamp the display scale into the allowed range, then convert it to the actual scale
        val scale = MathUtils.clamp(
            currentDisplayScale() * scaleX,
            displayScaleRange.minimum,
            displayScaleRange.maximum
        ) * currentMinScale
        val viewportRectF = viewport.box.copy()
        val origin = PointF(viewportRectF.left, viewportRectF.top)
        matrix.mapSelfPoint(origin)
        return BoxManagerViewArgs(scale, origin.x, origin.y)
    }

    override fun scrollTo(newX: Float, newY: Float): BoxManager {
        viewport.offsetTo(newX, newY)
        refreshViewport()
        return this
    }

    /**
     * An id that is not in the list falls back to the first page. An empty list returns without
     * changing anything.
     */
    override fun updateCurrentMinScale(pageId: String) {
        val firstBox = boxIdIndexedList.getWithId(pageId)
            ?: boxIdIndexedList.firstOrNull()
            ?: return
        val cloneBox = firstBox.copy()
        cloneBox.scaleToViewportWithAspectScaleCheck(viewport.toZeroOriginRoundRectF())
        currentMinScale = cloneBox.actualScale
        currentBoxId = cloneBox.id
    }

    /**
     * The order matters: the new data is installed first, then the fit scale is computed, the
     * boxes are laid out at the current scale, and finally the viewport is clamped to the new
     * bounds.
     */
    override fun updateDataAndApplyScale(boxList: List<BoxInfo>) {
        setData(boxList)
        updateCurrentMinScale()
        initScale(viewport.actualScale)
        refreshViewport()
    }

    /**
     * Besides returning copies of the visible pages, this sets currentBoxId through
     * updateCurrentBoxFromRegion. It also sets currentMinScale to the smallest fit scale among the
     * visible groups, or 1 when there are none.
     */
    override fun visibleBoxes(): List<BoxInfo> {
        val visibleBoxList = mutableListOf<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return visibleBoxList
        }
        val groupScaleList = mutableListOf<Float>()
        val gap = gapInPixels()
        val lastVisibleRegion = RectF()
        var index = firstVisibleIndex
        while (index < boxIdIndexedList.size) {
            val currentGroupFirstBox = boxIdIndexedList[index]
            val currentGroupSecondBox = boxIdIndexedList.getOrNull(index + 1)
            val unionRect = unionOfBoxes(currentGroupFirstBox, currentGroupSecondBox)
            // The walk stops at the first group for which verCheck returns nonzero, so groups are
            // only collected while they run contiguously from firstVisibleIndex.
            if (verCheck(unionRect, viewport.box, gap) != 0) {
                break
            }
            val boxes = mutableListOf<BoxInfo>()
            addViewportBox(currentGroupFirstBox, boxes)
            currentGroupSecondBox?.let {
                addViewportBox(it, boxes)
            }
            groupScaleList.add(
                groupScale(
                    currentGroupFirstBox, currentGroupSecondBox
                )
            )
            updateCurrentBoxFromRegion(resultList = boxes, lastVisibleRegion = lastVisibleRegion)
            visibleBoxList.addAll(boxes)
            index += groupSize
        }
        currentMinScale = groupScaleList.minOrNull() ?: 1f
        return visibleBoxList
    }

    override fun convertToVisibleBoxList(list: List<BoxInfo>): List<BoxInfo> {
        return list.also {
            it.forEach { boxInfo ->
                updateToVisibleBox(boxInfo)
            }
        }
    }

    /**
     * The copy carries its visible rect, while the intersection test uses the original box; a page
     * outside the viewport adds nothing.
     */
    fun addViewportBox(boxInfo: BoxInfo, boxInfoList: MutableList<BoxInfo>) {
        val tmp = boxInfo.copy()
        tmp.updateVisibleRect(viewport.box)
        if (boxInfo.intersect(viewport)) {
            boxInfoList.add(tmp)
        }
    }

    fun addIfIntersects(agent: RectF, box: BoxInfo, out: MutableList<BoxInfo>): Boolean {
        return if (RectF.intersects(agent, box.box)) {
            val copy = box.copy()
            updateToVisibleBox(copy)
            out.add(copy)
            true
        } else {
            false
        }
    }

    /**
     * The walk starts at the first intersecting page, which may be the second page of a row, so
     * the pairing then follows that index. It stops at the first pair with no hit, and each hit
     * adds a copy.
     */
    override fun collectIntersectsVisibleBoxList(documentRectF: RectF): List<BoxInfo> {
        val result = mutableListOf<BoxInfo>()
        val start = boxIdIndexedList.indexOfFirst { RectF.intersects(documentRectF, it.box) }
        if (start < 0) {
            return result
        }
        var index = start
        while (index < boxIdIndexedList.size) {
            val first = boxIdIndexedList[index]
            val second = boxIdIndexedList.getOrNull(index + 1)
            val firstHit = addIfIntersects(documentRectF, first, result)
            val secondHit = second != null && addIfIntersects(documentRectF, second, result)
            if (!firstHit && !secondHit) {
                break
            }
            index += groupSize
        }
        return result
    }

    /**
     * Uses the area one viewport height above the current viewport.
     */
    override fun collectPrevViewportVisibleBoxList(): List<BoxInfo> {
        val socialRelationViewport = viewport.box.copy()
        socialRelationViewport.offset(0f, -socialRelationViewport.height())
        return collectIntersectsVisibleBoxList(socialRelationViewport)
    }

    /**
     * Uses the area one viewport height below the current viewport.
     */
    override fun collectNextViewportVisibleBoxList(): List<BoxInfo> {
        val socialRelationViewport = viewport.box.copy()
        socialRelationViewport.offset(0f, socialRelationViewport.height())
        return collectIntersectsVisibleBoxList(socialRelationViewport)
    }

    override fun scrollBy(dx: Float, dy: Float): BoxManager {
        viewport.offset(dx, dy)
        refreshViewport()
        return this
    }

    override fun setData(boxList: List<BoxInfo>) {
        boxIdIndexedList.clear()
        boxIdIndexedList.addAll(boxList)
    }

    /**
     * Relayout happens only when the scale actually changes, because layoutBoxes rebuilds the
     * bounding rect and the limit rect.
     */
    override fun setScale(scale: Float) {
        if (viewport.actualScale != scale) {
            viewport.actualScale = scale
            layoutBoxes(scale)
        }
    }

    /**
     * Without free movement, the limit is exactly the bounding rect. With free movement, the limit
     * first grows by the viewport size on every side and then shrinks by 300 on every side. For
     * example, an 800x1200 viewport gives a net growth of 500 on each side horizontally and 900 on
     * each side vertically.
     */
    fun updateViewportLimitRect() {
        viewportLimitRect = RectF(boundingRect)
        if (!enableFreeMovePaper) {
            return
        }
        viewportLimitRect.inset(-viewport.box.width(), -viewport.box.height())
        // inset boundRect 300 width and height
        viewportLimitRect.inset(300f, 300f)
    }

    /**
     * NaN boxes are left out of the bounds, and only the first of them per call logs its trace.
     * The first valid box seeds the rect, because union with an empty rect would otherwise keep
     * the origin.
     */
    fun updateBoundingRect() {
        boundingRect.setEmpty()
        var firstNaN = true
        boxIdIndexedList.forEachIndexed { index, boxInfo ->
            if (boxInfo.isNaNBox) {
                LogUtils.wTag(
                    this.toSimpleNameString(),
                    "updatePagesBoundingRect, find NANBox, index = $index, ${boxInfo.debugString}"
                )
                if (firstNaN) {
                    boxInfo.logNaNTrace()
                    firstNaN = false
                }
                return@forEachIndexed
            }
            if (boundingRect.isEmpty) {
                boundingRect.set(boxInfo.box)
            } else {
                boundingRect.union(boxInfo.box)
            }
        }
        alignBoxes(boxIdIndexedList, boundingRect)
        updateViewportLimitRect()
    }

    /**
     * A single page is just centred. Otherwise the bounds are split into a left half and a right
     * half, each losing half of the gap. For example, left 0, width 1020 and gap 20 give a left
     * half ending at 500 and a right half starting at 520. The first page of each row is
     * right-aligned into the left half, the second is left-aligned into the right half, and both
     * are centred vertically on their union.
     */
    fun alignBoxes(boxInfoList: List<BoxInfo>, boundingRectF: RectF) {
        if (boxInfoList.size == 1) {// center align
            val onlyOne = boxInfoList.first()
            centerAlign(onlyOne.box, boundingRectF)
            onlyOne.updateChildrenDisplayRectF()
            return
        }
        updateBoundingWidth(boxInfoList, boundingRectF)
        val leftRect = boundingRectF.copy().also {
            it.right = it.left + it.width() / 2f - gapInPixels() / 2f
        }
        val rightRect = boundingRectF.copy().also {
            it.left += it.width() / 2f + gapInPixels() / 2f
        }
        val unionRect = RectF()
        var index = 0
        while (index < boxInfoList.size) {
            val first = boxInfoList[index]
            val second = boxInfoList.getOrNull(index + 1)
            first.box.rightAlign(leftRect)
            unionRect.set(first.box)
            second?.let {
                it.box.leftAlign(rightRect)
                unionRect.union(it.box)
                it.box.alignCenterVertical(unionRect)
                it.updateChildrenDisplayRectF()
            }
            first.box.alignCenterVertical(unionRect)
            first.updateChildrenDisplayRectF()
            index += groupSize
        }
    }

    /**
     * Returns 1 when there is no current or first box. Otherwise it divides the viewport width by
     * the group's unscaled width plus the gap, then by the box's actual scale. If the group's
     * scaled width already matches the viewport within widthTolerance, the viewport width is first
     * multiplied by shrinkScale.
     */
    override fun calculateScaleRatioForViewport(viewport: RectF, widthTolerance: Float, shrinkScale: Float): Float {
        val gap = gapInPixels() * (groupSize - 1)
        val viewportRectF = viewport.copy()
        getCurrentOrFirstBoxInfo()
            ?.let { mBoxInfo ->
                val cloneBox = mBoxInfo.copy()
                val boxGroupList = groupOf(cloneBox)
                // check screen all the page width
                val boxGroupListFullScroll = boxGroupList.fold(0F) { sum, boxInfo ->
                    return@fold sum + boxInfo.width()
                } + gap
                if (abs(viewportRectF.width() - boxGroupListFullScroll) < widthTolerance) {
                    viewportRectF.scaleRect(shrinkScale, 1f)
                }
                val actualScale = cloneBox.actualScale
                val pageRectListFullScroll = boxGroupList.fold(0F) { sum, boxInfo ->
                    return@fold sum + boxInfo.originRectFWithMargin.width()
                } + gap
                val mScale = viewportRectF.width() / pageRectListFullScroll / actualScale
                return mScale
            }
        return 1f
    }
}
