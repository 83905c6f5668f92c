/*
 * Replicated auto-backup record whose integer type selects a local or a cloud backup, read back
 * through the two type checks.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class AutoBackupModel : BaseReplicatorModel() {
    companion object {
        const val AUTO_BACKUP_LOCAL = 0
        const val AUTO_BACKUP_CLOUD = 1
    }

    var status: Int = 0
    //AUTO_BACKUP_LOCAL or AUTO_BACKUP_CLOUD
    var type: Int = 0
    var documentId: String = ""
    var localFilePath: String = ""
    var providerName: String = ""

    /**
     * A type value other than the two constants makes both checks return false.
     */
    fun isLocalBackup(): Boolean = type == AUTO_BACKUP_LOCAL

    fun isCloudBackup(): Boolean = type == AUTO_BACKUP_CLOUD

}
