/*
 * Draws a thumbnail of one reader page into the bitmap the caller supplies in args. render first
 * gets the reader for args.path, then paints an optional background, which is either a centred,
 * aspect-fitted image or a solid colour. It then copies a bitmap from the reader's content disk
 * cache or, on a miss, moves the navigator to the page and renders it directly. Every step draws
 * onto the same args.bitmap, so later steps paint over earlier ones.
 */
package com.vallezo.android.sdk.reader.request

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.boundingRect
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.DrawArgs
import com.vallezo.android.sdk.reader.data.ReaderThumbnailRenderArgs
import com.vallezo.android.sdk.reader.extension.safeRender

/**
 * Render thumbnail of reader's page.
 */
class RenderReaderPageThumbnailRequest(readerBundle: ReaderBundle,
                                       var args: ReaderThumbnailRenderArgs) : RxBaseReaderRequest(readerBundle) {

    override fun execute(bundle: ReaderBundle) {
        render()
    }

    /**
     * Returns false only when no reader can be obtained for the path; a failed background decode
     * or page render still yields true, and execute discards the result anyway.
     */
    fun render(): Boolean {
        val reader = readerBundle.ensureReaderByPath(args.path) ?: return false
        drawBackground()
        if (!drawFromDiskCache(reader)) {
            renderPage(reader)
        }
        return true
    }

    fun drawBackground() {
        args.renderBackgroundArgs?.apply {
            imageUri?.apply {
                val backgroundBitmap = BitmapUtils.decodeBitmap(this)
                if (backgroundBitmap == null || backgroundBitmap.isRecycled) {
                    Debug.e(RenderReaderPageThumbnailRequest::class.java,"decode background failed: ${this.toString()}")
                    return
                }
                val canvas = Canvas(args.bitmap)
                // The smaller of the two axis ratios keeps the whole image inside the target. For
                // a 200x300 target and a 400x400 image, scale is min(0.5, 0.75) = 0.5, so the
                // image is drawn 200x200 at left 0, top 50.
                val scale = (args.bitmap.width.toFloat() / backgroundBitmap.width).coerceAtMost(args.bitmap.height.toFloat() / backgroundBitmap.height)
                val destWidth = backgroundBitmap.width * scale
                val destHeight = backgroundBitmap.height * scale
                val left = ((args.bitmap.width - destWidth) / 2).toInt()
                val top = ((args.bitmap.height - destHeight) / 2).toInt()
                canvas.drawBitmap(backgroundBitmap, Rect(0, 0, backgroundBitmap.width, backgroundBitmap.height), Rect(left, top, destWidth.toInt() + left, destHeight.toInt() + top), Paint())
            } ?: run {
                // With no image, a solid colour fills the bitmap; a transparent colour is skipped
                // and the existing pixels stay.
                if (this.color != Color.TRANSPARENT) {
                    val canvas = Canvas(args.bitmap)
                    canvas.drawColor(this.color)
                }
            }
        }
    }

    fun drawFromDiskCache(reader: Reader): Boolean {
        if (!reader.rendererFeatures.supportScale()) {
            return false // skip for non scale-able document.
        }
        val displayRect = args.displayRectF
        // The cache key uses only position and rotation; the display rect is passed to the lookup
        // separately.
        val diskCacheKey = reader.contentDiskCache.getDiskCacheKey(args.position, args.rotation)
        val diskBitmap = reader.contentDiskCache.queryCacheBitmap(displayRect, diskCacheKey)
        if (diskBitmap.isValid()) {
            if (Debug.debug) {
                Debug.d(RenderReaderPageThumbnailRequest::class.java, "hitTest reader content disk cache:$diskCacheKey,${diskBitmap.boundingRect()}")
            }
            val canvas = Canvas(args.bitmap)
            // The cached bitmap is drawn unscaled at the display rect's top-left corner.
            canvas.drawBitmap(diskBitmap, displayRect.left, displayRect.top, null)
            return true
        }
        return false
    }

    fun renderPage(reader: Reader) {
        val renderPosition = reader.navigator.positionByPositionString(args.position)
        val drawArgs = DrawArgs(renderPosition,
                args.scale,
                args.rotation.toInt(),
                args.displayRectF,
                args.pageRect,
                args.pageRect,
                args.bitmap,
        )
        // The navigator is moved to the page before rendering, so the reader's current position
        // changes as a side effect.
        reader.navigator.gotoPosition(renderPosition)
        reader.safeRender(drawArgs)
    }

}
