/*
 * Renders each slice marked as rendering into its own bitmap, using the reader resolved from that
 * slice's data path, and records every slice it starts on in outputSliceList. For each slice,
 * renderSlice first tries the reader's content disk cache when the slice is eligible. Otherwise it
 * navigates and renders with timing, and writes slow successful renders back to the cache.
 * Post-bitmap processing then runs on the slice. A slice whose path resolves to no reader gets a
 * plain white bitmap instead.
 */
package com.vallezo.android.sdk.reader.request

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.data.ReaderRenderArgs
import com.vallezo.android.sdk.reader.extension.safeRender
import com.vallezo.android.sdk.reader.image.BitmapHandlerManager
import kotlin.time.TimeSource
import kotlin.time.TimedValue

class RenderContentRequest(readerBundle: ReaderBundle, var readerRenderArgs: ReaderRenderArgs) : RxBaseReaderRequest(readerBundle) {
    /**
     * A slice is appended here before rendering starts, so slices that fail or have no reader also
     * appear here.
     */
    var outputSliceList: MutableList<SliceInfo> = mutableListOf()
    companion object {
        const val DEBUG = false;
    }

    override fun execute(bundle: ReaderBundle) {
        // The sequence is lazy, so isAbort is re-read before each slice; once it is set, the
        // remaining slices are neither rendered nor added to outputSliceList.
        readerRenderArgs.sliceInfoList.asSequence().filter { it.isRendering() }.filter { !isAbort }.forEach {
            renderSlice(it)
        }
    }

    /**
     * Returns true on a disk cache hit, false when no reader matches the path, and otherwise
     * whether safeRender succeeded.
     */
    fun renderSlice(sliceInfo: SliceInfo): Boolean {
        outputSliceList.add(sliceInfo)
        // Without a reader, the slice still receives a white bitmap sized to sliceRectFInPage so
        // it has something to show.
        val plugin = readerBundle.ensureReaderByPath(sliceInfo.dataPath) ?: run {
            createSliceBitmap(sliceInfo)
            return false
        }
        val sliceRenderRectF = sliceInfo.getSliceRenderDisplayRectF()
        val boxId = sliceInfo.boxInfo.id
        val boxRect = sliceInfo.boxInfo.originRectF.copy()
        val scale = sliceInfo.boxInfo.actualScale
        // The box rectangle is scaled by actualScale and then moved, keeping its size, so that its
        // top-left matches the slice render rect. A render rect starting at top 512 therefore
        // makes the slice ineligible for the disk cache.
        val drawDisplayRectF = boxRect.copy().apply {
            scaleRect(scale)
            offsetTo(sliceRenderRectF.left, sliceRenderRectF.top)
        }
        // disk cache is only used for slices drawn at the left top and not in high quality mode
        val diskCacheEnabled = plugin.rendererFeatures.supportScale() && drawDisplayRectF.left == 0.0f
                && drawDisplayRectF.top == 0.0f && !sliceInfo.isHighQuality && readerRenderArgs.enableDiskCache
                && !sliceRenderRectF.isEmpty() && boxId.isNotBlank()

        if (diskCacheEnabled && tryLoadFromDiskCache(plugin, sliceInfo, drawDisplayRectF)) {
            // success from disk cache
            BitmapHandlerManager().applyPostBitmapProcess(plugin, sliceInfo)
            return true
        }
        // Reached on a cache miss or when caching does not apply.
        val renderResult = renderWithTiming(plugin, sliceInfo, drawDisplayRectF)
        if (diskCacheEnabled && renderResult.isSlowRender()) {
            saveToDiskCache(plugin, sliceInfo)
        }
        // start process bitmap from plugin.
        BitmapHandlerManager().applyPostBitmapProcess(plugin, sliceInfo)
        return renderResult.value
    }

    fun onRenderComplete(bitmap: Bitmap?, reader: Reader, position: ReaderPosition, scale: Float, drawDisplayRectF: RectF) {

    }

    /**
     * Fills the bitmap white and replaces the slice's current safeBitmap with it.
     */
    fun createSliceBitmap(sliceInfo: SliceInfo, rectF: RectF = sliceInfo.sliceRectFInPage): Bitmap {
        val bitmap = BitmapUtils.ensureBitmapNotNull(rectF)
        bitmap.eraseColor(Color.WHITE)
        sliceInfo.safeBitmap = SafeBitmap.create(bitmap)
        return bitmap
    }

