/*
 * Declares an action that writes a response to a Ktor call.
 */
package com.vallezo.android.sdk.transfer.common.base

import io.ktor.application.ApplicationCall

abstract class BaseRouteAction {
    abstract suspend fun respond(call: ApplicationCall)
}
