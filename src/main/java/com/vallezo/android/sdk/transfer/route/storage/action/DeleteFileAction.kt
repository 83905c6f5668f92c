/*
 * Deletes the file named by the "args" path parameter by wrapping it as a one-item selection for
 * the batch delete action, then sends back the action's last result as JSON.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.common.base.RxBaseCoroutineAction
import com.vallezo.android.sdk.transfer.storage.action.BatchDeleteFilesAction
import io.ktor.application.ApplicationCall
import io.ktor.response.respond

class DeleteFileAction : BaseRouteAction() {
    override suspend fun respond(call: ApplicationCall) {
        // The !! throws when the route has no "args" parameter, so the handler fails before any
        // delete starts.
        val args = call.parameters["args"]!!
        Debug.d(DeleteFileAction::class.java, "delete file:$args")
        val action: RxBaseCoroutineAction<ResultCode> = BatchDeleteFilesAction(SelectionHelper(args))
        val response = action.awaitLastJSON()
        call.respond(response)
    }
}
