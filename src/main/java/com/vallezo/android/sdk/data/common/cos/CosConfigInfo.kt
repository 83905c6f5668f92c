/*
 * COS settings: the STS server is fixed when the object is created, while bucket and region stay
 * empty until set.
 */
package com.vallezo.android.sdk.data.common.cos

import com.vallezo.android.sdk.data.cluster.ClusterManager

class CosConfigInfo {
    val stsServer = ClusterManager.curClusterInfo.loadOnyxApiV2()
    var bucket = ""
    var region = ""
}
