/*
 * Lets an InitUMengSdkAction pass only when MarketUtils.supportUMeng() returns true; otherwise
 * initialization emits nothing.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.base.utils.MarketUtils
import io.reactivex.rxjava3.functions.Predicate

object UMengSupportPredicate : Predicate<InitUMengSdkAction> {
    override fun test(t: InitUMengSdkAction) = MarketUtils.supportUMeng()
}
