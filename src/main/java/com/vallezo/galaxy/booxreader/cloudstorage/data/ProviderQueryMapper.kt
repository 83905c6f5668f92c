/*
 * Matches tasks whose providerName equals the constructor value; the apply input is ignored, and
 * the provider remove path passes the same name to both.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import io.reactivex.rxjava3.functions.Function

class ProviderQueryMapper(val providerName: String) : Function<String, CBQueryArgs> {
    override fun apply(input: String) =
        CBQueryArgs().andWith(
            CouchUtils.equalExpression("providerName", providerName)
        )
}
