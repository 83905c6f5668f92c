/*
 * Holds the path, scale, rectangles, position, rotation, target bitmap and optional background
 * settings for one thumbnail render as mutable properties.
 */
package com.vallezo.android.sdk.reader.data

import android.graphics.Bitmap
import android.graphics.RectF

/**
 * Only bitmap lacks a default, so every construction must supply one.
 */
data class ReaderThumbnailRenderArgs(var path: String = "",
                                     var scale: Float = 1.0f,
                                     var displayRectF: RectF = RectF(),
                                     var position: String = "",
                                     var pageRect: RectF = RectF(),
                                     var bitmap: Bitmap,
                                     var renderBackgroundArgs: RenderBackgroundArgs? = null,
                                     var rotation: Float = 0.0f)
