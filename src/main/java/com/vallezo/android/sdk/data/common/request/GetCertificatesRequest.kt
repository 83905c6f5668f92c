/*
 * Fetches the certificates stored under a key through a Retrofit call and returns them, optionally
 * rebuilt with the cert run through AES decryption using the returned key. A missing body or an
 * empty cert throws instead of returning.
 */
package com.vallezo.android.sdk.data.common.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.data.Certificates
import com.vallezo.android.sdk.data.utils.AESEncryptUtils
import com.vallezo.android.sdk.data.utils.RetrofitUtils

@Suppress("unused")
class GetCertificatesRequest(private val api: String, private val key: String, private val decrypted: Boolean = false) : RxBaseRequest<Certificates>() {
    override fun execute(): Certificates {
        val response = RetrofitUtils.executeCall(ServiceFactory.getCertificatesService(api).getCertificates(key))
        val certificates = response.body()
        // The != false test holds when the body, its cert, or the emptiness result is null, as
        // well as when cert is empty.
        if (certificates?.cert?.isEmpty() != false) {
            throw Exception("empty certificates for $key")
        } else {
            if (decrypted) {
                return Certificates(AESEncryptUtils.decrypt(certificates!!.key!!, certificates.cert!!), certificates.key)
            }
        }
        return certificates!!
    }
}
