/*
 * Turns SVG files, from disk or under the asset prefix, into bitmaps, picture drawables or size
 * readings using AndroidSVG. decodeSvg is the shared loader: it checks the extension, reads from
 * assets or a file stream, and returns null on failure. decodeSvgAsBitmap and decodeSize turn that
 * null into a blank bitmap or a false result. decodeSvgDrawable loads on its own and lets parse
 * and IO errors reach the caller.
 */
package com.vallezo.android.sdk.data.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable

import androidx.annotation.WorkerThread

import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.R

import java.io.FileInputStream
import java.io.IOException

import org.apache.commons.lang3.StringUtils

object SvgUtil {

    /**
     * Fallback decode size, read from dimension resources when the object is first accessed; used
     * for invalid requested sizes and for SVGs reporting no usable size.
     */
    private val DEFAULT_WIDTH = ResManager.getDimens(R.dimen.svg_default_decode_width)
    private val DEFAULT_HEIGHT = ResManager.getDimens(R.dimen.svg_default_decode_height)

    @WorkerThread
    fun decodeSvgAsBitmap(path: String): Bitmap {
        return decodeSvgAsBitmap(path, DEFAULT_WIDTH, DEFAULT_HEIGHT)
    }

    @WorkerThread
    fun decodeSvgAsBitmap(path: String,
                          width: Int,
                          height: Int): Bitmap {
        // A zero or negative requested size yields a blank bitmap of the default size, since
        // createBitmap rejects non-positive dimensions.
        if(width <= 0 || height <= 0){
            return Bitmap.createBitmap(DEFAULT_WIDTH, DEFAULT_HEIGHT, Bitmap.Config.ARGB_8888)
        }
        // Allocated before any check so every failure path below still returns a blank bitmap of
        // the requested size.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (!isSvgImage(path)) {
            Debug.e(SvgUtil::class.java, "decode svg with error format file : $path")
            return bitmap
        }
        val svg = decodeSvg(path)
        if(svg == null){
            Debug.e(SvgUtil::class.java, "decode svg failed : $path")
            return bitmap
        }
        svg.documentWidth = width.toFloat()
        svg.documentHeight = height.toFloat()
        svg.renderToCanvas(Canvas(bitmap))
        return bitmap
    }

    @WorkerThread
    fun decodeSize(path: String, originSize: Size): Boolean {
        val svg = decodeSvg(path) ?: return false
        val width = svg.documentWidth.toInt()
        val height = svg.documentHeight.toInt()
        // Non-positive document dimensions fall back to the defaults; false is returned only when
        // loading fails, leaving originSize untouched.
        originSize.width = if (width > 0) width else DEFAULT_WIDTH
        originSize.height = if (height > 0) height else DEFAULT_HEIGHT
        return true
    }

    @WorkerThread
    fun decodeSvg(path: String): SVG? {
        if (!isSvgImage(path)) {
            return null
        }
        // The prefix is dropped so the asset manager gets a relative name, e.g.
        // "/android_asset/icons/a.svg" becomes "icons/a.svg".
        if (path.startsWith("/android_asset/")) {
            return SVG.getFromAsset(ResManager.getAppContext().assets,
                                    path.replaceFirst("/android_asset/", ""))
        } else {
            var fileInputStream: FileInputStream? = null
            try {
                fileInputStream = FileInputStream(path)
                return SVG.getFromInputStream(fileInputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                FileUtils.closeQuietly(fileInputStream)
            }
        }
        return null
    }

    @WorkerThread
    @Throws(SVGParseException::class, IOException::class)
    fun decodeSvgDrawable(file: String,
                          width: Number = Int.MIN_VALUE,
                          height: Number = Int.MIN_VALUE): PictureDrawable {
        val svg = if (file.startsWith("/android_asset/")) SVG.getFromAsset(
            ResManager.getAppContext().assets,
            file.replaceFirst("/android_asset/", "")) else FileInputStream(file).use {
            SVG.getFromInputStream(it)
        }
        // Int.MIN_VALUE, the default, keeps the size parsed from the file; any other value
        // overrides that dimension.
        if (width != Int.MIN_VALUE) {
            svg.documentWidth = width.toFloat()
        }
        if (height != Int.MIN_VALUE) {
            svg.documentHeight = height.toFloat()
        }
        return PictureDrawable(svg.renderToPicture())
    }

    fun isSvgImage(path: String): Boolean {
        if (StringUtils.isBlank(path)) {
            Debug.e(SvgUtil::class.java, "decode svg with invalid path : $path")
            return false
        }
        // Case-insensitive and by extension only, so "Logo.SVG" counts whatever its content.
        return StringUtils.endsWithIgnoreCase(path, ".svg")
    }

    fun Drawable.toBitmapDrawable(): BitmapDrawable {
        val bitmap = Bitmap.createBitmap(intrinsicWidth,
            intrinsicHeight, Bitmap.Config.ARGB_8888)
        // Bounds match the intrinsic size so draw fills the whole bitmap.
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        draw(Canvas(bitmap))
        return BitmapDrawable(ResManager.getAppContext().resources, bitmap)
    }

}
