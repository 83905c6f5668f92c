/*
 * Sets up the Ktor application: module() installs the HTTP and socket routing and then logs,
 * screenCastingModule() only logs, and api() prefixes route paths with "api/".
 */
package com.vallezo.android.sdk.transfer.route

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.transfer.route.root.httpModule
import com.vallezo.android.sdk.transfer.socket.root.socketModule

import io.ktor.application.Application

internal fun Application.module() {
    httpModule()
    socketModule()
    Debug.d(javaClass, "Start http routing")
}

internal fun Application.screenCastingModule() {
    Debug.d(javaClass, "Start screen casting routing")
}

internal fun api(path: String): String {
    return "api/$path"
}
