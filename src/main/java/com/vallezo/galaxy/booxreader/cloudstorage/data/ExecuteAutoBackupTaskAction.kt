/*
 * Runs automatic cloud backup as one reactive chain. create first obtains the task provider and
 * stores it in a shared AutoBackupContext. runBackup then checks for metadata, loads authorised
 * supported providers, and loads cloud-backup tasks, dropping those without a provider. It passes
 * the context to AutoBackupAction. The pass repeats until retries run out or the store has no
 * cloud-backup task. Provider loading must clear and refill the context before tasks are grouped
 * against it.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.interfaces.CloudStorageProvider
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.replicator.note.db.AutoBackupTaskProvider
import com.vallezo.android.sdk.universal.editor.action.common.EnsureAutoBackupTaskProviderAction
import com.vallezo.galaxy.booxreader.cloudstorage.action.AutoBackupAction
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class ExecuteAutoBackupTaskAction(bundle: DocumentCollectionBundle) : BaseAppAction<ExecuteAutoBackupTaskAction>(bundle) {

    private object EnsureTaskProviderFunction : Function<ExecuteAutoBackupTaskAction, ObservableSource<out AutoBackupTaskProvider>> {
        override fun apply(it: ExecuteAutoBackupTaskAction) = EnsureAutoBackupTaskProviderAction().build()
    }

    /**
     * One context serves every repeated pass. loadCloudProviders clears it at the start of each
     * pass.
     */
    private val backupContext: AutoBackupContext = AutoBackupContext()
    /**
     * Counted down in loadCloudProviders. Starting at 2, repeatUntil stops after the second pass
     * that reaches provider loading.
     */
    private var remainingRetries = 2
    override fun create(): Observable<ExecuteAutoBackupTaskAction> {
        return Observable.just(this)
            .flatMap(EnsureTaskProviderFunction)
            .doOnNext {
                backupContext.autoBackupTaskProvider = it
            }
            .concatMap {
                runBackup()
            }
            .map {
                return@map this
            }
    }

    private fun runBackup(): Observable<AutoBackupAction> {
        // If any filter below drops the item, the pass completes without running AutoBackupAction.
        // repeatUntil then decides whether to subscribe again.
        return Observable.just(this).observeOn(bundle.observeOn).flatMap {
            checkMetadata()
        }
            .filter(IsTruePredicate)
            .observeOn(bundle.backupObserveOn)
            .concatMap {
                loadCloudProviders()
            }
            .filter(HasProvidersPredicate)
            .observeOn(bundle.backupObserveOn)
            .doOnNext { loadAutoBackupTasks() }
            .filter { !backupContext.isEmpty() }
            .concatMap { AutoBackupAction(bundle, backupContext).build() }
            .observeOn(bundle.backupObserveOn)
            // Repeat until retries run out or no cloud backup task is left.
            .repeatUntil { remainingRetries <= 0 || hasNoBackupTasks() }
    }

    private fun checkMetadata(): Observable<Boolean> {
        return Observable.just(bundle.workBundle.hasMetadata())
    }

    /**
     * Queries the store rather than the context, so the answer reflects whatever the last pass
     * changed there.
     */
    private fun hasNoBackupTasks(): Boolean {
        return backupContext.autoBackupTaskProvider.loadAutoBackupTaskList(CBQueryArgs().andWith(CouchUtils.equalExpression("cloudBackup", true))).isEmpty()
    }

    /**
     * Groups cloudBackup tasks by providerName, and computeIfAbsent creates the list for the first
     * task of each name. Groups whose name loadCloudProviders did not put in providerMap are
     * removed and passed to deleteAutoBackupTaskList.
     */
    private fun loadAutoBackupTasks() {
        backupContext.autoBackupTaskProvider.loadAutoBackupTaskList(CBQueryArgs().andWith(CouchUtils.equalExpression("cloudBackup", true))).forEach {
            backupContext.taskMap.computeIfAbsent(it.providerName) {
                mutableListOf()
            }.add(it)
        }
        val delete = backupContext.removeUnsupportedTask()
        backupContext.autoBackupTaskProvider.deleteAutoBackupTaskList(delete)
    }

    private fun loadCloudProviders(): Observable<AutoBackupContext> {
        // The decrement happens before providers are known, so a pass that finds no authorised
        // provider still uses up a retry.
        remainingRetries--
        backupContext.clear()
        return Observable.just(backupContext)
            .flatMap(AuthProvidersFunction)
            .observeOn(bundle.backupObserveOn)
            .doOnNext { list ->
                val authProvidersMap = list.toMap { it.providerType }
                val supportedProvider = Constants.supportedCloudProvider()
                supportedProvider.forEach { provider ->
                    authProvidersMap[provider]?.let {
                        if (it.isAuth) {
                            backupContext.providerMap[provider.title] = it as BaseCloudStorageProvider
                        }
                    }
                }
            }
            .map {
                backupContext
            }
    }

    private object IsTruePredicate : Predicate<Boolean> {
        override fun test(it: Boolean): Boolean {
            return it
        }
    }

    /**
     * Ends the pass when no supported provider is authorised.
     */
    private object HasProvidersPredicate : Predicate<AutoBackupContext> {
        override fun test(it: AutoBackupContext): Boolean {
            return it.providerMap.isNotEmpty()
        }
    }

    /**
     * Ignores its input and fetches the authorised provider list from CloudStorageManager's shared
     * instance.
     */
    private object AuthProvidersFunction : Function<AutoBackupContext, ObservableSource<out List<CloudStorageProvider>>> {
        override fun apply(it: AutoBackupContext): ObservableSource<out List<CloudStorageProvider>> {
            return CloudStorageManager.ourInstance.authProviders
        }
    }
}
