/*
 * Handles a general storage query: the "args" parameter is parsed and passed to the storage-layer
 * StorageQueryAction, and its awaitLastJSON string is sent back as text.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.storage.data.StorageQueryArgs
import com.vallezo.android.sdk.transfer.storage.data.parseStorageQueryArgs
import io.ktor.application.ApplicationCall
import io.ktor.response.respondText

class StorageQueryAction : BaseRouteAction() {

    /**
     * A missing "args" parameter arrives here as null, and parseStorageQueryArgs decides how to
     * handle it.
     */
    fun parseQueryArgs(call: ApplicationCall): StorageQueryArgs =
        parseStorageQueryArgs(call.parameters["args"])

    override suspend fun respond(call: ApplicationCall) {
        call.respondText {
            val queryArgs = parseQueryArgs(call)
            // Delegates to the storage-layer action of the same name
            return@respondText com.vallezo.android.sdk.transfer.storage.action.StorageQueryAction(
                queryArgs
            ).awaitLastJSON()
        }
    }
}
