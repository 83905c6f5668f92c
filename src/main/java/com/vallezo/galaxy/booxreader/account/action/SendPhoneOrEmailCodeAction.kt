/*
 * Sends a verification code to a phone number or email. It reuses the parent's flow and overrides
 * only the request that is sent and the success message.
 */
package com.vallezo.galaxy.booxreader.account.action

import android.content.Context
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.account.request.cloud.SendPhoneOrEmailCodeRequest
import com.vallezo.galaxy.booxreader.R

class SendPhoneOrEmailCodeAction(
    val loginType: Int,
    activityContext: Context,
    phoneOrEmail: String,
    areaCode: String
) : SendVerifyCodeAction(phoneOrEmail, areaCode) {

    /**
     * The context is set here because the parent's sendVerifyCodeFlow reads getActivityContext
     * with a non-null assertion.
     */
    init {
        setActivityContext(activityContext)
    }

    /**
     * Only loginType 1 shows the parent's toast, and any other value shows the email-code message.
     */
    override fun onNext() {
        if (loginType == 1) {
            super.onNext()
        } else {
            ToastUtils.show(R.string.send_email_code_success)
        }
    }

    override fun sendVerifyCode(verifiedData: String): ResultData<String> {
        val request = SendPhoneOrEmailCodeRequest(phoneOrEmail, areaCode)
            .setVerifyData(verifiedData)
        request.setClusterInfo(getClusterInfo())
        return request.execute()
    }
}
