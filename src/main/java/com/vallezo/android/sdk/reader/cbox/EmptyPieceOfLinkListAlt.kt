/*
 * Ignores its Int argument and returns a new empty mutable list of link pieces on each call.
 */
package com.vallezo.android.sdk.reader.cbox

import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen

private object EmptyPieceOfLinkListAlt : Function1<Int, List<CBoxDataOnScreen.PieceOfLink>> {
    override fun invoke(it: Int): List<CBoxDataOnScreen.PieceOfLink> {
        return ArrayList()
    }
}
