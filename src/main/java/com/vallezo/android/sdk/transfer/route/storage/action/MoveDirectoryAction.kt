/*
 * Handles a directory move by passing the whole call to CopyDirectoryAction built with true.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import io.ktor.application.ApplicationCall

class MoveDirectoryAction : BaseRouteAction() {
    override suspend fun respond(call: ApplicationCall) {
        return CopyDirectoryAction(true).respond(call)
    }
}
