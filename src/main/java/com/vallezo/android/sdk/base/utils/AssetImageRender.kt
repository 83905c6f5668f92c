/*
 * Draws an image from assets into a target bitmap. The asset named by the file-name part of path
 * is decoded, sampled down toward the rounded-out display rect, then handed to
 * renderToTargetBitmap.
 */
package com.vallezo.android.sdk.base.utils

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import java.io.InputStream

/**
 * Render assets image.
 */
class AssetImageRender : ImageRender() {

    override fun drawFullImageToTargetBitmap(
        targetBitmap: Bitmap,
        path: String?,
        displayRect: RectF
    ): Boolean {
        // Only a thrown error yields false; a null decode still returns true with nothing drawn.
        return try {
            val image = BitmapUtils.decodeAssetResToBitmap(
                ResManager.appContext, FileUtils.getFileName(path),
                Rect().also { displayRect.roundOut(it) }
            )
            image?.run { renderToTargetBitmap(displayRect, targetBitmap, image) }
            true
        } catch (e: Throwable) {
            Log.w(this.toSimpleNameString(), e)
            false
        }
    }

    /**
     * Keeps only the file name from path, so any directories in it are dropped; a missing asset
     * throws here rather than returning null.
     */
    override fun pathInputStream(path: String?): InputStream? =
        if (path == null) null else ResManager.appContext.assets.open(FileUtils.getFileName(path))
}
