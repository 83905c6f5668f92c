/*
 * Lists the annotation sort orders, each with a label resource and its own comparator.
 */
package com.vallezo.galaxy.booxreader.common.data

import androidx.annotation.StringRes
import com.vallezo.galaxy.booxreader.R
import java.util.Comparator

enum class AnnotationSortType(@StringRes val nameResId: Int) {
    TIME(R.string.by_time) {
        override fun comparator(): Comparator<AnnotationModel> {
            // This puts the oldest annotations first, by creation time.
            return Comparator.comparingLong<AnnotationModel> { it.infoBean.createdAt }
        }
    },
    CHAPTER(R.string.by_chapter) {
        override fun comparator(): Comparator<AnnotationModel> {
            // Positions are compared as strings, so the order is lexicographic rather than
            // numeric.
            return Comparator.comparing<AnnotationModel, String> { it.infoBean.startPosition }
        }
    };

    abstract fun comparator(): Comparator<AnnotationModel>
}
