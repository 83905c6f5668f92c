/*
 * Keeps client WebSocket sessions for a socket room in a shared concurrent list, sends text to
 * every active one and reconnects after failures on a timer. createSocketRoom connects through
 * TransferBundle.connectToSocket only for a logged-in account, while newClientWebSocket opens a
 * session whose query carries the device's SocketAccount. newClientWebSocket registers the session
 * for as long as its incoming handler runs and removes it afterwards. A failed connection calls
 * startRetryTimer, whose ticks call createSocketRoom again, and a session that opens calls
 * resetRetryTimer to clear the count.
 */
package com.vallezo.android.sdk.transfer.common.bundle

import android.os.Environment
import android.util.Log

import androidx.annotation.WorkerThread

import com.blankj.utilcode.util.DeviceUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ReflectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.account.model.isAlreadyLogin
import com.vallezo.android.sdk.transfer.socket.data.SocketAccount
import com.vallezo.android.sdk.transfer.socket.root.handler

import io.ktor.client.HttpClient
import io.ktor.client.features.websocket.DefaultClientWebSocketSession
import io.ktor.client.features.websocket.ws
import io.ktor.client.request.parameter
import io.ktor.http.cio.websocket.WebSocketSession
import io.ktor.http.cio.websocket.close
import io.ktor.http.cio.websocket.send
import io.ktor.util.collections.ConcurrentList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

class WebSocketManager {

    /**
     * Counts reconnect ticks since the last reset, and startRetryTimer compares it with
     * RETRY_COUNT_MAX.
     */
    private var retryCount: Int = 0
    private var timerId: Int = 0
    /**
     * Set just before the connection coroutine starts and cleared once ws returns or fails, so
     * calls made in between return early.
     */
    private val connecting = AtomicBoolean(false)

    private val webSocketSessionList: ConcurrentList<WebSocketSession> = ConcurrentList()

    fun createSocketRoom() {
        // Each emission of the stored account starts a connection attempt, and the subscription is
        // not kept.
        AccountDataBundle.loadOnyxAccountObservable().doOnNext {
            createSocketRoom(it.onyxAccount)
        }.subscribe()
    }

    fun createSocketRoom(accountModel: OnyxAccountModel?) {
        // isAlreadyLogin takes the nullable model, and the !! below runs only after it returned
        // true.
        if (!accountModel.isAlreadyLogin()) {
            return
        }
        // Exceptions from connectToSocket are swallowed here, so this path never starts the retry
        // timer itself.
        runCatching {
            TransferBundle.connectToSocket(accountModel!!.uniqueId)
        }
    }

    fun addWebSocketSession(session: WebSocketSession) {
        webSocketSessionList.add(session)
    }

