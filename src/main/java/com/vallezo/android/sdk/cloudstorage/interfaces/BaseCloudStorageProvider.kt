/*
 * Gives cloud storage providers their default behavior. Most file operations emit an empty result
 * or echo their input, while saving file info, aborting transfers, counting children and pasting
 * local files run as request or action objects on the single-thread scheduler. The provider and
 * the optional account model must be set first, because the account id and provider title key the
 * lazily built record store. Transfer Disposables are kept in a concurrent map by string key so
 * callers can cancel a transfer later. Subclasses override the operations their service supports.
 */
package com.vallezo.android.sdk.cloudstorage.interfaces

import android.content.Context

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.rx.RxSimpleAction
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.cloudstorage.common.action.PasteLocalFileToCloudAction
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageRecordProvider
import com.vallezo.android.sdk.cloudstorage.model.AsyncResult
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.CloudFolderTreeEntry
import com.vallezo.android.sdk.cloudstorage.model.PasteLocalFileOperation
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.common.action.AuthenticateAction
import com.vallezo.android.sdk.cloudstorage.provider.common.action.ClearProviderDatabaseAction
import com.vallezo.android.sdk.cloudstorage.provider.common.request.AbortCloudFileTransferRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.request.QueryChildCountRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.request.SaveCloudFileInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.utils.ThirdPartyAccountUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import onyx.org.apache.commons.io.FileUtils

import org.apache.commons.lang3.StringUtils

abstract class BaseCloudStorageProvider : CloudStorageProvider {

    /**
     * Created on first use. Shared by saveFileInfoList, abortFileTransfer, queryChildCount,
     * pasteLocalFileToCloud, saveAccountAsync and createObservable, so all of these use the same
     * observeOn scheduler.
     */
    val rxScheduler: RxScheduler by lazy {
        RxScheduler.newSingleThreadManager()
    }

    /**
     * Must be assigned before getProviderType, cloudStorageRecordProvider, onAuthorizationInvalid
     * or saveAccount runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var provider: Provider

    /**
     * When this is null, getAccountId returns an empty string and saveAccount and saveAccountAsync
     * do nothing.
     */
    var providerAccountModel: ProviderAccountModel? = null

    /**
     * Built once, with the account id current at first access. Configuring another account model
     * afterwards does not rebuild it.
     */
    val cloudStorageRecordProvider: CloudStorageRecordProvider by lazy {
        CloudStorageRecordProvider(providerType.title, getAccountId(), this)
    }

    /**
     * Used only through getMultiObserveOn, multiObserveOn and createMultiObservable.
     */
    val multiScheduler: RxScheduler by lazy {
        RxScheduler.newMultiThreadManager()
    }

    /**
     * A ConcurrentHashMap lets transfers running on different scheduler threads add, remove and
     * dispose entries without extra locking.
     */
    var transferDisposableMap: MutableMap<String, Disposable> = ConcurrentHashMap()

    fun getObserveOn(): Scheduler {
        return rxScheduler.observeOn
    }

    fun getMultiObserveOn(): Scheduler {
        return multiScheduler.observeOn
    }

    // The same schedulers, store and account id in the property form that callers also use
    val observeOn: Scheduler
        /**
         * The JvmName is needed because this getter would otherwise compile to getObserveOn() and
         * clash with the function above.
         */
        @JvmName("observeOnValue") get() = getObserveOn()

    val multiObserveOn: Scheduler
        @JvmName("multiObserveOnValue") get() = getMultiObserveOn()

    /**
     * The property above already owns the JVM name getCloudStorageRecordProvider, so this function
     * needs a different one.
     */
    @JvmName("cloudStorageRecordProviderOf")
    fun getCloudStorageRecordProvider(): CloudStorageRecordProvider = cloudStorageRecordProvider

    val accountId: String
        @JvmName("accountIdValue") get() = getAccountId()

    /**
     * Only replaces the in-memory model and does not persist it. It should run before
     * cloudStorageRecordProvider is first touched, because that store captures the account id
     * once.
     */
    open fun configureProviderAccountModel(accountModel: ProviderAccountModel?) {
        this.providerAccountModel = accountModel
    }

    override fun getProviderType(): Provider {
        return provider
    }

    override fun getSupportFeatures(): List<ProviderFeature> {
        return listOf(ProviderFeature.Note)
    }

    override fun getSupportSortByList(): List<SortBy> {
        return listOf(SortBy.Name, SortBy.Size, SortBy.CreationTime)
    }

    /**
     * With an action, the action is bound to this provider and its build() result is returned.
     * With a null action, the call falls back to the two-argument authenticate overload.
     */
    override fun authenticate(userInfo: UserInfo, activityContext: Context, authenticateAction: AuthenticateAction?): Observable<AuthResult> {
        return authenticateAction?.run {
            cloudProvider = this@BaseCloudStorageProvider
            build()
        } ?: authenticate(userInfo, activityContext)
    }

    override fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean> {
        return Observable.just(cloudFile)
    }

    /**
     * Runs SaveCloudFileInfoRequest through RxSimpleAction on the single-thread scheduler and
     * wraps the request's output with CloudFileListResult.create.
     */
    override fun saveFileInfoList(fileBeans: MutableList<CloudFileBean>): Observable<CloudFileListResult> {
        return RxSimpleAction(SaveCloudFileInfoRequest(this, fileBeans), rxScheduler.observeOn).create()
                .map { CloudFileListResult.create(it) }
    }

