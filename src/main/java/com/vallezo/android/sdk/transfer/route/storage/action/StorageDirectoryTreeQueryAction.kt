/*
 * Answers a directory-tree storage query: the call's "args" parameter is parsed into
 * StorageQueryArgs and given to the storage-layer action, and that action's awaitLastJSON string
 * becomes the text response.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import com.vallezo.android.sdk.transfer.storage.data.StorageQueryArgs
import com.vallezo.android.sdk.transfer.storage.data.parseStorageQueryArgs
import io.ktor.application.ApplicationCall
import io.ktor.response.respondText

class StorageDirectoryTreeQueryAction : BaseRouteAction() {

    fun parseQueryArgs(call: ApplicationCall): StorageQueryArgs =
        parseStorageQueryArgs(call.parameters["args"])

    override suspend fun respond(call: ApplicationCall) {
        call.respondText {
            // Parsing happens inside the respondText provider, so a parse failure is raised while
            // the response is being produced.
            val queryArgs = parseQueryArgs(call)
            // Delegates to the storage-layer action of the same name
            return@respondText com.vallezo.android.sdk.transfer.storage.action.StorageDirectoryTreeQueryAction(
                queryArgs
            ).awaitLastJSON()
        }
    }
}
