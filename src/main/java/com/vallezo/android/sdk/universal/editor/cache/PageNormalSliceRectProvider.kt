/*
 * Returns the page's whole cropped content rect and its scaled rect with margin, without clipping
 * either to the viewport.
 */
package com.vallezo.android.sdk.universal.editor.cache

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.BoxInfo

class PageNormalSliceRectProvider : SliceRectProviderManager.SliceRectProvider {
    override fun collectVisibleContentSliceRect(
        virtualPage: BoxInfo,
        viewport: RectF,
    ): RectF {
        return virtualPage.computeCroppedContentDisplayRect()
    }

    override fun collectVisibleNoteSliceRect(
        virtualPage: BoxInfo,
        viewport: RectF,
    ): RectF {
        return virtualPage.getScaledRectWithMargin()
    }
}
