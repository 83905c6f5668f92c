/*
 * Describes one rectangular slice of a page: its type (content, note or content-note), its cached
 * bitmap and render state, and the matrices between slice-local and page-display coordinates. The
 * factories set type, box, page rect and a display matrix translated to the slice's page origin,
 * then build a cache key from those fields. getSliceRectF inverts pageDisplayMatrix to turn
 * page-display rects into slice-local rects, and getPageRectF and updateBitmapDirtyRect build on
 * it. toScaleSliceInfo replaces that matrix when the display scale changes, and render state moves
 * only through updateState.
 */
package com.vallezo.android.sdk.geometry.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Copier
import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.drawBitmapFloorLeftTop
import com.vallezo.android.sdk.base.extension.floor
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.geometry.extension.translateCoordinates

import java.util.ArrayList

class SliceInfo : Copier<SliceInfo> {

    companion object {
        /**
         * Default widening, in page units, that getPageRectF adds to the right and bottom edges
         * before clipping the result to the slice.
         */
        private const val DIRTY_RECT_EXPAND_RIGHT_BOTTOM = 2f

        fun createContent(virtualPageId: String, boxInfo: BoxInfo, dataPath: String, rectFInPage: RectF): SliceInfo {
            return SliceInfo().apply {
                type = Type.CONTENT
                this.dataPath = dataPath
                this.boxInfo = boxInfo
                this.sliceRectFInPage = rectFInPage
                // The display matrix starts as a pure translation to the slice's page origin; for
                // a slice at (0, 512), local point (10, 10) maps to (10, 522).
                pageDisplayMatrix = Matrix().apply { postTranslate(rectFInPage.left, rectFInPage.top) }
                // The virtual page id prefix gives otherwise identical content slices of different
                // virtual pages distinct keys; generateCacheKey must run after the fields above
                // are set, since it reads them.
                cacheKey = "${virtualPageId}_${generateCacheKey()}"
            }
        }

        fun createNote(boxInfo: BoxInfo, rectFInPage: RectF): SliceInfo {
            return SliceInfo().apply {
                type = Type.NOTE
                dataPath = ""
                this.boxInfo = boxInfo
                this.sliceRectFInPage = rectFInPage
                pageDisplayMatrix = Matrix().apply { postTranslate(rectFInPage.left, rectFInPage.top) }
                cacheKey = generateCacheKey()
            }
        }

        /**
         * The key is regenerated because it embeds the type, and the one built by createNote would
         * still say NOTE.
         */
        fun createContentNote(boxInfo: BoxInfo, rectFInPage: RectF): SliceInfo {
            return createNote(boxInfo, rectFInPage).apply {
                type = Type.CONTENT_NOTE
                cacheKey = generateCacheKey()
            }
        }

    }

    enum class Type {
        CONTENT,
        CONTENT_NOTE,
        NOTE
    }

    enum class State {
        NO_CACHE, RENDERING, IN_CACHE, DISPLAY
    }

    var type: Type = Type.CONTENT
        private set
    var dataPath: String = ""
        private set
    var boxInfo: BoxInfo = BoxInfo()
        private set
    var sliceRectFInPage: RectF = RectF()
        private set
    /**
     * Publicly settable; when empty, cacheKey() fills it lazily.
     */
    var cacheKey: String = ""
    var state = State.NO_CACHE
        private set
    var safeBitmap = SafeBitmap()
    var pageDisplayMatrix = Matrix()
    var isHighQuality = false

    var verifyIdList: MutableList<String> = ArrayList()

    /**
     * Box info, page rect, matrix and id list are copied, so later edits to the copy leave this
     * slice alone; the bitmap is rewrapped through SafeBitmap.create rather than sharing the
     * SafeBitmap object.
     */
    override fun copy(): SliceInfo {
        val slice = SliceInfo()
        slice.type = type
        slice.dataPath = dataPath
        slice.boxInfo = boxInfo.copy()
        slice.sliceRectFInPage = sliceRectFInPage.copy()
        slice.state = state
        slice.safeBitmap = SafeBitmap.create(safeBitmap.bitmap)
        slice.pageDisplayMatrix = pageDisplayMatrix.copy()
        slice.verifyIdList = verifyIdList.toMutableList()
        slice.isHighQuality = isHighQuality
        slice.cacheKey = cacheKey
        return slice
    }

