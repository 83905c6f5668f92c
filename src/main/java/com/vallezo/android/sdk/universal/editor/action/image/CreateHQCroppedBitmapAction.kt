/*
 * Rebuilds a high-resolution cropped bitmap from the shape's source image file on the editor's IO
 * scheduler. If that file is missing, it returns the bitmap already held in the crop data.
 * Otherwise the crop rect and optional mask path are scaled from the shape bitmap's coordinates
 * into a copy of the source decoded at no more than MAX_CROP_SIZE per side. The copy is masked
 * when a path exists, then cut out.
 */
package com.vallezo.android.sdk.universal.editor.action.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.size
import com.vallezo.android.sdk.base.extension.toRectF
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.geometry.extension.limitAndResize
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.utils.ImageManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler

import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getResource

/**
 * 通过原图重新生成高分辨率的裁剪 bitmap
 */
class CreateHQCroppedBitmapAction(
    editorBundle: EditorBundle,
    val shape: Shape,
    val shapeBitmap: Bitmap,
    val croppedData: CropImageData
) : RxBaseAppAction<Bitmap>(editorBundle) {

    override fun create(): Observable<Bitmap> {
        // observeOn moves the map step onto the IO sequence scheduler, so decoding and cropping
        // run off the subscribing thread.
        return Observable.just(this)
            .observeOn(editorBundle.ioSequenceScheduler())
            .map { createCroppedBitmap() }
    }

    fun createCroppedBitmap(): Bitmap {
        // A null resource path or a missing file returns croppedData.bitmap, which must then be
        // non-null or the !! throws.
        val path = shape.getResource()?.path.takeIf { FileUtils.isFileExist(it) } ?: return croppedData.bitmap!!
        val rectF = ImageManager.decodeSize(path).toRectF()
        // Only sides over MAX_CROP_SIZE shrink the factor, and the smaller ratio wins, so the
        // aspect ratio holds: 7000x3500 gives min(0.5, 1) = 0.5, so the decode target is
        // 3500x1750.
        val limitScale = minOf(
            minOf(rectF.width(), MAX_CROP_SIZE.toFloat()) / rectF.width(),
            minOf(rectF.height(), MAX_CROP_SIZE.toFloat()) / rectF.height()
        )
        rectF.scaleToPage(RectF(0f, 0f, rectF.width() * limitScale, rectF.height() * limitScale))
        val originBitmap = ImageManager.decodeImageAsBitmap(path, rectF.width().toInt(), rectF.height().toInt(), false)
        // One factor from the shape bitmap's size to the decoded size is applied to both axes.
        val scale = shapeBitmap.size.toRectF().scaleToPage(rectF)
        val matrix = Matrix()

        matrix.postScale(scale, scale)

        // 裁剪框的 rect
        val rect = RectF(croppedData.rect)

        // 将裁剪框坐标转换到原图位置
        matrix.mapRect(rect)

        // 如果有自定义路径，那么按遮盖路径一样的蒙版效果，裁剪图片
        val bitmap = croppedData.path?.let { path ->
            Bitmap.createBitmap(originBitmap.width, originBitmap.height, Bitmap.Config.ARGB_8888).also {
                it.eraseColor(Color.TRANSPARENT)
                val canvas = Canvas(it)
                val paint = Paint()
                // Transforms croppedData.path in place, so afterwards it holds decoded-image
                // coordinates.
                path.transform(matrix)
                canvas.drawPath(path, paint)
                // SRC_IN keeps source pixels only where the default-paint path was drawn;
                // everything outside stays transparent.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(originBitmap, 0f, 0f, paint)
            }
        } ?: originBitmap

        rect.limitAndResize(bitmap.size.toRectF())

        // 防止裁剪区域超出位图边界
        val width = minOf(rect.width(), bitmap.width - rect.left)
        // Clamps the size to the bitmap: left 3400 and width 200 on a 3500-wide bitmap gives width
        // 100.
        val height = minOf(rect.height(), bitmap.height - rect.top)

        // toInt truncates fractional edges.
        return Bitmap.createBitmap(bitmap, rect.left.toInt(), rect.top.toInt(), width.toInt(), height.toInt())
    }

    companion object {
        // 解码原图时的最大边长
        const val MAX_CROP_SIZE = 3500

        /**
         * 裁剪原图所需的数据模型
         * [path] 裁剪图片的路径（矩形或自定义形状）
         * [rect] 相对于默认形状图片的裁剪区域矩形
         * [bitmap] 原图不存在时直接返回的裁剪位图
         */
        class CropImageData {
            var path: Path? = null
            var rect: Rect = Rect()
            var bitmap: Bitmap? = null
        }
    }
}
