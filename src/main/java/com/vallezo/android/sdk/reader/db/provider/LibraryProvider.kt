/*
 * Looks up library records in the LIBRARY collection by id or by name.
 */
package com.vallezo.android.sdk.reader.db.provider

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.db.model.Library

class LibraryProvider(couchHolder: CouchHolder) : BaseModelProvider<Library>(couchHolder,
        Library::class.java, "LIBRARY") {

    /**
     * Null and empty ids return null without running a query; otherwise the first matching row is
     * returned.
     */
    fun findLibraryById(id: String?): Library? {
        id ?: return null
        if (id.isEmpty()) {
            return null
        }
        return loadModel(CBQueryArgs().andWith(CouchUtils.equalExpression("uniqueId", id)))
    }

    /**
     * When several libraries share a name, only the first row the query returns is used.
     */
    fun findLibraryByName(name: String?): Library? {
        name ?: return null
        if (name.isEmpty()) {
            return null
        }
        return loadModel(CBQueryArgs().andWith(CouchUtils.equalExpression("name", name)))
    }
}