    /**
     * Compares width ratio with height ratio, so this tests matching aspect ratio, not position or
     * size; 100x200 against 50x100 gives 2 and 2 and returns true.
     */
    private fun isSameRectInPage(slice: SliceInfo): Boolean {
        return MathUtils.areApproximatelyEqual(sliceRectFInPage.width() / slice.sliceRectFInPage.width(), sliceRectFInPage.height() / slice.sliceRectFInPage.height())
    }

    /**
     * Offsets the content slice's page rect by the difference between the two boxes' origins,
     * expresses it relative to the render rect (the dirty page rect, or this slice's page rect
     * when that is empty), and returns a translation with no scale.
     */
    private fun pageHighQualityMatrix(pageRectF: RectF, contentSlice: SliceInfo): Matrix {
        val contentSliceBoxInfo = contentSlice.boxInfo
        val dx = contentSliceBoxInfo.box.left - boxInfo.box.left
        val dy = contentSliceBoxInfo.box.top - boxInfo.box.top
        val sourceRectF = contentSlice.sliceRectFInPage.copy().apply {
            offset(dx, dy)
        }

        var renderDisplayRectF = if (pageRectF.isEmpty) sliceRectFInPage.copy() else pageRectF.copy()
        val scaleRenderDisplayRectF = sourceRectF.copy().apply {
            translateCoordinates(renderDisplayRectF)
        }
        return Matrix().apply { postTranslate(scaleRenderDisplayRectF.left, scaleRenderDisplayRectF.top) }
    }

    /**
     * Returns identity when the content slice has no bitmap. Otherwise it scales the content by
     * the factor found below, then translates by the render rect shifted to the scaled content
     * origin, plus the scaled content box origin minus this box's origin.
     */
    private fun pageNormalMatrix(pageRectF: RectF, contentSlice: SliceInfo): Matrix {
        val sourceBitmap = contentSlice.safeBitmap.bitmap ?: return Matrix()
        val contentSliceBoxInfo = contentSlice.boxInfo
        // With no dirty rect the render rect is this slice moved to minus its own origin; a slice
        // at (0, 512, 1000, 1024) becomes (0, -512, 1000, 0).
        val renderDisplayRectF = if (pageRectF.isEmpty) {
            getSliceRenderDisplayRectF()
        } else {
            pageRectF.copy().apply { offsetTo(-left, -top) }
        }
        // The scale reference is the slice rect when it fits inside the box in both dimensions,
        // otherwise the whole box.
        val scale = if (sliceRectFInPage.width() <= boxInfo.box.width() && sliceRectFInPage.height() <= boxInfo.box.height()) {
            sourceBitmap.boundingRectF().scaleToPage(sliceRectFInPage)
        } else {
            sourceBitmap.boundingRectF().scaleToPage(boxInfo.box)
        }
        val sourceRectF = contentSlice.sliceRectFInPage.copy().apply { scaleRect(scale) }
        renderDisplayRectF.offset(sourceRectF.left, sourceRectF.top)

        val deltaLeft = contentSliceBoxInfo.box.left * scale - boxInfo.box.left
        val deltaTop = contentSliceBoxInfo.box.top * scale - boxInfo.box.top
        return Matrix().apply {
            postScale(scale, scale)
            postTranslate(renderDisplayRectF.left, renderDisplayRectF.top)
            postTranslate(deltaLeft, deltaTop)
        }
    }

    /**
     * Rebuilds the display matrix from scratch: the scale is applied first so the following
     * translation, taken from the equally scaled slice rect, is not scaled again.
     */
    private fun updateDisplayMatrix(deltaScale: Float) {
        pageDisplayMatrix = Matrix().apply {
            postScale(deltaScale, deltaScale)
            val scaleRect = sliceRectFInPage.copy().apply { scaleRect(deltaScale) }
            postTranslate(scaleRect.left, scaleRect.top)
        }
    }

