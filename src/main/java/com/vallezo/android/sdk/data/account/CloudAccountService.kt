/*
 * Declares the account HTTP API as a Retrofit interface: password, code and third-party sign-in,
 * phone and email binding, child accounts, devices, WeChat and QR login, and quotas. Retrofit
 * generates the implementation, and each method only returns an unexecuted Call, so nothing is
 * sent until the caller executes or enqueues it. Relative paths resolve against the base URL of
 * the Retrofit instance that creates the service. A token parameter is sent verbatim as the
 * authorization header. Methods without one add no such header here.
 */
package com.vallezo.android.sdk.data.account

import com.vallezo.android.sdk.data.account.bean.AccountPermissionData
import com.vallezo.android.sdk.data.account.bean.AccountProfile
import com.vallezo.android.sdk.data.account.bean.AccountQuotaItemData
import com.vallezo.android.sdk.data.account.bean.BindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.bean.ChannelAuthData
import com.vallezo.android.sdk.data.account.bean.CheckInRecord
import com.vallezo.android.sdk.data.account.bean.CheckPhoneOrEmailBody
import com.vallezo.android.sdk.data.account.bean.CloudOnyxAccount
import com.vallezo.android.sdk.data.account.bean.DataResponse
import com.vallezo.android.sdk.data.account.bean.Device
import com.vallezo.android.sdk.data.account.bean.DevicePushBean
import com.vallezo.android.sdk.data.account.bean.EmailBindStateCheckArgs
import com.vallezo.android.sdk.data.account.bean.EmailFormatCheckArgs
import com.vallezo.android.sdk.data.account.bean.FormatCheckResult
import com.vallezo.android.sdk.data.account.bean.GoogleAuthParams
import com.vallezo.android.sdk.data.account.bean.GoogleVerifyArgs
import com.vallezo.android.sdk.data.account.bean.HWRActivationState
import com.vallezo.android.sdk.data.account.bean.HuaweiAuthParams
import com.vallezo.android.sdk.data.account.bean.HuaweiVerifyArgs
import com.vallezo.android.sdk.data.account.bean.LoginByPasswordParams
import com.vallezo.android.sdk.data.account.bean.MicrosoftAuthParams
import com.vallezo.android.sdk.data.account.bean.MicrosoftVerifyArgs
import com.vallezo.android.sdk.data.account.bean.PasswordForgetArgs
import com.vallezo.android.sdk.data.account.bean.PhoneBindStateCheckArgs
import com.vallezo.android.sdk.data.account.bean.PhoneFormatCheckArgs
import com.vallezo.android.sdk.data.account.bean.QuotaSecret
import com.vallezo.android.sdk.data.account.bean.QuotaUsageDetailData
import com.vallezo.android.sdk.data.account.bean.RebindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.bean.ResponseData
import com.vallezo.android.sdk.data.account.bean.ResultData
import com.vallezo.android.sdk.data.account.bean.ServerTimeBean
import com.vallezo.android.sdk.data.account.bean.TokenBean
import com.vallezo.android.sdk.data.account.bean.TokenCheckResult
import com.vallezo.android.sdk.data.account.bean.UnbindPhoneOrEmailArgs
import com.vallezo.android.sdk.data.account.bean.UpdateAccountInfoBean
import com.vallezo.android.sdk.data.account.bean.UserStorageBean
import com.vallezo.android.sdk.data.account.bean.WechatVerifyArgs
import com.vallezo.android.sdk.data.account.bean.WithHoldQuotasData
import com.vallezo.android.sdk.data.common.data.ResultCode

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Kotlin lets the nullable parameters be null. Retrofit then leaves out a null header, query or
 * form field. A null body or path value makes the request fail when the Call runs.
 */
interface CloudAccountService {
    @POST("users/bindAssociatedAccount")
    fun bindPhoneOrEmail(@Body requestBody: BindPhoneOrEmailArgs?): Call<DataResponse<Any>>

    /**
     * Form-encoded: mobi holds either a phone number or an email address, and code holds the code
     * to check against it.
     */
    @FormUrlEncoded
    @POST("users/checkCode")
    fun checkCode(@Field("mobi") phoneOrEmail: String?, @Field("code") checkCode: String?): Call<DataResponse<TokenCheckResult>>

