/*
 * A contract that maps a shape to its guidelines; because it is a fun interface, a lambda can
 * implement it.
 */
package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

/**
 * 提取辅助线的功能
 */
internal fun interface GuideLineExtractor {
    fun extract(shape: UniversalShape): List<Guideline>
}
