/*
 * Declares a Retrofit POST to device/check that reports the device model, brand and manufacturer
 * as headers and returns a CheckDeviceResultInfo wrapped in ResultData.
 */
package com.vallezo.android.sdk.data.common.cloud.v2

import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.common.data.CheckDeviceResultInfo
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

interface DeviceService {
    @POST("device/check")
    fun checkDevice(@Header("model") model: String?, @Header("brand") brand: String?, @Header("manufacturer") manufacturer: String?) : Call<ResultData<CheckDeviceResultInfo>>
}
