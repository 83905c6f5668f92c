/*
 * Lets an RxJava Boolean stream through only where the emitted value is true.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import io.reactivex.rxjava3.functions.Predicate

// Passes only true values
internal object TruePredicate : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
