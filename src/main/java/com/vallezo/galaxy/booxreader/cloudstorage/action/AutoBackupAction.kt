/*
 * Runs the queued auto-backup tasks and uploads each provider's matching documents one provider at
 * a time. buildBackupContextList goes through the task groups in backupContext.taskMap, keyed like
 * providerMap. Each usable group becomes a ReaderBackupContext, and unusable tasks go into
 * invalidTaskList. create deletes the invalid tasks before any upload starts, then runs one
 * ReaderCloudBackupAction per context. After each upload ends, that provider's tasks are deleted,
 * except those whose document failed.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.base.extension.toMutableMap
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import com.vallezo.galaxy.booxreader.cloudstorage.data.AutoBackupContext
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupContext
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class AutoBackupAction(bundle: DocumentCollectionBundle, private val backupContext: AutoBackupContext) :
    BaseAppAction<AutoBackupAction>(bundle) {

    val backupContextList = mutableListOf<ReaderBackupContext>()
    val invalidTaskList = mutableListOf<AutoBackupTask>()

    override fun create(): Observable<AutoBackupAction> {
        // The list is built on bundle.observeOn, and the rest runs on backupObserveOn. Invalid
        // tasks are deleted before the empty check, so they are removed even when nothing is left
        // to upload. concatMap keeps the uploads sequential.
        return Observable.just(this)
            .observeOn(bundle.observeOn)
            .map { it.buildBackupContextList() }
            .observeOn(bundle.backupObserveOn)
            .doOnNext { deleteInvalidTasks() }
            .filter { it.isNotEmpty() }
            .concatMap { Observable.fromIterable(it) }
            .concatMap { buildCloudBackup(it) }
            .map { this }
    }

    private fun onBackupFinished(backupContext: ReaderBackupContext) {
        removeSuccessfulTasks(backupContext)
    }

    private fun taskDocumentId(task: AutoBackupTask): String {
        return task.documentId
    }


    fun buildCloudBackup(backupContext: ReaderBackupContext): Observable<ReaderCloudBackupAction> {
        return ReaderCloudBackupAction(backupContext)
            .build()
            .observeOn(bundle.backupObserveOn)
            .doFinally {
                // doFinally also runs on error or disposal, so task cleanup happens even when an
                // upload fails.
                onBackupFinished(backupContext)
            }
    }

    fun buildBackupContextList(): MutableList<ReaderBackupContext> {
        backupContext.taskMap.forEach {
            val taskMap = it.value.toMutableMap { task ->
                taskDocumentId(task)
            }
            val cloudProvider = backupContext.providerMap[it.key] as BaseCloudStorageProvider
            // Only an explicit false skips the group; a null account model or flag lets its tasks
            // go on.
            if (cloudProvider.providerAccountModel?.autoBackup == false) {
                invalidTaskList.addAll(it.value)
                return@forEach
            }
            // Matched tasks are removed from the map; whatever remains has no document.
            val metadataList = bundle.workBundle.getMetadataList { args ->
                taskMap.remove(args.uniqueId) != null
            }
            // If none of the group's tasks matched a document, the whole group is dropped as
            // invalid.
            if (metadataList.isEmpty()) {
                invalidTaskList.addAll(it.value)
                return@forEach
            }
            // Only unmatched tasks are left in taskMap. For example, 3 tasks with 2 documents
            // found adds 1 invalid task and one context holding 2 metadata entries.
            invalidTaskList.addAll(taskMap.values)
            backupContextList.add(
                ReaderBackupContext(
                    cloudProvider,
                    metadataList,
                    true
                )
            )
        }
        return backupContextList
    }

    private fun deleteInvalidTasks() {
        if (invalidTaskList.isNotEmpty()) {
            backupContext.autoBackupTaskProvider.deleteAutoBackupTaskList(invalidTaskList)
        }
    }

    private fun removeSuccessfulTasks(backupContext: ReaderBackupContext) {
        // The group is looked up by the provider type's title, so taskMap must use titles as keys.
        // If the group is missing or is not a MutableList, nothing is deleted. removeIf edits that
        // list inside taskMap itself.
        var tasks = this.backupContext.taskMap[backupContext.cloudProvider.providerType.title] as? MutableList ?: return
        // Failed tasks are kept so they can be retried; the rest are deleted.
        backupContext.backupArgsList.forEach {
            if (!it.success) {
                tasks.removeIf { task ->
                    task.documentId == it.metadata.uniqueId
                }
            }
        }
        // For example, with tasks for documents A, B and C where only B failed, the tasks for A
        // and C are deleted and B's task stays for a later run.
        backupContext.let {
            this.backupContext.autoBackupTaskProvider.deleteAutoBackupTaskList(tasks)
        }
    }

}
