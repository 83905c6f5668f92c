/*
 * Declares the Retrofit HTTP endpoints for stickers themselves: list, upload and delete under
 * stickers/. As in the category service, each method returns an unexecuted Call for the caller to
 * run.
 */
package com.vallezo.android.sdk.replicator.sticker.service

import com.vallezo.android.sdk.replicator.sticker.http.StickerCreateResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerDeleteResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerQueryResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface StickerService {

    @GET("stickers/")
    fun load(): Call<StickerQueryResponse>

    @Multipart
    @POST("stickers/")
    fun add(
            @Part file: MultipartBody.Part,
            @Part("name") name: RequestBody,
            @Part("category") category: RequestBody
    ): Call<StickerCreateResponse>

    @DELETE("stickers/{id}")
    fun delete(@Path("id") id: String): Call<StickerDeleteResponse>
}
