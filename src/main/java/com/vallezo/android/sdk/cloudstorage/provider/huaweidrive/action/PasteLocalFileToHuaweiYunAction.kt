/*
 * Pastes local files to Huawei drive through the shared PasteLocalFileToCloudAction flow, with a
 * query limit of 100 and a pause after a successful delete.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.action

import com.vallezo.android.sdk.cloudstorage.common.action.PasteLocalFileToCloudAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

class PasteLocalFileToHuaweiYunAction : PasteLocalFileToCloudAction() {

    companion object {
        const val deleteDelaySeconds : Long = 5
    }

    override fun getMaxQueryLimit(): Int = 100

    override fun processAfterDelete(delResult: CloudFileListResult): Observable<CloudFileListResult> {
        // For example, a successful delete result is emitted 5 seconds late, while a failed one
        // passes on with zero delay.
        return super.processAfterDelete(delResult).delay(if (delResult.isSuccessful) deleteDelaySeconds else 0, TimeUnit.SECONDS)
    }
}
