/*
 * Requests the channel authorisations on the cloud scheduler and turns any Exception into a
 * failure result instead of an error signal.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.action.BaseRxAccountAction
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.account.request.cloud.FetchChannelAuthRequest
import io.reactivex.rxjava3.core.Observable

class FetchChannelAuthAction : BaseRxAccountAction<ResultData<List<String>>>() {

    override fun create(): Observable<ResultData<List<String>>> {
        return Observable.just(this)
            .observeOn(cloudScheduler)
            .map {
                return@map fetchChannelAuthData()
            }
    }

    private fun fetchChannelAuthData() : ResultData<List<String>> {
        return try {
            ResultData(FetchChannelAuthRequest().execute())
        } catch (e: Exception) {
            Debug.e(e)
            ResultData<List<String>>().also {
                it.code = -1
                it.message = e.localizedMessage
            }
        }
    }

}
