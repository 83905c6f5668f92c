/*
 * Lays out a list of boxes in one horizontal row, separated by a scale-dependent gap, and moves a
 * viewport continuously across them. Scale changes go through setScale or initScale into
 * layoutBoxesWithScale, which places the boxes left to right and then calls updateBoundingRect to
 * union them, center them vertically and rebuild viewportLimitRect. Every move (scrollTo,
 * scrollBy, viewport resize) ends in refreshViewport, which clamps the viewport and recomputes
 * firstVisibleIndex; visibleBoxes then walks forward from that index to collect copies of the
 * overlapping boxes and pick the current box. Most state is shared through fields this class reads
 * and writes but does not declare (viewport, boxIdIndexedList, boundingRect, viewportLimitRect,
 * firstVisibleIndex, currentMinScale, currentBoxId), so the order set data, min scale, layout,
 * refresh used by updateDataAndApplyScale matters.
 */
package com.vallezo.android.sdk.geometry.boxmanager

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.toSimpleNameString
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
import com.vallezo.android.sdk.geometry.extension.alignCenterVerticalIf
import com.vallezo.android.sdk.geometry.extension.alignOrigin
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.leftAlign
import com.vallezo.android.sdk.geometry.extension.limit
import com.vallezo.android.sdk.geometry.extension.moveToEnd
import com.vallezo.android.sdk.geometry.extension.resize
import com.vallezo.android.sdk.geometry.extension.scaleRect
import org.apache.commons.lang3.Range

class HBoxContinuousManager : BoxManager() {

    /**
     * Returns false and leaves the viewport untouched when the id is unknown; otherwise it aligns
     * the viewport's origin to the box and lets scrollBy apply the offset, whose refreshViewport
     * may clamp the position and overwrite the index and id set here.
     */
    override fun scrollTo(boxId: String, offsetX: Float, offsetY: Float): Boolean {
        val index = boxIdIndexedList.getIndexElementPairWithId(boxId)?: return false
        firstVisibleIndex = index.first
        viewport.id = boxId
        alignOrigin(viewport.box, index.second.box)
        scrollBy(offsetX, offsetY)
        return true
    }

    /**
     * The origin is in layout coordinates; refreshViewport afterwards clamps it to
     * viewportLimitRect and recomputes the first visible box.
     */
    override fun scrollTo(newX: Float, newY: Float): BoxManager {
        viewport.offsetTo(newX, newY)
        refreshViewport()
        return this
    }

    /**
     * Each box is refreshed with updateChildrenDisplayRectF right after it is moved, so that
     * refresh sees the box's new vertical position.
     */
    private fun alignBoxListCenterVertical(boxInfoList: List<BoxInfo>, boundingRectF: RectF) {
        boxInfoList.forEach { boxInfo ->
            alignCenterVertical(boxInfo.box, boundingRectF)
            boxInfo.updateChildrenDisplayRectF()
        }
    }

    override fun alignCenter() {
        alignCenterVertical(viewport.box, boundingRect)
    }

    /**
     * Scale is applied before the scroll so that the boxes are laid out again and the limit rect
     * is rebuilt before the new origin is clamped.
     */
    override fun applyMatrix(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>) {
        val viewArgs = toBoxManagerViewArgs(gestureDeltaMatrix, displayScaleRange)
        setScale(viewArgs.scale)
        scrollTo(viewArgs.viewportLeft, viewArgs.viewportTop)
    }

    /**
     * The gap is stored unscaled; for example, a gap of 10 at actualScale 2 leaves 20 units
     * between neighbouring boxes.
     */
    private fun getScaledGap(): Float = gap * viewport.actualScale

    /**
     * Clamps first, then, unless free movement is enabled, lets alignCenterVerticalIf center the
     * viewport vertically on the bounding rect under its own condition.
     */
    private fun limitViewport() {
        limit(viewport.box, viewportLimitRect)
        if (!enableFreeMovePaper) {
            alignCenterVerticalIf(viewport.box, boundingRect)
        }
    }

