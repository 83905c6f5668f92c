/*
 * Sizes text shapes for rendering and keeps the bitmaps they render to as cached files. A shape's
 * render size is the scale in its render matrix times its original rect. getLimitSize then fits
 * that size to the screen, or to MAX_RENDER_CACHE_MULTI screens when it is over the limit, and
 * getRenderCachePath uses the same limit test to pick the BASE or ZOOM file. Cache files sit in
 * one directory per dataUniqueId and are named by shapeUniqueId plus a hash of the text and its
 * style, so a style change yields a new name. clearCache and recycle then delete every file that
 * starts with that id.
 */
package com.vallezo.android.sdk.note.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.util.Pair
import android.view.Gravity
import com.onegravity.rteditor.RTEditText
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.getMatrixScaleX
import com.vallezo.android.sdk.base.extension.getMatrixScaleY
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.save
import com.vallezo.android.sdk.base.extension.setMargins
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import org.apache.commons.lang3.StringUtils
import java.io.File
import kotlin.math.abs

object TextRenderUtil {

    // 是否使用 OneGravity 编辑框的开关
    const val USING_NATIVE_EDITOR = true
    // 编辑态宽高自适应开关
    const val ENABLE_ADAPTIVE_WIDTH = false

    /**
     * Both the size limit and the enlarged target in getLimitSize are this many screen widths and
     * heights.
     */
    const val MAX_RENDER_CACHE_MULTI = 3

    /**
     * Lives under the app's internal files directory, and one subdirectory per dataUniqueId is
     * made beneath it.
     */
    private val cacheRootDir = ResManager.appContext.filesDir.absolutePath + "/textRender/"

    /**
     * The cache type is fed into the key hash, so a shape's BASE and ZOOM images get different
     * file names.
     */
    const val RENDER_CACHE_TYPE_BASE = "BASE"
    const val RENDER_CACHE_TYPE_ZOOM = "ZOOM"

    const val MIN_FONT_SIZE = 6
    const val NORMAL_FONT_SIZE = 1

    const val FONT_SIZE_SCALE = 10

    const val DEFAULT_DENSITY_DPI = 240
    const val EXPAND_SPACING_V1 = 1.3f
    const val BASE_LINE_HEIGHT = 0.35f

    const val RENDER_SEARCH_LINE_EXPAND = 0.15f

    /**
     * Assumes a fixed 240 dpi and ignores the real screen density, so 240 px gives 72 pt.
     */
    fun pixelToPoint(px: Float): Float {
        return px * 72 / DEFAULT_DENSITY_DPI
    }

    fun pointToPixel(context: Context, pt: Float): Float {
        return DimenUtils.pt2px(context, pt)
    }

    /**
     * Creates the shape's directory as a side effect, so the returned path can be written to
     * directly.
     */
    fun getCacheFilePath(shape: Shape, cacheType: String) : String {
        val cacheDirPath = getShapeCacheDir(shape)
        FileUtils.mkdirs(cacheDirPath)
        return cacheDirPath + "/" + buildCacheKey(shape, cacheType)
    }

    fun clearCache(shape: Shape) {
        // 当编辑框的宽高属性变化时，清理旧的缓存图
        if(FileUtils.fileExist(getCacheFilePath(shape, RENDER_CACHE_TYPE_BASE))) {
            return
        }
        recycle(shape)
    }

    fun buildCacheKey(shape: Shape, cacheType: String) : String {
        // A shape without a text style falls back to its bare unique id, with no hash or cache
        // type.
        val textStyle = shape.textStyle ?: return shape.shapeUniqueId
        // Concatenates the values as strings, so any change to the text or one of these style
        // fields changes the hash and hence the file name.
        val hashKey = shape.richText + textStyle.textWidth + textStyle.textHeight + textStyle.textSize +
                textStyle.fontFace + textStyle.alignType + textStyle.orientation +
                textStyle.textSpacing + textStyle.isTextConverted + textStyle.textConvertType.name +
                cacheType
        return shape.shapeUniqueId + "-" + hashKey.hashCode()
    }

    fun loadThumbnailCache(shape: Shape, renderWidth: Int, renderHeight: Int) : Bitmap? {
        val cachePath = getRenderCachePath(shape, renderWidth, renderHeight)
        return if (FileUtils.fileExist(cachePath)) {
            BitmapUtils.loadBitmapFromFile(cachePath)
        } else {
            null
        }
    }

