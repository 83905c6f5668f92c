/*
 * Maps any provider to true, turning a completed database step into a success flag.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.db.OnyxStatisticProvider
import io.reactivex.rxjava3.functions.Function

object TrueMapper : Function<OnyxStatisticProvider, Boolean> {

    override fun apply(t: OnyxStatisticProvider) = true

}