    /**
     * The factories already set a key, so this mainly fills keys for slices built with the bare
     * constructor.
     */
    fun cacheKey(): String {
        if (cacheKey.isEmpty()) {
            cacheKey = generateCacheKey()
        }
        return cacheKey
    }

    /**
     * The high-quality path only translates; the normal path also scales the content to this
     * slice.
     */
    fun computeRenderContentMatrix(dirtySliceRectFInPage: RectF, contentSlice: SliceInfo): Matrix {
        return if (!isHighQuality) {
            pageNormalMatrix(dirtySliceRectFInPage, contentSlice)
        } else {
            pageHighQualityMatrix(dirtySliceRectFInPage, contentSlice)
        }
    }

    /**
     * Writes into the existing BoxInfo object, which the factories store without copying, so any
     * other holder of that BoxInfo sees the new box too.
     */
    fun copyDisplayData(info: SliceInfo) {
        boxInfo.box = info.boxInfo.box.copy()
        pageDisplayMatrix = info.pageDisplayMatrix.copy()
    }

    /**
     * The key is a snapshot; changing type, path, box id, scale or page rect later does not update
     * cacheKey.
     */
    fun generateCacheKey(): String {
        return "${type}-${dataPath}-${boxInfo.id}-${boxInfo.actualScale}-${sliceRectFInPage.toShortString()}"
    }

    /**
     * Moves the box so its top-left sits at minus the slice's page origin; box (0, 0, 1000, 3000)
     * with slice at (0, 512) gives (0, -512, 1000, 2488).
     */
    fun getDisplayRectF(): RectF {
        return boxInfo.box.copy().apply { offsetTo(-sliceRectFInPage.left, -sliceRectFInPage.top) }
    }

    /**
     * Returns an empty rect for an empty input. Example with display matrix translate (0, 512):
     * dirty (10.6, 520.3, 50.6, 560.3) maps back to (10.6, 8.3, 50.6, 48.3), floors to (10, 8, 50,
     * 48), moves to (10, 520, 50, 560), widens to (10, 520, 52, 562), then is clipped to the
     * slice.
     */
    fun getPageRectF(dirtyPageDisplayRectF: RectF, expandRightBottom: Float = DIRTY_RECT_EXPAND_RIGHT_BOTTOM): RectF {
        if (dirtyPageDisplayRectF.isEmpty) {
            return RectF()
        }
        var sliceRectF = getSliceRectF(dirtyPageDisplayRectF)
        // offsetTo keeps width and height, so flooring shifts the rect left and up by the
        // fractions instead of growing it.
        sliceRectF.offsetTo(sliceRectF.left.floor(), sliceRectF.top.floor())
        sliceRectF.offset(sliceRectFInPage.left, sliceRectFInPage.top)
        sliceRectF.right = sliceRectF.right + expandRightBottom
        sliceRectF.bottom = sliceRectF.bottom + expandRightBottom
        // RectF.intersect leaves the rect unchanged when there is no overlap, so a dirty rect
        // missing the slice comes back unclipped.
        sliceRectF.intersect(sliceRectFInPage)
        return sliceRectF
    }

    /**
     * The result is in the slice's local bitmap coordinates.
     */
    fun getSliceRectF(pageDisplayRectF: RectF): RectF {
        val invertMatrix = pageDisplayMatrix.invertMatrix()
        val rectF = pageDisplayRectF.copy()
        invertMatrix.mapRect(rectF)
        return rectF
    }

    fun getSliceRenderDisplayRectF(): RectF = sliceRectFInPage.copy().apply { offsetTo(-left, -top) }

    /**
     * Same size at the origin; (0, 512, 1000, 1024) becomes (0, 0, 1000, 512).
     */
    fun getVisibleRectF(): RectF {
        return sliceRectFInPage.copy().apply { offsetTo(0f, 0f) }
    }

    // Property forms of the two checks, as the render actions read them.
    val isCanDisplay: Boolean @JvmName("isCanDisplayProperty") get() = isCanDisplay()
    val isCanDraw: Boolean @JvmName("isCanDrawProperty") get() = isCanDraw()

