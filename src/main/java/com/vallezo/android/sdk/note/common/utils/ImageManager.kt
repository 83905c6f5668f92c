/*
 * Decodes image files into bitmaps of a requested size and reads their dimensions. SVG files go to
 * SvgUtil; all other files go to Glide or BitmapUtils. Glide requests carry a FileKey signature,
 * so cached results are also told apart by the file's cache key from FileUtils. The object also
 * picks a shape type from the file kind and checks for JPEG.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Bitmap

import androidx.annotation.WorkerThread

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.createScaledBitmap
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.SvgUtil

import java.io.File
import java.security.MessageDigest

object ImageManager {

    fun decodeSvgImage(filePath: String, width: Int, height: Int): Bitmap {
        return SvgUtil.decodeSvgAsBitmap(filePath, width, height)
    }

    fun decodeGlideBitmap(filePath: String, width: Int, height: Int, scaleable: Boolean = true): Bitmap {
        // submit().get() blocks until Glide finishes, so this must run off the main thread, as the
        // WorkerThread note on decodeImageAsBitmap marks.
        val bitmap = Glide.with(ResManager.appContext)
                .asBitmap()
                .load(filePath)
                .apply(RequestOptions().signature(getDefaultFileCacheKey(File(filePath))))
                .submit(width, height)
                .get()
        // Glide may return a different size, so a valid bitmap is scaled to the exact request, but
        // only when scaleable is true: asking for 200x100 and getting 200x150 yields a scaled
        // copy.
        return if (bitmap.isValid() && scaleable && (bitmap.width != width || bitmap.height != height)) {
            bitmap.createScaledBitmap(width, height)
        } else bitmap;
    }

    @WorkerThread
    fun decodeImageAsBitmap(filePath: String, width: Int, height: Int, scaleable: Boolean = true): Bitmap {
        return when {
            SvgUtil.isSvgImage(filePath) -> decodeSvgImage(filePath, width, height)
            else -> decodeGlideBitmap(filePath, width, height, scaleable)
        }
    }

    fun decodeSize(filePath: String): Size {
        val size = Size()
        when {
            SvgUtil.isSvgImage(filePath) -> {
                SvgUtil.decodeSize(filePath, size)
            }
            else -> {
                BitmapUtils.decodeBitmapSizeSupportExif(filePath, size)
            }
        }
        return size
    }

    fun getDefaultFileCacheKey(file: File): FileKey {
        return FileKey(file)
    }

    class FileKey(@JvmField val file: File) : Key {
        /**
         * The cache key is computed once, on first use, and reused after that.
         */
        @JvmField
        val objectKey: Lazy<ObjectKey> = lazy { ObjectKey(FileUtils.getCacheKey(file)) }

        val key: ObjectKey
            get() = objectKey.value

        /**
         * Two keys are equal when their computed cache keys are, and hashCode follows the same
         * value, which keeps them consistent for Glide's cache lookups.
         */
        override fun equals(other: Any?): Boolean {
            val fileKey = other as? FileKey ?: return false
            return key == fileKey.key
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }

        override fun toString(): String {
            return "FileKey{object=$key`}"
        }

        /**
         * Feeds the same key into Glide's disk cache digest.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            key.updateDiskCacheKey(messageDigest)
        }
    }

    fun getShapeType(filePath: String): Int {
       // SVG files get shape type 35, and all others get 19.
       return if (SvgUtil.isSvgImage(filePath)) {
            35
        } else {
            19
        }
    }

    fun isJpegImage(filePath: String): Boolean {
        return ImageUtils.getImageType(filePath) == ImageUtils.ImageType.TYPE_JPG
    }
}