    /**
     * Works only on copies and returns 1.0 when there is no box. If the viewport width is within
     * widthTolerance of the box width, the viewport copy is first narrowed by shrinkScale, so the
     * fitted box comes out smaller. The ratio is fitted scale over start scale; for example, 3 / 2
     * gives 1.5.
     */
    override fun calculateScaleRatioForViewport(viewport: RectF, widthTolerance: Float, shrinkScale: Float): Float {
        val copyViewport = viewport.copy()
        val boxInfo = getCurrentOrFirstBoxInfo()?.copy() ?: return 1.0f
        if (Math.abs(copyViewport.width() - boxInfo.width()) < widthTolerance) {
            scaleRect(copyViewport, shrinkScale, 1.0f)
        }
        val startScale = boxInfo.actualScale
        boxInfo.scaleToViewportWidth(copyViewport)
        return boxInfo.actualScale / startScale
    }

    /**
     * Relies on boxes being ordered left to right as layoutBoxesWithScale places them: it starts
     * at the first intersecting box and stops at the first one after it that does not intersect.
     * Returns an empty list if none intersect. Visible rects are computed against the current
     * viewport, not documentRectF.
     */
    override fun collectIntersectsVisibleBoxList(documentRectF: RectF): List<BoxInfo> {
        val result = mutableListOf<BoxInfo>()
        val beginIndex = boxIdIndexedList.indexOfFirst {
            RectF.intersects(documentRectF, it.box)
        }
        if (beginIndex < 0) {
            return result
        }
        for (index in beginIndex until boxIdIndexedList.size) {
            val item = boxIdIndexedList[index]
            if (!RectF.intersects(documentRectF, item.box)) {
                break
            }
            val copyItem = item.copy()
            updateToVisibleBox(copyItem)
            result.add(copyItem)
        }
        return result
    }

    /**
     * Probes a rect shifted one viewport width to the right of the current viewport.
     */
    override fun collectNextViewportVisibleBoxList(): List<BoxInfo> {
        val documentRectF = viewport.box.copy()
        documentRectF.offset(documentRectF.width(), 0f)
        return collectIntersectsVisibleBoxList(documentRectF)
    }

    override fun collectPrevViewportVisibleBoxList(): List<BoxInfo> {
        val documentRectF = viewport.box.copy()
        documentRectF.offset(-documentRectF.width(), 0f)
        return collectIntersectsVisibleBoxList(documentRectF)
    }

    /**
     * Snapshots the viewport, index, min scale and current id so the finally block can put them
     * back, even after an exception, leaving no lasting change to these fields.
     */
    override fun collectVisibleBoxList(viewArgs: BoxManagerViewArgs): List<BoxInfo> {
        val startViewport = viewport.copy()
        val startFirstVisibleIndex = firstVisibleIndex
        val startPdId = currentBoxId
        val startCurrentMinScale = currentMinScale

        val visibleBoxList = mutableListOf<BoxInfo>()

        try {
            // For example, current scale 2 and target scale 4 give 0.5, which halves the viewport
            // so it covers, in the current layout, what the screen would show at the target scale.
            val deltaScale = startViewport.actualScale / viewArgs.scale
            viewport.box.offsetTo(viewArgs.viewportLeft, viewArgs.viewportTop)
            scaleRect(viewport.box, deltaScale)
            refreshViewport()
            // visibleBoxes also sets currentBoxId and currentMinScale, which is why those fields
            // are restored below.
            visibleBoxList.addAll(visibleBoxes())
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            viewport = startViewport
            firstVisibleIndex = startFirstVisibleIndex
            currentMinScale = startCurrentMinScale
            currentBoxId = startPdId
        }
        return convertToVisibleBoxList(visibleBoxList)
    }

    override fun convertToVisibleBoxList(list: List<BoxInfo>): List<BoxInfo> {
        list.forEach(::updateToVisibleBox)
        return list
    }

    override fun copyBoxList(): List<BoxInfo> {
        return boxIdIndexedList.map { it.copy() }.toMutableList()
    }

