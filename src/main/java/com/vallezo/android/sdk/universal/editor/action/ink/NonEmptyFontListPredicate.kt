/*
 * Lets only non-empty font lists pass, so an empty fetch stops before any per-font work in create.
 */
package com.vallezo.android.sdk.universal.editor.action.ink

import com.vallezo.android.sdk.replicator.font.FontList

import io.reactivex.rxjava3.functions.Predicate

object NonEmptyFontListPredicate : Predicate<FontList> {
    override fun test(it: FontList): Boolean {
        return !it.isEmpty()
    }
}
