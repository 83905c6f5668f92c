package com.vallezo.android.sdk.cloudstorage

import android.content.Context
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.common.action.InitCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.common.action.LoadAuthProvidersAction
import com.vallezo.android.sdk.cloudstorage.common.utils.CloudStorageMMKVHelper
import com.vallezo.android.sdk.cloudstorage.db.CloudStorageDBBundle
import com.vallezo.android.sdk.cloudstorage.interfaces.CloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.AsyncResult
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.CloudFolderTreeEntry
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.model.PasteLocalFileOperation
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.common.CloudStorageProviderFactory
import com.vallezo.android.sdk.cloudstorage.provider.common.action.AuthenticateAction
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.event.LoginAccountChanged
import com.vallezo.android.sdk.data.common.action.LoadCertificatesAction
import com.vallezo.android.sdk.data.common.data.ProviderCertificate
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import org.apache.commons.lang3.EnumUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * Call once at startup. userId and the MMKV helper are set before initProviderContext, which reads
 * certificates from MMKV. loadCertificates runs last, so fetched certificates replace the stored
 * or default ones.
 */
class CloudStorageManager {
    companion object {
        val ourInstance = CloudStorageManager()
        var userId: String? = null

        fun initCloudNote(appContext: Context, syncUserId: String) {
            userId = syncUserId
            CloudStorageDBBundle.initProviderAccountProvider(syncUserId)
            CloudStorageMMKVHelper.init(appContext)
            ourInstance.initProviderContext(appContext)
            ourInstance.loadAuthProviders(appContext).subscribe()
            ourInstance.loadCertificates(appContext)
        }
    }

    init {
        AccountDataBundle.eventBusHolder.register(this)
    }

    /**
     * This is one single-thread scheduler, so work moved onto observeOn runs one task at a time.
     */
    val rxScheduler: RxScheduler by lazy { RxScheduler.newSingleThreadManager() }
    val eventBus: EventBus by lazy { EventBus() }

    private val providers: MutableMap<Provider, CloudStorageProvider> = linkedMapOf()
    private var loadedProviders: List<CloudStorageProvider> = arrayListOf()
    val observeOn: Scheduler
        get() {
            return rxScheduler.getObserveOn()
        }

    val authProviders: Observable<List<CloudStorageProvider>>
        get() = getAuthProviders(emptyList())

    // One default provider instance per provider type
    init {
        Provider.entries.forEach {
            providers[it] = CloudStorageProviderFactory.newType(it, null)
        }
    }

    fun initProviderContext(context: Context) {
        val providerCertificates = CloudStorageMMKVHelper.getProviderCertificates() ?: ProviderCertificate()
        Provider.entries.forEach {
            // If no stored certificate has this provider's name, the provider's default
            // certificate is used.
            initProviderContext(context, providerCertificates.find(it.name.uppercase(Locale.ROOT), it.createDefaultCertificate()))
        }
    }

    fun initProviderContext(context: Context, certificates: ProviderCertificate.Certificate) {
        // A certificate whose name matches no Provider is skipped without error. Locale.ROOT keeps
        // the uppercase form independent of the device locale.
        val provider = EnumUtils.getEnum(Provider::class.java, certificates.name.uppercase(Locale.ROOT)) ?: return
        // A provider whose SDK refuses this certificate (its keys come only from the server) is
        // left without a context, and the providers after it still get theirs.
        runCatching { initProvider(context, provider, ProviderContext.createProviderContext(provider, certificates)) }
            .onFailure { Debug.w(CloudStorageManager::class.java, "$provider: certificate refused", it) }
    }

    fun getProvider(providerType: Provider, accountId: String): CloudStorageProvider {
        // first throws NoSuchElementException when no loaded provider matches both type and
        // account id. That includes any call before loadAuthProviders has emitted, since
        // loadedProviders starts empty.
        return loadedProviders.filter { providerType == it.getProviderType() }.first {
            it.getAccountInfo().id.equals(accountId)
        }
    }

