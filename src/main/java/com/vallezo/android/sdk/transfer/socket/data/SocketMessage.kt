/*
 * Serializable socket message envelope whose defaults make a new instance an api request addressed
 * to all.
 */
package com.vallezo.android.sdk.transfer.socket.data

import java.io.Serializable

data class SocketMessage(
    var type: String = "request",
    var action: String = "api",
    var from: String? = null,
    var to: String? = "all",
    var data: String? = null
) : Serializable
