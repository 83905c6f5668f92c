/*
 * Narrows a Couchbase query to records that match uniqueId and have type 0 and status 1.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

internal class UniqueIdQuery(private val uniqueId: String) : (CBQueryArgs) -> Unit {
    override fun invoke(queryArgs: CBQueryArgs) {
        // Each andWith adds a condition joined by AND, so all three conditions must hold.
        queryArgs.andWith(CouchUtils.equalExpression("type", 0))
        queryArgs.andWith(CouchUtils.equalExpression("status", 1))
        queryArgs.andWith(CouchUtils.equalExpression("uniqueId", uniqueId))
    }
}
