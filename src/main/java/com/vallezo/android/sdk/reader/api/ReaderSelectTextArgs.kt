/*
 * Bundles the inputs for a text-selection request: a reader position, a shape rectangle, three
 * flags and per-character rectangles, all mutable after construction.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.RectF
import android.graphics.Region

class ReaderSelectTextArgs(var pagePosition: ReaderPosition,
                           var shapeRect: RectF,
                           var isLine: Boolean = false,
                           var isCover: Boolean = false,
                           var isScreenPage: Boolean = false,
                           var allCharRectList: List<RectF> = mutableListOf()) {
    /**
     * Starts empty and is not set by the constructor, so callers fill it separately.
     */
    var shapeRegionList: MutableList<Region> = mutableListOf()
}
