/*
 * Holds the local and cloud backup switches for one document, plus the state of its latest backup
 * run.
 */
package com.vallezo.android.sdk.universal.ui.data

import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupModel

class AutoBackupContext(var documentId: String, var localBackup: Boolean, var cloudBackup: Boolean) {
    var autoBackupModels:List<AutoBackupModel> = emptyList()
    var backupContext: BackupContext? = null

    fun backupEnabled(): Boolean = localBackup || cloudBackup

    fun onlyLocalBackup(): Boolean = localBackup && !cloudBackup

    fun onlyCloudBackup(): Boolean =  !localBackup && cloudBackup

    /**
     * Returns false when no backupContext has been set yet.
     */
    fun isError(): Boolean = backupContext?.isError() ?: false
}