    /**
     * A null bitmap writes nothing, and the caller must choose the type that matches the render
     * size.
     */
    fun saveRenderThumbnailCache(shape: Shape, bitmap: Bitmap?, cacheType: String) {
        val cachePath = getCacheFilePath(shape, cacheType)
        bitmap?.save(cachePath)
    }

    fun getRenderScale(renderContext: RenderContext, shape: Shape) : Pair<Float, Float> {
        val matrixScale = getMatrixValue(shape.getRenderMatrix(renderContext))
        val widthScale = getMatrixScaleX(matrixScale)
        val heightScale = getMatrixScaleY(matrixScale)
        return Pair.create(widthScale, heightScale)
    }

    fun getRenderSize(renderContext: RenderContext, shape: Shape): Size {
        val originRect = shape.originRect
        // 只取得到缩放倍率，用缩放倍率乘原始宽高得到渲染尺寸
        val matrixScale = getMatrixValue(shape.getRenderMatrix(renderContext))
        val widthScale = getMatrixScaleX(matrixScale)
        val heightScale = getMatrixScaleY(matrixScale)
        // The absolute value is taken so a flipped original rect still gives a positive size, and
        // toInt truncates: width 100 at scale 1.5 gives 150.
        val renderWidth = (abs(originRect.width()) * widthScale).toInt()
        val renderHeight = (abs(originRect.height()) * heightScale).toInt()
        return Size(renderWidth, renderHeight)
    }

    fun getRenderSize(context: Context, px: Float) : Float {
        // Converts pixels to dp: 300 px at density 2 gives 150. revertRenderSize is the inverse.
        val density = context.resources.displayMetrics.density
        return px / density
    }

    fun revertRenderSize(context: Context, dpValue: Float) : Float {
        val density = context.resources.displayMetrics.density
        return dpValue * density
    }

    fun getRenderRect(selectionRect: SelectionRect): RectF {
        val renderRect = RectF(selectionRect.originRect)
        // Requires the selection's renderMatrix to be set, or the !! throws.
        selectionRect.renderMatrix!!.mapRect(renderRect)
        return renderRect
    }

    fun getRenderRect(renderContext: RenderContext): RectF? {
        // Returns null when the context has no selection.
        return getRenderRect(renderContext.selectionRect ?: return null)
    }

    fun getLimitSize(renderContext: RenderContext, shape: Shape): Pair<Size, Float> {
        val size = getRenderSize(renderContext, shape)
        val limitSize = getLimitSize(size.width, size.height)
        // The second value is the scale from the original width to the limited bitmap width.
        return Pair.create(limitSize, limitSize.width / shape.originRect.width())
    }

    fun isRenderSizeExceedingLimit(renderWidth: Int, renderHeight: Int): Boolean {
        val normalSize = getNormalRenderSize()
        // Either side over MAX_RENDER_CACHE_MULTI times the screen is enough.
        return isWidthExceedingLimit(normalSize, renderWidth)
                || isHeightExceedingLimit(normalSize, renderHeight)
    }

    fun getLimitSize(width: Int, height: Int): Size {
        // 原始bitmap为预览模式下全屏的宽高
        // 超出普通尺寸上限时，目标尺寸按 MAX_RENDER_CACHE_MULTI 倍放大
        val normalSize = getNormalRenderSize()
        var targetWidth = normalSize.width
        var targetHeight = normalSize.height
        if (isRenderSizeExceedingLimit(width, height)) {
            targetWidth = normalSize.width * MAX_RENDER_CACHE_MULTI
            targetHeight = normalSize.height * MAX_RENDER_CACHE_MULTI
        }

        // 保持长宽比，先按目标宽度拉伸，再以目标高度为上限缩小
        var finalWidth = width
        var finalHeight = height
        // The width is always set to the target, so small sizes are scaled up as well. On a
        // 1080x2400 screen, 2000x1000 becomes 1080x540.
        if (finalWidth != targetWidth) {
            finalWidth = targetWidth
            finalHeight = (height * (targetWidth * 1.0f / width)).toInt()
        }
        // Caps tall shapes while keeping the ratio. On a 1080x2400 screen, 500x5000 first becomes
        // 1080x10800, then 240x2400.
        if (finalHeight > targetHeight) {
            finalWidth = (finalWidth * (targetHeight * 1.0f / finalHeight)).toInt()
            finalHeight = targetHeight
        }
        return Size(finalWidth, finalHeight)
    }

