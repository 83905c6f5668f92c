/*
 * Asks the server to send a verification code to a phone number or email address. The caller may
 * attach security-check data through setVerifyData before execute. execute sends it with a fixed
 * scene value, the target and the area code. A reply that is not successful is logged and turned
 * into an OnyxException.
 */
package com.vallezo.android.sdk.data.account.request.cloud

import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.CloudAccountService
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.util.HashMap

class SendPhoneOrEmailCodeRequest(private val phoneOrEmail: String, private val areaCode: String) : BaseCloudRequest() {
    /**
     * Stays null unless setVerifyData is called first. It is passed through JSONUtils.parseObject
     * when the request is built.
     */
    private var verifyData: String? = null

    override fun execute(): ResultData<String> {
        val params = HashMap<String, Any?>()
        params["scene"] = "nc_register_h5"
        params["verify"] = JSONUtils.parseObject(verifyData)
        params["mobi"] = phoneOrEmail
        params["area_code"] = areaCode

        val response = executeCall(
                ServiceFactory.getOnyxApiV2Service(CloudAccountService::class.java)
                        .sendVerifyCode(params)
        )
        // Unchecked cast: the body is treated as ResultData<String> whatever the service declares.
        val resultData = response.body() as ResultData<String>

        if (!resultData.isSuccessful) {
            Debug.w(this::class.java, "send code fail with security verify data:${resultData}")
            // A missing server message becomes an empty string, so the exception always gets a
            // non-null message, plus the server's code.
            throw OnyxException.of("Request Fail", resultData.message
                    ?: "", resultData.code)
        }
        Debug.i(this::class.java, "execute success")

        return resultData
    }

    /**
     * Returns this so it can be chained before execute. It has no effect after execute has run.
     */
    fun setVerifyData(verifyData: String?): SendPhoneOrEmailCodeRequest {
        this.verifyData = verifyData
        return this
    }
}
