/*
 * Lays out page boxes (BoxInfo) against a viewport and keeps the state that scrolling and scaling
 * share: the box list indexed by id, the viewport box, the bounding and limit rects, the current
 * box id and the minimum scale. Subclasses implement the layout, scroll, scale and visibility
 * operations that are declared abstract. The concrete helpers here are built from those
 * operations. For example, initScaleWithinRange calls initScale, reads currentDisplayScale and may
 * call initScale again. updateContentCropRectMap rewrites page boxes, then restores scale and
 * position through updateCurrentMinScale, initScale and scrollTo.
 */
package com.vallezo.android.sdk.geometry.boxmanager

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.vallezo.android.sdk.base.common.collections.StringIndexedArrayList
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.clamp
import com.vallezo.android.sdk.base.extension.isNaN
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxFlingArgs
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.BoxManagerViewArgs
import com.vallezo.android.sdk.geometry.data.ContentPageScaleType
import com.vallezo.android.sdk.geometry.data.PagePerScreen
import com.vallezo.android.sdk.geometry.data.ScaleMode
import com.vallezo.android.sdk.geometry.data.ScreenScrollArgs
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import org.apache.commons.lang3.Range
import kotlin.math.abs

abstract class BoxManager {

    companion object {
        const val EXPANSION_OFFSET = 300F

        const val FORCE_ENABLED_CONTINUOUS_SCROLL = false
        const val MIN_AUTO_SCROLL_VELOCITY = 2000F
        const val MIN_FLING_PAGE_VELOCITY = 400F
        const val VELOCITY_FACTOR = 3F

        /**
         * Scales the base fling threshold by screen density, so 400 at density 2.0 gives 800.
         */
        fun getMinFlingVelocity(): Float {
            return MIN_FLING_PAGE_VELOCITY * ResManager.density
        }

        fun getMinAutoScrollVelocity(): Float {
            return MIN_AUTO_SCROLL_VELOCITY * ResManager.density
        }

        fun getAutoScrollToNewBoxFriction(): Float {
            return 0.5f
        }

        /**
         * Velocity grows with distance, three times its absolute value, so a distance of -300
         * gives 900. That value then goes to MathUtils.atLeast together with the density-scaled
         * auto-scroll minimum.
         */
        fun getAutoScrollToNewBoxVelocityValue(distance: Float): Float {
            val value = abs(VELOCITY_FACTOR * distance)
            if (DEBUG_LOG) {
                Debug.d(toSimpleNameString(), "getAutoScrollToNewBoxVelocityValue = $value, distance = $distance")
            }
            return MathUtils.atLeast(value, getMinAutoScrollVelocity())
        }

        fun getReboundToCurrentBoxInfoFriction(): Float {
            return 0.7f
        }

        /**
         * Mutable and on by default; it gates both log() and the velocity log in the companion.
         */
        var DEBUG_LOG = true

        // Property forms of the getters above, as the box managers read them.
        val minFlingVelocity: Float @JvmName("minFlingVelocityProperty") get() = getMinFlingVelocity()
        val autoScrollToNewBoxFriction: Float @JvmName("autoScrollToNewBoxFrictionProperty") get() = getAutoScrollToNewBoxFriction()
        val reboundToCurrentBoxInfoFriction: Float @JvmName("reboundToCurrentBoxInfoFrictionProperty") get() = getReboundToCurrentBoxInfoFriction()
    }

    /**
     * The visible window's box. Its id is the default page for updateCurrentMinScale and the
     * fallback page in updateContentCropRectMap, and updateScaleType sets its scaleMode.
     */
    var viewport: BoxInfo = BoxInfo()

    var boundingRect: RectF = RectF()

    open var viewportLimitRect: RectF = RectF()

    open var enableFreeMovePaper: Boolean = false

    var firstVisibleIndex: Int = 0

    /**
     * Stays empty until set. Lookups by this id fall back to the first box, or the first visible
     * box, when no box carries it.
     */
    var currentBoxId: String = ""

    /**
     * Links the two scales used here: actual scale = currentMinScale × display scale, as in
     * initScaleWithinRange and updateContentCropRectMap.
     */
    var currentMinScale: Float = 1f

    /**
     * Returns null only when the current id is not found and the list is empty.
     */
    internal fun getCurrentOrFirstBoxInfo(): BoxInfo? = boxIdIndexedList.getWithId(currentBoxId) ?: boxIdIndexedList.firstOrNull()

    internal val currentOrFirstBoxInfo: BoxInfo? @JvmName("currentOrFirstBoxInfoProperty") get() = getCurrentOrFirstBoxInfo()

    val viewportSizeRect: RectF @JvmName("viewportSizeRectProperty") get() = getViewportSizeRect()

    var gap: Float = 0F

    /**
     * Boxes are keyed by their own id through the selector lambda, so lookups by page id go
     * through getWithId.
     */
    val boxIdIndexedList = StringIndexedArrayList<BoxInfo>({ it.id })

    fun log(msg: String) {
        if (!DEBUG_LOG) {
            return
        }
        Debug.d(toSimpleNameString(), msg)
    }

