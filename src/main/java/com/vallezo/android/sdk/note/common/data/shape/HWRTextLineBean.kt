/*
 * Pairs a text line's layout box with its HWRSourceShapeGroup. These beans are the elements of
 * HWRTextBlockBean.lines.
 */
package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.hwr.data.textlayout.TextLineBox
import com.vallezo.android.sdk.note.common.shape.`object`.HWRSourceShapeGroup

data class HWRTextLineBean(val lineBox: TextLineBox,
                           val sourceShapeGroup: HWRSourceShapeGroup)
