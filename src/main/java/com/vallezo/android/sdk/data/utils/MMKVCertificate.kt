/*
 * Saves a certificate's `cert` text under a caller-given key and later parses it back as
 * `ProviderCertificate`.
 */
package com.vallezo.android.sdk.data.utils

import com.vallezo.android.sdk.data.common.data.Certificates
import com.vallezo.android.sdk.data.common.data.ProviderCertificate

object MMKVCertificate {
    const val SDK_CERTIFICATES_KEY = "sdk_certificates_key"
    const val PROVIDER_CERTIFICATES_KEY= "provider_certificates_key"

    fun getProviderCertificates(key: String): ProviderCertificate? {
        // Reading back succeeds only if the stored `cert` holds JSON shaped like
        // `ProviderCertificate`. A parse failure gives null.
        return JSONUtils.parseObject(
            MMKVUtils.getString(
                key,
                ""
            ), ProviderCertificate::class.java
        )
    }

    fun saveProviderCertificates(key: String, certificate: Certificates) {
        // A null `cert` is stored as an empty string.
        MMKVUtils.putString(key, certificate.cert ?: "")
    }
}
