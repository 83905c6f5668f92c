/*
 * Loads the document-convert OSS settings from the server and stores them on the cluster info,
 * which create() emits as its result.
 */
package com.vallezo.android.sdk.data.serverconvert.action

import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertConst
import com.vallezo.android.sdk.data.serverconvert.service.DocConvertExecutor
import io.reactivex.rxjava3.core.Observable

class GetConvertConfigAction : RxBaseCovertAction<ClusterInfo>() {

    /**
     * Blocking lookup that takes the first result whose lang matches
     * DocConvertConst.convertServerConfig, ignoring case; a null response, a failed call or any
     * missing level returns the cluster info unchanged instead of failing the stream.
     */
    private fun getConvertConfig(clusterInfo:ClusterInfo): ClusterInfo {
        val result = DocConvertExecutor().getConvertConfig() ?: return clusterInfo
        if (!result.isSuccessful) {
            return clusterInfo
        }
        val data = result.data ?: return clusterInfo
        val array = data.results ?: return clusterInfo
        val config = array.firstOrNull {
            it.lang.equals(DocConvertConst.convertServerConfig, true)
        } ?: return clusterInfo
        val configBean = config.ossConfig ?: return clusterInfo
        // The cluster info object is changed in place, so the instance cached in the base class
        // sees the new config too.
        clusterInfo.ossConfig = configBean
        return clusterInfo
    }

    override fun create(): Observable<ClusterInfo> {
        return Observable.just(this).flatMap { ensureClusterInfo() }
                .observeOn(observeOn).map { getConvertConfig(it) }
    }
}
