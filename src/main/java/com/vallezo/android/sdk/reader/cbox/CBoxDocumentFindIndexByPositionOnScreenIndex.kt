/*
 * Compares a text piece with another piece's position, returning 0 when the first piece contains
 * that position.
 */
package com.vallezo.android.sdk.reader.cbox

import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen

private object CBoxDocumentFindIndexByPositionOnScreenIndex : Function2<CBoxDataOnScreen.PieceOfText, CBoxDataOnScreen.PieceOfText, Int> {
    override fun invoke(arg1: CBoxDataOnScreen.PieceOfText, arg2: CBoxDataOnScreen.PieceOfText): Int {
        val position = arg2.position
        if (arg1.contains(position)) return 0
        // Example: arg1 at 50 and an uncontained position 30 give 1; otherwise -1.
        if (arg1.position.asInteger() > position.asInteger()) return 1
        return -1
    }
}
