/*
 * Base flow for sending a verification code. It updates cluster info, gets verify data from
 * GetSecurityVerifyDataAction, and passes that data to the subclass's sendVerifyCode on the cloud
 * scheduler. The result then moves to the main UI scheduler, where onNext shows a toast.
 */
package com.vallezo.galaxy.booxreader.account.action

import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.cluster.ClusterManager
import com.vallezo.galaxy.booxreader.R
import io.reactivex.rxjava3.core.Observable

abstract class SendVerifyCodeAction(var phoneOrEmail: String, var areaCode: String) :
    BaseAccountAction<ResultData<String>>() {

    override fun create(): Observable<ResultData<String>> {
        return updateClusterInfoObservable()
            .flatMap { sendVerifyCodeFlow() }
            .observeOn(mainUIScheduler)
            .doOnNext { onNext() }
    }

    fun sendVerifyCodeFlow(): Observable<ResultData<String>> {
        // getActivityContext and getClusterInfo are asserted non-null, so a missing value throws
        // when this flow is built.
        val action = GetSecurityVerifyDataAction(getActivityContext()!!)
        return action.setClusterInfo(getClusterInfo()!!)
            .build()
            .observeOn(ClusterManager.cloudObserveOn)
            .map { verifiedData -> sendVerifyCode(verifiedData) }
    }

    abstract fun sendVerifyCode(verifiedData: String): ResultData<String>

    open fun onNext() {
        ToastUtils.show(R.string.send_code_success)
    }
}
