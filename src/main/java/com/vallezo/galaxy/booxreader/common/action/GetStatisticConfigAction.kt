/*
 * Fetches the statistic report configuration from the server with a blocking call on the observeOn
 * scheduler and emits its data.
 */
package com.vallezo.galaxy.booxreader.common.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.action.OnyxStatisticBaseAction
import com.vallezo.android.sdk.data.OnyxStatisticReportService
import com.vallezo.android.sdk.data.StatistConfig
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import io.reactivex.rxjava3.core.Observable

class GetStatisticConfigAction: OnyxStatisticBaseAction<StatistConfig>() {

    companion object {
        const val TAG = "GetStatisticConfigAction"
        const val FAILED_MESSAGE = "$TAG get StatistConfig failed from server"

    }


    override fun create(): Observable<StatistConfig> {
        return Observable.just(this)
            .observeOn(observeOn)
            .map { fetchStatisticConfig() }
    }

    private fun fetchStatisticConfig(): StatistConfig {
        val response = ServiceFactory.getOnyxApiV2Service(OnyxStatisticReportService::class.java)
            .getStatisticConfig().execute()
        // Fails when the HTTP call fails or the body reports failure. The message is logged to
        // file and thrown, so subscribers receive it as onError.
        if (!response.isSuccessful || !response.body()!!.isSuccessful) {
            LogUtils.file(TAG, FAILED_MESSAGE)
            throw Exception(FAILED_MESSAGE)
        }
        return response.body()!!.data!!
    }

}
