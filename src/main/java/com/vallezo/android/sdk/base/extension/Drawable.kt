/*
 * Renders a drawable into a new bitmap, and starts or stops frame animations. The sized toBitmap
 * draws at the requested or intrinsic size. The colour variant fills a background first and draws
 * bitmap drawables at their bitmap's own pixel size. The animation helpers do nothing for
 * drawables that are not AnimationDrawable.
 */
package com.vallezo.android.sdk.base.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.vallezo.android.sdk.base.utils.BitmapUtils

fun Drawable.toBitmap(width : Int = -1, height : Int= -1): Bitmap {
    // A size of zero or less falls back to the intrinsic size, which is -1 for drawables that have
    // none, and createBitmap then throws.
    val bitmap: Bitmap = Bitmap.createBitmap(
        if (width<=0) this.intrinsicWidth else width,
        if (height<=0) this.intrinsicHeight else height,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // The new bounds stay set on the drawable after the call returns.
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}

fun Drawable.toBitmap(): Bitmap? {
    // Resolves to the colour overload, because it needs no default arguments. Colour 0 is fully
    // transparent, so the fill leaves the background clear.
    return toBitmap(0)
}

fun Drawable.toBitmap(color: Int): Bitmap? {
    var bitmapWidth = this.intrinsicWidth
    var bitmapHeight = this.intrinsicHeight
    val isBitmapDrawable = this is BitmapDrawable
    if (isBitmapDrawable) {
        val drawable: BitmapDrawable = this as BitmapDrawable
        if (drawable.bitmap != null) {
            bitmapWidth = drawable.bitmap.width
            bitmapHeight = drawable.bitmap.height
        }
    }
    // RGB_565 has no alpha channel, so it is used only for opaque drawables.
    val bitmap: Bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, if (this.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmap)

    canvas.drawColor(color)
    if (isBitmapDrawable) {
        val rect = Rect(0, 0, bitmapWidth, bitmapHeight)
        // The same full-size rect is used for source and destination, so pixels are copied 1:1.
        BitmapUtils.safelyDrawBitmap(canvas, (this as BitmapDrawable).bitmap ?: bitmap, rect, rect, BitmapUtils.createBitmapPaint())
    } else {
        this.setBounds(0, 0, bitmapWidth, bitmapHeight)
        this.draw(canvas)
    }
    return bitmap
}

fun Drawable.animationStart() {
    (this as? AnimationDrawable)?.start()
}

fun Drawable.animationStop() {
    (this as? AnimationDrawable)?.stop()
}
