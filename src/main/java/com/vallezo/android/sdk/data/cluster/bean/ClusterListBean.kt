/*
 * One page of clusters: a count and its entries.
 */
package com.vallezo.android.sdk.data.cluster.bean

import java.io.Serializable

class ClusterListBean : Serializable {
    var count: Int = 0
    var results: List<ClusterBean>? = null
}
