/*
 * Handles moving files by passing the whole call to CopyFilesAction built with true.
 */
package com.vallezo.android.sdk.transfer.route.storage.action

import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction
import io.ktor.application.ApplicationCall

class MoveFilesAction : BaseRouteAction() {
    override suspend fun respond(call: ApplicationCall) {
        return CopyFilesAction(true).respond(call)
    }
}
