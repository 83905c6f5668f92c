package com.vallezo.android.sdk.geometry.data

import android.graphics.RectF

/**
 * What SliceInfo.updateBitmapDirtyRect did to a cached slice: whether the new pixels were copied
 * into it, and the area of the slice bitmap that changed (in slice bitmap coordinates once copied;
 * the page display rect asked for until then).
 */
class SliceBitmapUpdateResult(
    val sliceInfo: SliceInfo,
    var success: Boolean,
    var dirtyBitmapRect: RectF?,
) {
    val isSuccess: Boolean
        get() = success
}
