/*
 * Restores notes from cloud backup files one at a time. For each NoteImportArgs in
 * restoreContext.noteImportList, it checks internal free space, downloads the file and imports it
 * with ImportFromNoteFileAction. concatMap keeps the downloads and imports in list order, and
 * takeLast(1) emits only after the last one finishes. A failure stops the remaining items and is
 * stored in restoreContext.throwable. The CloudRestoreCompleteEvent built at the start is posted
 * in doFinally whether the chain completes, fails or is disposed.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import android.net.Uri
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.import_.ImportFromNoteFileAction
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import com.vallezo.android.sdk.universal.editor.events.note.CloudRestoreCompleteEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.ui.data.RestoreContext
import io.reactivex.rxjava3.core.Observable
import java.io.File

class CloudRestoreAction(private val editorBundle: EditorBundle,
                         private val restoreContext: RestoreContext) : RxBaseBackupAction<CloudRestoreAction>(
    editorBundle) {
    override fun create(): Observable<CloudRestoreAction> {
        // Built once up front so the same event object, holding restoreContext, is posted from
        // doFinally.
        val cloudRestoreCompleteEvent = CloudRestoreCompleteEvent(restoreContext)
        val weakRef=this
        return Observable.fromIterable(restoreContext.noteImportList)
                .observeOn(backupIoObserveOn)
                .doOnNext { checkInternalFreeSpace() }
                .concatMap { importArgs ->
                    downloadAndImport(importArgs)
                }
                .takeLast(1)
                .doOnError { restoreContext.throwable = it }
                .doFinally { onActionFinally(weakRef,cloudRestoreCompleteEvent) }
    }

    private fun onActionFinally(it: CloudRestoreAction, cloudRestoreCompleteEvent: CloudRestoreCompleteEvent) {
        it.editorBundle.postEvent(cloudRestoreCompleteEvent)
    }

    private fun CloudRestoreAction.cleanupLocalFile(it: String) {
        if (restoreContext.deleteLocalFile) {
            FileUtils.deleteFile(it)
        }
    }

    private fun downloadCloudFile(noteImportArgs: NoteImportArgs): Observable<NoteImportArgs> {
        val cloudProvider = restoreContext.cloudProvider
        // Without a cloud provider or a cloud file, the args pass through unchanged and no
        // download happens.
        if (cloudProvider == null)  return Observable.just(noteImportArgs)
        val cloudFileBean=noteImportArgs.cloudFileBean
        if (cloudFileBean == null)  return Observable.just(noteImportArgs)
        val cloudFileInfo = cloudProvider.cloudStorageRecordProvider.queryFileInfo(cloudFileBean.uniqueId)
        val localFilePath = cloudFileInfo?.localFilePath
        // A local copy left by an earlier download is removed before the file is fetched again.
        if (localFilePath.isNotBlank() && FileUtils.fileExist(File(localFilePath))) {
            //清理无效记录
            FileUtils.deleteFile(localFilePath)
        }
        // ImportArgsMapper discards the downloaded list; importDownloadedFile then reads
        // localFilePath from this same cloudFileBean object.
        return cloudProvider.downloadFiles(mutableListOf(cloudFileBean))
                .map(ImportArgsMapper(noteImportArgs))

    }

    private fun CloudRestoreAction.importDownloadedFile(noteImportArgs: NoteImportArgs): Observable<CloudRestoreAction> {
        val localFilePath=noteImportArgs.cloudFileBean?.localFilePath!!
        val importFileUri = Uri.fromFile(File(localFilePath))
        noteImportArgs.importFileUri = importFileUri
        noteImportArgs.useOriginParentId = true
        val weakRef=this
        // After the import ends, successfully or not, the downloaded file is removed, but only
        // when restoreContext.deleteLocalFile is set.
        return ImportFromNoteFileAction(editorBundle, listOf(noteImportArgs), false).build()
                .observeOn(backupIoObserveOn)
                .doFinally { weakRef.cleanupLocalFile(localFilePath) }
                .map { this }
    }

    private fun CloudRestoreAction.downloadAndImport(noteImportArgs: NoteImportArgs): Observable<CloudRestoreAction> {
        return downloadCloudFile(noteImportArgs)
                .flatMap { importDownloadedFile(it) }
    }
}
