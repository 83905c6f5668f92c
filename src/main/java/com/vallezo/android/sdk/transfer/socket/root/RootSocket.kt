/*
 * Runs a Ktor WebSocket server on the root path that reads each text frame as a SocketMessage and
 * routes it by its action field. Join, leave and user-list messages update the connected clients
 * kept in TransferBundle. Api requests run a SocketApiQueryAction and send its result back to the
 * sender. The receive loop runs until the channel closes or throws, and logs either outcome.
 */
package com.vallezo.android.sdk.transfer.socket.root

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.socket.action.SocketApiQueryAction
import com.vallezo.android.sdk.transfer.socket.data.ApiQueryData
import com.vallezo.android.sdk.transfer.socket.data.SocketAccount
import com.vallezo.android.sdk.transfer.socket.data.SocketMessage
import io.ktor.application.Application
import io.ktor.application.install
import io.ktor.http.cio.websocket.DefaultWebSocketSession
import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.WebSocketSession
import io.ktor.http.cio.websocket.readText
import io.ktor.http.cio.websocket.send
import io.ktor.routing.Routing
import io.ktor.routing.routing
import io.ktor.websocket.WebSockets
import io.ktor.websocket.webSocket
import java.time.Duration
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Reads frames until the channel ends; with onlyLog true, frames are only logged and never
 * dispatched. A closed channel is logged as a warning, and any other Throwable as an error, each
 * with the session's close reason.
 */
suspend fun DefaultWebSocketSession.handler(incoming: ReceiveChannel<Frame>, onlyLog: Boolean = false) {
    try {
        for (frame in incoming) {
            if (onlyLog){
                log(frame)
            }else{
                handler(frame)
            }
        }
    } catch (e: ClosedReceiveChannelException) {
        Debug.w(javaClass, "onClose ${closeReason.await()} ${e.stackTraceToString()}")
    } catch (e: Throwable) {
        Debug.e(javaClass, "onError ${closeReason.await()} ${e.stackTraceToString()}")
    }
}

suspend fun WebSocketSession.handler(frame: Frame){
    when(frame){
        is Frame.Text -> {
            val text = frame.readText()
            Debug.d(javaClass, "receivedText:$text")
            // parseObject's result may be null; onReceivedData returns early in that case.
            onReceivedData(JSONUtils.parseObject(text, SocketMessage::class.java))
        }
        else -> {
            // Non-text frames, such as binary ones, are logged and dropped.
            Debug.i(javaClass, "no handler impl:${frame.frameType}")
        }
    }
}

suspend fun WebSocketSession.log(frame: Frame){
    when(frame){
        is Frame.Text -> {
            val text = frame.readText()
            Debug.d(javaClass, "receivedText:$text")
        }
        else -> {
            Debug.i(javaClass, "no handler impl:${frame.frameType}")
        }
    }
}

suspend fun WebSocketSession.onReceivedData(msg: SocketMessage?){
    msg?: return
    when(msg.action){
        "userList" -> processUserListAction(msg)
        "api" -> processApiQuery(msg)
        "join",
        "leave" -> {
            // Join and leave share one branch, and the boolean picks whether the account is added
            // or removed.
            processJoinAction(msg, msg.action == "join")
        }
        else -> Debug.d("not impl yet action:${msg.action}")
    }
}

suspend fun WebSocketSession.processApiQuery(msg: SocketMessage){
   // Messages typed "response" are only logged, so they are never executed again as a query.
   if (msg.type ==  "response"){
       Debug.d(javaClass, "response data:${msg.data}")
       return
   }
    JSONUtils.parseObject(msg.data, ApiQueryData::class.java)?.let { data->
        kotlin.runCatching {
            val action: RxBaseCoroutineAction<SocketMessage> = SocketApiQueryAction(data)
            action.awaitLast().also {
                // Sets from and to on the action's result so the reply goes from this account back
                // to the sender of the query.
                it.from = TransferBundle.socketAccount.id
                it.to = msg.from
            }.let { queryMsg ->
                send(JSONUtils.toJson(queryMsg) ?: "")
            }
        }
    }

}

suspend fun WebSocketSession.processJoinAction(msg: SocketMessage, join: Boolean){
    JSONUtils.parseObject(msg.data, SocketAccount::class.java)?.apply {
        if (join){
            TransferBundle.addConnectClient(this)
        }else{
            TransferBundle.removeConnectClient(this)
        }
    }
}

suspend fun WebSocketSession.processUserListAction(msg: SocketMessage){
    JSONUtils.parseObject(msg.data, object :
        TypeReference<List<SocketAccount>>() {} )?.apply {
        TransferBundle.addConnectClient(this)
    }
}

fun Routing.rootSocket(){
    socket("/")
}

fun Routing.socket(path: String){
    webSocket(path) {
        handler(incoming)
    }
}

fun Application.socketModule(){
    install(WebSockets){
        // Duration.ofMillis(1).toMillis() is 1, so a ping is due every millisecond.
        pingPeriodMillis = Duration.ofMillis(1).toMillis()
    }
    routing {
        rootSocket()
    }

    Debug.d(javaClass, "install WebSockets")
}
