/*
 * Bundles the user id, protobuf document id and database bundle that the data handlers need, and
 * resolves per-user providers from them.
 */
package com.vallezo.android.sdk.mail.proto.pb

import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.mail.db.OpdsDBBundle
import com.vallezo.android.sdk.mail.db.OpdsDBProviderBundle
import com.vallezo.android.sdk.mail.db.provider.FeedProvider
import com.vallezo.android.sdk.mail.db.provider.LinkAccountProvider

class MailPBDataContext constructor(
    val userId: String,
    val documentId: String,
    val dbBundle: OpdsDBBundle = OpdsDBBundle.instance
) {

    /**
     * Computed once at construction. closeProvider releases the couch holder for this info.
     */
    val providerInfo: ProviderInfo = OpdsDBProviderBundle.getSubscribeProviderInfo(userId)

    /**
     * Looked up from the bundle on every access, not cached.
     */
    val feedProvider: FeedProvider
        get() = dbBundle.getFeedProvider(userId)
    val linkAccountProvider: LinkAccountProvider
        get() = dbBundle.getLinkAccountProvider(userId)

    fun closeProvider() {
        dbBundle.providerBundle.closeCouchHolder(providerInfo)
    }
}
