/*
 * Maps any CheckLoginStateAction to AccountDataBundle's current login flag. It never reads the
 * action argument.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.data.account.AccountDataBundle

import io.reactivex.rxjava3.functions.Function

object LoginStateMapper : Function<CheckLoginStateAction, Boolean> {

    override fun apply(t: CheckLoginStateAction): Boolean {
        return AccountDataBundle.isAlreadyLogin
    }

}
