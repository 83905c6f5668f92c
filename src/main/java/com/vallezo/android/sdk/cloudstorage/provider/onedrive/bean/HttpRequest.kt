/*
 * Describes one request inside a batch: its id, url, method, body and headers, with helpers that
 * add headers.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

class HttpRequest {
    companion object {
        const val CONTENT_TYPE_APP_JSON = "application/json"
    }
    var id: String? = null
    var url: String? = null
    var method: String? = null
    var body: Map<String, Any>? = null
    var headers: MutableMap<String, Any>? = null

    /**
     * Creates an insertion-ordered map on first use, so headers keep the order in which they were
     * added. A repeated key replaces the earlier value.
     */
    fun addHeader(key: String, value: Any) {
        if (headers == null) {
            headers = linkedMapOf()
        }
        headers!!.put(key, value)
    }

    fun addJSONContentTypeHeader() {
        addHeader("Content-Type", CONTENT_TYPE_APP_JSON)
    }

}
