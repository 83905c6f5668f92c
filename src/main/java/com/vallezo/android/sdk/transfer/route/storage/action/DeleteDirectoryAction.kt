/*
 * Reads a SelectionHelper of paths from the request body, runs the storage-layer directory delete
 * on it, and sends back the last value that action emits.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import io.ktor.application.ApplicationCall
import io.ktor.request.receive
import io.ktor.response.respond

class DeleteDirectoryAction : BaseRouteAction() {
    override suspend fun respond(call: ApplicationCall) {
        val helper = call.receive<SelectionHelper<String>>()
        // Fully qualified because this route class has the same simple name as the storage action
        // it runs.
        val action = com.vallezo.android.sdk.transfer.storage.action.DeleteDirectoryAction(helper)
        val response = action.awaitLast()
        call.respond(response)
    }
}
