/*
 * A process-wide holder for replication state: the current and anonymous sync gateways, a cached
 * OSS manager, the user's storage figures, and lazily built DB provider bundle, event bus and
 * schedulers. The first access to the object runs its init block, which starts the sync API
 * subscriber and the progress bundle. On login the anonymous gateway is cleared and a login event
 * is posted. On logout the gateway and OSS manager are cleared, note replication for the account
 * is stopped, sync is prepared again and a logout event is posted. Provider getters build a
 * ProviderInfo for the app, the current sync user or a document, and ask the DBProviderBundle for
 * the matching provider.
 */
package com.vallezo.android.sdk.replicator

import com.couchbase.lite.CouchbaseLite
import com.couchbase.lite.LogLevel
import com.couchbase.lite.internal.logging.LogSinksImpl
import com.couchbase.lite.logging.ConsoleLogSink
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.AccountIntentArgs
import com.vallezo.android.sdk.data.account.bean.UserStorageBean
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.oss.OssConfig
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.couchbase.CouchLogger
import com.vallezo.android.sdk.data.couchbase.bean.SyncGateway
import com.vallezo.android.sdk.data.couchbase.utils.CouchDirUtils
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.replicator.api.SyncApiSubscriber
import com.vallezo.android.sdk.replicator.counter.provider.CounterProvider
import com.vallezo.android.sdk.replicator.event.LoginOnyxAccountEvent
import com.vallezo.android.sdk.replicator.event.LogoutOnyxAccountEvent
import com.vallezo.android.sdk.replicator.hwr.UserDataProvider
import com.vallezo.android.sdk.replicator.note.action.StopNoteReplicatorAction
import com.vallezo.android.sdk.replicator.note.db.CoverProvider
import com.vallezo.android.sdk.replicator.note.db.DataRepositoryProvider
import com.vallezo.android.sdk.replicator.note.db.ExcerptCollectionProvider
import com.vallezo.android.sdk.replicator.note.db.FallbackFontProvider
import com.vallezo.android.sdk.replicator.note.db.FontProvider
import com.vallezo.android.sdk.replicator.note.db.LocalFontProvider
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.NoteTabDataProvider
import com.vallezo.android.sdk.replicator.note.db.NotificationProvider
import com.vallezo.android.sdk.replicator.note.db.TemplateProvider
import com.vallezo.android.sdk.replicator.note.db.VirtualModelProvider
import com.vallezo.android.sdk.replicator.note.db.model.SystemFontProvider
import com.vallezo.android.sdk.replicator.progress.SyncProgressBundle
import com.vallezo.android.sdk.replicator.progress.db.SyncProgressProvider
import com.vallezo.android.sdk.replicator.replicator.action.PrepareSyncAction
import com.vallezo.android.sdk.replicator.replicator.action.UpdateUserStorageAction
import com.vallezo.android.sdk.replicator.sticker.db.StickerProvider
import com.vallezo.android.sdk.replicator.utils.KSyncLogUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

/**
 * As a Kotlin object there is one instance per process, created on first access.
 */
@Suppress("UNUSED")
object KSyncBundle {

    /**
     * Set only through updateSyncGateway with a valid gateway and cleared by reset;
     * ensureSyncGatewayExist treats null as the cue to run prepareSync.
     */
    private var currentSyncGateway: SyncGateway?=null

    /**
     * Set by updateAnonymousSyncGateway and cleared by onLogin.
     */
    private var anonymousSyncGateway: SyncGateway?=null

    /**
     * Cache for getRxOSSManager; it is rebuilt when the config changes and dropped by reset on
     * logout.
     */
    private var ossManager: RxOSSManager?=null

    var isNeedUpdateUserStorage: Boolean = false

    var isNeedRecalculateUserStorage: Boolean = false

    /**
     * Null until UpdateStorageConsumer stores an action's result; while null, isUserStorageEnough
     * allows any size and useStorage does nothing.
     */
    var userStorageBean: UserStorageBean? = null

    /**
     * Set only after a successful init, so a call that threw is tried again on the next
     * initCouchbase.
     */
    private var couchbaseInitialized: Boolean = false

    var debugLog: Boolean = false

    /**
     * Kotlin lazy is synchronized by default, so concurrent first reads share one
     * DBProviderBundle.
     */
    private val dbProviderBundleLazy: Lazy<DBProviderBundle> = lazy {
        DBProviderBundle()
    }

