/*
 * Builds small tile bitmaps and matching shader matrices that fill tape shapes with a repeating
 * pattern. A caller gets a creator from createFrom by fill style, then calls init with a colour
 * and scale, which sizes the tile in bitmapRect. It may then call setHeight to fit the stroke
 * width or SVG scale to the tape height, and finally loadBitmap and getShaderMatrix. loadBitmap
 * erases the tile with the fill colour and lets each subclass draw its pattern over it, so init
 * and setHeight must run before it. The shader matrix undoes pixel rounding and, for some styles,
 * rotates the pattern.
 */
package com.vallezo.android.sdk.note.common.shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.caverock.androidsvg.SVG
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.UriUtils
import com.vallezo.android.sdk.data.utils.SvgUtil
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToHeight
import com.vallezo.android.sdk.note.R

abstract class TapeFillShaderBitmap {

    interface TapeFillShaderBitmapCreator {

        fun init(color: Int, scale: Float)

        fun loadBitmap(): Bitmap

        fun setHeight(height: Float)

        fun getShaderMatrix(): Matrix

        fun getRect(): RectF
    }

    /**
     * shaderRotateDegree is read only by TapeSvgBitmap, as an extra rotation in its shader matrix.
     */
    data class CreateTapeFillShaderArgs(val type: TapeFillStyle, var shaderRotateDegree: Float = 0f)

    companion object {

        fun createFrom(args: CreateTapeFillShaderArgs): TapeFillShaderBitmapCreator {
            val shaderTypeName = args.type
            // The four SVG styles share one creator that takes its asset path and size from the
            // style, and any style not listed here falls back to the bias creator.
            return when (shaderTypeName) {
                TapeFillStyle.TAPE_FILL_STYLE_BIAS -> TapeFillBiasBitmap()
                TapeFillStyle.TAPE_FILL_STYLE_PURE_COLOR -> TapeFillPureBitmap()
                TapeFillStyle.TAPE_FILL_STYLE_GRID -> TapeFillGridBitmap()
                TapeFillStyle.TAPE_FILL_STYLE_DOT -> TapeFillDotBitmap()
                TapeFillStyle.TAPE_FILL_STYLE_STAR -> TapeSvgBitmap(args)
                TapeFillStyle.TAPE_FILL_STYLE_JIUJIU -> TapeSvgBitmap(args)
                TapeFillStyle.TAPE_FILL_STYLE_DOODLE -> TapeSvgBitmap(args)
                TapeFillStyle.TAPE_FILL_STYLE_CUBE -> TapeSvgBitmap(args)
                else -> TapeFillBiasBitmap()
            }
        }
    }

    /**
     * Holds the state shared by every creator: paint, stroke width, fill colour, scale and the
     * tile rect. Subclasses override draw, and some replace bitmapRect in init.
     */
    abstract class BaseTapeFillShaderBitmapCreator(open val type: TapeFillStyle) : TapeFillShaderBitmapCreator {

        var fillColor = 0
        private var shaderScaleX = 1f
        private var shaderScaleY = 1f
        val paint by lazy {
            Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL_AND_STROKE
            }
        }
        var strokeLineWidth = ResManager.getDimension(R.dimen.tape_shape_shorter_line_stroke_width)
        var shaderFactor = ResManager.getFloat(R.dimen.tape_shape_size_factor)
        val bitmapRect = RectF()
        var scale = 1f

        /**
         * The tile is square, with a side of shaderFactor times the scaled stroke width. For
         * example, stroke 2, scale 1.5 and factor 4 give a stroke of 3 and a 12 by 12 tile.
         */
        override fun init(fillColor: Int, scale: Float) {
            this.fillColor = fillColor
            this.scale = scale
            val w = strokeLineWidth * scale
            val bitmapSize = shaderFactor * w
            paint.strokeWidth = w
            bitmapRect.set(0f, 0f, bitmapSize, bitmapSize)
        }

        open fun draw(canvas: Canvas) {}