    fun initProvider(context: Context, type: Provider, info: ProviderContext) {
        // Every loaded instance of this type, one per account, gets the same context, and so does
        // the default instance in providers.
        loadedProviders.forEach {
            if (type == it.getProviderType()) {
                it.initProvider(context, info)
            }
        }
        providers[type]?.initProvider(context, info)
    }

    fun authenticate(
        provider: Provider,
        userInfo: UserInfo,
        activityContext: Context,
        authenticateAction: AuthenticateAction? = null
    ): Observable<AuthResult> {
        // This authenticates through the per-type default instance, not an account-bound instance
        // from loadedProviders.
        return providers[provider]!!.authenticate(userInfo, activityContext, authenticateAction)
    }

    fun getAuthProviders(excludeList: List<Provider>): Observable<List<CloudStorageProvider>> {
        // Providers are filtered by isAuth first, then any type in excludeList is removed. An
        // empty excludeList keeps every authenticated provider.
        return loadAuthProviders(ResManager.appContext).map { list -> list.filter { it.isAuth() } }
            .map { list -> list.filterNot { excludeList.contains(it.getProviderType()) } }
    }

    /**
     * This is cold: nothing loads until it is subscribed. Each call loads again and replaces
     * loadedProviders.
     */
    fun loadAuthProviders(context: Context): Observable<List<CloudStorageProvider>> {
        return LoadAuthProvidersAction(this).build()
            .doOnNext { loadedProviders = it }
            .doOnNext { initProviderContext(context) }
    }

    fun loadCertificates(context: Context) {
        // Fire-and-forget: the result is applied on observeOn, and this method returns before the
        // certificates arrive.
        LoadCertificatesAction(LoadCertificatesAction.CLOUD_STORAGE_KEY, true).build()
            .observeOn(observeOn)
            .doOnNext { providerCertificates ->
                ensureList(providerCertificates.certificates).forEach { certificates ->
                    initProviderContext(context, certificates)
                }
            }.subscribe()
    }

    fun abortCloudFileTransfer(
        provider: Provider,
        cloudList: List<CloudFileBean?>,
        accountId: String
    ): Observable<CloudFileListResult?> {
        return getProvider(provider, accountId).abortFileTransfer(cloudList).map { CloudFileListResult.create(it) }
    }

    fun appendCloudFile(provider: Provider, cloudList: List<CloudFileBean?>, accountId: String): Observable<CloudFileListResult?> {
        return getProvider(provider, accountId).appendFiles(cloudList).map { CloudFileListResult.create(it) }
    }

    fun copyFile(provider: Provider, args: CloudFileOperation): Observable<CloudFileListResult?> {
        // The !! throws NullPointerException when the operation has no accountId. The same holds
        // for every method that unwraps accountId below.
        return getProvider(provider, args.accountId!!).copyFile(args)
    }

    fun createFolder(provider: Provider, cloudFile: CloudFileBean): Observable<CloudFileListResult?> {
        return getProvider(provider, cloudFile.accountId!!).createFolder(cloudFile)
    }

    /**
     * This moves downstream work onto the manager's scheduler.
     */
    fun createObservable(): Observable<CloudStorageManager?> {
        return Observable.just(this).observeOn(observeOn)
    }

    fun deleteFile(provider: Provider, args: CloudFileOperation): Observable<CloudFileListResult?> {
        return getProvider(provider, args.accountId!!).deleteFile(args)
    }

    fun downloadCloudFile(provider: Provider, cloudList: List<CloudFileBean?>, accountId: String): Observable<CloudFileListResult?> {
        return getProvider(provider, accountId).downloadFiles(cloudList).map { CloudFileListResult.create(it) }
    }

    fun fetchFileInfo(provider: Provider, cloudFile: CloudFileBean): Observable<CloudFileBean?> {
        return getProvider(provider, cloudFile.accountId!!).fetchFileInfo(cloudFile)
    }

