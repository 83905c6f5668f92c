/*
 * Ignores its Int argument and returns a new empty mutable list of image pieces on each call.
 */
package com.vallezo.android.sdk.reader.cbox

import com.vallezo.android.sdk.reader.cbox.page.CBoxDataOnScreen

private object EmptyPieceOfImageList : Function1<Int, List<CBoxDataOnScreen.PieceOfImage>> {
    override fun invoke(it: Int): List<CBoxDataOnScreen.PieceOfImage> {
        return ArrayList()
    }
}
