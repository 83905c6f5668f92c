/*
 * BoxInfo models one page box at two sizes. originRectFWithMargin is the unscaled full page and
 * originRectF is the unscaled content area inside it. box is the page after scaling by
 * actualScale, and visibleRect is that box in viewport coordinates. The scaling methods rebuild
 * box from originRectFWithMargin and then call updateChildrenDisplayRectF, which places
 * contentInfo and noteInfo inside the margins. updateVisibleRect later centres each child's box in
 * the parent's visible content area, so the origin rects must be set before scaling, and scaling
 * must happen before visibility is updated.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.Matrix
import android.graphics.RectF

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.isNaN
import com.vallezo.android.sdk.base.extension.inset
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.extension.toZeroOriginRoundRectF
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.alignOrigin
import com.vallezo.android.sdk.geometry.extension.centerAlign
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.hasHorizontalOverlapWith
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.geometry.extension.scaleToPageWithAspectScaleCheck
import com.vallezo.android.sdk.geometry.extension.scaleToWidth
import com.vallezo.android.sdk.geometry.extension.translateCoordinates
import com.vallezo.android.sdk.geometry.extension.verCheck

class BoxInfo {
    var id: String = "0"
    var rotation: Float = 0f
    var box: RectF = RectF()
    /**
     * Margins are measured as the gap between this rect and originRectFWithMargin, so both must be
     * in the same unscaled coordinate space.
     */
    var originRectF: RectF = RectF()
    /**
     * Every scaling method returns without changing anything while this rect is empty, so it has
     * to be filled first.
     */
    var originRectFWithMargin: RectF = RectF()
    /**
     * Refreshed only by updateVisibleRect, or by a parent's updateVisibleRect for children.
     */
    var visibleRect: RectF = RectF()
    var actualScale: Float = 1.0f
    /**
     * Stored by setScale(args) and read back by scaleToViewportWithScaleMode.
     */
    var scaleMode: ScaleMode = ScaleMode.ACTUAL_SCALE
    var align: Int = ALIGN_CENTER
    var marginStyle: MarginStyle = MarginStyle()
    /**
     * noteInfo and contentInfo are children that this box positions; copy() copies both
     * recursively.
     */
    var noteInfo: BoxInfo? = null
    var contentInfo: BoxInfo? = null
    var extraInfo: BoxExtraInfo? = null

    companion object {
        const val ALIGN_LEFT = 1
        const val ALIGN_CENTER = 2
        const val ALIGN_RIGHT = 3

        // Translation between the content areas (margins removed) of two boxes, in the cross box's unscaled units.
        fun BoxInfo.getCrossPageMatrix(crossBoxInfo: BoxInfo): Matrix {
            var rect1 = box.copy()
            // The inset uses the displayed (scaled) margin, so the comparison is between the
            // content tops and lefts rather than the page edges.
            rect1.inset(getMarginDisplayPixel())

            var rect2 = crossBoxInfo.box.copy()
            rect2.inset(crossBoxInfo.getMarginDisplayPixel())

            // Example: rect1.top 100, rect2.top 40 and a cross scale of 2 give deltaY = 30.
            val deltaY = (rect1.top - rect2.top) / crossBoxInfo.actualScale
            val deltaX = (rect1.left - rect2.left) / crossBoxInfo.actualScale

            val matrix = Matrix()
            matrix.postTranslate(deltaX, deltaY)

            return matrix
        }
    }

    constructor()

    /**
     * Copies only id and box; the origin rects, scale, margins and children keep their defaults,
     * unlike copy().
     */
    constructor(srcBox: BoxInfo) {
        id = srcBox.id
        box.set(srcBox.box)
    }

    constructor(id: String, left: Float, top: Float, right: Float, bottom: Float) {
        this.id = id
        this.box.set(left, top, right, bottom)
    }

    constructor(id: String, box: RectF) {
        this.id = id
        this.box.set(box)
    }

    /**
     * A NaN or infinite scale is logged and ignored. An empty originRectFWithMargin also leaves
     * actualScale untouched. The rebuilt box always starts at (0, 0), so any earlier position is
     * dropped.
     */
    fun setScale(scale: Float) {
        when {
            scale.isInfinite() || scale.isNaN() -> {
                Debug.w(toSimpleNameString(), "scale exception, $scale")
                return
            }
        }
        if (originRectFWithMargin.isEmpty) {
            return
        }
        actualScale = scale
        val rect = RectF(originRectFWithMargin)
        rect.scaleRect(scale)
        rect.offsetTo(0f, 0f)
        box = rect
        updateChildrenDisplayRectF()
    }

    /**
     * In the viewport modes, the fit call first stores the fit factor in actualScale, which is
     * then multiplied by currentDisplayScale. For example, a fit of 0.5 with a display scale of 2
     * gives 1.0. The final setScale moves box back to the origin.
     */
    fun setScale(args: BoxInfoScaleArgs) {
        scaleMode = args.scaleMode
        when (args.scaleMode) {
            ScaleMode.ACTUAL_SCALE -> {
                setScale(args.scale)
            }
            ScaleMode.SCALE_TO_VIEWPORT_WIDTH -> {
                scaleToViewportWidth(args.viewportSizeRect)
                setScale(actualScale * args.currentDisplayScale)
            }
            ScaleMode.SCALE_TO_VIEWPORT -> {
                scaleToViewportWithAspectScaleCheck(args.viewportSizeRect)
                setScale(actualScale * args.currentDisplayScale)
            }
            else -> {
            }
        }
    }

    // Places a child (content or note) inside this box, inset by the margin.
    private fun updateChildDisplayRectF(child: BoxInfo) {
        val marginPixel = getMarginPixel()
        // Shared content: the child takes the parent's scale and is shifted by the unscaled margin
        // before scaling, then by box's top-left so it follows the parent.
        if (originRectF == child.originRectF) {
            val rect = child.originRectF.copy()
            child.actualScale = actualScale
            rect.offset(marginPixel.left, marginPixel.top)
            rect.scaleRect(actualScale)
            rect.offset(box.left, box.top)
            child.box = rect
            return
        }

        // Target is the parent's content area at the parent's scale, relative to box. Example: a
        // left margin of 10, a content width of 100 and a scale of 2 give left 20 and right 220.
        val scaleRectF = RectF().apply {
            left = marginPixel.left * actualScale
            right = left + originRectF.width() * actualScale
            top = marginPixel.top * actualScale
            bottom = top + originRectF.height() * actualScale
        }
        val rect = child.originRectF.copy()
        // The factor returned by fitting the child into the target becomes the child's
        // actualScale.
        val scale = rect.scaleToPage(scaleRectF)
        rect.offset(box.left, box.top)
        child.actualScale = scale
        child.box = rect
    }

    /**
     * Uses the child's current box size, so updateChildrenDisplayRectF must run first or the
     * centred rect has a stale size.
     */
    private fun updateChildInfoVisibleRect(child: BoxInfo) {
        val marginPixel = getMarginPixel()
        val rect = RectF().apply {
            left = visibleRect.left + marginPixel.left * actualScale
            right = left + originRectF.width() * actualScale
            top = visibleRect.top + marginPixel.top * actualScale
            bottom = top + originRectF.height() * actualScale
        }
        val childVisibleRect = child.box.copy()
        childVisibleRect.centerAlign(rect)
        child.visibleRect = childVisibleRect
    }

    fun bottom(): Float {
        return box.bottom
    }

    fun centerX(): Float {
        return box.centerX()
    }

    fun centerY(): Float {
        return box.centerY()
    }

    /**
     * Falls back to 0 when there is no extraInfo or cell info.
     */
    fun columnIndex(): Int {
        return extraInfo?.boxCellInfo?.columnIndex ?: 0
    }

    /**
     * Returns an empty RectF when there is no content. Without a left/top crop margin, it returns
     * the content box moved to (0, 0).
     */
    fun computeCroppedContentDisplayRect(): RectF {
        val contentInfo = contentInfo ?: return RectF()
        val marginPixel = getMarginPixel()
        val result = contentInfo.box.copy()
        result.offsetTo(0f, 0f)
        if (!marginPixel.isCropLeftTop()) {
            return result
        }
        val scale = contentInfo.originRectF.copy().scaleToPage(originRectF)
        // The margin is converted to content units (divided by the content's fit scale) and then
        // to content display units (times its actualScale). Example: a margin of 10, a fit of 0.5
        // and a content scale of 2 give left = -40.
        val left = -marginPixel.left / scale * contentInfo.actualScale
        val top = -marginPixel.top / scale * contentInfo.actualScale
        result.offsetTo(left, top)
        // The result spans the whole page with margins, expressed in the same content display
        // units.
        result.right = result.left + originRectFWithMargin.width() / scale * contentInfo.actualScale
        result.bottom = result.top + originRectFWithMargin.height() / scale * contentInfo.actualScale
        return result
    }

    /**
     * Rects, children and marginStyle are copied, so later changes to the result do not reach this
     * box.
     */
    fun copy(): BoxInfo {
        val child = BoxInfo()
        child.id = id
        child.box = RectF(box)
        child.noteInfo = noteInfo?.copy()
        child.contentInfo = contentInfo?.copy()
        child.originRectF = RectF(originRectF)
        child.originRectFWithMargin = RectF(originRectFWithMargin)
        child.visibleRect = RectF(visibleRect)
        child.actualScale = actualScale
        child.scaleMode = scaleMode
        child.align = align
        child.marginStyle = marginStyle.copy()
        child.extraInfo = extraInfo.copyOrNull()
        return child
    }

    /**
     * Ratio of the current scale to the fit scale. Example: actualScale 1.5 and a fit of 0.75 give
     * 2, which matches the currentDisplayScale that setScale(args) multiplies in.
     */
    fun displayScale(viewport: RectF): Float {
        val fitScale = getActualScaleOfScaleToPageWithAspectScaleCheck(viewport)
        return actualScale / fitScale
    }

    fun getActualScaleOfScaleToPageWithAspectScaleCheck(viewport: RectF): Float {
        // The viewport is moved to the origin so only its size matters. The fit runs on copies, so
        // this box is not changed.
        val viewportCopy = viewport.copy()
        viewportCopy.offsetTo(0f, 0f)
        return RectF(originRectFWithMargin).scaleToPageWithAspectScaleCheck(viewportCopy)
    }

    /**
     * RectF.intersect leaves the copy unchanged when the boxes do not overlap, so the result is
     * then this box's own rect.
     */
    fun getIntersectRectF(anotherBox: BoxInfo): RectF {
        val rect = box.copy()
        rect.intersect(anotherBox.box)
        return rect
    }

    fun getCellInfoCopy(): BoxCellInfo {
        return extraInfo?.boxCellInfo?.copy() ?: BoxCellInfo()
    }

    /**
     * Example: row 2, column 3 gives "2-3". Boxes without cell info all share "0-0".
     */
    fun getCellKey(): String {
        return "${rowIndex()}-${columnIndex()}"
    }

    /**
     * Lays the content rect out on a grid. Example: column 2 with a content width of 100 gives
     * left 200. Size is kept.
     */
    fun getCellOriginRectFCopy(): RectF {
        val left = originRectF.width() * columnIndex()
        val top = originRectF.height() * rowIndex()
        return originRectF.copy().apply {
            offsetTo(left, top)
        }
    }

    fun getDebugString() = "id = $id, scale = $actualScale, originRectWithMargin = $originRectFWithMargin, box = $box"

    /**
     * Returns pixel margins multiplied by actualScale through MarginPixel.scale.
     */
    fun getMarginDisplayPixel(): MarginPixel {
        return getMarginPixel().apply {
            scale(actualScale)
        }
    }

    fun getMarginPercent(): MarginPercent {
        return getMarginPixel().toMarginPercent(originRectF)
    }

    /**
     * Example: originRectFWithMargin (0,0,120,220) and originRectF (10,10,110,210) give 10 on each
     * side. A new object is built on each call, so callers may change it.
     */
    fun getMarginPixel(): MarginPixel {
        return MarginPixel().apply {
            left = originRectF.left - originRectFWithMargin.left
            top = originRectF.top - originRectFWithMargin.top
            right = originRectFWithMargin.right - originRectF.right
            bottom = originRectFWithMargin.bottom - originRectF.bottom
        }
    }

    /**
     * Unlike setScale, this keeps the original offset of originRectFWithMargin instead of moving
     * to (0, 0).
     */
    fun getScaledRectWithMargin(): RectF {
        if (originRectFWithMargin.isEmpty) {
            return RectF()
        }
        return originRectFWithMargin.copy().apply {
            scaleRect(actualScale)
        }
    }

    fun getVisibleDebugString() = "id = $id, visibleRect = $visibleRect, scale = $actualScale"

    fun hasCropRect(): Boolean {
        return extraInfo?.hasContentCropRect() ?: false
    }

    fun hasMargin(): Boolean {
        return originRectF != originRectFWithMargin
    }

    /**
     * Uses exact float and rect equality.
     */
    fun hasSameVisibility(boxInfo: BoxInfo): Boolean {
        return id == boxInfo.id && actualScale == boxInfo.actualScale &&
                visibleRect == boxInfo.visibleRect
    }

    fun height(): Float {
        return box.height()
    }

    // 0 if the boxes overlap horizontally, 1 if this box lies to the right, -1 otherwise.
    fun horCheck(anotherBox: BoxInfo, gap: Float = 0f): Int {
        if (box.hasHorizontalOverlapWith(anotherBox.box, gap)) {
            return 0
        }
        // When the boxes do not overlap and left equals the other box's right, the result is -1.
        return if (left() > anotherBox.right()) 1 else -1
    }

    fun intersect(anotherBox: BoxInfo): Boolean {
        return RectF.intersects(box, anotherBox.box)
    }

    fun isNaNBox(): Boolean {
        return actualScale.isNaN() || box.isNaN()
    }

    /**
     * At least one pixel of vertical overlap is needed; the copy keeps box unchanged.
     */
    fun isVisibleIntersectHeight(anotherBox: BoxInfo): Boolean {
        val rect = box.copy()
        return rect.intersect(anotherBox.box) && rect.height() >= 1f
    }

    /**
     * Same as above, but measured on the width.
     */
    fun isVisibleIntersectWidth(anotherBox: BoxInfo): Boolean {
        val rect = box.copy()
        return rect.intersect(anotherBox.box) && rect.width() >= 1f
    }

    fun left(): Float {
        return box.left
    }

    fun logNaNTrace() {
        // The Throwable puts the caller's stack trace into the log.
        LogUtils.wTag(toSimpleNameString(), Throwable("boxInfo, logNaNTrace"))
    }

    /**
     * This method and the two below keep the box size and skip the NaN check; they do not move the
     * children.
     */
    fun moveTo(x: Float, y: Float) {
        box.offsetTo(x, y)
    }

    fun moveToBottom(bottom: Float) {
        box.set(left(), bottom - height(), right(), bottom)
    }

    fun moveToRight(right: Float) {
        box.set(right - width(), top(), right, bottom())
    }

    /**
     * NaN offsets are logged and ignored; infinite ones are not checked. The children are not
     * moved.
     */
    fun offset(dx: Float, dy: Float) {
        if (dx.isNaN() || dy.isNaN()) {
            logNaNTrace()
            return
        }
        box.offset(dx, dy)
    }

    fun offsetTo(dx: Float, dy: Float) {
        if (dx.isNaN() || dy.isNaN()) {
            logNaNTrace()
            return
        }
        box.offsetTo(dx, dy)
    }

    fun offsetToOrigin() {
        // Unlike offsetTo, this also moves the children to match.
        offsetTo(0f, 0f)
        updateChildrenDisplayRectF()
    }

    fun right(): Float {
        return box.right
    }

    fun rowIndex(): Int {
        return extraInfo?.boxCellInfo?.rowIndex ?: 0
    }

    /**
     * With alignOrigin false, the fitted rect keeps the position that the fit leaves it in.
     */
    fun scaleToViewport(viewport: RectF, alignOrigin: Boolean = true) {
        if (originRectFWithMargin.isEmpty) {
            return
        }
        val page = RectF(originRectFWithMargin)
        actualScale = page.scaleToPage(viewport)
        if (alignOrigin) {
            page.alignOrigin(viewport)
        }
        box = page
        updateChildrenDisplayRectF()
    }

    /**
     * Always aligns to the viewport; the width fit decides actualScale.
     */
    fun scaleToViewportWidth(viewport: RectF) {
        if (originRectFWithMargin.isEmpty) {
            return
        }
        val page = RectF(originRectFWithMargin)
        actualScale = page.scaleToWidth(viewport)
        page.alignOrigin(viewport)
        box = page
        updateChildrenDisplayRectF()
    }

    fun scaleToViewportWithAspectScaleCheck(viewport: RectF, alignOrigin: Boolean = true) {
        if (originRectFWithMargin.isEmpty) {
            return
        }
        val page = RectF(originRectFWithMargin)
        actualScale = page.scaleToPageWithAspectScaleCheck(viewport)
        if (alignOrigin) {
            page.alignOrigin(viewport)
        }
        box = page
        updateChildrenDisplayRectF()
    }

    fun scaleToViewportWithScaleMode(viewportSizeRect: RectF) {
        // ACTUAL_SCALE is refitted in the same way as SCALE_TO_VIEWPORT; any other mode does
        // nothing.
        when (scaleMode) {
            ScaleMode.ACTUAL_SCALE -> {
                scaleToViewportWithAspectScaleCheck(viewportSizeRect)
            }
            ScaleMode.SCALE_TO_VIEWPORT_WIDTH -> {
                scaleToViewportWidth(viewportSizeRect)
            }
            ScaleMode.SCALE_TO_VIEWPORT -> {
                scaleToViewportWithAspectScaleCheck(viewportSizeRect)
            }
            else -> {
            }
        }
    }

    fun toZeroOriginRoundRectF(): RectF {
        return box.toZeroOriginRoundRectF()
    }

    fun top(): Float {
        return box.top
    }

    /**
     * Makes box relative to origin's top-left. Example: left 150 with origin left 100 becomes 50.
     * It changes this box, returns it for chaining and leaves the children unmoved.
     */
    fun translate(origin: BoxInfo): BoxInfo {
        val left = left() - origin.left()
        val top = top() - origin.top()
        box.set(left, top, left + width(), top + height())
        return this
    }

    fun updateChildrenDisplayRectF() {
        contentInfo?.let {
            updateChildDisplayRectF(it)
        }
        noteInfo?.let {
            updateChildDisplayRectF(it)
        }
    }

    /**
     * Children are centred using their current boxes, so call this after scaling. extraInfo's
     * timestamp is refreshed on each call.
     */
    fun updateVisibleRect(viewport: RectF) {
        visibleRect.set(box)
        visibleRect.translateCoordinates(viewport)
        contentInfo?.let {
            updateChildInfoVisibleRect(it)
        }
        noteInfo?.let {
            updateChildInfoVisibleRect(it)
        }
        extraInfo?.updateVisibleTimeStamp()
    }

    fun verCheck(anotherBox: BoxInfo, gap: Float = 0f): Int {
        return box.verCheck(anotherBox.box, gap)
    }

    fun width(): Float {
        return box.width()
    }

    // Property forms of the getters above, as the box managers read them.
    val cellKey: String @JvmName("cellKeyProperty") get() = getCellKey()
    val cellInfoCopy: BoxCellInfo @JvmName("cellInfoCopyProperty") get() = getCellInfoCopy()
    val cellOriginRectFCopy: RectF @JvmName("cellOriginRectFCopyProperty") get() = getCellOriginRectFCopy()
    val debugString: String @JvmName("debugStringProperty") get() = getDebugString()
    val isNaNBox: Boolean @JvmName("isNaNBoxProperty") get() = isNaNBox()
    /**
     * Writes go through setScale(Float), so NaN, infinite values or an empty origin rect leave the
     * scale unchanged.
     */
    var scale: Float
        get() = actualScale
        @JvmName("setScaleProperty") set(value) = setScale(value)
}
