/*
 * Registers two clipboard endpoints on the routing tree, and each request gets a fresh action
 * object to handle its call.
 */
package com.vallezo.android.sdk.transfer.route.clipboard

import com.vallezo.android.sdk.transfer.route.api
import com.vallezo.android.sdk.transfer.route.clipboard.action.ReadClipBoardAction
import com.vallezo.android.sdk.transfer.route.clipboard.action.WriteClipBoardAction

import io.ktor.routing.Routing
import io.ktor.routing.get
import io.ktor.routing.post

fun Routing.clipBoardRoute() {
    get(api("clipboard/read")) {
        // Paths come from api(), so this route is api/clipboard/read.
        ReadClipBoardAction().respond(context)
    }
    post(api("clipboard/write")) {
        WriteClipBoardAction().respond(context)
    }
}