    fun getNormalRenderSize(): Size {
        return Size(ResManager.getScreenWidth().toInt(), ResManager.getScreenHeight().toInt())
    }

    fun isWidthExceedingLimit(normalSize: Size, renderWidth: Int): Boolean {
        return renderWidth > normalSize.width * MAX_RENDER_CACHE_MULTI
    }

    fun isHeightExceedingLimit(normalSize: Size, renderHeight: Int): Boolean {
        return renderHeight > normalSize.height * MAX_RENDER_CACHE_MULTI
    }

    fun getRenderCachePath(shape: Shape, renderWidth: Int, renderHeight: Int): String {
        // Uses the same limit test as getLimitSize, so the file type matches the size the bitmap
        // was limited to.
        val cacheType = if (isRenderSizeExceedingLimit(renderWidth, renderHeight)) {
            RENDER_CACHE_TYPE_ZOOM
        } else {
            RENDER_CACHE_TYPE_BASE
        }
        return getCacheFilePath(shape, cacheType)
    }

    fun isRenderCacheExists(shape: Shape, renderWidth: Int, renderHeight: Int): Boolean {
        return FileUtils.fileExist(getRenderCachePath(shape, renderWidth, renderHeight))
    }

    fun recycle(shape: Shape) {
        val shapeCachePath = getShapeCacheDir(shape)
        val uniqueId = shape.shapeUniqueId
        // Matches by name prefix, so every cache type and every old hash for this shape is
        // removed, while other shapes in the same data directory are kept.
        val files = FileUtils.listAllFiles(shapeCachePath) { f: File?, s: String? -> StringUtils.startsWith(s, uniqueId) }
        for (file in files) {
            file.delete()
        }
    }

    fun getShapeCacheDir(shape: Shape): String {
        return cacheRootDir + shape.dataUniqueId
    }

    fun getSelectionRect(renderContext: RenderContext, textShape: Shape): SelectionRect? {
        val pageRect = renderContext.renderMeasure.pageRect
        val scale = renderContext.getNormalizeScale()
        // Uses the page's right and bottom edges from the origin, scaled by the context's
        // normalize scale, as the bounds passed to buildSelectionRect.
        val rectF = RectF(0f, 0f, pageRect.right.toFloat(), pageRect.bottom.toFloat())
        RectUtils.scale(rectF, scale, scale)
        return SelectionRect.buildSelectionRect(
            listOf(textShape),
            renderContext,
            rectF
        )
    }

    fun getDefaultInputTextPoint(): TouchPoint {
        // todo 考虑右点击唤出的键盘输入框的位置计算吗
        val touchPoint = TouchPoint()
        touchPoint.x = getInputTextShapeDefaultX()
        // Places the box at 20% of the default window height, just inside the border margin and
        // content padding.
        touchPoint.y = ResManager.getWindowDefaultHeight() * 0.2f
        return touchPoint
    }

    fun getInputTextShapeDefaultX(): Float {
        return ResManager.getDimension(R.dimen.note_textbox_border_margin) + ResManager.getDimension(R.dimen.note_textbox_content_padding)
    }

    fun getLineHeight(multi: Float) : Float {
        // Stored line height is the multiplier plus 0.35, so 1.0 becomes 1.35. revertLineHeight
        // undoes this.
        return BASE_LINE_HEIGHT + multi
    }

    fun revertLineHeight(multi: Float) : Float {
        return multi - BASE_LINE_HEIGHT
    }

    fun ShapeTextStyle.getAlignTypeCompat(richText: String?) : Int {
        val defaultType = Gravity.NO_GRAVITY
        // Empty or blank text keeps the stored alignment.
        if (richText.isNullOrBlank()) {
            return alignType
        }

        return if (richText.startsWith("<div")) {
            alignType
        } else { // 没有 div 标签是旧数据，使用默认对齐方式
            defaultType
        }
    }

    fun initNativeEditor(context: Context): RTEditText {
        // Built on the application context, so the editor does not hold the caller's context.
        return RTEditText(context.applicationContext).apply {
            // 设置透明背景色
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(0, 0, 0, 0)
            // 去除外边距
            setMargins(0)
            gravity = Gravity.TOP
            isVerticalScrollBarEnabled = false
        }
    }

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("getAlignTypeCompatOfShapeTextStyle") fun getAlignTypeCompat(receiver: ShapeTextStyle, richText: String?): Int = receiver.getAlignTypeCompat(richText)
}
