/*
 * Event carrying an optional tag and an AuthResult, with error state from BaseCloudStorageEvent.
 */
package com.vallezo.android.sdk.cloudstorage.event

import com.vallezo.android.sdk.cloudstorage.model.AuthResult

class CloudAuthEvent(val tag: String?) : com.vallezo.android.sdk.cloudstorage.event.BaseCloudStorageEvent() {
    var authResult: AuthResult? = null
}
