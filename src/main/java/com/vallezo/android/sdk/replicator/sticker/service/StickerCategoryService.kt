/*
 * Declares the Retrofit HTTP endpoints for sticker categories: list, create, delete, update and
 * move, all under the stickers/categories/ path. Each method returns an unexecuted Call, so the
 * caller decides whether to run it synchronously with execute or asynchronously with enqueue. The
 * typed response body comes from whatever converter the Retrofit instance was built with.
 */
package com.vallezo.android.sdk.replicator.sticker.service

import com.vallezo.android.sdk.replicator.sticker.http.DataEmptyStickerResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryCreateRequest
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryCreateResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryDeleteResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryMoveRequest
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryQueryResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryUpdateRequest
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryUpdateResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface StickerCategoryService {

    @GET("stickers/categories/")
    fun load(): Call<StickerCategoryQueryResponse>

    @POST("stickers/categories/")
    fun add(@Body body: StickerCategoryCreateRequest): Call<StickerCategoryCreateResponse>

    /**
     * The id is substituted into the URL path, and Retrofit URL-encodes it because encoded = true
     * is not set.
     */
    @DELETE("stickers/categories/{id}")
    fun delete(@Path("id") id: String): Call<StickerCategoryDeleteResponse>

    /**
     * Update uses PUT on the collection path with no id in the URL, so the target category can
     * only be identified inside the request body.
     */
    @PUT("stickers/categories/")
    fun update(@Body body: StickerCategoryUpdateRequest): Call<StickerCategoryUpdateResponse>

    @POST("stickers/categories/move")
    fun move(@Body body: StickerCategoryMoveRequest): Call<DataEmptyStickerResponse>
}
