/*
 * Submits a NoteUsageInfo to the v2 sync service. execute returns nothing and throws away the data
 * from executeAndGetData, so the call matters only for its effect and for whatever that helper
 * raises.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.sync.OnyxSyncService
import com.vallezo.android.sdk.data.sync.bean.NoteUsageInfo
import com.vallezo.android.sdk.data.utils.RetrofitExt.executeAndGetData

class NoteUsageSubmitRequest(private val info: NoteUsageInfo): BaseCloudRequest() {

    override fun execute() {
        ServiceFactory
                .getOnyxApiV2Service(OnyxSyncService::class.java)
                .submitNoteUsageInfo(info).executeAndGetData()
    }
}
