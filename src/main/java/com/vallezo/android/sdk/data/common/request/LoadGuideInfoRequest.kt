/*
 * Loads the guide entries for a function id, version and language from the V2 guide service,
 * sending the version as a string. A non-successful response or a null data list yields a new
 * empty list rather than an error.
 */
package com.vallezo.android.sdk.data.common.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.cloud.v2.GuideInfoService
import com.vallezo.android.sdk.data.common.data.GuideInfo

class LoadGuideInfoRequest(private val functionId: String, val version: Int, val lang: String) : RxBaseRequest<List<GuideInfo>>() {
    override fun execute(): List<GuideInfo> {
        val response = ServiceFactory.getOnyxApiV2Service(GuideInfoService::class.java)
                .getGuideInfo(functionId, version.toString(), lang).execute()
        return if (response.isSuccessful) {
            if (response.body()?.data == null) {
                ArrayList()
            } else response.body()?.data!!
        } else {
            ArrayList()
        }
    }
}
