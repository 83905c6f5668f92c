/*
 * Contract for plugin image access: draw an image with draw args, get its size, and release held
 * state.
 */
package com.vallezo.android.sdk.reader.plugins.images

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.reader.api.DrawArgs

interface ImagesWrapper {
    fun closeAll()
    fun drawImage(imagePath: String, drawArgs: DrawArgs): Boolean
    fun imageSize(path: String): Size
}
