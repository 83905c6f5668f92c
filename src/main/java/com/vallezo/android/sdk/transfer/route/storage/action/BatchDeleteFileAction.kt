/*
 * Reads a string selection from the request body and logs it as JSON. It then runs the
 * storage-layer batch delete and responds with the result of awaitLastJSON.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.storage.action.BatchDeleteFilesAction

import io.ktor.application.ApplicationCall
import io.ktor.request.receive
import io.ktor.response.respond

class BatchDeleteFileAction : BaseRouteAction() {

    override suspend fun respond(call: ApplicationCall) {
        val args = call.receive<SelectionHelper<String>>()
        Debug.d(javaClass,"args:${JSONUtils.toJson(args)}")
        // Nothing here catches errors from the delete, so they leave respond unhandled.
        val resultCode = BatchDeleteFilesAction(args).awaitLastJSON()
        call.respond(resultCode)
    }

}
