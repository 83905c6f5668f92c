/*
 * Holds the options for rendering a viewport thumbnail: view arguments, target size, whether
 * template and tape are drawn, a layer id defaulting to -1, and the optional bitmap size.
 */
package com.vallezo.android.sdk.universal.editor.action.render

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.geometry.data.BoxManagerViewArgs
import com.vallezo.android.sdk.universal.editor.config.AppConfig

data class RenderViewportThumbnailArgs(
        val viewArgs: BoxManagerViewArgs,
        var thumbnailSize: Size = AppConfig.DEFAULT_PAGE_THUMBNAIL_SIZE,
        val renderTemplate: Boolean = true,
        val renderTape: Boolean = true,
        var layerId: Int = -1
) {

    var viewportBitmapSize: Size? = null
    var scaleToThumbnailSize: Boolean = true
}
