/*
 * Answers a clipboard read request with the current clipboard text, read through ClipboardUtils
 * and sent back as the response body.
 */
package com.vallezo.android.sdk.transfer.route.clipboard.action

import com.blankj.utilcode.util.ClipboardUtils
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction

import io.ktor.application.ApplicationCall
import io.ktor.response.respond

internal class ReadClipBoardAction: BaseRouteAction() {

    override suspend fun respond(call: ApplicationCall) {
        val clipBoardText = ClipboardUtils.getText()
        call.respond(clipBoardText)
    }
}
