/*
 * Wraps each sticker and category endpoint in a blocking call that builds the request, runs it
 * synchronously on the calling thread through execute(), and returns the parsed body. All calls go
 * through the shared proxies in StickerApiManager, so this object keeps no state of its own.
 * Network failures come out as IOException. A response without a body, such as one with an HTTP
 * error status where Retrofit leaves body() null, throws NullPointerException from the !! instead.
 * Because execute() blocks, Android callers must run these methods off the main thread.
 */
package com.vallezo.android.sdk.replicator.sticker.api

import com.vallezo.android.sdk.data.utils.RetrofitUtils
import com.vallezo.android.sdk.replicator.sticker.http.DataEmptyStickerResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryCreateRequest
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryCreateResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryDeleteResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryMoveRequest
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryQueryResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryUpdateRequest
import com.vallezo.android.sdk.replicator.sticker.http.StickerCategoryUpdateResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerCreateResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerDeleteResponse
import com.vallezo.android.sdk.replicator.sticker.http.StickerQueryResponse
import com.vallezo.android.sdk.replicator.sticker.model.StickerModel
import java.io.IOException

object StickerCallExecutor {

    /**
     * Sends a multipart upload in which the file path becomes a file part and name and category
     * become text parts, passed in the order of the add parameters.
     */
    @Throws(IOException::class)
    fun addSticker(file: String, name: String, category: String): StickerCreateResponse {
        return StickerApiManager.stickerApi.add(RetrofitUtils.createFileBody(null, file),
                RetrofitUtils.createTextBody(name),
                RetrofitUtils.createTextBody(category))
                .execute()
                .body()!!
    }

    /**
     * Packs name and parentId into one StickerCategoryCreateRequest object, unlike addSticker's
     * separate multipart parts.
     */
    @Throws(IOException::class)
    fun addStickerCategory(name: String, parentId: String): StickerCategoryCreateResponse {
        return StickerApiManager.stickerCategoryApi.add(StickerCategoryCreateRequest(name, parentId))
                .execute()
                .body()!!
    }

    @Throws(IOException::class)
    fun deleteSticker(id: String): StickerDeleteResponse {
        return StickerApiManager.stickerApi.delete(id).execute().body()!!
    }

    @Throws(IOException::class)
    fun deleteStickerCategory(id: String): StickerCategoryDeleteResponse {
        return StickerApiManager.stickerCategoryApi.delete(id).execute().body()!!
    }

    /**
     * Takes no filter or paging arguments, so all results arrive in the single returned response.
     */
    @Throws(IOException::class)
    fun loadSticker(): StickerQueryResponse {
        return StickerApiManager.stickerApi.load().execute().body()!!
    }

    @Throws(IOException::class)
    fun loadStickerCategory(): StickerCategoryQueryResponse {
        return StickerApiManager.stickerCategoryApi.load().execute().body()!!
    }

    /**
     * This call goes through the category service but sends the sticker's uniqueId with
     * newCategoryId, so the sticker itself is what gets reassigned.
     */
    @Throws(IOException::class)
    fun moveStickerCategory(sticker: StickerModel, newCategoryId: String): DataEmptyStickerResponse {
        return StickerApiManager.stickerCategoryApi.move(StickerCategoryMoveRequest(sticker.uniqueId, newCategoryId))
                .execute()
                .body()!!
    }

    /**
     * Builds the update request from only the id and the new name.
     */
    @Throws(IOException::class)
    fun updateStickerCategory(id: String, name: String): StickerCategoryUpdateResponse {
        return StickerApiManager.stickerCategoryApi.update(StickerCategoryUpdateRequest(id, name))
                .execute()
                .body()!!
    }
}
