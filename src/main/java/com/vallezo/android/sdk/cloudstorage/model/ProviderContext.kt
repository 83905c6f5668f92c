/*
 * Builds per-provider client configuration from a certificate. Each provider branch copies only
 * the certificate fields that provider needs into a fresh ProviderContext. Fields that are not
 * copied stay null, and sandbox stays false.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.vallezo.android.sdk.cloudstorage.common.utils.CloudStorageMMKVHelper
import com.vallezo.android.sdk.data.common.data.ProviderCertificate
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import java.util.Locale

class ProviderContext {
    var key: String? = null
    var secret: String? = null
    var clientID: String? = null
    var locale: Locale? = null
    var sandbox: Boolean = false

    companion object {
        /**
         * The when has no else branch, so each Provider value must appear here; adding a value to
         * Provider needs a matching branch.
         */
        fun createProviderContext(provider: Provider, certificates: ProviderCertificate.Certificate): ProviderContext {
            return when (provider) {
                Provider.ONE_DRIVE, Provider.BAIDU_YUN, Provider.HUAWEI_YUN, Provider.ALI_YUN -> ProviderContext().apply {
                    clientID = certificates.clientID
                    secret = certificates.secret
                }
                Provider.GOOGLE_DRIVE -> {
                    // When present, Google Drive extraInfo is persisted through
                    // CloudStorageMMKVHelper as a side effect and is not carried in the returned
                    // context.
                    certificates.extraInfo?.let {
                        CloudStorageMMKVHelper.saveGoogleDriveClientInfo(it)
                    }
                    ProviderContext().apply {
                        clientID = certificates.clientID
                    }
                }
                Provider.DROP_BOX, Provider.YNOTE -> ProviderContext().apply {
                    key = certificates.key
                    secret = certificates.secret
                }
                Provider.EVER_NOTE -> ProviderContext().apply {
                    key = certificates.key
                    secret = certificates.secret
                    // The locale is captured from the device default at creation, so a later
                    // locale change does not reach this context.
                    locale = Locale.getDefault()
                    this.sandbox = false
                }
                // These providers get only a client ID, the same as Google Drive without the
                // stored extra info.
                Provider.UNKNOWN, Provider.WEBDAV, Provider.ONYX_NOTE, Provider.NUT_STORE -> ProviderContext().apply {
                    clientID = certificates.clientID
                }
            }
        }
    }
}
