/*
 * Builds the Ktor network endpoints: an OkHttp client with WebSockets and Gson JSON, and two Netty
 * servers bound to the device's IP address that install different route modules.
 */
package com.vallezo.android.sdk.transfer.common.extension

import com.vallezo.android.sdk.base.utils.NetworkUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.transfer.route.module
import com.vallezo.android.sdk.transfer.route.screenCastingModule

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.websocket.WebSockets
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty

fun createHttpClient(): HttpClient {
    return HttpClient(OkHttp) {
        install(WebSockets)
        install(JsonFeature) {
            // Gson output is pretty-printed and leaves characters such as < and > unescaped.
            serializer = GsonSerializer {
                setPrettyPrinting()
                disableHtmlEscaping()
            }
        }
    }
}

fun createScreenCastingServer(): ApplicationEngine {
    // Port 8089 keeps screen casting apart from the main server on 8088. embeddedServer only
    // builds the engine, so callers must start it.
    return embeddedServer(Netty,
        8089,
        NetworkUtils.getIpAddress(ResManager.getAppContext())) {
        screenCastingModule()
    }
}

fun createServer(): ApplicationEngine {
    return embeddedServer(Netty,
        8088,
        NetworkUtils.getIpAddress(ResManager.getAppContext())) {
        module()
    }
}
