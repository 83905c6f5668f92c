/*
 * Keeps auto backup tasks in the document collection in step with documents and providers, and
 * restarts the execution run after each change. Inserts build AutoBackupTask lists and go through
 * insertAutoBackupTaskImpl. Removals first call stopTasks, then run the remove action, wait
 * DELAY_AUTO_BACKUP and call executeAutoBackupTasks. The executing flag and executionTask are
 * shared state: a new run is not started while the flag is set, and stopTasks or a login account
 * change cancels the current run.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.interfaces.CloudStorageProvider
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.event.LoginAccountChanged
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.replicator.note.db.model.AutoBackupTask
import com.vallezo.galaxy.booxreader.cloudstorage.action.InsertAutoBackupTaskAction
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object AutoBackupBundle {
    /**
     * Two seconds, applied on backupObserveOn between an insert or remove and the next execution
     * run.
     */
    const val DELAY_AUTO_BACKUP = 2000L

    val docCollectionBundle: DocumentCollectionBundle = AppBundle.docCollectionBundle

    /**
     * Only the execution run's subscription is held here; the insert and remove chains are not
     * kept, so stopTasks cannot cancel them.
     */
    private var executionTask: Disposable? = null

    // Guards against starting the backup tasks while a run is still in progress.
    private var executing : AtomicBoolean = AtomicBoolean(false)

    init {
        AccountDataBundle.eventBusHolder.register(this)
    }

    /**
     * Makes one task per metadata item of each work emission, all for providerName;
     * insertAutoBackupTaskImpl then starts execution after its delay.
     */
    fun insertAutoBackupTask(providerName: String) {
        docCollectionBundle.createWorkObservable()
            .map(WorkMetadataMapper)
            .map(TaskFactoryMapper(providerName)).flatMap(InsertTasksMapper)
            .subscribe()
    }

    /**
     * With exclude true the query matches documentId values not among the list's ids, otherwise
     * those in it; execution is stopped first and restarted after the delay.
     */
    fun removeAutoBackupTask(metadataList: List<Metadata>, exclude: Boolean = false) {
        if (metadataList.isEmpty()) {
            return
        }
        stopTasks()
        Observable.just(metadataList).observeOn(Schedulers.io())
            .map(MetadataIdMapper(metadataList))
            .observeOn(AndroidSchedulers.mainThread())
            .map(ExcludeIdQueryMapper(exclude))
            .flatMap(ExcludeRemoveActionMapper)
            .delay(DELAY_AUTO_BACKUP, TimeUnit.MILLISECONDS, docCollectionBundle.backupObserveOn)
            .doOnNext(RemoveByMetadataConsumer)
            .subscribe()
    }

    /**
     * Crosses each emitted list of enabled providers with metadataList; an empty metadataList
     * still passes an empty task list on to the insert.
     */
    fun insertAutoBackupTask(metadataList: List<Metadata>) {
        Observable.just(this)
            .flatMap(ProviderLoader)
            .map(ProviderTaskMapper(metadataList))
            .flatMap(InsertTaskListMapper)
            .subscribe()
    }

    fun removeAutoBackupTask(idList: List<String>) {
        if (idList.isEmpty()) {
            return
        }
        stopTasks()
        Observable.just(idList)
            .observeOn(AndroidSchedulers.mainThread())
            .map(IdQueryMapper)
            .flatMap(IdRemoveActionMapper)
            .delay(DELAY_AUTO_BACKUP, TimeUnit.MILLISECONDS, docCollectionBundle.backupObserveOn)
            .doOnNext(RemoveByIdConsumer)
            .subscribe()
    }

    /**
     * There is no empty check here, so any providerName stops the current run and restarts it
     * after the delay.
     */
    fun removeAutoBackupTask(providerName: String) {
        stopTasks()
        Observable.just(providerName).observeOn(AndroidSchedulers.mainThread())
            .map(ProviderQueryMapper(providerName))
            .flatMap(ProviderRemoveActionMapper)
            .delay(DELAY_AUTO_BACKUP, TimeUnit.MILLISECONDS, docCollectionBundle.backupObserveOn)
            .doOnNext(RemoveByProviderConsumer)
            .subscribe()
    }

    /**
     * doFinally clears the flag on completion, error or disposal, so a later call can start a new
     * run.
     */
    fun executeAutoBackupTasks() {
        if (executing.get()) {
            return
        }
        executing.set(true)
        executionTask = Observable.just(this)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ExecuteTasksMapper)
            .doFinally { executing.set(false) }
            .subscribe()
    }

    fun getEnableAutoBackupProvider(): Observable<List<Provider>> =
        CloudStorageManager.ourInstance.authProviders
            .observeOn(docCollectionBundle.backupObserveOn)
            .map(EnabledProviderFilter)

    fun insertAutoBackupTaskImpl(taskList: List<AutoBackupTask>): Observable<Boolean> =
        InsertAutoBackupTaskAction(
            docCollectionBundle,
            taskList
        ).build().delay(DELAY_AUTO_BACKUP, TimeUnit.MILLISECONDS, docCollectionBundle.backupObserveOn)
            .doOnNext(ExecuteTasksConsumer)

    /**
     * A non-null provider must be a BaseCloudStorageProvider or the cast throws; a null account
     * model or a null autoBackup counts as false.
     */
    fun isEnableAutoBackup(cloudProvider: CloudStorageProvider?) : Boolean {
        if (cloudProvider == null) {
            return false
        }
        return (cloudProvider as BaseCloudStorageProvider).let {
            it.isAuth && (it.providerAccountModel?.autoBackup ?: false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginAccountChanged(event: LoginAccountChanged) {
        stopTasks()
    }

    /**
     * Disposal also fires doFinally; clearing the flag here as well covers the case where no run
     * was held.
     */
    fun stopTasks() {
        executionTask?.dispose()
        executing.set(false)
    }

    fun toAutoBackupTask(metadata: Metadata, providerName: String) =
        AutoBackupTask(metadata.uniqueId, false, true, providerName)

}
