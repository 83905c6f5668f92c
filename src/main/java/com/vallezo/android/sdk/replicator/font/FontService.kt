/*
 * Retrofit interface for three GET endpoints of the font API. The first two wrap FontResourceList
 * in FontListQueryResponse; the ink font call wraps it in DataResponse.
 */
package com.vallezo.android.sdk.replicator.font

import com.vallezo.android.sdk.data.account.bean.DataResponse
import retrofit2.Call
import retrofit2.http.GET

interface FontService {
    @GET("fonts/fallback")
    fun loadFallbackFontList(): Call<FontListQueryResponse>

    @GET("fonts/")
    fun loadFontList(): Call<FontListQueryResponse>

    @GET("fonts/neatHandwriting")
    fun loadInkFontList(): Call<DataResponse<FontResourceList>>
}
