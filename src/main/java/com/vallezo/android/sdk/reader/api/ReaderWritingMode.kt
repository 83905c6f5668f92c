/*
 * Names a page's text direction, with UNKNOWN as a fallback; the companion delegates detection
 * from block or character rectangles to ReaderSelectionUtils.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.RectF

import com.vallezo.android.sdk.reader.utils.ReaderSelectionUtils

enum class ReaderWritingMode {
    UNKNOWN, HORIZONTAL, VERTICAL_RL, VERTICAL_LR;

    companion object {
        fun analysePageWritingModeByBlockRect(list: List<RectF>): ReaderWritingMode {
            return ReaderSelectionUtils.analysePageWritingModeByBlockRect(list)
        }

        fun analysePageWritingModeByCharRect(list: List<RectF>): ReaderWritingMode {
            return ReaderSelectionUtils.analysePageWritingModeByCharRect(list)
        }
    }
}
