/*
 * Gathers scale limits read from app resources and computes the largest scale a page may reach for
 * a given viewport. The three ranges and the preview size are read lazily on first access, while
 * PRECISION_VALUE is read as soon as the object initialises. contentPageMaxScale and
 * virtualPageMaxScale follow one pattern: they scale the viewport rect by maxScreenScale and then
 * fit the page rect to it. They differ only in whether the page rect includes margin.
 * isEnabledHighQuality compares a box's current scale with the margin-inclusive limit.
 */
package com.vallezo.android.sdk.universal.editor.config

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.universal.R
import org.apache.commons.lang3.Range
import kotlin.math.roundToInt

object ScaleConfig {
    /**
     * Read eagerly, unlike the lazy values below, so ResManager must be able to serve resources
     * when ScaleConfig is first touched.
     */
    val PRECISION_VALUE: Float = ResManager.getFloatValue(R.dimen.scale_precision_value)

    val continuousPageScaleRange: Range<Float> by lazy {
        Range.between(ResManager.getFloatValue(R.dimen.continuous_note_scale_min_value),
                ResManager.getFloatValue(R.dimen.continuous_note_scale_max_value))
    }
    val pageScaleRange: Range<Float> by lazy {
        Range.between(ResManager.getFloatValue(R.dimen.note_scale_min_value),
                ResManager.getFloatValue(R.dimen.note_scale_max_value))
    }

    val draftNoteScaleRange: Range<Float> by lazy {
        Range.between(ResManager.getFloatValue(R.dimen.draft_note_scale_min_value),
                ResManager.getFloatValue(R.dimen.draft_note_scale_max_value))
    }

    val defaultScalePreviewMaxSize : Size by lazy {
        Size(
                ResManager.getInteger(R.integer.scale_preview_max_width),
                ResManager.getInteger(R.integer.scale_preview_max_height))
    }

    val isEnabledDisplayThumbanilWhenScaling: Boolean = false

    fun contentPageMaxScale(boxInfo: BoxInfo,
                            viewportRectF: RectF,
                            maxScreenScale: Float = AppConfig.RENDER_MAX_SCREEN_SCALE): Float {
        val originRect = boxInfo.originRectF.copy()
        val viewportRect = viewportRectF.copy()
        // The limit is measured against the viewport scaled by maxScreenScale, not against the
        // viewport as given.
        viewportRect.scaleRect(maxScreenScale)
        return originRect.scaleToPage(viewportRect)
    }

    fun displayRoundScale(roundScale: Float): Float {
        // Rounds to steps of 1 / PRECISION_VALUE; if it were 100, then 1.2345 becomes 123.45,
        // rounds to 123 and comes back as 1.23.
        return (roundScale * PRECISION_VALUE).roundToInt() / PRECISION_VALUE
    }

    /**
     * True only when the box's scale is strictly above the margin-inclusive limit for this
     * viewport; an equal scale gives false.
     */
    fun BoxInfo.isEnabledHighQuality(viewportRectF: RectF): Boolean {
        return actualScale > virtualPageMaxScale(viewportRectF)
    }

    fun BoxInfo.virtualPageMaxScale(viewportRectF: RectF, maxScreenScale: Float = AppConfig.RENDER_MAX_SCREEN_SCALE): Float {
        // Uses originRectFWithMargin where contentPageMaxScale uses originRectF, so the margin
        // counts toward the page being fitted.
        val originRect = originRectFWithMargin.copy()
        val viewportRect = viewportRectF.copy()
        viewportRect.scaleRect(maxScreenScale)
        return originRect.scaleToPage(viewportRect)
    }
}
