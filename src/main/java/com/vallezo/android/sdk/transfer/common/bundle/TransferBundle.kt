/*
 * Holds the process-wide state of the transfer feature in one object: the HTTP client, web-socket,
 * media-store and wake-lock helpers, the event bus, the connected-client map and the local Ktor
 * server engine. startServer and stopServer form a lifecycle pair: start initializes the event
 * handler, launches the server and opens the account's socket room, and stop undoes these and
 * posts a ServerChangeEvent. Account, cluster and provider values are read from other managers on
 * each access. OSS managers and transfer providers are created lazily and reused.
 */
package com.vallezo.android.sdk.transfer.common.bundle

import androidx.annotation.WorkerThread

import com.vallezo.android.sdk.base.common.wakelock.OnyxWakeLockHolder
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.oss.OssConfig
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfo
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.action.StartServerAction
import com.vallezo.android.sdk.transfer.common.action.StopServerAction
import com.vallezo.android.sdk.transfer.common.event.ServerChangeEvent
import com.vallezo.android.sdk.transfer.common.extension.createHttpClient
import com.vallezo.android.sdk.transfer.common.extension.createServer
import com.vallezo.android.sdk.transfer.common.handler.EventHandler
import com.vallezo.android.sdk.transfer.common.provider.TransferProvider
import com.vallezo.android.sdk.transfer.media.MediaStoreManager
import com.vallezo.android.sdk.transfer.media.action.ClearMediaStoreCacheAction
import com.vallezo.android.sdk.transfer.socket.data.SocketAccount

import io.ktor.client.HttpClient
import io.ktor.server.engine.ApplicationEngine
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

object TransferBundle {
    val appContext = ResManager.appContext

    const val transferTag = "TransferBundle"

    val eventBus = EventBus()

    val httpClient: HttpClient = createHttpClient()

    val webSocketManager = WebSocketManager()

    val mediaStoreManager = MediaStoreManager.init(ResManager.appContext)

    val wakeLockHolder = OnyxWakeLockHolder()

    /**
     * Maps a peer's socket id to its nickname, or to the id when the peer has no nickname.
     */
    val connectedClientMap = mutableMapOf<String, String>()

    val scheduler = RxScheduler.newSingleThreadManager(transferTag)

    val observeOn
        get() = scheduler.observeOn

    /**
     * init is called on each server start, and destroy runs only after stopServer's cache clearing
     * finishes.
     */
    val eventHandler = EventHandler(this)

    var saveRecord = true

    var ossManager: RxOSSManager? = null

    /**
     * Non-null from startServer until stopServer; startServer uses it to detect a running server.
     */
    var serverEngine: ApplicationEngine? = null

    /**
     * Host of the server's first connector, compared with the device IP to decide whether a
     * running server must be restarted.
     */
    var localIp: String? = null

    fun addConnectClient(socketAccount: SocketAccount) {
        addConnectClient(listOf(socketAccount))
    }

    fun createAccountSocketRoom() {
        createAccountSocketRoom(onyxAccount)
    }

    fun addConnectClient(list: List<SocketAccount>) {
        // The map is updated asynchronously on Dispatchers.IO, so it may not yet be changed when
        // this returns.
        CoroutineScope(Dispatchers.IO).launch {
            // This reads the object's own socketAccount before the lambda parameter shadows the
            // name, so the device's own account is never stored. With own id "a" and list ids "a"
            // and "b", only "b" is added.
            val id = socketAccount.id
            list.forEach { socketAccount ->
                socketAccount.id?.apply {
                    if (!safelyEquals(id, socketAccount.id)) {
                        connectedClientMap[socketAccount.id!!] = socketAccount.nickname ?: socketAccount.id!!
                        Debug.d(this@launch.javaClass, "connected client:${JSONUtils.toJson(socketAccount)}")
                    }
                }
            }
        }
    }

    fun createAccountSocketRoom(accountModel: OnyxAccountModel?) {
        webSocketManager.createSocketRoom(accountModel)
    }

    @WorkerThread
    fun getOssManager(clusterInfo: ClusterInfo): RxOSSManager {
        // The manager is created only once, and later calls ignore a different clusterInfo;
        // updateOssManager is the way to switch clusters.
        if (ossManager == null) {
            ossManager = RxOSSManager(OssConfig.noteOssConfig(clusterInfo))
        }
        // The token is refreshed on every call, and with no account the previous token stays.
        onyxAccount?.apply { ossManager!!.ossConfig.token = token }
        return ossManager!!
    }

    @Synchronized
    fun acquireWakeLock() {
        wakeLockHolder.acquireWakeLock(appContext, transferTag)
    }

