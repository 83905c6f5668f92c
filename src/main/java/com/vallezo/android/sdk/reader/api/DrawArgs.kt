package com.vallezo.android.sdk.reader.api

import android.graphics.Bitmap
import android.graphics.RectF
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

/**
 * paint page content args.
 * displayRect: content & page intersect visible rect
 * pageRect: the page rect
 */
data class DrawArgs(var pagePosition: ReaderPosition = ReaderPositionImpl.dummy,
                    var scale: Float = 1.0f,
                    var rotation: Int = 0,
                    var displayRect: RectF = RectF(),
                    var pageRect: RectF = RectF(),
                    var visibleRect: RectF = RectF(),
                    var bitmap: Bitmap,
                    var shapeIdArray:List<String> = emptyList(),
                    var highlightIdArray:List<String> = emptyList(),
                    var objIdArray:List<String> = emptyList(),
                    var antialias:Boolean = true)
