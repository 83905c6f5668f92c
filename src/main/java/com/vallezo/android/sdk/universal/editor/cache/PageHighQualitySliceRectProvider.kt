/*
 * Works out the part of a page that falls inside the viewport, in the page's own high-quality
 * coordinates, for its content and its note layers. Each method clips a visible rect to the
 * viewport, maps it with the normalize matrix of the matching info, and then scales it by that
 * info's actualScale.
 */
package com.vallezo.android.sdk.universal.editor.cache

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils

class PageHighQualitySliceRectProvider : SliceRectProviderManager.SliceRectProvider {

    override fun collectVisibleContentSliceRect(
        virtualPage: BoxInfo,
        viewport: RectF,
    ): RectF {
        val contentInfo = virtualPage.contentInfo ?: return RectF()
        // Only the viewport's size is kept: (100,200,500,900) becomes (0,0,400,700), so the
        // visible rect is taken to be in screen space from the origin.
        val v = viewport.copy()
        v.offsetTo(0f, 0f)
        val c = contentInfo.visibleRect.copy()
        // intersect clips c in place, and no overlap yields an empty RectF.
        if (!c.intersect(v)) {
            return RectF()
        }
        val matrix = BoxInfoUtils.normalizeMatrix(contentInfo)
        matrix.mapRect(c)

        c.scaleRect(contentInfo.actualScale)
        return c
    }

    override fun collectVisibleNoteSliceRect(
        virtualPage: BoxInfo,
        viewport: RectF,
    ): RectF {
        val noteInfo = virtualPage.noteInfo ?: return RectF()
        val v = viewport.copy()
        v.offsetTo(0f, 0f)
        // The clip starts from the page's own visibleRect, while the matrix and scale come from
        // noteInfo.
        val c = virtualPage.visibleRect.copy()
        if (!c.intersect(v)) {
            return RectF()
        }
        val matrix = BoxInfoUtils.normalizeMatrix(noteInfo)
        matrix.mapRect(c)

        c.scaleRect(noteInfo.actualScale)
        return c
    }
}
