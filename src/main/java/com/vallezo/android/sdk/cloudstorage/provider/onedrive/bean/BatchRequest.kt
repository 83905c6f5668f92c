/*
 * Carries a batch of HttpRequest entries; requests stays null until it is assigned.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

class BatchRequest {
    var requests: MutableList<HttpRequest>? = null
}
