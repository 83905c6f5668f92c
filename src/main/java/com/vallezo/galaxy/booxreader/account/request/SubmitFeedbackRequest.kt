/*
 * Sends one user feedback report to the cloud log service. execute builds a bearer token from the
 * stored account token and collects the device model, manufacturer and app version. It packs these
 * with the SubmitFeedbackContext fields into FeedbacksParams and runs the call synchronously. A
 * response whose body is not a success makes execute throw, so the failure reaches whoever runs
 * the request as an exception.
 */
package com.vallezo.galaxy.booxreader.account.request

import com.blankj.utilcode.util.DeviceUtils
import com.vallezo.android.sdk.base.extension.getMetaData
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.account.bean.isSuccess
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.common.cloud.v2.FeedbacksParams
import com.vallezo.android.sdk.data.common.cloud.v2.OnyxLogService
import com.vallezo.android.sdk.data.utils.RetrofitUtils
import com.vallezo.galaxy.booxreader.account.data.SubmitFeedbackContext

import retrofit2.Call

class SubmitFeedbackRequest(private val submitContext: SubmitFeedbackContext) :
    BaseCloudRequest() {

    companion object {
        /**
         * Product identifier sent as the second argument of every feedbacks call.
         */
        const val productName = "galaxy"
    }

    override fun execute() {
        submitFeedback()
    }

    private fun submitFeedback() {
        val service = ServiceFactory.getOnyxApiV2Service(OnyxLogService::class.java)
        val bearerToken: String = getBearerToken(AccountDataBundle.accountToken)
        val deviceModel = DeviceUtils.getModel()
        val devManufacturer = DeviceUtils.getManufacturer()
        // Joins the package name-and-code text with the value getMetaData reads for the key
        // dev_version.
        val appVersion =
            PackageUtils.getAppVersionNameAndCode() + " dev_version:" + ResManager.appContext.getMetaData(
                "dev_version"
            )
        val request: Call<DataResponse<String>> = service.feedbacks(
            bearerToken,
            productName,
            FeedbacksParams(
                submitContext.type,
                submitContext.memo,
                submitContext.email,
                appVersion,
                "${devManufacturer}_$deviceModel",
                submitContext.key,
                mutableListOf(submitContext.zipFileUrl),
            )
        )
        // Blocks the calling thread until the response arrives, and turns any non-success body
        // into a thrown Exception.
        if (RetrofitUtils.executeCall(request).body().isSuccess().not()) {
            throw Exception("submit feedback failed")
        }
    }

}
