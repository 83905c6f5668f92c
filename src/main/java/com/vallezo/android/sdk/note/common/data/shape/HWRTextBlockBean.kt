/*
 * Pairs a text block's layout box with the line beans it holds.
 */
package com.vallezo.android.sdk.note.common.data.shape

import com.vallezo.android.sdk.hwr.data.textlayout.TextBlockBox

data class HWRTextBlockBean(val lines: List<HWRTextLineBean>,
                            val blockBox: TextBlockBox)