    /**
     * Body objects in the validation calls are serialized by the converter on the Retrofit
     * instance, which decides their wire format.
     */
    @POST("validation/checkMailAddressBoundStatus")
    fun checkEmailBindState(@Body body: EmailBindStateCheckArgs): Call<DataResponse<Any>>

    @POST("validation/checkMailAddressFormat")
    fun checkFormat(@Body body: EmailFormatCheckArgs): Call<DataResponse<FormatCheckResult>>

    @POST("checkIn")
    fun checkIn(@Body body: CheckInRecord): Call<DataResponse<Any>>

    @POST("validation/checkPhoneNumberBoundStatus")
    fun checkPhoneBindState(@Body body: PhoneBindStateCheckArgs): Call<DataResponse<Any>>

    @POST("validation/checkPhoneNumberFormat")
    fun checkPhoneFormat(@Body body: PhoneFormatCheckArgs): Call<DataResponse<FormatCheckResult>>

    /**
     * Either query may be null and is then dropped, so one call can check a phone, an email or
     * both.
     */
    @GET("users/checkPhoneOrEmail")
    fun checkPhoneOrEmail(@Query("phone") phone: String?, @Query("email") email: String?): Call<DataResponse<CheckPhoneOrEmailBody>>

    /**
     * sessionToken becomes the authorization header exactly as given, so any scheme prefix must
     * already be part of the string.
     */
    @POST("users/device")
    fun bindDevice(@Body device: Device?, @Header("authorization") sessionToken: String?): Call<DataResponse<CloudOnyxAccount>>

    /**
     * The new child is created under the account named by the token. The reply is a TokenBean
     * rather than an account object.
     */
    @FormUrlEncoded
    @POST("users/add/child")
    fun addChild(@Header("authorization") token: String?, @Field("nickname") nickname: String?): Call<DataResponse<TokenBean>>

    /**
     * The reply data here is a plain String, unlike the TokenBean returned by the add and
     * child-login calls next to it.
     */
    @FormUrlEncoded
    @POST("users/del/child")
    fun deleteChild(@Header("authorization") token: String?, @Field("childrenId") id: String?): Call<DataResponse<String>>

    @FormUrlEncoded
    @POST("users/child/login")
    fun logInByChild(@Header("authorization") token: String?, @Field("childrenId") id: String?): Call<DataResponse<TokenBean>>

    /**
     * This is a GET despite the name. The caller must read and close the raw ResponseBody, as
     * OkHttp requires, to release the connection.
     */
    @GET("users/v2/me/calibration/size")
    fun fixStorageCapacity(@Header("authorization") token: String?): Call<ResponseBody>

    @POST("users/forget")
    fun forgetPassword(@Header("authorization") token: String?, @Body forgetArgs: PasswordForgetArgs?): Call<DataResponse<Any>>

    /**
     * Takes no parameters because the platform is fixed in the path.
     */
    @GET("appVersions/android/version")
    fun getBooxAppUpdateInfo(): Call<ResultData<String>>

    /**
     * Looks up state by MAC address and action name, both sent as form fields.
     */
    @FormUrlEncoded
    @POST("devices/action/state")
    fun getDevicePushMessage(@Field("mac") mac: String?, @Field("action") action: String?): Call<DataResponse<DevicePushBean>>

    /**
     * The Boolean is written as text, e.g. statistics/user/left?recalculate=true.
     */
    @GET("statistics/user/left")
    fun getUserStorageLeft(@Query("recalculate") recalculate: Boolean): Call<DataResponse<UserStorageBean>>

    /**
     * Neither this lookup nor loadAuthMethod takes a token parameter.
     */
    @GET("users/permissions")
    fun loadAccountPermissions(): Call<DataResponse<AccountPermissionData>>

    @GET("users/authMethod")
    fun loadAuthMethod(): Call<DataResponse<ChannelAuthData>>

    @GET
    fun loadUserInfo(@Url url: String = "app/users/me", @Header("authorization") token: String?): Call<DataResponse<CloudOnyxAccount>>