    /**
     * Dumps the manager's state, but lists only the boxes whose isNaNBox() is true, so a dump with
     * no NaN boxes shows an empty section.
     */
    fun getDebugString(): String {
        return StringBuilder().apply {
            append(toSimpleNameString() + "\n")
            append("boxList.size = ${boxIdIndexedList.size}" + "\n")
            append("viewport.id = ${viewport.id}, rect = ${viewport.box}" + "\n")
            append("boundingRect = $boundingRect" + "\n")
            append("viewportLimitRect = $viewportLimitRect" + "\n")
            append("enableFreeMovePaper = $enableFreeMovePaper" + "\n")
            append("firstVisibleIndex = $firstVisibleIndex" + "\n")
            append("currentBoxId = $currentBoxId" + "\n")
            append("currentMinScale = $currentMinScale" + "\n")
            append("gap = $gap" + "\n")
            append("dump NAN boxList start:" + "\n")
            boxIdIndexedList.forEachIndexed { index, boxInfo ->
                if (boxInfo.isNaNBox()) {
                    append("index = $index, ${boxInfo.getDebugString()}" + "\n")
                }
            }
            append("dump NAN boxList finish:" + "\n")
        }.toString()
    }

    fun getViewportSizeRect(): RectF {
        return viewport.toZeroOriginRoundRectF()
    }

    abstract fun scrollTo(boxId: String, offsetX: Float = 0F, offsetY: Float = 0F): Boolean

    /**
     * Prefers the visible box whose id matches currentBoxId and otherwise the first visible box.
     * Returns null when visibleBoxes() is empty.
     */
    fun copyCurrentOrFirstVisibleBoxInfo(): BoxInfo? {
        val visibleBoxes = visibleBoxes()
        return (visibleBoxes.firstOrNull { it.id == currentBoxId } ?: visibleBoxes.firstOrNull())?.copy()
    }

    /**
     * True if any of the viewport box, the bounding rect or the limit rect holds NaN.
     */
    fun isNaN(): Boolean {
        return viewport.isNaNBox() || boundingRect.isNaN() || viewportLimitRect.isNaN()
    }

    abstract fun alignCenter()

    abstract fun applyMatrix(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>)

    abstract fun calculateScaleRatioForViewport(viewport: RectF, widthTolerance: Float, shrinkScale: Float): Float

    abstract fun collectIntersectsVisibleBoxList(documentRectF: RectF): List<BoxInfo>

    /**
     * To collect final fling visible box list.
     *
     * @param flingArgs fling args.
     */
    fun collectFlingFinalVisibleBoxList(flingArgs: RxScrollerArgs): Pair<PointF, List<BoxInfo>> {
        // Moves a copy of the viewport box to the fling's end point, keeping its size, so callers
        // learn both where the fling stops and which boxes will show there.
        val finalPoint = flingArgs.calculateFinalPosition()
        val rect = viewport.box.copy().apply {
            offsetTo(finalPoint.x, finalPoint.y)
        }
        return finalPoint to collectIntersectsVisibleBoxList(rect)
    }

    abstract fun collectNextViewportVisibleBoxList(): List<BoxInfo>

    abstract fun collectPrevViewportVisibleBoxList(): List<BoxInfo>

    abstract fun collectVisibleBoxList(viewArgs: BoxManagerViewArgs): List<BoxInfo>

    abstract fun convertToVisibleBoxList(list: List<BoxInfo>): List<BoxInfo>

    abstract fun copyBoxList(): List<BoxInfo>

    abstract fun createRxScrollerArgs(args: BoxFlingArgs): RxScrollerArgs

    abstract fun currentDisplayScale(): Float

    fun findBoxInfoByPageId(pageId: String): BoxInfo? {
        return boxIdIndexedList.getWithId(pageId)?.copy()
    }

    fun findBoxInfoList(predicate: (BoxInfo) -> Boolean): List<BoxInfo> {
        return boxIdIndexedList.filter(predicate).map { it.copy() }
    }

    open fun pagePerScreen(): PagePerScreen {
        return PagePerScreen.SINGLE
    }

    abstract fun indexOf(id: String): Int

    abstract fun initScale(scale: Float)

    /**
     * Clamps the display scale, not the actual scale. If currentDisplayScale reports 0.5 against
     * range [1, 4], it clamps to 1, and with currentMinScale 0.5 the second initScale receives
     * 0.5. When the first scale is already in range, initScale runs only once.
     */
    fun initScaleWithinRange(actualScale: Float, displayScaleRange: Range<Float>) {
        initScale(actualScale)
        val currentDisplayScale = currentDisplayScale()
        if (!displayScaleRange.contains(currentDisplayScale)) {
            val newDisplayScale = displayScaleRange.clamp(currentDisplayScale)
            val newScale = currentMinScale * newDisplayScale.toFloat()
            initScale(newScale)
            log("initScaleWithinRange, actualScale = $actualScale, displayScale = $currentDisplayScale, newScale = $newScale, newDisplayScale = $newDisplayScale")
        }
    }

    abstract fun isEnabledContinuousScroll(): Boolean