    /**
     * By default no transfer happens: the given list is emitted unchanged, and downloadFiles below
     * does the same.
     */
    override fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        return Observable.just(fileBeans)
    }

    override fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        return Observable.just(fileBeans)
    }

    /**
     * Delegates to uploadFiles, so a subclass that overrides only uploadFiles also changes how
     * appending behaves.
     */
    override fun appendFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        return uploadFiles(fileBeans)
    }

    override fun abortFileTransfer(fileBeans: MutableList<CloudFileBean>): Observable<List<CloudFileBean>> {
        return RxSimpleAction(AbortCloudFileTransferRequest(this, fileBeans), rxScheduler.observeOn).create()
    }

    /**
     * This and the other list and file operations below emit a single empty CloudFileListResult
     * until a subclass overrides them.
     */
    override fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return Observable.just(CloudFileListResult())
    }

    override fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return Observable.just(CloudFileListResult())
    }

    override fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return Observable.just(CloudFileListResult())
    }

    /**
     * The action takes its inputs through fields, so all three must be set before build().
     */
    override fun pasteLocalFileToCloud(operation: PasteLocalFileOperation): Observable<CloudFileListResult> {
        val action = PasteLocalFileToCloudAction()
        action.cloudStorageProvider = this
        action.operation = operation
        action.workScheduler = rxScheduler.observeOn
        return action.build()
    }

    override fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return Observable.just(CloudFileListResult())
    }

    override fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return Observable.just(CloudFileListResult())
    }

    override fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return Observable.just(CloudFileListResult())
    }

    override fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return Observable.just(CloudFileListResult())
    }

    override fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult> {
        return Observable.just(CloudFileListResult())
    }

    /**
     * Reports the failure to ThirdPartyAccountUtils, keyed by this provider's title.
     */
    open fun onAuthorizationInvalid() {
        ThirdPartyAccountUtils.onProviderAuthFail(this, providerType.title)
    }

    /**
     * Returns an empty string when there is no model or when the model's accountId is null.
     */
    fun getAccountId(): String {
        return providerAccountModel?.accountId ?: ""
    }

    /**
     * Any downstream operators run on the single-thread scheduler; createMultiObservable does the
     * same on the multi-thread one.
     */
    fun createObservable(): Observable<BaseCloudStorageProvider> {
        return Observable.just(this).observeOn(rxScheduler.observeOn)
    }

    fun createMultiObservable(): Observable<BaseCloudStorageProvider> {
        return Observable.just(this).observeOn(getMultiObserveOn())
    }

    /**
     * A conflict needs both a newer cloud timestamp and a size that differs from the local file on
     * disk. Example: cloud updatedAt 200 against local 100, with a cloud size of 10 and a 12-byte
     * local file, gives true. If the local file is also 10 bytes, the result is false. Because &&
     * short-circuits, the local path is only read when the cloud copy is newer, and a null path
     * then throws.
     */
    open fun isFileConflict(cloudFile: CloudFileBean, localFile: CloudFileBean): Boolean {
        return cloudFile.updatedAt > localFile.updatedAt && cloudFile.size != FileUtils.sizeOf(File(localFile.localFilePath!!))
    }

    /**
     * Fire-and-forget: the save runs on the single-thread scheduler, and the returned Disposable
     * is not kept.
     */
    fun saveAccountAsync() {
        if (providerAccountModel == null) {
            return
        }
        Observable.just(this)
                .observeOn(rxScheduler.observeOn)
                .doOnNext { saveAccount() }
                .subscribe()
    }

    /**
     * If the record store was never accessed, this first creates it and then closes its
     * couchHolder.
     */
    fun closeDBProvider() {
        cloudStorageRecordProvider.couchHolder.close()
    }

    /**
     * Runs synchronously on the caller's thread; saveAccountAsync is the scheduled variant.
     */
    fun saveAccount() {
        providerAccountModel?.let {
            ProviderAccountModelUtils.saveAccount(listOf(it), providerType.title)
        }
    }

    /**
     * Empty keys are ignored. Adding with an existing key replaces the stored disposable without
     * disposing the old one.
     */
    fun addTransferDisposable(key: String, disposable: Disposable) {
        if (StringUtils.isEmpty(key)) {
            return
        }
        transferDisposableMap[key] = disposable
    }

    fun removeTransferDisposable(key: String) {
        if (StringUtils.isEmpty(key)) {
            return
        }
        transferDisposableMap.remove(key)
    }

    /**
     * Disposes the stored disposable unless it is already disposed, then drops the entry. Unknown
     * or empty keys do nothing.
     */
    fun disposeTransfer(key: String) {
        if (StringUtils.isEmpty(key)) {
            return
        }
        val disposable = transferDisposableMap[key] ?: return
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        removeTransferDisposable(key)
    }

    override fun queryChildCount(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return RxSimpleAction(QueryChildCountRequest(this, queryArgs), rxScheduler.observeOn).create()
    }

    override fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return Observable.just(QueryListResult())
    }

    /**
     * Clears this provider's database through ClearProviderDatabaseAction, without keeping the
     * subscription.
     */
    override fun logOut(context: Context) {
        ClearProviderDatabaseAction(this)
                .build()
                .subscribe()
    }

    // Maps each emission to a success result and any error to a failure result, on the main thread.
    fun <T> flatMap(observable: Observable<T>): Observable<AsyncResult> {
        // After an error, one fail result is emitted and the stream completes. The emitted values
        // themselves are discarded.
        return observable.observeOn(AndroidSchedulers.mainThread())
                .map { AsyncResult.success() }
                .onErrorReturn { AsyncResult.fail(it) }
    }
}
