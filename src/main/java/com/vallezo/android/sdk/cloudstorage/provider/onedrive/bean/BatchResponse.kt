/*
 * Carries the HttpResponse entries returned for a batch; responses stays null until it is set.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

class BatchResponse {
    var responses: List<HttpResponse>? = null
}
