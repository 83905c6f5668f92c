/*
 * Inputs for one expansion pass: both handles and their current hits, the view size and column
 * count for column lookup, the page text, and a callback that decides whether a point may snap to
 * the last character.
 */
package com.vallezo.android.sdk.reader.cbox.selection

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.reader.api.ReaderHitTestArgs
import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen

class HitTestExpansionArgs(
    val startArgs: ReaderHitTestArgs,
    val endArgs: ReaderHitTestArgs,
    val start: CBoxDataOnScreen.PieceOfText?,
    val end: CBoxDataOnScreen.PieceOfText?,
    val viewSize: Size,
    val columnCount: Int,
    val dataOnScreen: CBoxDataOnScreen,
    val isCanExtendToLastTextCallBack: (Float, Float) -> Boolean,
)