    abstract fun loadReboundMatrix(matrix: Matrix): Matrix

    abstract fun nextScreen(args: ScreenScrollArgs = ScreenScrollArgs()): Boolean

    abstract fun pageCount(): Int

    abstract fun prevScreen(args: ScreenScrollArgs = ScreenScrollArgs()): Boolean

    /**
     * Uses only the first box. After that box scales itself to the viewport, its actualScale
     * becomes the manager's scale through setScale. An empty list does nothing.
     */
    fun scaleToViewportWithAspectScaleCheck(viewport: RectF) {
        boxIdIndexedList.firstOrNull()?.apply {
            scaleToViewportWithAspectScaleCheck(viewport)
            this@BoxManager.setScale(actualScale)
        }
    }

    abstract fun scrollBy(dx: Float, dy: Float): BoxManager

    abstract fun scrollTo(newX: Float, newY: Float): BoxManager

    abstract fun setData(boxList: List<BoxInfo>)

    abstract fun setScale(scale: Float)

    abstract fun setViewport(viewport: RectF): BoxManager

    abstract fun toBoxManagerViewArgs(gestureDeltaMatrix: Matrix, displayScaleRange: Range<Float>): BoxManagerViewArgs

    /**
     * Changes nothing when the page id is unknown or the box has no extraInfo.
     */
    fun updateBoxInfoContentPath(pageId: String, contentPath: String) {
        val boxInfo = boxIdIndexedList.getWithId(pageId)
        boxInfo?.extraInfo?.let {
            it.contentPath = contentPath
        }
    }

    /**
     * Applies the content crop rects of the given pages and restores the current scale and position.
     */
    fun updateContentCropRectMap(pageIdContentRectMap: Map<String, RectF>): List<String> {
        // An empty map returns at once without touching scale or position.
        if (pageIdContentRectMap.isEmpty()) {
            return listOf()
        }
        // Taken before any box changes, so the current page and the offset within it can be
        // restored afterwards.
        val currentVisibleBoxInfo = copyCurrentOrFirstVisibleBoxInfo()
        val pageIdList = pageIdContentRectMap.mapNotNull { (pageId, contentCropRect) ->
            val boxInfo = boxIdIndexedList.getWithId(pageId) ?: return@mapNotNull null
            val contentOriginRect = boxInfo.contentInfo?.originRectF?.copy() ?: return@mapNotNull null
            // scale for real content size
            val scaleRatio = contentOriginRect.scaleToPage(boxInfo.originRectF)
            // The crop rect is scaled first and then offset by the content origin, so the offset
            // itself is not scaled. The result replaces the page's margin rect.
            boxInfo.originRectFWithMargin = contentCropRect.copy().apply {
                // scale for content page size
                scaleRect(scaleRatio)
                // offset for scaled crop rect
                offset(contentOriginRect.left, contentOriginRect.top)
            }
            // The box is reset to the new margin rect, dropping any earlier scaled or positioned
            // box.
            boxInfo.box = boxInfo.originRectFWithMargin.copy()
            // keep the applied crop rect in the extra info
            boxInfo.extraInfo?.contentCropRect = contentCropRect.copy()
            // Only pages that are found and have content origin info are returned; the others are
            // skipped silently.
            return@mapNotNull pageId
        }
        // pageId not found
        if (pageIdList.isEmpty()) {
            // No listed page was found, so no box changed and no rescale or scroll is done.
            return listOf()
        }
        // With no visible box the offset is zero, so the scroll lands at the page origin.
        val visibleRect = currentVisibleBoxInfo?.visibleRect ?: RectF()
        val currentPageId = currentVisibleBoxInfo?.id ?: viewport.id
        // Read before updateCurrentMinScale changes currentMinScale, so the user keeps the same
        // display scale. For example, display 2 with a new minimum of 0.8 calls initScale(1.6).
        val originDisplayScale = currentDisplayScale()
        updateCurrentMinScale(currentPageId)
        initScale(originDisplayScale * currentMinScale)
        // The visible rect's left and top are negated and passed as the scroll offset within
        // currentPageId.
        scrollTo(currentPageId, -visibleRect.left, -visibleRect.top)
        return pageIdList
    }

    abstract fun updateCurrentMinScale(pageId: String = viewport.id)

    abstract fun updateDataAndApplyScale(boxList: List<BoxInfo>)

    /**
     * ORIGIN keeps the content at actual scale, and SCALE_CONTENT_TO_PAGE fits it to the viewport.
     */
    open fun updateScaleType(contentPageScaleType: ContentPageScaleType) {
        viewport.scaleMode = when (contentPageScaleType) {
            ContentPageScaleType.ORIGIN -> ScaleMode.ACTUAL_SCALE
            ContentPageScaleType.SCALE_CONTENT_TO_PAGE -> ScaleMode.SCALE_TO_VIEWPORT
        }
    }

    abstract fun updateToVisibleBox(box: BoxInfo)

    abstract fun updateViewportSize(size: Size, calculate: Boolean = true)

    abstract fun visibleBoxes(): List<BoxInfo>
}
