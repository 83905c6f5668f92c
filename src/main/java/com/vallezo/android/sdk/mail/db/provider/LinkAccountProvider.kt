/*
 * Finds and deletes LinkAccountModel documents by matching either their uniqueId field or their
 * link field against the given string.
 */
package com.vallezo.android.sdk.mail.db.provider

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.mail.model.LinkAccountModel
import com.vallezo.android.sdk.reader.db.provider.BaseModelProvider

class LinkAccountProvider(couchHolder: CouchHolder) : BaseModelProvider<LinkAccountModel>(couchHolder, LinkAccountModel::class.java, "LINK_ACCOUNT") {

    /**
     * A null or empty id returns false without touching the database; otherwise the result of
     * delete is returned, and a CouchbaseLiteException from it propagates to the caller.
     */
    @Throws(CouchbaseLiteException::class)
    fun deleteLinkAccountById(uniqueId: String?): Boolean {
        if (uniqueId.isNullOrEmpty()) return false
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("uniqueId", uniqueId))
        return delete(queryArgs)
    }

    @Throws(CouchbaseLiteException::class)
    fun deleteLinkAccountByUrl(url: String?): Boolean {
        // A null or empty url returns false and nothing is deleted, so "" never matches documents
        // with an empty link.
        if (url.isNullOrEmpty()) return false
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("link", url))
        return delete(queryArgs)
    }

    fun findLinkAccountByUrl(url: String?): LinkAccountModel? {
        // A null or empty url returns null, which is the same result as a url with no stored
        // match.
        if (url.isNullOrEmpty()) return null
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("link", url))
        return loadModel(queryArgs)
    }

}
