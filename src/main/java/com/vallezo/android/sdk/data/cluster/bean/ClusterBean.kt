/*
 * Holds one cluster server's host, storage config, region and labels, as decoded from a cluster
 * response.
 */
package com.vallezo.android.sdk.data.cluster.bean

import com.vallezo.android.sdk.data.cluster.model.ClusterHost
import com.vallezo.android.sdk.data.common.oss.OssConfigInfo

import java.io.Serializable

class ClusterBean : Serializable {
    var host: ClusterHost? = null
    var ossConfig: OssConfigInfo? = null
    var region: String? = null
    var serverId: String = ""
    var name: String = ""
    var lang: String = ""

    /**
     * A null host makes the cluster invalid; otherwise the host's own check decides.
     */
    fun isValid(): Boolean {
        return host?.isValid() ?: false
    }
}
