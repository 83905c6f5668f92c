/*
 * Holds one entry of a batch response and turns its body map into a typed object.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

import com.vallezo.android.sdk.data.utils.JSONUtils

class HttpResponse {
    var id: String? = null
    var status: Int =0
    var headers: Map<String, Any>? = null
    var body: Map<String, Any>? = null

    /**
     * Only status 200 counts as success; any other code, including other 2xx codes, does not.
     */
    fun isSuccessful() = status == 200

    /**
     * Round-trips body through JSON into the requested class and throws if parsing yields null.
     */
    fun <T> parseBody(tClass:Class<T>?):T {
        return JSONUtils.parseObject(JSONUtils.toJson(body), tClass)!!
    }
}
