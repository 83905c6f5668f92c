/*
 * Replicated record of a downloaded repository file, holding library id, file name, MD5 and size,
 * all fixed at construction.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class DataRepositoryDownloadRecordModel (val libraryId: String,
                                         val fileName: String,
                                         val fileMd5: String,
                                         val fileSize: Long) : BaseReplicatorModel() {
}
