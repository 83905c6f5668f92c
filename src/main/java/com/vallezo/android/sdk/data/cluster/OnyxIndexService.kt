/*
 * Retrofit description of the index server's cluster endpoints. Two GET requests return the server
 * list for a language and device model, the first under the ssl path, and a POST sends a request
 * body to ask for a prioritised cluster. Each method returns an unexecuted Call that the caller
 * runs or enqueues.
 */
package com.vallezo.android.sdk.data.cluster

import com.vallezo.android.sdk.data.cluster.bean.ClusterResultBean
import com.vallezo.android.sdk.data.cluster.bean.PriorityClusterParma
import com.vallezo.android.sdk.data.cluster.bean.PriorityClusterResultBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OnyxIndexService {

    @GET("serverInfos/ssl")
    fun getSSLServerInfos(@Query("lang") localeStr: String?, @Query("model") model: String?): Call<ClusterResultBean>

    @Deprecated("")
    @GET("serverInfos")
    fun getServerInfos(@Query("lang") localeStr: String?, @Query("model") model: String?): Call<ClusterResultBean>

    @POST("api/v2/serverInfos/user")
    fun  getPriorityServerInfo(@Body priorityClusterParma: PriorityClusterParma):Call<PriorityClusterResultBean>
}
