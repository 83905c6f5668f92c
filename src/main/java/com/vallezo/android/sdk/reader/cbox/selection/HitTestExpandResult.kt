/*
 * Start and end characters found by expansion; valid only when both are present.
 */
package com.vallezo.android.sdk.reader.cbox.selection

import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen

class HitTestExpandResult(
    val start: CBoxDataOnScreen.PieceOfText?,
    val end: CBoxDataOnScreen.PieceOfText?,
) {
    val isValid get() = start != null && end != null
}
