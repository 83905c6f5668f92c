/*
 * Bundles a user id, a document id and a provider holder built from them, which every PBData
 * method reads.
 */
package com.vallezo.android.sdk.reader.proto.pb

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.proto.provider.ReaderProviderHolder

class ReaderPBDataContext(val userId: String,
                          val documentId: String,
                          val dbBundle: ReaderDBBundle = ReaderDBBundle.getInstance()) {

    /**
     * The holder is created once per context, so closeProvider closes the providers this context
     * used.
     */
    val providerHolder: ReaderProviderHolder = ReaderProviderHolder(userId, dbBundle)

    /**
     * The flag defaults to false and only affects exporters that pass it to queryArgs.
     */
    var onlyEnableStatus: Boolean = false

    fun closeProvider() {
        providerHolder.closeProvider()
    }

}