    /**
     * The limit rect loses the viewport's width and height on its right and bottom edges, because
     * the scroller moves only the top-left corner and the whole viewport must stay inside.
     */
    override fun createRxScrollerArgs(args: BoxFlingArgs): RxScrollerArgs {
        val scrollerArgs = RxScrollerArgs().apply {
            velocityX = args.velocityX
            velocityY = args.velocityY
            limitRect = viewportLimitRect.copy().apply {
                right -= viewport.box.width()
                bottom -= viewport.box.height()
            }
        }
        // The axis with the larger speed gets friction 1 and the other gets Float.MAX_VALUE; ties
        // go to the vertical branch. For the other axis, the start can be restored to the
        // scroll-begin value.
        if (Math.abs(args.velocityX) > Math.abs(args.velocityY)) {
            scrollerArgs.startX = viewport.box.left
            scrollerArgs.startY = when (args.isRestoreScrollBegin) {
                true -> args.scrollBeginY
                else -> viewport.box.top
            }
            scrollerArgs.frictionX = 1.0f
            scrollerArgs.frictionY = Float.MAX_VALUE
        } else {
            scrollerArgs.startX = when (args.isRestoreScrollBegin) {
                true -> args.scrollBeginX
                else -> viewport.box.left
            }
            scrollerArgs.startY = viewport.box.top
            scrollerArgs.frictionX = Float.MAX_VALUE
            scrollerArgs.frictionY = 1.0f
        }
        return scrollerArgs
    }

    /**
     * For example, actualScale 3 with currentMinScale 1.5 gives a display scale of 2.
     */
    override fun currentDisplayScale(): Float = viewport.actualScale / currentMinScale

    /**
     * Only left and right are set here, starting at x = 0 with a gap between neighbours only; the
     * vertical position comes from centering in updateBoundingRect. For example, scaled widths 100
     * and 200 with a scaled gap of 20 give [0,100] and [120,320].
     */
    private fun layoutBoxesWithScale(scale: Float) {
        val scaledGap = getScaledGap().toDouble()
        var currentRight = 0.0
        boxIdIndexedList.forEachIndexed { index, boxInfo ->
            boxInfo.setScale(scale)
            val width = boxInfo.width().toDouble()
            if (index > 0) {
                currentRight += scaledGap
            }
            val right = currentRight + width
            boxInfo.box.left = currentRight.toFloat()
            boxInfo.box.right = right.toFloat()
            currentRight = right
        }
        updateBoundingRect()
    }

    /**
     * Starts from -1 and takes the first box whose horCheck against the viewport and gap returns
     * 0. If none matches, a viewport entirely left of the first box snaps to its left edge, and
     * one past the last box's right edge moves to the last box's end. Otherwise the index stays
     * -1, as it does for an empty list.
     */
    private fun updateFirstVisibleIndex() {
        firstVisibleIndex = -1
        if (boxIdIndexedList.size <= 0) {
            return
        }
        val gap = getScaledGap()
        for (i in 0 until boxIdIndexedList.size) {
            val boxInfo = boxIdIndexedList[i]
            if (boxInfo.horCheck(viewport, gap) == 0) {
                firstVisibleIndex = i
                viewport.id = boxInfo.id
                break
            }
        }
        if (firstVisibleIndex < 0) {
            val firstPageInfo = boxIdIndexedList.first()
            if (viewport.right() < firstPageInfo.left()) {
                firstVisibleIndex = 0
                viewport.id = firstPageInfo.id
                leftAlign(viewport.box, firstPageInfo.box)
                return
            }
            val lastPageInfo = boxIdIndexedList.last()
            if (viewport.right() > lastPageInfo.right()) {
                firstVisibleIndex = boxIdIndexedList.size - 1
                viewport.id = lastPageInfo.id
                moveToEnd(viewport.box, lastPageInfo.box, false)
                return
            }
        }
    }

    /**
     * Clips a copy of the box's visibleRect to the zero-origin viewport and does nothing if they
     * do not overlap. When accept returns true, this box becomes current, its fitted scale becomes
     * currentMinScale, and its clipped rect becomes the region that later boxes are compared
     * against.
     */
    private fun visitVisibleBox(resultBox: BoxInfo, lastVisibleRegion: RectF, accept: (RectF, RectF) -> Boolean) {
        val visibleRect = resultBox.visibleRect.copy()
        val zeroViewportRect = viewport.toZeroOriginRoundRectF()
        if (!visibleRect.intersect(zeroViewportRect)) {
            return
        }
        if (accept(visibleRect, lastVisibleRegion)) {
            currentBoxId = resultBox.id
            val copyBoxInfo = resultBox.copy()
            copyBoxInfo.scaleToViewportWithAspectScaleCheck(zeroViewportRect)

            currentMinScale = copyBoxInfo.actualScale
            lastVisibleRegion.set(visibleRect)
        }
    }

    /**
     * Clamping comes first so that the index is computed for the final, clamped position.
     */
    private fun refreshViewport() {
        limitViewport()
        updateFirstVisibleIndex()
    }

