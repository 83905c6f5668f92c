/*
 * Picks the first page index from a list, or 0 when the list is empty.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import io.reactivex.rxjava3.functions.Function

object FirstPageIndex: Function<List<Int>, Int> {
    override fun apply(t: List<Int>): Int {
        return t.firstOrNull() ?: 0
    }
}
