/*
 * Returns its Boolean unchanged, so filter keeps only true values, such as a confirmed dialog
 * answer.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import io.reactivex.rxjava3.functions.Predicate

object TruePredicate: Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t
    }
}