    /**
     * RENDERING passes neither this check nor isCanDraw, so a slice being rendered is neither
     * displayed nor drawn again.
     */
    fun isCanDisplay(): Boolean {
        return state == State.IN_CACHE || state == State.DISPLAY
    }

    fun isCanDraw(): Boolean {
        return state == State.NO_CACHE
    }

    /**
     * A dirty rect that overlaps is clipped into the slice and passes; one with no overlap keeps
     * bounds outside the slice and fails.
     */
    fun isContainPageDisplayRect(dirtyPageDisplayRectF: RectF): Boolean {
        return sliceRectFInPage.contains(getPageRectF(dirtyPageDisplayRectF))
    }

    fun isContainPageRectF(pageRectF: RectF): Boolean {
        return sliceRectFInPage.contains(pageRectF)
    }

    fun isContent(): Boolean {
        return type == Type.CONTENT
    }

    fun isContentNote(): Boolean {
        return type == Type.CONTENT_NOTE
    }

    /**
     * CONTENT_NOTE counts as a note here, while isContent excludes it.
     */
    fun isNote(): Boolean {
        return type == Type.NOTE || type == Type.CONTENT_NOTE
    }

    fun isRendering(): Boolean {
        return state == State.RENDERING
    }

    fun isSameNotePageId(pageId: String): Boolean {
        return isNote() && pageId == boxInfo.id
    }

    /**
     * Position and scale are not compared; the rect check only matches aspect ratios.
     */
    fun isSamePage(another: SliceInfo): Boolean {
        return type == another.type
                && dataPath == another.dataPath
                && boxInfo.id == another.boxInfo.id
                && isSameRectInPage(another)
    }

    fun lastVerifyId(): String {
        return verifyIdList.lastOrNull().orEmpty()
    }

    /**
     * Mutates and returns this slice, not a copy; for example, a display scale of 3 over an own
     * scale of 1.5 applies a factor of 2.
     */
    fun toScaleSliceInfo(displayBoxInfo: BoxInfo): SliceInfo {
        val deltaScale = displayBoxInfo.actualScale / boxInfo.actualScale
        updateDisplayMatrix(deltaScale)
        return this
    }

    /**
     * The result starts unsuccessful, carrying a copy of the dirty rect, and is returned as is
     * when either bitmap is invalid. A null or empty dirty rect draws the whole source at the
     * origin; otherwise the source is drawn at the dirty rect's floored slice-local top-left.
     */
    fun updateBitmapDirtyRect(new: SliceInfo, dirtyPageDisplayRect: RectF?): SliceBitmapUpdateResult {
        val returnResult = SliceBitmapUpdateResult(this, false, dirtyPageDisplayRect?.copy())
        val sourceBitmap = new.safeBitmap.bitmap
        if (!sourceBitmap.isValid()) {
            return returnResult
        }
        val targetBitmap = safeBitmap.bitmap
        if (!targetBitmap.isValid()) {
            return returnResult
        }
        // SRC mode replaces target pixels, so transparent source areas clear the old content under
        // them instead of blending.
        val paint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }
        if (dirtyPageDisplayRect.isNullOrEmpty()) {
            Canvas(targetBitmap).drawBitmap(sourceBitmap, 0f, 0f, paint)
            returnResult.success = true
            return returnResult
        }

        // Reached only with a non-null, non-empty rect.
        val sourceInSliceRect = getSliceRectF(dirtyPageDisplayRect!!)

        // Negative positions clamp to zero, so a left of -3.4 floors to -4 and becomes 0.
        val left = maxOf(0f, sourceInSliceRect.left.floor())
        val top = maxOf(0f, sourceInSliceRect.top.floor())
        Canvas(targetBitmap).drawBitmapFloorLeftTop(sourceBitmap, left, top, paint)
        // The reported area is the source bitmap's size at the drawn position; a 40x40 source at
        // (10, 8) gives (10, 8, 50, 48).
        returnResult.dirtyBitmapRect = sourceBitmap.boundingRectF().apply {
            offsetTo(left, top)
        }
        returnResult.success = true
        return returnResult
    }

    /**
     * No transition is checked; any state may follow any other.
     */
    fun updateState(newState: State) {
        state = newState
    }

}