    /**
     * The page and position shown in the log are resolved from the box id through the reader's
     * navigator.
     */
    fun buildRenderLog(reader: Reader, sliceInfo: SliceInfo): String {
        val position = reader.navigator.positionByPositionString(sliceInfo.boxInfo.id)
        val stringBuilder = StringBuilder()
        stringBuilder.apply {
            append(reader.plugin.toSimpleNameString())
            append(", draw success, cacheKey = ${sliceInfo.cacheKey()}")
            append("\n, sliceState = ${sliceInfo.state}")
            append("\n, drawArgs.path = ${sliceInfo.dataPath}")
            append("\n, drawArgs.position = ${sliceInfo.boxInfo.id}")
            append("\n, page = ${position.pageIndex}")
            append(" \n, scale = ${sliceInfo.boxInfo.actualScale}")
            append(" \n, maxScale = ${readerRenderArgs.maxScale}")
            append(" \n, position = ${position.asString()}")
            append(" \n, bitmap.size = ${sliceInfo.safeBitmap.bitmap?.getSize()}")
            append(" \n, bitmap.isValid = ${sliceInfo.safeBitmap.isValid()}")
            append(" \n, isHighQuality = ${sliceInfo.isHighQuality}")
            append(" \n, isAbort = $isAbort")
            append(" \n, sliceCount = ${readerRenderArgs.sliceInfoList.size}")
            append(" \n")
        }
        return stringBuilder.toString()
    }

    /**
     * The key is built only from the box id and its rotation.
     */
    fun buildDiskCacheKey(reader: Reader, sliceInfo: SliceInfo): String {
        return reader.contentDiskCache.getDiskCacheKey(sliceInfo.boxInfo.id, sliceInfo.boxInfo.rotation)
    }

    /**
     * A 450 ms success counts as slow. A 299 ms success does not, and neither does any failure,
     * whatever its duration.
     */
    fun TimedValue<Boolean>.isSlowRender(): Boolean {
        return this.value && this.duration.inWholeMilliseconds >= 300
    }

    fun queryDiskCache(reader: Reader, rect: RectF, cacheKey: String): Bitmap? {
        return reader.contentDiskCache.queryCacheBitmap(rect, cacheKey)
    }

    /**
     * On a hit, the cached bitmap replaces the slice's safeBitmap; on a miss, the slice is left
     * untouched.
     */
    fun tryLoadFromDiskCache(reader: Reader, sliceInfo: SliceInfo, drawDisplayRectF: RectF): Boolean {
        val cacheKey = buildDiskCacheKey(reader, sliceInfo)
        val bitmap = queryDiskCache(reader, drawDisplayRectF, cacheKey)
        val result = bitmap.isValid()
        if (result) {
            sliceInfo.safeBitmap = SafeBitmap.create(bitmap)
            if (Debug.getDebug()) {
                val renderLog = buildRenderLog(reader, sliceInfo)
                Debug.d(RenderContentRequest::class.java, "$renderLog, hitTestDiskCache = $cacheKey ")
            }
        }
        return result
    }

    fun renderWithTiming(reader: Reader, sliceInfo: SliceInfo, drawDisplayRectF: RectF): TimedValue<Boolean> {
        val sliceBoxRect = sliceInfo.boxInfo.originRectF.copy()
        val id = sliceInfo.boxInfo.id
        val position = reader.navigator.positionByPositionString(id)
        val displayScale = sliceInfo.boxInfo.actualScale
        // This moves the shared reader navigator to the slice's position before drawing.
        reader.navigator.gotoPosition(position)
        // The render draws into this fresh white bitmap, which is already attached to the slice.
        val bitmap = createSliceBitmap(sliceInfo)
        val scale = sliceInfo.boxInfo.actualScale
        val rotation = sliceInfo.boxInfo.rotation.toInt()
        val drawArgs = DrawArgs(position, scale, rotation,
                drawDisplayRectF.copy(), sliceBoxRect, sliceBoxRect, bitmap)
        // The mark is taken right before safeRender, so the duration excludes navigation and
        // bitmap allocation.
        val markNow = TimeSource.Monotonic.markNow()
        val renderSuccess: Boolean = reader.safeRender(drawArgs)
        val renderResult = TimedValue(renderSuccess, markNow.elapsedNow())

        onRenderComplete(drawArgs.bitmap, reader, position, displayScale, drawDisplayRectF)
        if (renderResult.value) {
            if (Debug.getDebug()) {
                val renderLog = buildRenderLog(reader, sliceInfo)
                Debug.d(RenderContentRequest::class.java, "$renderLog")
            }
        }
        return renderResult
    }

    fun saveToDiskCache(reader: Reader, sliceInfo: SliceInfo) {
        // Nothing is saved when the slice bitmap is missing or invalid.
        val bitmap = sliceInfo.safeBitmap.bitmap.takeIf { it.isValid() }
        if (bitmap == null) {
            return
        }
        val cacheKey = buildDiskCacheKey(reader, sliceInfo)
        reader.contentDiskCache.saveOrUpdateAsync(cacheKey, bitmap)
    }
}
