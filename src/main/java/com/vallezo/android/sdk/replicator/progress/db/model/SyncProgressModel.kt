/*
 * Stored sync progress for one document: an overall status, the scope it belongs to, and the
 * detailed per-type progress it is derived from.
 */
package com.vallezo.android.sdk.replicator.progress.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.replicator.progress.bean.SyncDocProgress

class SyncProgressModel : BaseReplicatorModel() {

    /**
     * Starts at 4 and is overwritten from docProgress.syncStatus whenever SaveSyncProgressRequest
     * saves the model.
     */
    var syncStatus: Int = 4
    var scope: String? = null
    var docProgress: SyncDocProgress? = null
}
