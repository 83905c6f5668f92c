/*
 * Handles a request to copy or move directories. The body's "map" entry is turned back into JSON
 * and parsed into a SelectionHelper. That selection, the "parent" target and the cut flag are then
 * handed to the storage-layer copy action. Its last result is sent through conflictRespond. A
 * FileExistsException is turned into a failed result that carries the exception's message.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.SelectionHelper
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.common.extension.conflictRespond
import io.ktor.application.ApplicationCall
import io.ktor.request.receive
import org.apache.commons.io.FileExistsException
import com.vallezo.android.sdk.transfer.storage.action.CopyDirectoryAction as StorageCopyDirectoryAction

class CopyDirectoryAction(private val cut: Boolean = false) : BaseRouteAction() {

    override suspend fun respond(call: ApplicationCall) {
        val params = call.receive<Map<String, Any>>()
        // The round trip through JSON turns the loosely typed map value into a typed selection; if
        // parsing gives null, this method sends no response.
        JSONUtils.parseObject(
            JSONUtils.toJson(params["map"]),
            object : TypeReference<SelectionHelper<String>>() {}
        )?.let { selectionHelper ->
            try {
                val parent = params["parent"] as String
                StorageCopyDirectoryAction(parent, selectionHelper, cut).apply {
                    // A missing or non-boolean "force" entry falls back to false.
                    this.force = params["force"] as? Boolean ?: false
                }.awaitLast().let { call.conflictRespond(it) }
            } catch (e: FileExistsException) {
                val friendlyMsg = "can't copy reason:" + e.localizedMessage
                call.conflictRespond(ResultCode.createFailed(friendlyMsg))
            }
        }
    }
}
