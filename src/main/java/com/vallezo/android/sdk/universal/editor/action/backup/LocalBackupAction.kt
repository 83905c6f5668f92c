/*
 * Backs up notes to a single local file by exporting them with ExportNoteToNoteFileAction. The
 * chain checks free space on the backup IO scheduler, gets a note provider, loads up to 200 notes
 * through a clone of the context's query, turns them into export arguments kept on backupContext,
 * and then exports them to backupFilePath. On completion it records the last backup time when
 * backupContext.updateLastTime is set and posts LocalBackupCompleteEvent on the main UI scheduler.
 * On error it posts the same event with the throwable stored in the context. When disposed it
 * deletes the file at backupFilePath. Each item the export emits is mapped to this action.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNoteListInBatch
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction
import com.vallezo.android.sdk.universal.editor.action.export.ExportNoteToNoteFileAction
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs
import com.vallezo.android.sdk.universal.editor.events.note.LocalBackupCompleteEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.ui.data.BackupContext

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

import java.util.Date

class LocalBackupAction(private val editorBundle: EditorBundle, private val backupContext: BackupContext) : RxBaseBackupAction<LocalBackupAction>(editorBundle) {

    private fun updateLastTimeOnComplete(action: LocalBackupAction) = action.updateLastBackupTime()

    private fun deleteBackupFile(action: LocalBackupAction) = FileUtils.deleteFile(action.backupContext.backupFilePath)

    private fun postBackupCompleteEvent(action: LocalBackupAction) {
        action.editorBundle.postEvent(LocalBackupCompleteEvent(action.backupContext))
    }

    /**
     * The step order matters: the free-space check comes before any notes are loaded, and the
     * export list is stored on backupContext before the export starts.
     */
    override fun create(): Observable<LocalBackupAction> {
        val action = this
        return Observable.just(action)
                .observeOn(backupIoObserveOn)
                .doOnNext {
                    checkBackupDirFreeSpace()
                }
                .observeOn(noteObserveOn)
                .flatMap(EnsureLocalNoteProviderMapper.instance)
                .observeOn(noteObserveOn)
                .map {
                    loadNoteBatch(it)
                }
                .map { noteModelList ->
                    val fileExportArgsList = NoteExportArgs.toNoteExportArgsList(noteModelList)
                    // The context keeps the export list, and this same context object is what
                    // LocalBackupCompleteEvent carries.
                    backupContext.noteExportList = fileExportArgsList
                    fileExportArgsList
                }
                .flatMap {
                    buildExportObservable(it)
                }
                .observeOn(noteObserveOn)
                .doOnComplete {
                    updateLastTimeOnComplete(action)
                }
                .doOnDispose {
                    deleteBackupFile(action)
                }
                .observeOn(mainUIScheduler)
                .doOnComplete {
                    postBackupCompleteEvent(action)
                }
                .doOnError {
                    editorBundle.postEvent(LocalBackupCompleteEvent(backupContext.apply {
                        throwable = it
                    }))
                }
                .map {
                    action
                }
    }

    private fun buildExportObservable(fileExportArgsList: List<NoteExportArgs>): Observable<*> {
        return ExportNoteToNoteFileAction(editorBundle, fileExportArgsList, backupContext.backupFilePath).apply {
            exportAllFolder = backupContext.exportAllFolder
            exportAllTag = backupContext.exportAllTag
        }.build()
    }

    private fun loadNoteBatch(noteProvider: NoteProvider): List<SyncNoteModel> {
        val queryArgs = backupContext.noteQueryArgs.clone().apply {
            // The limit is set on the clone, so backupContext.noteQueryArgs itself is left
            // unchanged.
            limit = 200
        }
        return noteProvider.loadNoteListInBatch(queryArgs)
    }

    private fun updateLastBackupTime() {
        if (!backupContext.updateLastTime) {
            return
        }
        // Saves the current time as a formatted string, not as a number of milliseconds.
        MMKVBackup.getLocalBackupLastTime().put(DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(Date()))
    }

    /**
     * Resolves the note provider for the chain and ignores the action it is given.
     */
    private class EnsureLocalNoteProviderMapper : io.reactivex.rxjava3.functions.Function<LocalBackupAction, ObservableSource<out NoteProvider>> {
        override fun apply(t: LocalBackupAction): ObservableSource<out NoteProvider> = EnsureNoteProviderAction().build()

        companion object {
            val instance = EnsureLocalNoteProviderMapper()
        }
    }
}