    private val eventBusHolderLazy: Lazy<EventBusHolder> = lazy {
        EventBusHolder()
    }

    /**
     * Backs rxScheduler and observeOn; networkRxScheduler and networkScheduler read the
     * multi-thread manager below instead.
     */
    private val rxSchedulerLazy: Lazy<RxScheduler> = lazy {
        RxScheduler.newSingleThreadManager()
    }

    private val networkSchedulerLazy: Lazy<RxScheduler> = lazy {
        RxScheduler.newMultiThreadManager()
    }

    /**
     * Declared above the init block, and initializers run in declaration order, so this is already
     * built when init calls start.
     */
    private val syncApiSubscriber: SyncApiSubscriber = SyncApiSubscriber()

    /**
     * start is public, so a later explicit call starts the subscriber and progress bundle a second
     * time.
     */
    init {
        start()
    }

    /**
     * Recomputed on every read from the current syncUserId, so after an account switch the user
     * providers resolve against the new user.
     */
    val curUserDataProviderInfo: ProviderInfo
        get() = ProviderInfoUtils.getUserDataProviderInfo(AccountDataBundle.syncUserId)

    val dbProviderBundle: DBProviderBundle
        get() = dbProviderBundleLazy.value

    val eventBusHolder: EventBusHolder
        get() = eventBusHolderLazy.value

    // Callers read these two in both forms.
    @JvmName("dbProviderBundleValue")
    fun getDbProviderBundle(): DBProviderBundle = dbProviderBundle

    /**
     * JvmName avoids a JVM signature clash with the getter that Kotlin generates for the
     * eventBusHolder property.
     */
    @JvmName("eventBusHolderValue")
    fun getEventBusHolder(): EventBusHolder = eventBusHolder

    val rxScheduler: RxScheduler
        get() = rxSchedulerLazy.value

    val networkRxScheduler: RxScheduler
        get() = networkSchedulerLazy.value

    val observeOn: Scheduler
        get() = rxScheduler.observeOn

    val networkScheduler: Scheduler
        get() = networkRxScheduler.observeOn

    fun isEmptySyncGateway(): Boolean {
        return currentSyncGateway == null
    }

    fun start() {
        syncApiSubscriber.start()
        SyncProgressBundle.start()
    }

    fun getSyncGateway(): SyncGateway? {
        return currentSyncGateway
    }

    fun getAnonymousSyncGateway(): SyncGateway? {
        return anonymousSyncGateway
    }

    /**
     * Each call builds a fresh config from the cluster and the current account token, and replaces
     * the cached manager only when none exists or isOssConfigChanged reports a difference, so a
     * new token or cluster yields a new manager.
     */
    fun getRxOSSManager(clusterInfo: ClusterInfo): RxOSSManager {
        val ossConfig = OssConfig.noteOssConfig(clusterInfo)
        ossConfig.token = AccountDataBundle.getAccountToken()
        if (ossManager == null || ossManager!!.isOssConfigChanged(ossConfig)) {
            ossManager = RxOSSManager(ossConfig)
        }
        return ossManager!!
    }

    /**
     * The comparison is strict: with storageLeft 100, a push of 100 bytes returns false and one of
     * 99 returns true.
     */
    fun isUserStorageEnough(pushFileSize: Long): Boolean {
        return userStorageBean == null || userStorageBean!!.storageLeft > pushFileSize
    }

    /**
     * The action's result reaches userStorageBean through UPDATE_HANDLER in doOnNext; recalculate
     * is handed to the action unchanged.
     */
    fun updateUserStorage(recalculate: Boolean) {
        UpdateUserStorageAction().setRecalculate(recalculate).build()
                .doOnNext(UpdateStorageConsumer.UPDATE_HANDLER).subscribe()
    }

    /**
     * Emits this object on the single-thread scheduler, so downstream operators run on that
     * scheduler.
     */
    fun createObservable(): Observable<KSyncBundle> {
        return Observable.just(this).observeOn(observeOn)
    }

    fun resetSyncGateway() {
        currentSyncGateway = null
    }

    fun resetAnonymousSyncGateway() {
        anonymousSyncGateway = null
    }

    fun resetOssManager() {
        ossManager = null
    }

    /**
     * An invalid gateway is logged and then ignored, which leaves the previous gateway, or null,
     * in place.
     */
    fun updateSyncGateway(gateway: SyncGateway) {
        KSyncLogUtils.d(KSyncBundle::class.java, "syncGateway:$gateway")
        if (gateway.isInValid()) {
            return
        }
        currentSyncGateway = gateway
    }