    fun closeAllWebSocketSession() {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // Each session is closed and then removed, and a close that throws ends the loop,
                // leaving the remaining sessions in the list.
                val iterator: MutableIterator<WebSocketSession> = webSocketSessionList.iterator()
                while (iterator.hasNext()) {
                    val session: WebSocketSession = iterator.next()
                    session.close()
                    iterator.remove()
                }
            }
        }
    }

    @WorkerThread
    fun getSocketAccount(accountModel: OnyxAccountModel?) : SocketAccount {
        val account: SocketAccount = SocketAccount()
        account.host = NetworkUtils.getIpHost(ResManager.appContext, 8088)
        account.mac = DeviceUtils.getMacAddress()
        // The id and nickname default to the MAC address and model, and a non-null account then
        // replaces the nickname.
        account.id = account.mac
        account.model = DeviceUtils.getModel()
        account.nickname = account.model
        account.updateStorageInfo(Environment.getExternalStorageDirectory())
        accountModel?.also {
            account.nickname = accountModel.nickname
            account.avatarUrl = accountModel.avatarUrl
        }
        return account
    }

    fun newClientWebSocket(httpClient: HttpClient,
                           ip: String,
                           port: Int,
                           path: String,
                           onyxAccountModel: OnyxAccountModel?) {
        // The pending retry is cancelled before the guards, so even a call that returns early
        // stops a scheduled reconnect.
        RxTimerUtil.cancel(timerId)
        if (webSocketSessionList.isNotEmpty()) {
            Debug.i(WebSocketManager::class.java, "sockets isn't empty, can't add")
            return
        }
        if (connecting.get()) {
            return
        }
        connecting.set(true)
        CoroutineScope(Dispatchers.IO).launch {
            var webSocketSession: WebSocketSession? = null
            val result = runCatching {
                val socketAccount: SocketAccount = getSocketAccount(onyxAccountModel)
                // Checked again after building the account on the IO thread, since another
                // connection may have registered meanwhile.
                if (webSocketSessionList.isNotEmpty()) {
                    return@launch
                }
                httpClient.ws(
                    host = ip,
                    port = port,
                    path = path,
                    request = {
                        for (param in ReflectUtils.getBeanKeyValueMap(socketAccount)) {
                            // Each key and value that ReflectUtils reads from the SocketAccount
                            // becomes one query parameter of the handshake.
                            parameter(param.key, param.value)
                        }
                    }) {
                    Debug.i(this@ws.javaClass, "pingIntervalMillis:${pingIntervalMillis}" +
                            ",timeoutMillis:${timeoutMillis}")
                    webSocketSession = this@ws
                    addWebSocketSession(this@ws)
                    // Reaching the session body counts as a successful connection, so the retry
                    // count goes back to zero.
                    resetRetryTimer()
                    Debug.i(DefaultClientWebSocketSession::class.java, "webSocketSessionList.size:${webSocketSessionList.size}")

                    // handler consumes incoming frames, and the session is removed only when it
                    // returns, so this block lasts as long as the connection.
                    handler(this@ws.incoming)
                    removeWebSocketSession(this@ws)
                }
            }
            connecting.set(false)
            if (result.isFailure) {
                // The session is still null when the handshake itself failed, and
                // removeWebSocketSession ignores null.
                removeWebSocketSession(webSocketSession)
                Log.e(this@launch.javaClass.simpleName, "ws fail:$ip:$port$path", result.exceptionOrNull())
                startRetryTimer()
            }
        }
    }

    fun removeWebSocketSession(session: WebSocketSession?) {
        session?.let {
            webSocketSessionList.remove(session)
        }
    }

    fun startRetryTimer() {
        // Without Wi-Fi nothing is scheduled and the count is cleared, so the next failure on
        // Wi-Fi starts from zero.
        if (!NetworkUtils.isWifiConnected(ResManager.appContext)) {
            resetRetryTimer()
            return
        }
        RxTimerUtil.cancel(timerId)
        timerId = RxTimerUtil.timer(
            RETRY_INTERVAL,
            object : RxTimerUtil.TimerObserver() {
                override fun onNext(t: Long) {
                    // With RETRY_COUNT_MAX at 12, up to 12 ticks each call createSocketRoom, and
                    // at 5000 ms apart that covers about 60 seconds. The tick that finds the count
                    // at 12 resets instead of connecting.
                    if (retryCount >= RETRY_COUNT_MAX) {
                        Debug.w(
                            javaClass,
                            "create socket room, retry count over"
                        )
                        resetRetryTimer()
                        return
                    }
                    retryCount++
                    createSocketRoom()
                }
            }
        )
    }

    fun resetRetryTimer() {
        RxTimerUtil.cancel(timerId)
        retryCount = 0
    }

    suspend fun sendSocketMessage(text: String) {
        if (webSocketSessionList.isEmpty()) {
            Debug.w(WebSocketManager::class.java, "Empty sockets, can't send msg:$text")
            return
        }
        // Only active sessions are written to, and a send that throws is printed without stopping
        // the sends to the rest.
        webSocketSessionList.filter { it.isActive }.forEach {
            try {
                it.send(text)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    companion object {
        const val RETRY_INTERVAL: Long = 5 * 1000L // 5秒重连一次
        const val RETRY_COUNT_MAX: Int = 12
    }
}
