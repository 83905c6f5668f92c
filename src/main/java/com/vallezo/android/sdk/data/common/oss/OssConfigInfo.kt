package com.vallezo.android.sdk.data.common.oss

import com.vallezo.android.sdk.data.cluster.model.ClusterHost
import java.io.Serializable

/**
 * The OSS buckets of a cluster and their endpoints, one pair for each kind of file (notes, logs,
 * AI, document conversion, the deprecated backups, tests). The built-in clusters keep them on the
 * server of this machine (ClusterHost.SERVER).
 */
class OssConfigInfo : Serializable {
    var ossNoteBucket: String? = null
    var ossNoteEndPoint: String? = null
    var ossLogBucket: String? = null
    var ossLogEndpoint: String? = null
    var ossAIBucket: String? = null
    var ossAIEndPoint: String? = null
    var ossImmBukcet: String? = null
    var ossImmEndpoint: String? = null
    var ossDeprecatedBucket: String? = null
    var ossDeprecatedEndPoint: String? = null
    var ossTestBucket: String? = null
    var ossTestEndpoint: String? = null
    /** Tencent COS bucket and region for document conversion; null keeps CosConfigInfo's own. */
    var cosImmBucket: String? = null
    var cosImmEndpoint: String? = null

    companion object {
        /**
         * Bucket names are the region followed by the kind, e.g. "cn-note".
         */
        private fun create(region: String): OssConfigInfo {
            val endPoint = ClusterHost.SERVER
            return OssConfigInfo().apply {
                ossNoteBucket = "$region-note"
                ossNoteEndPoint = endPoint
                ossLogBucket = "$region-log"
                ossLogEndpoint = endPoint
                ossAIBucket = "$region-ai"
                ossAIEndPoint = endPoint
                ossImmBukcet = "$region-imm"
                ossImmEndpoint = endPoint
                ossDeprecatedBucket = "$region-backup"
                ossDeprecatedEndPoint = endPoint
                ossTestBucket = "$region-test"
                ossTestEndpoint = endPoint
            }
        }

        fun createDefaultChineseOss(): OssConfigInfo = create("cn")

        fun createDefaultAmericanOss(): OssConfigInfo = create("us")

        fun createDefaultEuropeOss(): OssConfigInfo = create("eu")

        fun createDefaultOss(): OssConfigInfo = create("cn")
    }
}