    /**
     * Without free movement the limit equals the bounding rect. With it, the rect grows by the
     * viewport's size on each side and then shrinks by 300 on each side; for example, a bounding
     * width of 1000 with a viewport width of 400 gives 1000 + 800 - 600 = 1200.
     */
    private fun updateViewportLimitRect() {
        viewportLimitRect = RectF(boundingRect)
        if (!enableFreeMovePaper) {
            return
        }
        viewportLimitRect.inset(-viewport.box.width(), -viewport.box.height())
        viewportLimitRect.inset(300f, 300f)
    }

    /**
     * NaN boxes are left out of the union and logged, with a trace only for the first one found.
     * All boxes, NaN ones included, are then centered on the result, and the limit rect is rebuilt
     * from it.
     */
    private fun updateBoundingRect() {
        var firstNonNaN = true
        boundingRect.setEmpty()
        boxIdIndexedList.forEachIndexed { index, boxInfo ->
            if (boxInfo.isNaNBox()) {
                LogUtils.wTag(toSimpleNameString(this), "updatePagesBoundingRect, find NANBox, index = $index, ${boxInfo.debugString}")
                if (firstNonNaN) {
                    boxInfo.logNaNTrace()
                    firstNonNaN = false
                }
                return@forEachIndexed
            }
            if (boundingRect.isEmpty) {
                boundingRect.set(boxInfo.box)
            } else {
                boundingRect.union(boxInfo.box)
            }
        }
        alignBoxListCenterVertical(boxIdIndexedList, boundingRect)
        updateViewportLimitRect()
    }

    override fun indexOf(id: String): Int {
        return boxIdIndexedList.indexOfId(id)
    }

    override fun initScale(scale: Float) {
        viewport.actualScale = scale
        layoutBoxesWithScale(scale)
    }

    override fun isEnabledContinuousScroll(): Boolean = true

    /**
     * Works on copies and leaves the input matrix untouched. It moves a viewport copy to where the
     * matrix would put it, clamps it against the limit and bounding rects scaled by MSCALE_X (used
     * for both axes), and appends the difference as a translation so the result pulls the content
     * back within limits.
     */
    override fun loadReboundMatrix(matrix: Matrix): Matrix {
        val limitRect = viewportLimitRect.copy()
        val copyViewport = viewport.box.copy()
        val boundingRect = boundingRect.copy()

        val matrixValue = FloatArray(9)
        matrix.getValues(matrixValue)
        val currentScale = matrixValue[Matrix.MSCALE_X]
        val transX = -matrixValue[Matrix.MTRANS_X]
        val transY = -matrixValue[Matrix.MTRANS_Y]
        val transLeft = transX + (copyViewport.left * currentScale)
        val transTop = transY + (copyViewport.top * currentScale)
        copyViewport.offsetTo(transLeft, transTop)

        scaleRect(limitRect, currentScale)
        scaleRect(boundingRect, currentScale)

        limit(copyViewport, limitRect)
        if (!enableFreeMovePaper) {
            alignCenterVerticalIf(copyViewport, boundingRect)
        }

        val resultMatrix = Matrix(matrix)
        resultMatrix.postTranslate(-(copyViewport.left - transLeft), -(copyViewport.top - transTop))
        return resultMatrix
    }

    /**
     * Moves horizontally by a fraction of the viewport width; for example, 0.5 of 800 scrolls 400.
     * Returns true even when clamping stops the move.
     */
    override fun nextScreen(args: ScreenScrollArgs): Boolean {
        scrollBy(args.distancePercent * viewport.width(), 0f)
        return true
    }

    override fun pageCount(): Int {
        return boxIdIndexedList.size
    }

    override fun prevScreen(args: ScreenScrollArgs): Boolean {
        scrollBy(-(args.distancePercent * viewport.width()), 0f)
        return true
    }

    override fun scrollBy(dx: Float, dy: Float): BoxManager {
        viewport.offset(dx, dy)
        refreshViewport()
        return this
    }

    /**
     * Replaces the list without layout or refresh; updateDataAndApplyScale makes the follow-up
     * calls.
     */
    override fun setData(boxList: List<BoxInfo>) {
        boxIdIndexedList.clear()
        boxIdIndexedList.addAll(boxList)
    }

