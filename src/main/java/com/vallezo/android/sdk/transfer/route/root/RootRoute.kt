/*
 * Builds the Ktor HTTP module that serves the bundled web front end and the transfer API.
 * httpModule runs in a fixed order: it installs CORS and content negotiation, subscribes wake-lock
 * handling to routing events, and then registers the routes. rootRoute registers the static
 * content first, followed by the type, ping and device endpoints. Which static setup is used
 * depends on isApiLevelAbove(26), and in debug builds on whether an index file exists on external
 * storage.
 */
package com.vallezo.android.sdk.transfer.route.root

import android.os.Environment
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.transfer.common.bundle.TransferBundle
import com.vallezo.android.sdk.transfer.route.api
import com.vallezo.android.sdk.transfer.route.clipboard.clipBoardRoute
import com.vallezo.android.sdk.transfer.route.library.libraryRoute
import com.vallezo.android.sdk.transfer.route.media.mediaRoute
import com.vallezo.android.sdk.transfer.route.note.noteRoute
import com.vallezo.android.sdk.transfer.route.root.action.LoadAssetFileAction
import com.vallezo.android.sdk.transfer.route.root.action.TransferTypeLoadAction
import com.vallezo.android.sdk.transfer.route.storage.storageRoute
import com.vallezo.android.sdk.transfer.route.test.testRoute
import com.vallezo.android.sdk.transfer.route.converter.formEncoded
import com.vallezo.android.sdk.transfer.route.converter.formMultiPartData
import com.vallezo.android.sdk.transfer.route.converter.json
import com.vallezo.android.sdk.transfer.socket.data.SocketAccount
import io.ktor.application.Application
import io.ktor.application.install
import io.ktor.features.CORS
import io.ktor.features.ContentNegotiation
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.default
import io.ktor.http.content.defaultResource
import io.ktor.http.content.files
import io.ktor.http.content.resources
import io.ktor.http.content.staticRootFolder
import io.ktor.http.content.static
import io.ktor.request.uri
import io.ktor.response.respondText
import io.ktor.response.responseType
import io.ktor.routing.Routing
import io.ktor.routing.get
import io.ktor.routing.route
import io.ktor.routing.routing
import io.ktor.util.InternalAPI
import java.io.File
import kotlin.reflect.typeOf
import org.apache.commons.lang3.StringUtils

fun Routing.serveStaticContent() {
    if (isApiLevelAbove(26)) {
        serveStaticContentAboveO()
    } else {
        serveStaticContentCompatible()
    }
}

fun Routing.serveStaticContentAboveO() {
    // In debug builds, a "dist" folder on external storage replaces the bundled assets, but only
    // if its index_boox_reader.html exists.
    if (Debug.debug) {
        val basePath = Environment.getExternalStorageDirectory().absolutePath
        val testIndexFile = "dist${File.separator}index_boox_reader.html"
        val destinationFile = basePath + File.separator + testIndexFile
        if (FileUtils.fileExist(destinationFile)) {
            static("/") {
                staticRootFolder = File(basePath)
                files("dist")
                default("dist${File.separator}index_boox_reader.html")
            }
            // Returning here skips both the asset routes below, so "/_test/" is not served while
            // the external folder is in use.
            return
        }
    }

    // Serves classpath "assets" under "/" and falls back to index_boox_reader.html when no file is
    // named.
    static("/") {
        resources("assets")
        defaultResource("index_boox_reader.html", "assets")
    }

    // Serves the same assets under "/_test/" with index_test.html as the default page.
    static("/_test/") {
        resources("assets")
        defaultResource("index_test.html", "assets")
    }
}

fun Routing.serveStaticContentCompatible() {
    route("/") {
        // The "{...}" tailcard matches a path of any depth, so LoadAssetFileAction decides the
        // response for every request that reaches this route.
        route("{...}") {
            handle {
                LoadAssetFileAction().respond(context)
            }
        }
    }
}

fun Application.httpModule() {
    installFeatures()
    subscribeRoutingCallEvent()
    routing {
        rootRoute()
        testRoute()
        mediaRoute()
        storageRoute()
        libraryRoute()
        noteRoute()
        clipBoardRoute()
    }
}

fun Application.installFeatures() {
    // Allows any origin, any header, credentials and non-simple content types, and adds DELETE to
    // the allowed methods.
    install(CORS) {
        method(HttpMethod.Delete)
        anyHost()
        allowHeaders { true }
        allowCredentials = true
        allowNonSimpleContentTypes = true
    }
    // Registers JSON, form-encoded and multipart converters so that handlers can receive and send
    // those content types.
    install(ContentNegotiation) {
        json()
        formEncoded()
        formMultiPartData()
    }
}

@OptIn(InternalAPI::class)
fun Routing.rootRoute() {
    // Static content is registered before the API endpoints of this route.
    serveStaticContent()
    get(api("type")) {
        context.respondText {
            TransferTypeLoadAction().awaitLastJSON()
        }
    }
    get(api("ping")) {
        context.respondText { "ok" }
    }
    get(api("device")) {
        // updateStorageInfo is given the external storage directory, and its result becomes the
        // response body.
        val device = TransferBundle.socketAccount.updateStorageInfo(Environment.getExternalStorageDirectory())
        // Raw content types go straight into the response pipeline. Any other value first gets its
        // response type set to SocketAccount so that content negotiation can serialize it.
        if (device is OutgoingContent || device is String || device is ByteArray) {
            context.response.pipeline.execute(context, device)
        } else {
            try {
                // Setting responseType needs the InternalAPI opt-in. If the setter throws, the
                // error is ignored and the pipeline still runs.
                context.response.responseType = typeOf<SocketAccount>()
            } catch (ignored: Throwable) {
            }
            context.response.pipeline.execute(context, device)
        }
    }
}

// Holds a wake lock while a call under the API prefix is being routed.
fun Application.subscribeRoutingCallEvent() {
    val apiPrefix = "/api"
    environment.monitor.subscribe(Routing.Feature.RoutingCallStarted) {
        // The check is a case-insensitive prefix test, so "/API/..." matches. Both events use the
        // same test, so each acquire is paired with a release for the same call.
        if (StringUtils.startsWithIgnoreCase(it.request.call.request.uri, apiPrefix)) {
            TransferBundle.acquireWakeLock()
        }
    }
    environment.monitor.subscribe(Routing.Feature.RoutingCallFinished) {
        if (StringUtils.startsWithIgnoreCase(it.request.call.request.uri, apiPrefix)) {
            TransferBundle.releaseWakeLock()
        }
    }
}