    /**
     * Only a valid gateway is stored, and only then is startAnonymousSync called.
     */
    fun updateAnonymousSyncGateway(gateway: SyncGateway) {
        KSyncLogUtils.d(KSyncBundle::class.java, "AnonymousSyncGateway:$gateway")
        if (gateway.isInValid()) {
            return
        }
        anonymousSyncGateway = gateway
        startAnonymousSync()
    }

    /**
     * Both Couchbase directory arguments get the same path; any exception is logged and the flag
     * stays false.
     */
    fun initCouchbase() {
        if (couchbaseInitialized) {
            return
        }
        try {
            val configDir = File(CouchDirUtils.getCouchDirPath())
            CouchbaseLite.init(
                ResManager.appContext,
                Debug.debug,
                configDir,
                configDir
            )
            // Both sinks log at ERROR level; the safe calls skip them when getLogSinks returns
            // null.
            LogSinksImpl.getLogSinks()?.setConsole(ConsoleLogSink(LogLevel.ERROR))
            LogSinksImpl.getLogSinks()?.setCustom(CouchLogger(LogLevel.ERROR))
            Debug.i(KSyncBundle::class.java, "couchbase init")
            couchbaseInitialized = true
        } catch (e: Exception) {
            Debug.e(e)
        }
    }

    /**
     * Runs prepareSync only when no gateway is stored, so an existing gateway is kept.
     */
    fun ensureSyncGatewayExist() {
        if (currentSyncGateway == null) {
            prepareSync()
        }
    }

    /**
     * The anonymous gateway is cleared before the event is posted, so event handlers see it as
     * null.
     */
    fun onLogin(args: AccountIntentArgs) {
        resetAnonymousSyncGateway()
        post(LoginOnyxAccountEvent())
    }

    fun startSync() {
        prepareSync()
    }

    fun startAnonymousSync() {
    }

    fun prepareSync() {
        PrepareSyncAction().execute()
    }

    /**
     * reset runs first, so the gateway is null and ensureSyncGatewayExist goes on to run
     * PrepareSyncAction; the logout event is posted last.
     */
    fun onLogout(args: AccountIntentArgs) {
        reset()
        stopSync(args)
        ensureSyncGatewayExist()
        post(LogoutOnyxAccountEvent())
    }

    fun stopSync(args: AccountIntentArgs) {
        stopNoteSync(args)
    }

    /**
     * A null event returns through the elvis operator and is never posted.
     */
    fun post(event: Any?) {
        eventBusHolder.post(event ?: return)
    }

    /**
     * When the args carry no account, no replicator is stopped.
     */
    fun stopNoteSync(args: AccountIntentArgs) {
        val account = args.account
        if (account != null) {
            StopNoteReplicatorAction(account).execute()
        }
    }

    fun reset() {
        resetSyncGateway()
        resetOssManager()
    }

    /**
     * Does nothing when no storage figures have been loaded yet.
     */
    fun useStorage(bytes: Long) {
        userStorageBean?.useStorage(bytes) ?: return
    }

    /**
     * App-level providers use the app ProviderInfo and do not depend on the signed-in user.
     */
    fun getAppSystemFontProvider(): SystemFontProvider {
        return dbProviderBundle.getSystemFontProvider(ProviderInfoUtils.getAppProviderInfo())
    }


    // Callers read these providers in both forms.
    @get:JvmName("appFontProviderValue")
    val appFontProvider: FontProvider get() = getAppFontProvider()

    /**
     * Each property delegates to its function; the getter JvmName keeps it from clashing with the
     * function of the same JVM name.
     */
    @get:JvmName("appFallbackFontProviderValue")
    val appFallbackFontProvider: FallbackFontProvider get() = getAppFallbackFontProvider()

    @get:JvmName("appLocalFontProviderValue")
    val appLocalFontProvider: LocalFontProvider get() = getAppLocalFontProvider()

    @get:JvmName("userNoteProviderValue")
    val userNoteProvider: NoteProvider get() = getUserNoteProvider()

    @get:JvmName("userStickerProviderValue")
    val userStickerProvider: StickerProvider get() = getUserStickerProvider()

    @get:JvmName("userCoverProviderValue")
    val userCoverProvider: CoverProvider get() = getUserCoverProvider()

    @get:JvmName("userTemplateProviderValue")
    val userTemplateProvider: TemplateProvider get() = getUserTemplateProvider()

