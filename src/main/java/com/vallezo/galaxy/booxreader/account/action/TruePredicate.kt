/*
 * Identity predicate that passes only true values, which drops signed-out emissions.
 */
package com.vallezo.galaxy.booxreader.account.action

import io.reactivex.rxjava3.functions.Predicate

object TruePredicate : Predicate<Boolean> {

    override fun test(t: Boolean): Boolean {
        return t
    }

}
