/*
 * Deletes the auto-backup tasks that match the given query. The chain first gets a provider
 * through EnsureProviderFunction and stores it, then runs the deletion on the backup scheduler and
 * emits the action.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable

class RemoveAutoBackupTaskAction(bundle: DocumentCollectionBundle, val queryArgs: CBQueryArgs) :
    BaseAppAction<RemoveAutoBackupTaskAction>(bundle) {

    /**
     * Set only inside create's chain; calling deleteAutoBackupTask before that throws because the
     * field is still unset.
     */
    lateinit var autoBackupTaskProvider: AutoBackupTaskProvider

    override fun create(): Observable<RemoveAutoBackupTaskAction> {
        return Observable.just(this)
            .flatMap(EnsureProviderFunction)
            .doOnNext { autoBackupTaskProvider = it }
            .observeOn(bundle.backupObserveOn)
            .doOnNext { deleteAutoBackupTask() }
            .map { this }
    }

    fun deleteAutoBackupTask() {
        autoBackupTaskProvider.deleteAutoBackupTask(queryArgs)
    }

}