    @get:JvmName("userNotificationProviderValue")
    val userNotificationProvider: NotificationProvider get() = getUserNotificationProvider()

    @get:JvmName("userInkFontProviderValue")
    val userInkFontProvider: FontProvider get() = getUserInkFontProvider()

    fun getAppFontProvider(): FontProvider {
        return dbProviderBundle.getFontProvider(ProviderInfoUtils.getAppProviderInfo())
    }

    fun getAppFallbackFontProvider(): FallbackFontProvider {
        return dbProviderBundle.getFallbackFontProvider(ProviderInfoUtils.getAppProviderInfo())
    }

    fun getAppLocalFontProvider(): LocalFontProvider {
        return dbProviderBundle.getLocalFontProvider(ProviderInfoUtils.getAppProviderInfo())
    }

    /**
     * Uses the note tree ProviderInfo of the sync user, which differs from the user data info used
     * by most other user providers.
     */
    fun getUserNoteProvider(): NoteProvider {
        return dbProviderBundle.getNoteProvider(ProviderInfoUtils.getUserNoteTreeProviderInfo(AccountDataBundle.syncUserId))
    }

    /**
     * Takes an explicit userId rather than the current sync user.
     */
    fun getUserSyncProgressProvider(userId: String): SyncProgressProvider {
        return dbProviderBundle.getUserSyncProgressProvider(ProviderInfoUtils.getUserDataProviderInfo(userId))
    }

    /**
     * The default userId is read from AccountDataBundle on each call that omits it.
     */
    fun getUserCounterProvider(userId: String = AccountDataBundle.syncUserId): CounterProvider {
        return dbProviderBundle.getCounterProvider(ProviderInfoUtils.getUserDataProviderInfo(userId))
    }

    fun getUserDataProvider(): UserDataProvider {
        return dbProviderBundle.getUserDataProvider(curUserDataProviderInfo)
    }

    fun getUserStickerProvider(): StickerProvider {
        return dbProviderBundle.getStickerProvider(ProviderInfoUtils.getUserDataProviderInfo(AccountDataBundle.syncUserId))
    }

    /**
     * The ProviderInfo is built from both the sync user and docId, giving each document its own
     * provider.
     */
    fun getUserVirtualModelProvider(docId: String): VirtualModelProvider {
        return dbProviderBundle.getVirtualModelProvider(ProviderInfoUtils.getDocDataProviderInfo(AccountDataBundle.syncUserId, docId))
    }

    fun getUserCoverProvider(): CoverProvider {
        return dbProviderBundle.getCoverProvider(curUserDataProviderInfo)
    }

    fun getUserTemplateProvider(): TemplateProvider {
        return dbProviderBundle.getTemplateProvider(curUserDataProviderInfo)
    }

    fun getUserNoteTabProvider(): NoteTabDataProvider {
        return dbProviderBundle.getNoteTabProvider(curUserDataProviderInfo)
    }

    fun getUserNotificationProvider(): NotificationProvider {
        return dbProviderBundle.getNotificationProvider(curUserDataProviderInfo)
    }

    fun getUserDataRepositoryProvider(): DataRepositoryProvider {
        return dbProviderBundle.getDataRepositoryProvider(curUserDataProviderInfo)
    }

    fun getUserExcerptCollectionProvider(): ExcerptCollectionProvider {
        return dbProviderBundle.getExcerptCollectionProvider(curUserDataProviderInfo)
    }

    /**
     * Same FontProvider type as getAppFontProvider, but resolved against the current user's data
     * instead of the app.
     */
    fun getUserInkFontProvider(): FontProvider {
        return dbProviderBundle.getFontProvider(curUserDataProviderInfo)
    }

    fun getUserInkFallbackFontProvider(): FallbackFontProvider {
        return dbProviderBundle.getFallbackFontProvider(curUserDataProviderInfo)
    }
    /**
     * With a private constructor, UPDATE_HANDLER is the only instance; accept writes the action's
     * result straight into the enclosing object's userStorageBean.
     */
    class UpdateStorageConsumer private constructor() : Consumer<UpdateUserStorageAction>{
        override fun accept(updateUserStorageAction: UpdateUserStorageAction) {
            userStorageBean = updateUserStorageAction.userStorageBean
        }

        companion object {
            /**
             * A single instance is shared by every updateUserStorage call, since it holds no state
             * of its own.
             */
            val UPDATE_HANDLER: UpdateStorageConsumer = UpdateStorageConsumer()
        }
    }
}
