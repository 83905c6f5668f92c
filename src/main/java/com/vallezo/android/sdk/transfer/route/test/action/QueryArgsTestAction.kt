/*
 * Echoes the request's parameters back as plain text, in the string form of the parameters object.
 */
package com.vallezo.android.sdk.transfer.route.test.action

import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import io.ktor.application.ApplicationCall
import io.ktor.response.respondText

class QueryArgsTestAction : BaseRouteAction() {
    override suspend fun respond(call: ApplicationCall) {
        call.respondText { call.parameters.toString() }
    }
}
