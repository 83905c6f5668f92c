/*
 * Ignores the action it receives and returns the shared OnyxStatisticDBBundle provider, so a chain
 * can switch from an action to the provider.
 */
package com.vallezo.android.sdk.action

import com.vallezo.android.sdk.db.OnyxStatisticDBBundle
import com.vallezo.android.sdk.db.OnyxStatisticProvider
import io.reactivex.rxjava3.functions.Function

object ProviderMapper : Function<OnyxStatisticBaseAction<*>, OnyxStatisticProvider> {

    override fun apply(t: OnyxStatisticBaseAction<*>) = OnyxStatisticDBBundle.onyxStatisticProvider

}
