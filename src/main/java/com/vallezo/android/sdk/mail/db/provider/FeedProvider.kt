/*
 * Reads Feed documents stored under the "FEED" type, either the children of a parent id or the
 * single feed with a given unique id, using the base provider's loaders.
 */
package com.vallezo.android.sdk.mail.db.provider

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.reader.db.provider.BaseModelProvider

class FeedProvider(couchHolder: CouchHolder) : BaseModelProvider<Feed>(couchHolder, Feed::class.java, "FEED") {

    fun findChildrenFeedByParent(parent: String?): List<Feed> {
        // A null parent returns an empty list without building a query.
        if (parent==null) return emptyList()
        val args = CBQueryArgs().andWith(CouchUtils.equalExpression("parentId", parent))
        return loadModelList(args)
    }

    fun findFeedByUniqueId(id: String?): Feed? {
        // A null id returns null without querying, and a missing match also yields null.
        if (id==null) return null
        val args = CBQueryArgs().andWith(CouchUtils.equalExpression("uniqueId", id))
        return loadModel(args)
    }
}