    /**
     * Skips layout when the scale is unchanged, whereas initScale always lays the boxes out.
     */
    override fun setScale(scale: Float) {
        if (viewport.actualScale == scale) {
            return
        }
        viewport.actualScale = scale
        layoutBoxesWithScale(scale)
    }

    /**
     * Sets the rect without clamping or rebuilding the limit rect, unlike updateViewportSize.
     */
    override fun setViewport(viewport: RectF): BoxManager {
        this.viewport.box.set(viewport)
        return this
    }

    /**
     * Builds a matrix that scales and then applies the negated translation. The display scale,
     * relative to currentMinScale, is clamped to the range and multiplied back; for example,
     * display 2 times gesture 1.5 gives 3, which clamps to a maximum of 2.5, and 2.5 times a min
     * scale of 1.5 gives 3.75. The viewport origin is mapped through the same matrix.
     */
    override fun toBoxManagerViewArgs(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>): BoxManagerViewArgs {
        val matrixValue = getMatrixValue(gestureDeltaMatrix)
        val transX = -getMatrixTransX(matrixValue)
        val transY = -getMatrixTransY(matrixValue)
        val scaleMatrix = Matrix()
        scaleMatrix.setScale(getMatrixScaleX(matrixValue), getMatrixScaleY(matrixValue))
        scaleMatrix.postTranslate(transX, transY)

        val currentScale = currentDisplayScale() * scaleMatrix.getScaleX()
        val scale = MathUtils.clamp(currentScale, displayScaleRange.minimum, displayScaleRange.maximum) * currentMinScale
        val viewport = viewport.box.copy()
        val tempPoint = PointF(viewport.left, viewport.top)
        scaleMatrix.mapSelfPoint(tempPoint)
        return BoxManagerViewArgs(scale, tempPoint.x, tempPoint.y)
    }

    /**
     * Falls back to the first box when the id is unknown and does nothing for an empty list. It
     * fits a copy so the stored box keeps its scale.
     */
    override fun updateCurrentMinScale(pageId: String) {
        var boxInfo = boxIdIndexedList.getWithId(pageId)
        if (boxInfo == null) {
            boxInfo = boxIdIndexedList.firstOrNull()
        }
        if (boxInfo == null) {
            return
        }
        val copiedBoxInfo = boxInfo.copy()
        copiedBoxInfo.scaleToViewportWithAspectScaleCheck(viewport.toZeroOriginRoundRectF())
        currentMinScale = copiedBoxInfo.actualScale
        currentBoxId = copiedBoxInfo.id
    }

    override fun updateDataAndApplyScale(boxList: List<BoxInfo>) {
        setData(boxList)
        updateCurrentMinScale()
        initScale(viewport.actualScale)
        refreshViewport()
    }

    override fun updateToVisibleBox(box: BoxInfo) {
        box.updateVisibleRect(viewport.box)
    }

    /**
     * The limit rect depends on the viewport size when free movement is on, so it is rebuilt
     * before the refresh clamps the viewport against it.
     */
    override fun updateViewportSize(size: Size, calculate: Boolean) {
        resize(viewport.box, size)
        updateViewportLimitRect()
        refreshViewport()
    }

    /**
     * Returns an empty list when firstVisibleIndex is -1. It walks forward until horCheck is
     * nonzero and returns copies only of boxes that truly intersect the viewport. As a side effect
     * it sets currentBoxId and currentMinScale from the box with the largest visible area; because
     * the starting region is empty, the first box with a nonzero area is always accepted.
     */
    override fun visibleBoxes(): List<BoxInfo> {
        val result = mutableListOf<BoxInfo>()
        if (firstVisibleIndex < 0) {
            return result
        }
        val gap = getScaledGap()
        val lastVisibleRegion = RectF()
        for (index in firstVisibleIndex until boxIdIndexedList.size) {
            val boxInfo = boxIdIndexedList[index]
            if (boxInfo.horCheck(viewport, gap) != 0) {
                break
            }
            val copyBoxInfo = boxInfo.copy()
            copyBoxInfo.updateVisibleRect(viewport.box)
            if (boxInfo.intersect(viewport)) {
                result.add(copyBoxInfo)
                // Prefer the box that shows the larger visible area
                visitVisibleBox(copyBoxInfo, lastVisibleRegion) { visibleRect, lastRegion ->
                    visibleRect.width() * visibleRect.height() > lastRegion.width() * lastRegion.height()
                }
            }
        }
        return result
    }

}
