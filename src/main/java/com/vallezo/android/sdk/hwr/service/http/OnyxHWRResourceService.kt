/*
 * Retrofit endpoints for recognition resources: list the resources for a version, check model
 * permission and record an activation. Each returns a Call that must be executed or enqueued.
 */
package com.vallezo.android.sdk.hwr.service.http

import com.vallezo.android.sdk.hwr.data.bean.HWRMyscriptActivateBody
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OnyxHWRResourceService {

    @GET("/api/myscripts")
    fun getMyscriptResource(@Query("version") version: String): Call<List<HWRResource>>

    /**
     * The server answers with a Boolean. The same body type is sent to the activation endpoint
     * below.
     */
    @POST("/api/myScriptModels/check")
    fun verifyMyscriptPermission(@Body body: HWRMyscriptActivateBody): Call<Boolean>

    @POST("/api/myScriptActives")
    fun commitMyscriptActivateRecord(@Body body: HWRMyscriptActivateBody): Call<HWRMyscriptActivateBody>

}
