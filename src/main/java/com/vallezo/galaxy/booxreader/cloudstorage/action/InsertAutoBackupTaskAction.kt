/*
 * Stores a list of auto-backup tasks through an AutoBackupTaskProvider obtained at run time.
 * create() gets the provider via EnsureProviderFunction and keeps it in autoBackupTaskProvider.
 * Then, on the backup scheduler, it merges the incoming tasks with stored ones by documentId, and
 * the emitted Boolean tells whether any task was saved.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.toMutableMap
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class InsertAutoBackupTaskAction(bundle: DocumentCollectionBundle, val taskList: List<AutoBackupTask>) : BaseAppAction<Boolean>(bundle) {
    /**
     * Assigned only in create()'s doOnNext, so calling syncAutoBackupTasks before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var autoBackupTaskProvider: AutoBackupTaskProvider
    var logEnabled = false

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
                .flatMap(EnsureProviderFunction)
                .doOnNext { autoBackupTaskProvider = it }
                .observeOn(bundle.backupObserveOn)
                .map { syncAutoBackupTasks()  }
    }

    fun documentIdOf(task: AutoBackupTask) = task.documentId

    // Tasks already backed up to the cloud are kept and skipped; other stored tasks are replaced by the new ones.
    fun syncAutoBackupTasks(): Boolean {
        // Keyed by documentId so stored matches can be dropped in one lookup; for new A, B, C with
        // stored A (cloudBackup) and stored B (not), A is skipped, the old B is deleted, B and C
        // are saved, and the result is true.
        val taskMap = taskList.toMutableMap { documentIdOf(it) }
        val queryList = autoBackupTaskProvider.loadAutoBackupTaskList(CBQueryArgs().andWith(CouchUtils.nestedInExpression(taskMap.keys.toList(), "documentId")))
        val deleteTask = mutableListOf<AutoBackupTask>()
        queryList.forEach {
            if (it.cloudBackup) {
                taskMap.remove(it.documentId)?.let {
                    logSkippedTask(it)
                }
            } else {
                deleteTask += it
            }
        }
        autoBackupTaskProvider.deleteAutoBackupTaskList(deleteTask)
        autoBackupTaskProvider.saveAutoBackupTaskList(taskMap.values.toList())
        // False when taskList was empty or every new task already had a cloud-backed stored copy.
        return taskMap.isNotEmpty()
    }

    fun logSkippedTask(task: AutoBackupTask) {
        if (!logEnabled) { return }
        LogUtils.dTag(InsertAutoBackupTaskAction::class.java.simpleName, "task is existed or invalided:${JSONUtils.toJson(task)}")
    }
}
