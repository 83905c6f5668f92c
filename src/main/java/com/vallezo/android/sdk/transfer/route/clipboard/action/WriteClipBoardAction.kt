/*
 * Copies the request body text to the clipboard and replies with a success ResultCode carrying
 * that same text.
 */
package com.vallezo.android.sdk.transfer.route.clipboard.action

import com.blankj.utilcode.util.ClipboardUtils
import com.vallezo.android.sdk.base.extension.runOnUI
import com.vallezo.android.sdk.data.common.data.ResultCode
import com.vallezo.android.sdk.transfer.common.base.BaseRouteAction

import io.ktor.application.ApplicationCall
import io.ktor.request.receive
import io.ktor.response.respond

internal class WriteClipBoardAction: BaseRouteAction() {
    override suspend fun respond(call: ApplicationCall) {
        val data = call.receive<String>()
        // The copy goes through runOnUI, and the success reply below is built from the received
        // text, not from the copy's outcome.
        runOnUI {
            ClipboardUtils.copyText(data)
        }
        val resultCode = ResultCode.createSuccess(data)
        call.respond(resultCode)
    }
}
