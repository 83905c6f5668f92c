/*
 * Serializable description of an API request: path, HTTP method name, and parameter and body
 * strings.
 */
package com.vallezo.android.sdk.transfer.socket.data

import io.ktor.http.HttpMethod

import java.io.Serializable

data class ApiQueryData(
    var path: String? = null,
    var method: String = HttpMethod.Get.value,
    var params: String? = null,
    var ossParams: String? = null,
    var data: String? = null
) : Serializable