    /**
     * The password login sends a params object as its body. It returns the same TokenBean type as
     * the code, child and third-party logins.
     */
    @POST("users/login")
    fun logInByPassword(@Body params: LoginByPasswordParams): Call<DataResponse<TokenBean>>

    /**
     * Unlike most parameters here, user and pass are non-null Strings, so neither can be dropped
     * from the form.
     */
    @FormUrlEncoded
    @POST("users/verifyViaPassword")
    fun verifyByPassword(@Field("user") username: String, @Field("pass") password: String): Call<DataResponse<Any>>

    /**
     * Sends the same mobi and code pair as checkCode, but posts to the signup path and returns a
     * TokenBean.
     */
    @FormUrlEncoded
    @POST("users/signupByPhoneOrEmail")
    fun logInByPhoneOrEmail(@Field("mobi") phoneOrEmail: String?, @Field("code") code: String?): Call<DataResponse<TokenBean>>

    /**
     * Needs all three values: a token plus a non-null mobi and code, so a verification code must
     * already be in hand.
     */
    @FormUrlEncoded
    @POST("users/destroy/account")
    fun logOffByPhoneOrEmail(
        @Header("authorization") token: String?,
        @Field("mobi") phoneOrEmail: String,
        @Field("code") code: String
    ): Call<DataResponse<Any>>

    /**
     * POST without a body, so only the token header identifies the session.
     */
    @POST("devices/logout")
    fun logout(@Header("authorization") token: String?): Call<DataResponse<Any>>

    /**
     * Sends neither a body nor a token. The reply content is untyped (Any).
     */
    @POST("engine/neatHandwriting/activeLog")
    fun commitHWRActivationLog(): Call<DataResponse<Any>>

    @GET("engine/neatHandwriting/activeState")
    fun queryHWRActivationState(): Call<DataResponse<HWRActivationState>>

    /**
     * Rebinding sends only a body, while unbindPhoneOrEmail also sends the token header.
     */
    @POST("users/rebindAssociatedAccount")
    fun rebindPhoneOrEmail(@Body requestBody: RebindPhoneOrEmailArgs?): Call<DataResponse<Any>>

    @POST("users/unbindAssociatedAccount")
    fun unbindPhoneOrEmail(
        @Header("authorization") token: String?,
        @Body requestBody: UnbindPhoneOrEmailArgs?
    ): Call<DataResponse<Any>>

    /**
     * GET that sends the current token in the header and returns a fresh TokenBean.
     */
    @GET("token/refresh")
    fun refreshToken(@Header("authorization") token: String?): Call<DataResponse<TokenBean>>

    /**
     * Form-encoded with area_code next to mobi and code, and a null area_code is left out. The
     * caller must close the raw ResponseBody.
     */
    @FormUrlEncoded
    @POST("users/removePhoneOrEmail")
    fun removePhoneOrEmail(
        @Header("authorization") token: String?,
        @Field("mobi") phoneOrEmail: String?,
        @Field("code") checkCode: String?,
        @Field("area_code") areaCode: String?
    ): Call<ResponseBody>

    /**
     * First resetPassword overload: a POST with a single password form field. Kotlin tells the
     * overloads apart by their two versus four parameters.
     */
    @FormUrlEncoded
    @POST("users/reset")
    fun resetPassword(@Header("authorization") token: String?, @Field("password") password: String?): Call<DataResponse<CloudOnyxAccount>>

    /**
     * Second overload: a GET on a device path that sends mac, type and sendTo as query values and
     * returns a DevicePushBean.
     */
    @GET("devices/reset/password")
    fun resetPassword(
        @Header("authorization") token: String?,
        @Query("mac") mac: String?,
        @Query("type") type: String?,
        @Query("sendTo") sendTo: String?
    ): Call<DataResponse<DevicePushBean>>

    /**
     * Form version of the code request. sendVerifyCode below posts to the same path with a body
     * map instead.
     */
    @FormUrlEncoded
    @POST("users/sendVerifyCode")
    fun sendPhoneOrEmailCode(@Field("mobi") phoneOrEmail: String?, @Field("area_code") areaCode: String?): Call<ResultData<String>>

    /**
     * The converter serializes the map, so its keys become the body's field names and a caller can
     * send fields the form version lacks.
     */
    @POST("users/sendVerifyCode")
    fun sendVerifyCode(@Body body: Map<String, Any?>): Call<ResultData<String>>

