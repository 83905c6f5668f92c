/*
 * Declares Retrofit calls for posting, deleting and summarizing note items, fetching the
 * statistics config and posting event batches. Each method returns an unexecuted Call wrapping a
 * ResultData.
 */
package com.vallezo.android.sdk.data

import com.vallezo.android.sdk.data.account.bean.ResultData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Url

interface OnyxStatisticReportService {
    @POST("noteItem")
    fun updateNoteItem(@Body reportBean: OnyxNoteReportBean): Call<ResultData<String>>

    /**
     * Uses the HTTP annotation with hasBody because a plain DELETE annotation does not allow a
     * request body.
     */
    @HTTP(method = "DELETE", path = "noteItem", hasBody = true)
    fun deletedNoteItem(@Body reportBean: OnyxNoteReportBean):Call<ResultData<String>>

    @POST("noteItem/summary")
    fun noteItemSummary(@Body summaryReportBean: OnyxNoteSummaryReportBean): Call<ResultData<String>>


    @GET("config/dataAnalysis")
    fun getStatisticConfig(): Call<ResultData<StatistConfig>>

    /**
     * The full URL is passed on each call, so event batches can go to a different address than the
     * relative paths above.
     */
    @POST
    fun eventRecord(@Url url:String, @Body reportBean: OnyxStatisticReportBean): Call<ResultData<String>>
}
