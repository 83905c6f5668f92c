/*
 * Extension helpers that change guidelines in place after they have been extracted. Both return
 * nothing useful, so call them on a list you keep.
 */
@file:JvmName("GuideLineExtractorKt")

package com.vallezo.android.sdk.note.common.shape.outline

import com.vallezo.android.sdk.geometry.data.Guideline

/**
 * 分配id，格式为  "${shapeId}/${index} "  末尾有空格
 */
internal fun List<Guideline>.allocId() {
    // Numbering starts at 1 and follows list order: shapeId "s" with two guidelines gives "s/1 "
    // and "s/2 ".
    this.forEachIndexed { index, guideline -> guideline.id = "${guideline.shapeId}/${index + 1} " }
}

/**
 * 配置水平和竖直方向上的吸附能力
 */
internal fun List<Guideline>.configStandardAlignment(
    supportHorizontalAlignment: Boolean, supportVerticalAlignment: Boolean,
) = this.forEach {
    it.supportHorizontalAlignment = supportHorizontalAlignment
    it.supportVerticalAlignment = supportVerticalAlignment
}