    /**
     * Needs no token and returns the server clock in a ServerTimeBean.
     */
    @GET("app/common/serverTime")
    fun fetchServerTimestamp(): Call<DataResponse<ServerTimeBean>>

    /**
     * {id} is filled from the id parameter and URL-encoded, and Retrofit fails the request if id
     * is null.
     */
    @PUT("users/child/{id}/info")
    fun updateChildAccountInfo(
        @Header("authorization") token: String?,
        @Path("id") id: String?,
        @Body accountInfoBean: UpdateAccountInfoBean?
    ): Call<ResponseBody>

    /**
     * PUT with a form body. lock is a String, so the caller chooses its text form.
     */
    @FormUrlEncoded
    @PUT("devices/lock/state")
    fun updateDeviceLockState(@Field("mac") mac: String?, @Field("lock") lock: String?): Call<ResponseBody>

    /**
     * Unlike updateChildAccountInfo, this sends no token header and returns the account object
     * instead of a raw body.
     */
    @PUT("users/updateInfo")
    fun updateAccountInfo(@Body accountInfoBean: UpdateAccountInfoBean?): Call<DataResponse<CloudOnyxAccount>>

    /**
     * Takes the same four fields as removePhoneOrEmail but uses a different path. Both return a
     * raw ResponseBody that the caller must close.
     */
    @FormUrlEncoded
    @POST("users/updatePhoneOrEmail")
    fun updatePhoneOrEmail(
        @Header("authorization") token: String?,
        @Field("mobi") phoneOrEmail: String?,
        @Field("code") checkCode: String?,
        @Field("area_code") areaCode: String?
    ): Call<ResponseBody>

    /**
     * The part is sent exactly as built, so its form name, filename and media type must already be
     * set on it.
     */
    @Multipart
    @POST("users/avatar")
    fun updateUserAvatar(@Part file: MultipartBody.Part?): Call<DataResponse<CloudOnyxAccount>>

    /**
     * GET with only the token header. The raw reply body is left for the caller to read and close.
     */
    @GET("cloud/docs/test/userFlush")
    fun userFlush(@Header("authorization") token: String?): Call<ResponseBody>

    /**
     * Google and Microsoft each have a login call and a destroy call, and each sends its
     * token-based params as a JSON body.
     */
    @POST("passport/google/loginViaToken")
    fun logInByGoogleAuth(@Body params: GoogleAuthParams): Call<DataResponse<TokenBean>>

    @POST("passport/google/destroyViaToken")
    fun destroyGoogle(@Body verifyArgs: GoogleVerifyArgs): Call<DataResponse<Any>>

    @POST("passport/microsoft/loginViaToken")
    fun logInByMicrosoftAuth(@Body params: MicrosoftAuthParams): Call<DataResponse<TokenBean>>

    @POST("passport/microsoft/destroyViaToken")
    fun destroyMicrosoft(@Body verifyArgs: MicrosoftVerifyArgs): Call<DataResponse<Any>>

    /**
     * All Huawei calls go to ...ViaCode paths, so they carry an authorization code rather than a
     * token.
     */
    @POST("passport/huawei/loginViaCode")
    fun logInByHuaweiAuth(@Body params: HuaweiAuthParams): Call<DataResponse<TokenBean>>

    /**
     * The only Huawei call that sends its code as a form field rather than as a body object.
     */
    @FormUrlEncoded
    @POST("passport/huawei/verifyViaCode")
    fun verifyByHuawei(@Field("code") code: String): Call<DataResponse<Any>>

    @POST("passport/huawei/bindViaCode")
    fun bindHuawei(@Body verifyArgs: HuaweiVerifyArgs): Call<DataResponse<Any>>

    @POST("passport/huawei/unbindViaCode")
    fun unbindHuawei(@Body verifyArgs: HuaweiVerifyArgs): Call<DataResponse<Any>>

    @POST("passport/huawei/destroyViaCode")
    fun destroyHuawei(@Body verifyArgs: HuaweiVerifyArgs): Call<DataResponse<Any>>

