/*
 * Queues an automatic backup task for one note, but only when the user's auto-backup options cover
 * the task's kind of backup and the app holds storage permission. When either check fails,
 * create() returns a stream that emits a single false. Otherwise it resolves the note provider and
 * then the auto-backup task provider, storing each in a lateinit field, and moves to
 * backupProviderObserveOn before insertBackupTask reads both fields. insertBackupTask checks for
 * an existing task and saves only when there is none, emitting true on save and false otherwise.
 * Debug output goes through logDebug, which prints nothing unless logEnabled is true, and it
 * starts false.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.hasStoragePermissionByConfig
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.sync.MMKVBackup
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadNote
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.common.EnsureAutoBackupTaskProviderAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource

class InsertAutoBackupTaskAction(editorBundle: EditorBundle, private val task: AutoBackupTask) : RxBaseBackupAction<Boolean>(editorBundle) {

    /**
     * Both providers are assigned by the doOnNext steps in create(); reading either before that
     * throws UninitializedPropertyAccessException, so insertBackupTask must stay after both
     * assignments in the chain.
     */
    private lateinit var noteProvider: NoteProvider
    private lateinit var autoBackupTaskProvider: AutoBackupTaskProvider
    private var logEnabled = false

    /**
     * The option and permission checks run when create() is called, before any stream is built, so
     * neither provider is resolved when the task is rejected.
     */
    override fun create(): Observable<Boolean> {
        val failedObservable = Observable.just(false)
        if (!isBackupEnabled()) {
            logDebug("do not enable backup")
            return failedObservable
        }
        if (!ResManager.appContext.hasStoragePermissionByConfig()) {
            logDebug("do not own permission about back up")
            return failedObservable
        }
        // The action itself only starts the chain; the mapper ignores it and returns a fresh
        // provider observable.
        return Observable.just(this)
                .flatMap(EnsureNoteProviderMapper.instance)
                .doOnNext { noteProvider = it }
                .flatMap(EnsureAutoBackupProviderMapper.instance)
                .doOnNext { autoBackupTaskProvider = it }
                .observeOn(backupProviderObserveOn)
                .map { insertBackupTask() }
    }

    private fun insertBackupTask(): Boolean {
        // A stored task matches only when documentId and both backup flags are equal. For example,
        // a stored (A, local=true, cloud=false) does not match a new (A, local=true, cloud=true),
        // so the new task is saved as well.
        val queryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("documentId", task.documentId))
                .andWith(CouchUtils.equalExpression("localBackup", task.localBackup))
                .andWith(CouchUtils.equalExpression("cloudBackup", task.cloudBackup))
        val dataList = autoBackupTaskProvider.loadAutoBackupTaskList(queryArgs)
        val noteModel = noteProvider.loadNote(task.documentId)
        // All four conditions must hold: no matching task, task.backupEnabled() is true, and the
        // note exists and is enabled; a missing or disabled note yields false.
        if (dataList.isEmpty() && task.backupEnabled() && noteModel != null && noteModel.isEnabled) {
            logDebug("insert backup task:" + JSONUtils.toJson(task))
            autoBackupTaskProvider.saveAutoBackupTask(task)
            return true
        }
        logDebug("task is existed or invalided:" + JSONUtils.toJson(task))
        return false
    }

    /**
     * A stateless mapper shared through one instance; its private constructor keeps it to that
     * single object, and its input is not used.
     */
    private class EnsureNoteProviderMapper private constructor() : io.reactivex.rxjava3.functions.Function<InsertAutoBackupTaskAction, ObservableSource<out NoteProvider>> {
        private fun ensureNoteProvider(it: InsertAutoBackupTaskAction): ObservableSource<out NoteProvider> {
            return EnsureNoteProviderAction().build()
        }

        companion object {
            val instance = EnsureNoteProviderMapper()
        }

        override fun apply(t: InsertAutoBackupTaskAction): ObservableSource<out NoteProvider> {
            return ensureNoteProvider(t)
        }
    }

    private class EnsureAutoBackupProviderMapper private constructor() : io.reactivex.rxjava3.functions.Function<NoteProvider, ObservableSource<out AutoBackupTaskProvider>> {
        private fun ensureAutoBackupProvider(it: NoteProvider): ObservableSource<out AutoBackupTaskProvider> {
            return EnsureAutoBackupTaskProviderAction().build()
        }

        companion object {
            val instance = EnsureAutoBackupProviderMapper()
        }

        override fun apply(t: NoteProvider): ObservableSource<out AutoBackupTaskProvider> {
            return ensureAutoBackupProvider(t)
        }
    }

    /**
     * Checks each backup kind the task asks for against the user's option for that kind. For
     * example, a task with both flags set is rejected when the local option is on and the cloud
     * option is off, and a task with neither flag is always rejected.
     */
    private fun isBackupEnabled(): Boolean {
        val localBackupEnabled = MMKVBackup.getLocalBackupAutoOption().get()
        val cloudBackupEnabled = MMKVBackup.getCloudBackupAutoOption().get()
        var enabled = false
        if (task.localBackup && task.cloudBackup) {
            enabled = localBackupEnabled && cloudBackupEnabled
        } else if (task.localBackup) {
            enabled = localBackupEnabled
        } else if (task.cloudBackup) {
            enabled = cloudBackupEnabled
        }
        return enabled
    }

    /**
     * Messages are dropped unless logEnabled is true.
     */
    private fun logDebug(msg: String) {
        if (!logEnabled) {
            return
        }
        LogUtils.dTag(TAG, msg)
    }

    companion object {
        const val TAG = "InsertAutoBackupTaskAct"
    }
}
