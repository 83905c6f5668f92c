@file:OptIn(ExperimentalContracts::class)

package com.vallezo.android.sdk.base.extension

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt

private const val PNG_MIME_TYPE = "image/png"

/**
 * At most this many pixels along each side are looked at by hasTransparentPixelFast.
 */
private const val TRANSPARENCY_SAMPLES_PER_SIDE = 128

/**
 * Not null, not recycled, and with a size.
 */
fun Bitmap?.isValid(): Boolean {
    contract { returns(true) implies (this@isValid != null) }
    return this != null && !isRecycled && width > 0 && height > 0
}

@JvmName("isValidOf")
fun isValid(bitmap: Bitmap?): Boolean {
    contract { returns(true) implies (bitmap != null) }
    return bitmap.isValid()
}

val Bitmap?.isValid: Boolean
    @JvmName("isValidBitmap") get() = isValid()

inline fun <R> Bitmap?.ifValid(block: (Bitmap) -> R): R? = if (isValid()) block(this) else null

fun Bitmap?.isSizeChanged(width: Int, height: Int): Boolean =
    this == null || this.width != width || this.height != height

fun Bitmap?.safelyByteCount(): Int = if (isValid()) allocationByteCount else 0

fun Bitmap?.getSize(): Size = if (this == null) Size(0, 0) else Size(width, height)

/**
 * The pixel size of the bitmap.
 */
val Bitmap.size: android.util.Size
    @JvmName("sizeOf") get() = android.util.Size(width, height)

fun Bitmap.boundingRect(): Rect = Rect(0, 0, width, height)

@JvmName("boundingRectOf")
fun boundingRect(bitmap: Bitmap?): Rect = bitmap?.boundingRect() ?: Rect()

fun Bitmap.boundingRectF(): RectF = RectF(0f, 0f, width.toFloat(), height.toFloat())

val Bitmap.rectF: RectF
    @JvmName("rectFOf") get() = boundingRectF()

fun Bitmap.isPortrait(): Boolean = height >= width

fun Bitmap.getOrientation(): Orientation = if (isPortrait()) Orientation.PORTRAIT else Orientation.LANDSCAPE

val Bitmap.orientation: Orientation
    @JvmName("orientationOf") get() = getOrientation()

val RectF.orientation: Orientation
    @JvmName("rectOrientationOf") get() = if (height() >= width()) Orientation.PORTRAIT else Orientation.LANDSCAPE

/**
 * Fills the whole bitmap with color, transparent by default.
 */
fun Bitmap.clear(color: Int = Color.TRANSPARENT) {
    eraseColor(color)
}

/**
 * Makes a usable bitmap fully transparent; a missing or recycled one is left alone.
 */
fun Bitmap?.clearBitmap() {
    if (isValid()) {
        eraseColor(Color.TRANSPARENT)
    }
}