    fun closeAllWebSocketSession() {
        webSocketManager.closeAllWebSocketSession()
        webSocketManager.resetRetryTimer()
    }

    @WorkerThread
    fun connectToSocket(roomId: String) {
        newClientWebSocket(serviceHost.replace("http://", "").replace("http://", ""), 80, "/share/${roomId}")
    }

    fun createObservable(): Observable<TransferBundle> {
        return Observable.just(this)
                .observeOn(observeOn)
    }

    @Synchronized
    fun forceReleaseWakeLock() {
        wakeLockHolder.forceReleaseWakeLock()
    }

    fun getCouchHolder(info: ProviderInfo): CouchHolder {
        return CouchDBManager.getCouchHolder(info)
    }

    @get:WorkerThread
    val accountId: String?
        get() = AccountDataBundle.getAccountId()

    @get:WorkerThread
    val onyxAccount: OnyxAccountModel?
        get() = AccountDataBundle.getOnyxAccount()

    /**
     * serviceApi and serviceHost consult the current cluster on every access, so a cluster switch
     * takes effect at once.
     */
    val serviceApi: String
        get() {
            val clusterInfo = ClusterManager.getCurClusterInfo()
            return clusterInfo.loadOnyxSend2BooxApiBaseUrl()
        }

    @get:WorkerThread
    val serviceHost: String
        get() {
            val clusterInfo = ClusterManager.getCurClusterInfo()
            return clusterInfo.clusterHost.onyxSend2BooxHostBaseUrl
        }

    @get:WorkerThread
    val socketAccount: SocketAccount
        get() = webSocketManager.getSocketAccount(onyxAccount)

    val transferProviderInfo: ProviderInfo
        get() = ProviderInfoUtils.getTransferProviderInfo(AccountDataBundle.getSyncUserId())

    val transferProviderMap = ConcurrentHashMap<String, TransferProvider>()

    val transferProvider: TransferProvider
        get() {
            val key = transferProviderInfo
            // Keeps one TransferProvider per provider key. The atomic computeIfAbsent ensures that
            // concurrent first calls build only one.
            return transferProviderMap.computeIfAbsent(key.key) { TransferProvider(getCouchHolder(key)) }
        }

    fun newClientWebSocket(ip: String, port: Int, path: String) {
        webSocketManager.newClientWebSocket(httpClient = httpClient, ip = ip, port = port,
                path = path, onyxAccountModel = onyxAccount)
    }

    fun postEvent(event: Any) {
        eventBus.post(event)
    }

    @Synchronized
    fun releaseWakeLock() {
        wakeLockHolder.releaseWakeLock()
    }

    fun removeConnectClient(socketAccount: SocketAccount) {
        // A null id leaves the map unchanged, but the disconnect is still logged.
        socketAccount.id?.let { connectedClientMap.remove(it) }
        Debug.d(TransferBundle::class.java, "disconnected client:${JSONUtils.toJson(socketAccount)}")
    }

    fun startServer() {
        // If a server is already running and the device IP is unchanged, this call does nothing;
        // if the IP changed, the old server is stopped and a new one is built.
        if (serverEngine != null) {
            if (safelyEquals(localIp, NetworkUtils.getIpAddress(appContext))) {
                return
            } else {
                stopServer()
            }
        }
        eventHandler.init()
        serverEngine = createServer().also { app ->
            localIp = app.environment.connectors.getOrNull(0)?.host
            Debug.d(app.javaClass, "localIp:$localIp")
        }
        StartServerAction(serverEngine).execute()
        postEvent(ServerChangeEvent(true))
        mediaStoreManager.registerObserver()
        createAccountSocketRoom()
    }

    fun stopServer() {
        closeAllWebSocketSession()
        StopServerAction(serverEngine).execute()
        serverEngine = null
        // Clearing the cache is asynchronous, so destroy and unregisterObserver run in doFinally
        // when it ends, errors or is disposed. This can happen after this method has returned and
        // after the false ServerChangeEvent has been posted.
        ClearMediaStoreCacheAction(mediaStoreManager).build().doFinally {
            eventHandler.destroy()
            mediaStoreManager.unregisterObserver()
        }.subscribe()
        forceReleaseWakeLock()
        postEvent(ServerChangeEvent(false))
    }

    @WorkerThread
    fun updateOssManager(clusterInfo: ClusterInfo) {
        // Unlike getOssManager, this always replaces the cached manager.
        ossManager = RxOSSManager(OssConfig.noteOssConfig(clusterInfo)).also { oss ->
            onyxAccount?.apply { oss.ossConfig.token = token }
        }
    }
}
