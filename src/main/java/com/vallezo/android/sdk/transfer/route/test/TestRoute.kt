/*
 * Registers GET endpoints under the test path: a usage string, a greeting with a random number,
 * and three paths that each build a new action per request and pass it the call.
 */
package com.vallezo.android.sdk.transfer.route.test

import com.vallezo.android.sdk.transfer.route.test.action.FileDownloadTestAction
import com.vallezo.android.sdk.transfer.route.test.action.MemoryDownloadTestAction
import com.vallezo.android.sdk.transfer.route.test.action.QueryArgsTestAction
import io.ktor.response.respondText
import io.ktor.routing.Routing
import io.ktor.routing.get

fun Routing.testRoute() {

    get("test") {
        context.respondText("usage:/[hello|wifi|file|args]")
    }

    get("test/hello") {
        // Both bounds are inclusive, so the text ranges from Hello:0 to Hello:1000.
        val result = "Hello:" + TestUtils.randInt(0, 1000)
        context.respondText(result)
    }

    get("test/wifi") {
        MemoryDownloadTestAction().respond(context)
    }

    get("test/file") {
        FileDownloadTestAction().respond(context)
    }

    get("test/args") {
        QueryArgsTestAction().respond(context)
    }
}
