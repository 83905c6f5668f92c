/*
 * Pastes local files into AliYun storage through the shared paste flow, changing only the query
 * limit and the pause after a delete step.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.action

import com.vallezo.android.sdk.cloudstorage.common.action.PasteLocalFileToCloudAction
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class PasteLocalFileToAliYunAction : PasteLocalFileToCloudAction() {

    companion object {
        private const val SUCCESS_DELAY_SECONDS: Long = 5
    }

    override fun getMaxQueryLimit() = 100

    override fun processAfterDelete(delResult: CloudFileListResult): Observable<CloudFileListResult> {
        // A failed delete keeps zero seconds, so its result is not held back by the five-second
        // wait that a successful delete gets.
        var delaySeconds: Long = 0
        if (delResult.isSuccessful) {
            delaySeconds = SUCCESS_DELAY_SECONDS
        }
        // The delay comes after the base handling, so downstream steps see its result only once
        // the wait is over.
        return super.processAfterDelete(delResult).delay(delaySeconds, TimeUnit.SECONDS)
    }

}
