/*
 * Narrows a Couchbase query by adding, with andWith, the condition that field status equals 0.
 */
package com.vallezo.android.sdk.reader.db.extenstion

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

fun CBQueryArgs.enableReaderStatus(): CBQueryArgs {
    return this.andWith(CouchUtils.equalExpression("status", 0))
}
