/*
 * Sends this device's model, brand and manufacturer to the cloud device check and keeps the
 * returned data in resultInfo for the caller to read after execute.
 */
package com.vallezo.galaxy.booxreader.common.request

import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.cloud.v2.DeviceService
import com.vallezo.android.sdk.data.common.data.CheckDeviceResultInfo
import com.vallezo.android.sdk.data.utils.RetrofitUtils
import retrofit2.Response

class CheckDeviceRequest : BaseCloudRequest() {
    var resultInfo: CheckDeviceResultInfo? = null
    override fun execute() {
        val service = ServiceFactory.getOnyxApiV2Service(DeviceService::class.java)
        // The call is made without throwing and its result is nullable, and the safe calls below
        // let a missing response or body simply leave resultInfo null.
        val response: Response<*>? = RetrofitUtils.executeCallWithoutException(
            service.checkDevice(
                DeviceUtils.getModel(),
                Build.BRAND,
                DeviceUtils.getManufacturer()
            )
        )
        val info: ResultData<*>? = response?.body() as ResultData<*>?
        resultInfo = info?.data as CheckDeviceResultInfo?
    }
}
