/*
 * Builds the color API client once from the shared service factory and runs the typed color-set
 * request synchronously.
 */
package com.vallezo.android.sdk.replicator.colorset.core

import com.vallezo.android.sdk.data.common.cloud.v1.ServiceFactory

import java.io.IOException

import unnamed.ColorSetQueryResponse

object ColorServiceExecutor {
    val colorApi = ServiceFactory.getOnyxApiV2Service(ColorService::class.java)

    @Throws(IOException::class)
    fun loadColorSet(): ColorSetQueryResponse {
        // execute() blocks the caller, and a null body makes !! throw.
        return this.colorApi.loadColorSet().execute().body()!!
    }

}
