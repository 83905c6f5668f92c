/*
 * Fetches a log encryption key and its id from the cloud log service and exposes both as read-only
 * properties. execute throws when no non-blank key was set, so a normal return means encryptionKey
 * holds text.
 */
package com.vallezo.galaxy.booxreader.common.request

import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.cloud.v2.OnyxLogService
import com.vallezo.android.sdk.data.common.data.ResponeData
import com.vallezo.android.sdk.data.utils.RetrofitUtils
import retrofit2.Response

class GetLogEncryptionKeyRequest : BaseCloudRequest() {

    var id: String? = null
        private set
    var encryptionKey: String? = null
        private set

    override fun execute() {
        val service = ServiceFactory.getOnyxApiV1Service(OnyxLogService::class.java)
        val response: Response<*> = RetrofitUtils.executeCall(service.getEncryptionKey())
        if (response.isSuccessful) {
            (response.body() as ResponeData<*>).data?.let {
                val map: Map<*, *> = it as Map<*, *>
                encryptionKey = map["key"].toString()
                id = map["_id"].toString()
            }
        }
        // This covers both an unsuccessful response and a body without data, because in either
        // case the key was never assigned.
        if (encryptionKey.isNullOrBlank()) {
            throw Exception("encryptionKey detect null");
        }
    }
}
