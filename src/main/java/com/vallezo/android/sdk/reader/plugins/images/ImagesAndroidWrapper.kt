/*
 * Draws images and reports their sizes for the reader using the base image utilities. All size
 * lookups go through one ImageSizeManager, which closeAll clears.
 */
package com.vallezo.android.sdk.reader.plugins.images

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.ImageRender
import com.vallezo.android.sdk.base.utils.ImageSizeManager
import com.vallezo.android.sdk.reader.api.DrawArgs

class ImagesAndroidWrapper : ImagesWrapper {

    private var imageSizeManager = ImageSizeManager()

    override fun closeAll() {
        imageSizeManager.clear()
    }

    /**
     * Copies the draw target's bitmap, display rectangle and scale into render args and uses a new
     * ImageRender on each call. Any Throwable is printed and returned as false.
     */
    override fun drawImage(imagePath: String, drawArgs: DrawArgs): Boolean {
        try {
            val args = ImageRender.RenderArgs(
                    imagePath,
                    drawArgs.bitmap,
                    drawArgs.displayRect,
                    drawArgs.scale)
            return ImageRender().drawImage(args)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    override fun imageSize(path: String): Size {
        return imageSizeManager.loadImageSize(path)
    }
}
