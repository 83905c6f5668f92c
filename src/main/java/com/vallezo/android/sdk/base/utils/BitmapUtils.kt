package com.vallezo.android.sdk.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.vallezo.android.sdk.base.data.Size
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Decoding, creating, scaling and checking bitmaps. Decoders return null instead of throwing.
 */
object BitmapUtils {

    /** Bitmaps larger than this many pixels are refused. */
    const val MAX_BITMAP_PIXELS = 100L * 1024 * 1024 / 4

    @JvmStatic
    fun isValid(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0

    @JvmStatic
    fun recycle(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
    }

    /** A paint that filters and dithers scaled bitmaps. */
    @JvmStatic
    fun createBitmapPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)

    /** Throws IllegalArgumentException when a width x height bitmap would be empty or too large. */
    @JvmStatic
    fun checkBitmapDecodeSize(width: Float, height: Float) {
        require(width >= 1 && height >= 1) { "invalid bitmap size: $width x $height" }
        require(width.toLong() * height.toLong() <= MAX_BITMAP_PIXELS) { "bitmap too large: $width x $height" }
    }

    /** An ARGB_8888 bitmap of the rect's size; null when it is empty, too large or out of memory. */
    @JvmStatic
    fun createBitmapOrNull(rect: RectF): Bitmap? = createBitmapOrNull(ceil(rect.width()).toInt(), ceil(rect.height()).toInt())

    @JvmStatic
    fun createBitmapOrNull(rect: Rect): Bitmap? = createBitmapOrNull(rect.width(), rect.height())

