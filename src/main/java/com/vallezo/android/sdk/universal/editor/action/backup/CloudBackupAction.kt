/*
 * Runs a cloud backup as one Rx chain: it checks free space, obtains a NoteProvider, loads the
 * notes selected by backupContext, names the backup file, writes it through LocalBackupAction,
 * then uploads it with UploadBackupFileToCloudAction. The shared backupContext carries the query,
 * the file path and the outcome between these steps. prepareNoteFile must set noteFile and
 * noteFileName before the upload or the cleanup reads them. Completion and error each post a
 * CloudBackupCompleteEvent, and doFinally deletes the local file in both cases.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNoteListInBatch
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.note.CloudBackupCompleteEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.ui.data.BackupContext
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FileUtils
import java.io.File
import java.util.Date

class CloudBackupAction(private val baseCloudStorageProvider: BaseCloudStorageProvider,
                        private val editorBundle: EditorBundle,
                        private val backupContext: BackupContext) : RxBaseBackupAction<CloudBackupAction>(
    editorBundle) {
    /**
     * Local backup file, assigned in prepareNoteFile and read later by uploadBackupFile and
     * deleteNoteFile.
     */
    private lateinit var noteFile:File
    /**
     * Name given to the uploaded file; for auto backups it lacks the timestamp that the local file
     * name carries.
     */
    private lateinit var noteFileName:String
    override fun create(): Observable<CloudBackupAction> {
        val weakRef = this
        return Observable.just(this)
                .observeOn(backupIoObserveOn)
                .doOnNext { checkBackupDirFreeSpace() }
                .flatMap(EnsureNoteProviderFunction)
                .observeOn(noteObserveOn)
                .map { loadNotesInBatch(it) }
                .doOnNext { prepareNoteFile(it) }
                .concatMap {
                    // Mutates the shared backupContext before the local backup runs; the
                    // last-backup time is instead saved by saveLastBackupTime once the whole chain
                    // completes.
                    LocalBackupAction(editorBundle, backupContext.apply {
                        updateLastTime = false
                        cloudBackup = true
                    }).build()
                }
                .takeLast(1)
                .flatMap {
                    // Only the final emission of the local backup reaches this point, so the
                    // upload runs once per backup.
                    uploadBackupFile()
                }
                .observeOn(backupIoObserveOn)
                .doOnComplete { onBackupComplete(weakRef) }
                .doOnError { backupContext.throwable = it; editorBundle.postEvent(CloudBackupCompleteEvent(backupContext)) }
                .doFinally { onBackupFinally(weakRef) }
                .observeOn(mainUIScheduler)
                .map { this }
    }

    private fun onBackupComplete(it: CloudBackupAction) {
        saveLastBackupTime()
        editorBundle.postEvent(CloudBackupCompleteEvent(backupContext))
    }

    private fun onBackupFinally(it: CloudBackupAction) {
        it.deleteNoteFile()
    }

    private fun deleteNoteFile() {
        FileUtils.deleteQuietly(noteFile)
        cleanExpiredDriverLocalFiles(baseCloudStorageProvider)
    }

    private fun getBackupDir(): String {

        val driver = baseCloudStorageProvider.providerType
        val account = baseCloudStorageProvider.accountId
        driver.ensureCreateRootPath()
        // Builds <providerRootPath>/<accountId>/StarNote; ensureCreateRootPath is called first so
        // the root exists.
        return driver.providerRootPath + File.separator + account + File.separator + "StarNote"

    }

    private fun loadNotesInBatch(noteProvider: NoteProvider): List<SyncNoteModel> {
        // The 200 limit is set on the object that clone() returns, not on
        // backupContext.noteQueryArgs itself.
        val args = backupContext.noteQueryArgs.clone()
        args.setLimit(200)
        return noteProvider.loadNoteListInBatch(args)
    }

    private fun saveLastBackupTime() {
        val timeStr = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(Date())
        MMKVBackup.cloudBackupLastTime.put(timeStr)
    }

    private fun prepareNoteFile(syncNoteModels: List<SyncNoteModel>) {
        // An empty result sends the chain to onError, so no local backup or upload runs and the
        // error event is posted instead.
        if (syncNoteModels.isEmpty()) throw Exception("setNoteFileInfo not found notes")
        val timeStr = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(Date())
        // Example: an auto backup whose first note is titled Plan is written locally as
        // Plan_<time>.note and uploaded as Plan.note. A manual backup uses the backup_file_name
        // string plus _<time>.note for both.
        noteFileName = when (backupContext.isAutoBackup) {
            true -> {
                syncNoteModels.first().title + ".note"
            }
            else -> {
                ResManager.getString(R.string.backup_file_name) + "_${timeStr}" + ".note"
            }
        }
        noteFile = when (backupContext.isAutoBackup) {
            true -> {
                File(getBackupDir(), syncNoteModels.first().title + "_${timeStr}" + ".note")
            }
            else -> {
                File(getBackupDir(), noteFileName)
            }
        }
        // Publishes the absolute path on the shared context so later steps can find the file.
        backupContext.backupFilePath=noteFile.absolutePath
    }

    private fun uploadBackupFile(): Observable<CloudBackupAction> {

        // When no exported note reports success, the upload is skipped but the chain still
        // completes, so the last backup time is saved and the completion event is posted.
        if (backupContext.noteExportList.any { it.noteProgressInfo.isSuccess() }.not()){
            return Observable.just(this)
        }

        // Passes along the file and upload name prepared earlier; both lateinit fields must
        // already be set at this point.
        return UploadBackupFileToCloudAction(baseCloudStorageProvider, editorBundle, backupContext).apply {
            this.noteFile = this@CloudBackupAction.noteFile
            this.noteFileName = this@CloudBackupAction.noteFileName
        }.build().map { this }
    }

}
