/*
 * Ignores its Int argument and returns a new empty mutable list of text pieces on each call.
 */
package com.vallezo.android.sdk.reader.cbox

import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen

private object EmptyPieceOfTextList : Function1<Int, List<CBoxDataOnScreen.PieceOfText>> {
    override fun invoke(it: Int): List<CBoxDataOnScreen.PieceOfText> {
        return ArrayList()
    }
}