    @JvmStatic
    fun createBitmapOrNull(width: Int, height: Int): Bitmap? {
        if (width <= 0 || height <= 0 || width.toLong() * height > MAX_BITMAP_PIXELS) return null
        return try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            Debug.w(BitmapUtils::class.java, e)
            null
        }
    }

    /** Like createBitmapOrNull, but at least 1 x 1 and never null. */
    @JvmStatic
    fun ensureBitmapNotNull(rect: RectF): Bitmap =
        createBitmapOrNull(max(1, ceil(rect.width()).toInt()), max(1, ceil(rect.height()).toInt()))
            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    @JvmStatic
    fun ensureBitmapNotNull(size: Size): Bitmap = ensureBitmapNotNull(size.toRectF())

    @JvmStatic
    fun safelyDrawBitmap(canvas: Canvas, bitmap: Bitmap?, src: Rect?, dst: Rect, paint: Paint?) {
        if (isValid(bitmap)) canvas.drawBitmap(bitmap!!, src, dst, paint)
    }

    // ---- sizes

    private fun exifRotated(input: () -> InputStream?): Boolean = try {
        input()?.use {
            when (ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_270,
                ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_TRANSVERSE -> true
                else -> false
            }
        } ?: false
    } catch (e: Exception) {
        false
    }

    /**
     * Reads the image's size into [size] without decoding it, width and height swapped when the
     * EXIF orientation turns it by 90 degrees. False when the image cannot be read.
     */
    @JvmStatic
    @JvmOverloads
    fun decodeBitmapSizeSupportExif(path: String, size: Size, open: () -> InputStream? = { File(path).inputStream() }): Boolean {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            (open() ?: return false).use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            Debug.w(BitmapUtils::class.java, "decode size failed: $path", e)
            return false
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) return false
        if (exifRotated(open)) {
            size.setWidth(options.outHeight).setHeight(options.outWidth)
        } else {
            size.setWidth(options.outWidth).setHeight(options.outHeight)
        }
        return true
    }

    /** The size of an image in assets into [size]. */
    @JvmStatic
    fun decodeAssetResBitmapSize(relativePath: String, size: Size): Boolean =
        decodeBitmapSizeSupportExif(relativePath, size) { ResManager.appContext.assets.open(relativePath) }

    /** originalSize scaled down to fit within maxSize, aspect kept; never scaled up. */
    @JvmStatic
    fun getThumbnailSize(originalSize: Size, maxSize: Size): Size {
        if (originalSize.isEmpty) return Size()
        val scale = min(1f, min(maxSize.width.toFloat() / originalSize.width, maxSize.height.toFloat() / originalSize.height))
        return Size(max(1, (originalSize.width * scale).toInt()), max(1, (originalSize.height * scale).toInt()))
    }

    /** The rect of src's aspect, as large as fits in dst, centred in it. */
    @JvmStatic
    fun getScaleFitCenterRect(src: Rect, dst: Rect): Rect {
        if (src.isEmpty) return Rect(dst)
        val scale = min(dst.width().toFloat() / src.width(), dst.height().toFloat() / src.height())
        val w = (src.width() * scale).toInt()
        val h = (src.height() * scale).toInt()
        val left = dst.left + (dst.width() - w) / 2
        val top = dst.top + (dst.height() - h) / 2
        return Rect(left, top, left + w, top + h)
    }

    // ---- decoding

    private fun sampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var sample = 1
        if (reqWidth <= 0 || reqHeight <= 0) return sample
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) sample *= 2
        return sample
    }

    @JvmStatic
    fun loadBitmapFromFile(path: String?): Bitmap? {
        if (path.isNullOrEmpty() || !File(path).isFile) return null
        return try {
            BitmapFactory.decodeFile(path)
        } catch (e: Throwable) {
            Debug.w(BitmapUtils::class.java, "decode failed: $path", e)
            null
        }
    }

    @JvmStatic
    fun decodeBitmap(file: File?): Bitmap? = loadBitmapFromFile(file?.absolutePath)

    @JvmStatic
    fun decodeBitmap(uri: Uri?): Bitmap? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == "file") return loadBitmapFromFile(uri.path)
        return try {
            ResManager.appContext.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Throwable) {
            Debug.w(BitmapUtils::class.java, "decode failed: $uri", e)
            null
        }
    }

    /** The image sampled down to about width x height (never below), or null. */
    @JvmStatic
    fun decodeBitmap(path: String?, width: Int, height: Int): Bitmap? {
        if (path.isNullOrEmpty()) return null
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply {
                inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height)
            })
        } catch (e: Throwable) {
            Debug.w(BitmapUtils::class.java, "decode failed: $path", e)
            null
        }
    }

    /** The image scaled to the given width, aspect kept. */
    @JvmStatic
    fun scaleToWidthRatioBitmap(path: String?, width: Int): Bitmap? {
        val source = loadBitmapFromFile(path) ?: return null
        if (width <= 0 || source.width == width) return source
        val height = max(1, (source.height.toLong() * width / source.width).toInt())
        return Bitmap.createScaledBitmap(source, width, height, true).also { if (it !== source) source.recycle() }
    }

    /**
     * When the image's longer side exceeds maxSize, writes a copy scaled to maxSize beside it and
     * returns its path; else returns the path given.
     */
    @JvmStatic
    fun scaleImageFileWithMaxSizeLimit(path: String, maxSize: Int): String {
        val size = Size()
        if (!decodeBitmapSizeSupportExif(path, size) || max(size.width, size.height) <= maxSize) return path
        val source = loadBitmapFromFile(path) ?: return path
        val scale = maxSize.toFloat() / max(source.width, source.height)
        val scaled = Bitmap.createScaledBitmap(source, max(1, (source.width * scale).toInt()), max(1, (source.height * scale).toInt()), true)
        val png = FileExtensionUtils.getExtension(FileExtensionUtils.mimeType(FileUtils.getFileExtension(path))) == "png"
        val target = File(File(path).parent, FileUtils.getFileBaseName(path) + "_scaled." + if (png) "png" else "jpg")
        return try {
            FileOutputStream(target).use {
                scaled.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it)
            }
            target.absolutePath
        } catch (e: Exception) {
            Debug.w(BitmapUtils::class.java, e)
            path
        } finally {
            if (scaled !== source) recycle(scaled)
            recycle(source)
        }
    }

    /** An image from assets, sampled down towards the rect's size. */
    @JvmStatic
    fun decodeAssetResToBitmap(context: Context, fileName: String, rect: Rect): Bitmap? = try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.assets.open(fileName).use { BitmapFactory.decodeStream(it, null, bounds) }
        context.assets.open(fileName).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply {
                inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, rect.width(), rect.height())
            })
        }
    } catch (e: Exception) {
        Debug.w(BitmapUtils::class.java, "decode asset failed: $fileName", e)
        null
    }

    /** A drawable resource (vector or not) drawn into a new width x height bitmap. */
    @JvmStatic
    fun getBitmapFromVectorDrawable(context: Context, resId: Int, width: Int, height: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        val bitmap = createBitmapOrNull(width, height) ?: return null
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun decodeVectorBitmap(resId: Int, width: Int, height: Int): Bitmap? =
        getBitmapFromVectorDrawable(ResManager.appContext, resId, width, height)

    /**
     * A drawable drawn into a bitmap of the viewport's size, filling originRect mapped by matrix
     * and shifted into the viewport. Null when nothing is left to draw.
     */
    @JvmStatic
    fun getBitmapFromVectorDrawableBySize(
        context: Context,
        resId: Int,
        originRect: RectF,
        viewport: RectF,
        matrix: Matrix?,
        paint: Paint?
    ): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        val target = RectF(originRect)
        matrix?.mapRect(target)
        target.offset(-viewport.left, -viewport.top)
        val bitmap = createBitmapOrNull(viewport) ?: return null
        val bounds = Rect()
        target.round(bounds)
        if (bounds.isEmpty) return null
        drawable.bounds = bounds
        paint?.colorFilter?.let { drawable.colorFilter = it }
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
