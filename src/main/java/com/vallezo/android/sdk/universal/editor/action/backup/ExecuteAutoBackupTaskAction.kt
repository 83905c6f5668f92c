/*
 * Works through the stored queue of auto-backup tasks one at a time, running a backup for each
 * task's document and recording what is still pending. create checks the auto-backup options and
 * storage permission, then loads both providers into fields. It then has executeTasks2 ask
 * getNextTask for work and pass it to executeTask, repeating until the chosen task has nothing
 * left to back up. A task whose backup fails or only partly succeeds is marked as errored and held
 * back by a per-document delay that grows with each failure; that delay state lives only in this
 * instance's maps.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.hasStoragePermissionByConfig
import com.vallezo.android.sdk.base.utils.DateTimeUtil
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
import com.vallezo.android.sdk.universal.ui.data.AutoBackupContext
import com.vallezo.android.sdk.universal.ui.data.AutoBackupResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class ExecuteAutoBackupTaskAction(editorBundle: EditorBundle) : RxBaseBackupAction<Boolean>(editorBundle) {

    companion object {

        /**
         * Step of the linear back-off: the nth delay for a document holds it back for n times this
         * value.
         */
        const val TASK_DELAY_UNIT_MILLIS: Long = 2 * 60 * 1000L // 2 min

        const val TAG = "ExecuteAutoBackupTaskAction"
    }

    var loggingEnabled = false

    /**
     * Earliest epoch-millisecond time at which an errored task for each documentId may run again;
     * this is in memory only and starts empty for each instance.
     */
    private val taskDelayUntil = ConcurrentHashMap<String, Long>()
    /**
     * Count of delays applied per documentId; it rises on every delayTask and is cleared only when
     * the task is deleted.
     */
    private val errorCounts = ConcurrentHashMap<String, Int>()

    /**
     * Ignores its input and fetches the task provider; this is the first flatMap step in create.
     */
    private object EnsureTaskProviderFunction : Function<ExecuteAutoBackupTaskAction, ObservableSource<out AutoBackupTaskProvider>> {
        @Throws(Throwable::class)
        override fun apply(executeAutoBackupTaskAction: ExecuteAutoBackupTaskAction): ObservableSource<out AutoBackupTaskProvider> {
            return EnsureAutoBackupTaskProviderAction().build()
        }
    }

    private object EnsureNoteProviderFunction : Function<AutoBackupTaskProvider, ObservableSource<out NoteProvider>> {
        @Throws(Throwable::class)
        override fun apply(autoBackupTaskProvider: AutoBackupTaskProvider): ObservableSource<out NoteProvider> {
            return EnsureNoteProviderAction().build()
        }
    }

    /**
     * Assigned in create before any task work runs, and the task methods read it, so calling them
     * earlier throws.
     */
    private lateinit var autoBackupTaskProvider: AutoBackupTaskProvider

    private lateinit var noteProvider: NoteProvider

    private object AlwaysTrueFunction : Function<ExecuteAutoBackupTaskAction, Boolean> {
        @Throws(Throwable::class)
        override fun apply(executeAutoBackupTaskAction: ExecuteAutoBackupTaskAction): Boolean {
            return true
        }
    }

    /**
     * Clears each flag whose backup succeeded; for example, if only the cloud backup succeeds,
     * only the local flag stays set.
     */
    private fun onBackupResult(task: AutoBackupTask, result: AutoBackupResult) {
        if (task.localBackup && result.localBackupResult) {
            task.localBackup = false
        }
        if (task.cloudBackup && result.cloudBackupResult) {
            task.cloudBackup = false
        }
        // When no flags remain, the task and its delay state are removed; otherwise the rest is
        // saved and delayed, so a partial success is retried like a failure.
        if (!task.backupEnabled()) {
            deleteTask(task)
            log("backup succeed delete validTask:" + JSONUtils.toJson(task))
        } else {
            autoBackupTaskProvider.saveAutoBackupTask(task)
            delayTask(task)
        }
    }

    /**
     * Stop test for the loop in executeTasks2; it calls getNextTask again, so the task lookups and
     * any write-back of a still-delayed task also happen here.
     */
    private fun isBackupDisabled(): Boolean {
        return !getNextTask().backupEnabled()
    }

    private fun executeTask(task: AutoBackupTask): Observable<ExecuteAutoBackupTaskAction> {
        // A task with no pending flags, or whose note is missing or not enabled, is dropped and
        // treated as handled so the loop moves on.
        if (!isTaskValid(task)) {
            log("delete invalid Task:" + JSONUtils.toJson(task))
            deleteTask(task)
            return Observable.just(this@ExecuteAutoBackupTaskAction)
        }
        val context = AutoBackupContext(task.documentId, task.localBackup, task.cloudBackup)
        // Success goes to onBackupResult; an error delays the task and is swallowed so one failing
        // document does not end the run.
        return AutoBackupAction(docManagerBundle, context).build()
            .observeOn(backupProviderObserveOn)
            .doOnNext { onBackupResult(task, it) }
            .onErrorReturn { throwable ->
                delayTask(task)
                // Because doOnNext sits upstream of onErrorReturn, this fallback result never
                // reaches onBackupResult.
                AutoBackupResult()
            }
            .map { this@ExecuteAutoBackupTaskAction }
    }

    private fun isBackupEnabled(): Boolean {
        return MMKVBackup.getLocalBackupAutoOption().get() || MMKVBackup.getCloudBackupAutoOption().get()
    }

    private fun log(msg: String) {
        if (!loggingEnabled) {
            return
        }
        LogUtils.dTag(TAG, msg)
    }

    /**
     * Marks the task as errored, so the valid-task query skips it and only findInvalidTask can
     * return it once the delay has passed; the task is then saved.
     */
    private fun delayTask(task: AutoBackupTask) {
        task.error = true
        errorCounts[task.documentId] = errorCounts.getOrPut(task.documentId) { 0 } + 1
        // Example: on the third delay the count is 3, so the task may run again 3 × 120000 =
        // 360000 ms (six minutes) from now.
        taskDelayUntil[task.documentId] =
            System.currentTimeMillis() + errorCounts[task.documentId]!! * TASK_DELAY_UNIT_MILLIS
        log("delayTask documentId:" + task.documentId +
                ";current:" + DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(Date(System.currentTimeMillis())) +
                ";delayDate:" + DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(Date(taskDelayUntil[task.documentId]!!)) +
                ";delayTimes:" + errorCounts[task.documentId].toString())
        autoBackupTaskProvider.saveAutoBackupTask(task)
    }

    /**
     * A document with no recorded delay, such as a task marked as errored before this instance
     * existed, counts as timed out and runs at once.
     */
    private fun isTaskTimeout2(task: AutoBackupTask): Boolean {
        val delayTo = taskDelayUntil[task.documentId]

        if (delayTo == null) {
            log("isTaskTimeout() do not contain task:" + JSONUtils.toJson(task))
            return true
        }
        val current = System.currentTimeMillis()
        // The current time must be strictly past the deadline; at that exact millisecond the task
        // is still held back.
        val timeout = (current - delayTo > 0)
        log("isTaskTimeout timeout:" + timeout +
                ";cur:" + DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(Date(current)) +
                ";delay:" + DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(Date(delayTo)) +
                ";task:" + JSONUtils.toJson(task))
        return timeout

    }

    /**
     * Clearing the in-memory state means a later task for the same document starts again at a
     * two-minute first delay.
     */
    private fun deleteTask(task: AutoBackupTask) {
        val delayTo = taskDelayUntil[task.documentId]
        if (delayTo != null) {
            log("deleteTask documentId:" + task.documentId +
                    ";current:" + System.currentTimeMillis() +
                    ";delayDate:" + DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS.format(Date(delayTo)) +
                    ";delayTimes:" + errorCounts[task.documentId].toString())
        }
        taskDelayUntil.remove(task.documentId)
        errorCounts.remove(task.documentId)
        autoBackupTaskProvider.deleteAutoBackupTask(task)
    }

    private fun isTaskValid(task: AutoBackupTask): Boolean {
        if (!task.backupEnabled()) {
            return false
        }
        val note = noteProvider.loadNote(task.documentId) ?: return false
        return note.isEnabled
    }

    /**
     * If either check fails, the result is false and the providers are never touched.
     */
    override fun create(): Observable<Boolean> {
        if (!isBackupEnabled()) {
            log("do not enable backup")
            return Observable.just(false)
        }
        if (!ResManager.getAppContext().hasStoragePermissionByConfig()) {
            log("do not own permission about back up")
            return Observable.just(false)
        }
        // Both providers are fetched and stored in order before the switch to the backup scheduler
        // and the start of the task loop.
        return Observable.just(this)
            .flatMap(EnsureTaskProviderFunction)
            .doOnNext { provider -> autoBackupTaskProvider = provider }
            .flatMap(EnsureNoteProviderFunction)
            .doOnNext { provider -> noteProvider = provider }
            .observeOn(backupProviderObserveOn)
            .flatMap { executeTasks2() }
            .map(AlwaysTrueFunction)
    }

    private fun executeTasks2(): Observable<ExecuteAutoBackupTaskAction> {
        return Observable.just(this)
            .concatMap { executeTask(getNextTask()) }
            .observeOn(backupProviderObserveOn)
            .repeatUntil { isBackupDisabled() }
            .doFinally {
                onTasksFinished

            }
    }

    /**
     * Reading this property only writes a log line; doFinally reads it when the loop completes,
     * fails or is disposed.
     */
    private val onTasksFinished: Unit
        get() {
            log("executeTasks() done")
        }

    /**
     * Prefers a task that is not marked as errored, then an errored task whose delay has passed;
     * if neither exists, it returns a new AutoBackupTask, and that task's flags decide whether the
     * loop stops.
     */
    private fun getNextTask(): AutoBackupTask {
        var task = findValidTask()
        if (task == null) {
            task = findInvalidTask()
            if (task == null) {
                task = AutoBackupTask()
            }
        }
        log("getTask():" + JSONUtils.toJson(task))
        return task
    }

    /**
     * Selects at most one errored task, ordered by updatedAt.
     */
    private fun buildInvalidTaskQuery(): CBQueryArgs {
        val cbQueryArgs = CBQueryArgs()
        cbQueryArgs.setLimit(1)
        cbQueryArgs.andWith(CouchUtils.equalExpression("error", true))
        cbQueryArgs.setVarargOrdering(CouchUtils.getOrdering("updatedAt", true))
        return cbQueryArgs
    }

    /**
     * Selects at most one task not marked as errored, ordered by createdAt.
     */
    private fun buildValidTaskQuery(): CBQueryArgs {
        val cbQueryArgs = CBQueryArgs()
        cbQueryArgs.setLimit(1)
        cbQueryArgs.andWith(CouchUtils.notEqualExpression("error", true))
        cbQueryArgs.setVarargOrdering(CouchUtils.getOrdering("createdAt", true))
        return cbQueryArgs
    }

    private fun findInvalidTask(): AutoBackupTask? {
        val task = autoBackupTaskProvider.loadAutoBackupTaskList(buildInvalidTaskQuery()).firstOrNull() ?: return null
        // An errored task still inside its delay is saved back and nothing is returned, so no
        // errored task runs on this pass.
        if (!isTaskTimeout2(task)) {
            autoBackupTaskProvider.saveAutoBackupTask(task)
            return null
        }
        return task
    }

    private fun findValidTask(): AutoBackupTask? {
        return autoBackupTaskProvider.loadAutoBackupTaskList(buildValidTaskQuery()).firstOrNull()
    }

}
