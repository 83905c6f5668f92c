/*
 * Immutable arguments for a box animation: the boxes to animate and those visible, plus optional
 * target rectangles per box and string keys of added and removed entries, all empty by default.
 */
package com.vallezo.android.sdk.universal.editor.data

import android.graphics.RectF
import com.vallezo.android.sdk.geometry.data.BoxInfo

data class AnimateBoxArgs(val animateBoxList: List<BoxInfo>,
                          val visibleBoxList: List<BoxInfo>,
                          val moveList: Map<BoxInfo, RectF> = mapOf(),
                          val addList: Set<String> = setOf(),
                          val removeList: Set<String> = setOf())
