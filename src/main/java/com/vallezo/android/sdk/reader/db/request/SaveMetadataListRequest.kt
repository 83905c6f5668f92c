/*
 * Persists a whole list of Metadata in one request by passing it to the bundle's metadata provider
 * through saveModeList.
 */
package com.vallezo.android.sdk.reader.db.request

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata

class SaveMetadataListRequest(dbBundle: ReaderDBBundle, val metadataList: List<Metadata>)
    : BaseReaderDBRequest(dbBundle) {

    override fun execute(dbBundle: ReaderDBBundle) {
        dbBundle.metadataProvider.saveModeList(metadataList)
    }
}