    /**
     * App-based WeChat verification sends its args without a token header.
     */
    @POST("passport/wechat/verifyWithApp")
    fun wechatVerifyWithApp(@Body verifyArgs: WechatVerifyArgs): Call<DataResponse<Any>>

    /**
     * Uses the same path as wechatQrLogin below, but this variant adds the token header and
     * returns an untyped result.
     */
    @POST("passport/wechat/verifyWithCode")
    fun wechatVerifyWithQr(
        @Header("authorization") token: String?,
        @Body verifyArgs: WechatVerifyArgs
    ): Call<DataResponse<Any>>

    /**
     * action is a query value and is left out when null.
     */
    @GET("passport/wechat/qrcode")
    fun wechatGetQr(
        @Header("authorization") token: String?,
        @Query("action") action: String?
    ): Call<DataResponse<Any>>

    /**
     * Sends no token. The reply nests one DataResponse inside another, so the TokenBean sits two
     * data levels deep.
     */
    @POST("passport/wechat/verifyWithCode")
    fun wechatQrLogin(@Body verifyArgs: WechatVerifyArgs): Call<DataResponse<DataResponse<TokenBean>>>

    /**
     * WeChat binding is a GET with code and state queries, and it returns a ResultCode.
     */
    @GET("passport/wechat/bind")
    fun bindWechat(
        @Header("authorization") token: String?,
        @Query("code") code: String?,
        @Query("state") state: String?
    ): Call<DataResponse<ResultCode>>

    /**
     * Replies with a ResponseData wrapper rather than the DataResponse used by most calls.
     */
    @FormUrlEncoded
    @POST("auth/qrcode/create")
    fun createLoginQrCode(@Field("clientType") clientType: String?): Call<ResponseData<String>>

    /**
     * The reply payload is an untyped map, so callers read its keys themselves.
     */
    @GET("auth/qrcode/check")
    fun checkQrCodeLogin(
        @Query("qrcodeId") qrcodeId: String?,
        @Query("clientType") clientType: String?
    ): Call<ResponseData<Map<String, Any?>>>

    /**
     * All filters are optional and null ones are dropped. With defaults the call requests plain
     * app/quotas, and category "x" gives app/quotas?category=x.
     */
    @GET
    fun fetchQuotas(
        @Url url: String = "app/quotas",
        @Query("category") category: String? = null,
        @Query("subCategory") subCategory: String? = null,
        @Query("itemId") itemId: String? = null
    ): Call<DataResponse<List<AccountQuotaItemData>>>

    /**
     * Default path is app/quotas/secret, with no token and no query.
     */
    @GET
    fun fetchQuotasSecret(
        @Url url: String = "app/quotas/secret",
    ): Call<DataResponse<QuotaSecret>>

    /**
     * page and pageSize are required Strings. For example "1" and "20" add page=1&pageSize=20
     * after any non-null filters.
     */
    @GET
    fun fetchQuotasUsageDetail(
        @Url url: String = "app/quotas/usageDetails",
        @Query("category") category: String? = null,
        @Query("subCategory") subCategory: String? = null,
        @Query("itemId") itemId: String? = null,
        @Query("page") page: String,
        @Query("pageSize") pageSize: String
    ): Call<DataResponse<QuotaUsageDetailData>>

    /**
     * POSTs to the same default path that fetchQuotas reads with GET, and returns a single
     * AccountQuotaItemData.
     */
    @POST
    fun withholdQuotas(
        @Url url: String = "app/quotas",
        @Body data: WithHoldQuotasData
    ): Call<DataResponse<AccountQuotaItemData>>

    /**
     * Returns AccountProfile with no DataResponse wrapper, so the converter must map the whole
     * reply body onto it.
     */
    @FormUrlEncoded
    @POST("users/ref/profile")
    fun bindAccount(
        @Header("authorization") token: String?,
        @Field("type") type: String?,
        @Field("profile") profile: String?
    ): Call<AccountProfile>

    /**
     * String values for callers building requests. The methods here take plain strings and do not
     * check them against these.
     */
    companion object {
        const val TYPE_PHONE = "phone"
        const val TYPE_EMAIL = "email"
        const val VERIFY_TYPE_SLIDE = "nc_register_h5"
        const val VERIFY_TYPE_SENSELESS = "nvc_register_h5"
    }
}
