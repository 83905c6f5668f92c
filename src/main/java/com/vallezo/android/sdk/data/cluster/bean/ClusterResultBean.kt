/*
 * Envelope of a cluster list response: result code, message and payload.
 */
package com.vallezo.android.sdk.data.cluster.bean

import java.io.Serializable

class ClusterResultBean : Serializable {
    var result_code: String? = null
    var message: String? = null
    var data : ClusterListBean? = null
}