    fun fetchFileInfoList(provider: Provider, args: CloudFileQueryArgs): Observable<CloudFileListResult?> {
        return getProvider(provider, args.accountId!!).fetchFileInfoList(args)
    }

    fun loadFolderTree(provider: Provider, args: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry?>?> {
        return getProvider(provider, args.accountId!!).loadFolderTree(args)
    }

    /**
     * An empty list means all providers. Otherwise only the listed ones are returned. Duplicates
     * collapse into one key, and the order of first appearance is kept.
     */
    fun loadSupportFeatures(list: List<Provider>): Observable<Map<Provider, List<ProviderFeature>>> {
        val targetProviders = arrayListOf<Provider>()
        if (list.isEmpty()) {
            targetProviders.addAll(Provider.entries)
        }
        targetProviders.addAll(list)
        // The map is built on the manager's observeOn scheduler, not on the caller's thread.
        return createObservable().map {
            val result = linkedMapOf<Provider, List<ProviderFeature>>()
            targetProviders.forEach {
                result[it] = ourInstance.providers[it]!!.getSupportFeatures()
            }
            result
        }
    }

    fun moveFile(provider: Provider, args: CloudFileOperation): Observable<CloudFileListResult?> {
        return getProvider(provider, args.accountId!!).moveFile(args)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onAccountChangedEvent(event: LoginAccountChanged) {
        // The event is re-posted on this manager's own bus only after InitCloudStorageAction
        // finishes. Subscribers therefore see the account change after storage has been set up
        // again.
        InitCloudStorageAction(ResManager.appContext).execute { eventBus.post(event) }
    }

    fun pasteLocalFileToCloud(operation: PasteLocalFileOperation): Observable<CloudFileListResult?> {
        return getProvider(operation.targetFolderBean.provider,
            operation.targetFolderBean.accountId!!).pasteLocalFileToCloud(operation)
    }

    fun postEvent(event: Any) {
        eventBus.post(event)
    }

    fun queryChildCount(provider: Provider, args: CloudFileQueryArgs): Observable<CloudFileListResult?> {
        return getProvider(provider, args.accountId!!).queryChildCount(args)
    }

    fun refreshFileInfoList(provider: Provider, args: CloudFileQueryArgs): Observable<CloudFileListResult?> {
        return getProvider(provider, args.accountId!!).refreshFileInfoList(args)
    }

    fun register(subscriber: Any) {
        ensureRegister(eventBus, subscriber)
    }

    fun renameFile(provider: Provider, args: CloudFileOperation): Observable<CloudFileListResult?> {
        return getProvider(provider, args.accountId!!).renameFile(args)
    }

    fun saveAnnotation(provider: Provider, cloudAnnotation: CloudAnnotation, userId: String): Observable<AsyncResult?> {
        return getProvider(provider, userId).saveAnnotation(cloudAnnotation)
    }

    fun saveFileInfoList(provider: Provider, cloudList: List<CloudFileBean?>, accountId: String): Observable<CloudFileListResult?> {
        return getProvider(provider, accountId).saveFileInfoList(cloudList)
    }

    fun saveNote(provider: Provider, cloudNote: CloudNote, userId: String): Observable<AsyncResult?> {
        return getProvider(provider, userId).saveNote(cloudNote)
    }

    fun searchFileInfoList(provider: Provider, args: CloudFileQueryArgs): Observable<CloudFileListResult?> {
        return getProvider(provider, args.accountId!!).searchFileInfoList(args)
    }

    fun unregister(subscriber: Any) {
        ensureUnRegister(eventBus, subscriber)
    }

    fun uploadCloudFile(provider: Provider, cloudList: List<CloudFileBean?>, accountId: String): Observable<CloudFileListResult?> {
        return getProvider(provider, accountId).uploadFiles(cloudList).map { CloudFileListResult.create(it) }
    }
}
