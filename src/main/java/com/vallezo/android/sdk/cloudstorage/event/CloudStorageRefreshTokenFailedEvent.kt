/*
 * Event naming the Provider and account whose token refresh failed, plus inherited error state.
 */
package com.vallezo.android.sdk.cloudstorage.event

import com.vallezo.android.sdk.data.config.cloudnote.Provider

class CloudStorageRefreshTokenFailedEvent(
        val provider: Provider,
        val accountId: String): BaseCloudStorageEvent() {
}
