/*
 * Per-document backup settings, set through the constructor, where backupEnabled reports whether
 * local or cloud backup is switched on.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class AutoBackupTask(val documentId: String = "",
                     var localBackup: Boolean = false,
                     var cloudBackup: Boolean = false,
                     var providerName: String = "") : BaseReplicatorModel() {
    var error: Boolean = false

    /**
     * Returns false only when both flags are false.
     */
    fun backupEnabled(): Boolean {
        return localBackup || cloudBackup
    }

}
