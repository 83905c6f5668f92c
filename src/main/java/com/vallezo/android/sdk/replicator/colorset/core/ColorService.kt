/*
 * Retrofit interface with two GET calls to the same colors endpoint, one typed and one raw string.
 */
package com.vallezo.android.sdk.replicator.colorset.core

import retrofit2.Call
import retrofit2.http.GET

import unnamed.ColorSetQueryResponse

interface ColorService {
    @GET("colors/")
    fun loadColorSet(): Call<ColorSetQueryResponse>

    @GET("colors/")
    fun loadColorSet2(): Call<String>
}