fun Size.createBitmap(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap =
    Bitmap.createBitmap(width, height, config)

@JvmName("createBitmapOf")
fun createBitmap(size: Size, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap = size.createBitmap(config)

/**
 * A copy of the bitmap.
 */
fun Bitmap.copy(): Bitmap = copy(config ?: Bitmap.Config.ARGB_8888, isMutable)

fun Bitmap.createScaledBitmap(width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(this, width, height, true)

/**
 * The bitmap scaled to width, its height following in proportion; itself when it already has that
 * width.
 */
fun Bitmap.scaleToWidthRatioBitmap(width: Int): Bitmap {
    if (width <= 0 || width == this.width) {
        return this
    }
    val height = max(1, (this.height * width.toFloat() / this.width).roundToInt())
    return createScaledBitmap(width, height)
}

/**
 * The largest middle part of the bitmap that has the aspect ratio of width x height.
 */
fun Bitmap.centerCrop(width: Int, height: Int): Bitmap {
    if (width <= 0 || height <= 0) {
        return this
    }
    val targetRatio = width.toFloat() / height
    var cropWidth = this.width
    var cropHeight = (cropWidth / targetRatio).roundToInt()
    if (cropHeight > this.height) {
        cropHeight = this.height
        cropWidth = (cropHeight * targetRatio).roundToInt()
    }
    cropWidth = cropWidth.coerceIn(1, this.width)
    cropHeight = cropHeight.coerceIn(1, this.height)
    if (cropWidth == this.width && cropHeight == this.height) {
        return this
    }
    return Bitmap.createBitmap(this, (this.width - cropWidth) / 2, (this.height - cropHeight) / 2, cropWidth, cropHeight)
}

/**
 * Draws srcRect of this bitmap, filtered, into dstRect of dst.
 */
fun Bitmap.scaleBitmap(srcRect: Rect, dst: Bitmap, dstRect: Rect) {
    Canvas(dst).drawBitmap(this, srcRect, dstRect, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
}

/**
 * Draws this bitmap into dst, scaled to fit and centered.
 */
fun Bitmap.scaleToFitCenter(dst: Bitmap) {
    val matrix = Matrix()
    matrix.setRectToRect(boundingRectF(), dst.boundingRectF(), Matrix.ScaleToFit.CENTER)
    Canvas(dst).drawBitmap(this, matrix, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
}

private fun formatOfPath(path: String): Bitmap.CompressFormat {
    return when (File(path).extension.lowercase(Locale.ROOT)) {
        "jpg", "jpeg" -> Bitmap.CompressFormat.JPEG
        "webp" -> Bitmap.CompressFormat.WEBP
        else -> Bitmap.CompressFormat.PNG
    }
}

/**
 * Writes the bitmap to path, as JPEG or WEBP when the name ends so and as PNG otherwise; false when
 * writing fails.
 */
fun Bitmap.save(path: String, quality: Int = 100): Boolean {
    return try {
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { compress(formatOfPath(path), quality, it) }
    } catch (e: Exception) {
        Debug.w(e)
        false
    }
}

fun Bitmap.toBytes(format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): ByteArray {
    val output = ByteArrayOutputStream()
    compress(format, quality, output)
    return output.toByteArray()
}

/**
 * The bitmap as PNG, in Base64 on one line.
 */
fun Bitmap.encodeToBase64(): String = Base64.encodeToString(toBytes(), Base64.NO_WRAP)

/**
 * Whether some pixel is not opaque, judged from a grid of samples; a bitmap without alpha has
 * none.
 */
fun Bitmap.hasTransparentPixelFast(): Boolean {
    if (!hasAlpha()) {
        return false
    }
    val stepX = max(1, width / TRANSPARENCY_SAMPLES_PER_SIDE)
    val stepY = max(1, height / TRANSPARENCY_SAMPLES_PER_SIDE)
    val xs = (0 until width step stepX) + (width - 1)
    val ys = (0 until height step stepY) + (height - 1)
    for (y in ys) {
        for (x in xs) {
            if (Color.alpha(getPixel(x, y)) < 255) {
                return true
            }
        }
    }
    return false
}

private fun Bitmap.isTransparentColumn(x: Int): Boolean {
    val column = IntArray(height)
    getPixels(column, 0, 1, x, 0, 1, height)
    return column.all { Color.alpha(it) == 0 }
}

/**
 * The number of fully transparent columns at the left edge.
 */
fun Bitmap.getLeftPadding(): Int {
    var count = 0
    while (count < width && isTransparentColumn(count)) {
        count++
    }
    return count
}

/**
 * The number of fully transparent columns at the right edge.
 */
fun Bitmap.getRightPadding(): Int {
    var count = 0
    while (count < width && isTransparentColumn(width - 1 - count)) {
        count++
    }
    return count
}

/**
 * Adds the bitmap as a PNG to the shared pictures, in a folder named after the app; false when it
 * cannot be written.
 */
@Suppress("DEPRECATION")
fun Bitmap.saveToGalleryAsPNG(fileName: String, appName: String): Boolean {
    val displayName = if (fileName.endsWith(".png", ignoreCase = true)) fileName else "$fileName.png"
    val context = ResManager.getAppContext()
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, PNG_MIME_TYPE)
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$appName")
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
            val output = resolver.openOutputStream(uri)
            val written = if (output == null) {
                false
            } else {
                try {
                    compress(Bitmap.CompressFormat.PNG, 100, output)
                } finally {
                    output.close()
                }
            }
            if (!written) {
                resolver.delete(uri, null, null)
            }
            written
        } else {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName)
            val file = File(dir, displayName)
            save(file.absolutePath).also { saved ->
                if (saved) {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DATA, file.absolutePath)
                        put(MediaStore.Images.Media.MIME_TYPE, PNG_MIME_TYPE)
                    }
                    context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
            }
        }
    } catch (e: Exception) {
        Debug.w(e)
        false
    }
}

fun Canvas.boundingRectF(): RectF = RectF(0f, 0f, width.toFloat(), height.toFloat())

/**
 * Draws text with its middle at (centerX, centerY).
 */
fun Canvas.drawTextFromCenter(paint: Paint, text: String, centerX: Float, centerY: Float) {
    val x = centerX - paint.measureText(text) / 2f
    val fontMetrics = paint.fontMetrics
    val baseline = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2f
    drawText(text, x, baseline, paint)
}

/**
 * Draws the bitmap with its top-left at (left, top), both rounded down to whole pixels.
 */
fun Canvas.drawBitmapFloorLeftTop(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
    drawBitmap(bitmap, floor(left), floor(top), paint)
}

/**
 * Frees the pixels of a bitmap that is still there; null and recycled bitmaps are left alone.
 */
fun Bitmap?.recycle() {
    if (this != null && !isRecycled) {
        recycle()
    }
}
