/*
 * Opens one collection, named by the constructor argument or _default, once at construction and
 * exposes it.
 */
package com.vallezo.android.sdk.reader.db.provider

import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.base.BaseCouchProvider

class ReaderTreeProvider(
    couchHolder: CouchHolder,
    private val collectionName: String = "_default"
) : BaseCouchProvider(couchHolder) {

    val collection = ensureCollection(collectionName)

}
