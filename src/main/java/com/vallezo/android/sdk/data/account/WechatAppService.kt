/*
 * Retrofit service for WeChat app login. It posts the access token, unionid and openid as form
 * fields, named by the companion constants, and returns a Call wrapping
 * ResultData<LoginWxResponse>.
 */
package com.vallezo.android.sdk.data.account

import com.vallezo.android.sdk.data.account.bean.LoginWxResponse
import com.vallezo.android.sdk.data.account.bean.ResultData
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WechatAppService {

    @FormUrlEncoded
    @POST("passport/wechat/app/login1")
    fun wechatLogin(@Field(ACCESS_TOKEN) accessToken: String, @Field(UNION_ID) unionid: String, @Field(OPEN_ID) openid: String): Call<ResultData<LoginWxResponse>>

    companion object {
        const val ACCESS_TOKEN = "access_token"
        const val UNION_ID = "unionid"
        const val OPEN_ID = "openid"
    }
}