        fun isOverrideShaderSize(): Boolean {
            // True only when the style gives both a width and a height, which TapeSvgBitmap then
            // uses as the SVG document size.
            return type.width > 0 && type.height > 0
        }

        override fun loadBitmap(): Bitmap {
            // Bitmap sizes are truncated to whole pixels, with at least one pixel per side so
            // createBitmap never gets zero.
            val width = bitmapRect.width().toInt().coerceAtLeast(1)
            val height = bitmapRect.height().toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
            )
            // These ratios stretch the shader back to the exact rect size. For example, a 10.6
            // wide rect gives a 10 pixel bitmap and a ratio of 1.06, and a 0.4 wide rect gives 1
            // pixel and a ratio of 0.4.
            shaderScaleX = bitmapRect.width() / bitmap.width
            shaderScaleY = bitmapRect.height() / bitmap.height
            bitmap.eraseColor(fillColor)
            draw(Canvas(bitmap))
            return bitmap
        }

        /**
         * Does nothing here, so the pure colour and dot tiles keep the size set in init.
         */
        override fun setHeight(height: Float) {
        }

        override fun getShaderMatrix(): Matrix {
            val matrix = Matrix()
            matrix.postScale(shaderScaleX, shaderScaleY)
            return matrix
        }

        override fun getRect(): RectF {
            return bitmapRect
        }
    }

    class TapeFillPureBitmap : BaseTapeFillShaderBitmapCreator(TapeFillStyle.TAPE_FILL_STYLE_PURE_COLOR)

    class TapeFillBiasBitmap : BaseTapeFillShaderBitmapCreator(TapeFillStyle.TAPE_FILL_STYLE_BIAS) {

        /**
         * Read lazily from resources on the first setHeight call.
         */
        private val lineScaleRatio: Float by lazy {
            ResManager.getFloat(R.dimen.tape_shape_size_line_scale_ratio)
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            val l = 0f
            val t = 0f
            val r = bitmapRect.width()
            val b = bitmapRect.width()
            paint.color = ResManager.getColor(R.color.tape_bias_line_color)
            canvas.drawLine(l, t, r, l, paint)
            canvas.drawLine(l, b, r, b, paint)
        }

        override fun getShaderMatrix(): Matrix {
            return super.getShaderMatrix().apply {
                // The diagonal look comes from rotating the tile through this matrix, not from
                // drawing slanted lines.
                postRotate(ResManager.getFloat(R.dimen.tape_shape_shader_bias_rotate))
            }
        }

        override fun setHeight(height: Float) {
            super.setHeight(height)
            // The target square is height × scale × lineScaleRatio. For example, height 20, scale
            // 2 and ratio 0.5 give 20. The ratio returned by scaleToHeight then scales the stroke
            // so line thickness follows the tape height.
            val shaderSize = height * scale * lineScaleRatio
            val matrix = bitmapRect.scaleToHeight(RectF(0f, 0f, shaderSize, shaderSize))
            paint.strokeWidth = strokeLineWidth * matrix * scale
        }
    }

    class TapeFillGridBitmap : BaseTapeFillShaderBitmapCreator(TapeFillStyle.TAPE_FILL_STYLE_GRID) {

        override fun init(fillColor: Int, scale: Float) {
            // Keeps the base colour and scale, then replaces the stroke with the grid line width
            // and the tile with the style's width and height dimensions scaled by scale.
            super.init(fillColor, scale)
            strokeLineWidth = ResManager.getDimension(R.dimen.tape_shape_shader_grid_line_stroke_width)
            paint.strokeWidth = strokeLineWidth * scale
            bitmapRect.set(0f, 0f, ResManager.getDimension(type.width) * scale, ResManager.getDimension(type.height) * scale)
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            // Half of each border stroke falls outside the tile and is clipped, so neighbouring
            // tiles join into single grid lines.
            canvas.clipRect(bitmapRect)
            val l = 0f
            val t = 0f
            val r = bitmapRect.width()
            val b = bitmapRect.width()
            paint.color = ResManager.getColor(R.color.tape_bias_line_color)
            canvas.drawLine(l, t, r, t, paint)
            canvas.drawLine(l, b, r, b, paint)
            canvas.drawLine(l, t, l, b, paint)
            canvas.drawLine(r, t, r, b, paint)
        }

        override fun setHeight(height: Float) {
            super.setHeight(height)
            // The target cell is the height divided by the resource grid count, times scale. For
            // example, height 40, count 4 and scale 1 give a 10 by 10 cell.
            val s = height / ResManager.getInteger(R.integer.tape_shape_shader_grid_num) * scale
            val matrix = bitmapRect.scaleToHeight(RectF(0f, 0f, s, s))
            paint.strokeWidth = strokeLineWidth * matrix * scale
        }
    }

    class TapeFillDotBitmap : BaseTapeFillShaderBitmapCreator(TapeFillStyle.TAPE_FILL_STYLE_DOT) {

        private val dotRadius = ResManager.getDimension(R.dimen.tape_shape_shader_dot_radius)

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            // -0x1 is the ARGB int 0xFFFFFFFF, so each dot is opaque white over the fill colour.
            paint.color = -0x1
            val radius = (this.dotRadius * scale).div(2)
            // Moving the origin to the bitmap centre puts one dot in the middle of every tile.
            canvas.translate(canvas.width / 2f, canvas.height / 2f)
            canvas.drawCircle(0f, 0f, radius, paint)
        }

        override fun getShaderMatrix(): Matrix {
            return super.getShaderMatrix().apply {
                postRotate(ResManager.getFloat(R.dimen.tape_shape_shader_dot_rotate))
            }
        }
    }

    class TapeSvgBitmap(val args: CreateTapeFillShaderArgs) : BaseTapeFillShaderBitmapCreator(args.type) {

        private val transformMatrix = Matrix()
        private var svg: SVG? = null

        override fun init(fillColor: Int, scale: Float) {
            super.init(fillColor, scale)
            // Any failure to resolve or decode the asset is printed and leaves svg null. The tile
            // then keeps the base size and shows only the fill colour.
            val svg = try {
                val path = UriUtils.assetFileUri(type.shaderResPath ?: "").path
                SvgUtil.decodeSvg(path ?: "")
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (svg == null) return
            this.svg = svg
            if (isOverrideShaderSize()) {
                svg.documentWidth = ResManager.getDimension(type.width)
                svg.documentHeight = ResManager.getDimension(type.height)
            }
            // The tile covers the document plus padding, all multiplied by scale, so it matches
            // the translate-then-scale steps in transformMatrix below.
            val rect = RectF(0f, 0f, svg.documentWidth, svg.documentHeight)
            rect.expand(type.padding, type.padding)
            rect.scaleRect(scale)
            transformMatrix.apply {
                // Translating before scaling means the padding offset is scaled along with the
                // drawing.
                postTranslate(type.padding, type.padding)
                postScale(scale, scale)
            }
            bitmapRect.set(0f, 0f, rect.width(), rect.height())
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            // With no decoded SVG, only the erased fill colour remains.
            val svg = this.svg ?: return
            canvas.concat(transformMatrix)
            val start = System.currentTimeMillis()
            svg.renderToCanvas(canvas)
            Debug.d(TapeSvgBitmap::class.java, "svg ${type.shaderResPath}[${bitmapRect}] render time: ${System.currentTimeMillis() - start}")
        }

        override fun getShaderMatrix(): Matrix {
            return super.getShaderMatrix().apply { postRotate(args.shaderRotateDegree) }
        }

        override fun setHeight(height: Float) {
            super.setHeight(height)
            val shaderSize = height * scale
            // Post-scales the SVG drawing by the ratio scaleToHeight gives for a square of height
            // × scale. Each call multiplies into transformMatrix rather than replacing it.
            val ratio = bitmapRect.scaleToHeight(RectF(0f, 0f, shaderSize, shaderSize))
            transformMatrix.postScale(ratio, ratio)
        }
    }
}
