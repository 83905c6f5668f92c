/*
 * Builds OSS connection settings for a cluster: an STS server address, a bucket name and endpoint
 * pair, a token and the cluster info. Every companion factory starts from onyxOssConfig, which
 * picks the STS server, then replaces the bucket with one from the cluster's ossConfig or from
 * OssConfigInfo.createDefaultOss(). The copy constructor and isChanged let callers keep a snapshot
 * and later test whether token or cluster differ.
 */
package com.vallezo.android.sdk.data.common.oss

import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.cloud.Constant
import org.apache.commons.lang3.StringUtils

class OssConfig {
    var ossSTS: OssSTS = OssSTS()
    var ossBucket: OssConfigBucket = OssConfigBucket()
    /**
     * Private, so in this class these are only copied by the copy constructor.
     */
    private var keyId: String? = null
    private var keySecret: String? = null
    var token: String? = null
    var clusterInfo: ClusterInfo? = null

    /**
     * Delegates to ossBucket, so it reflects whichever bucket a factory set.
     */
    val bucketName: String?
        get() = ossBucket.bucketName

    val endPoint: String?
        get() = ossBucket.endPoint

    constructor() {}
    /**
     * The STS and bucket objects are duplicated, so changing the copy's server or bucket leaves
     * the source untouched; clusterInfo is shared by reference.
     */
    constructor(config: OssConfig) {
        keyId = config.keyId
        keySecret = config.keySecret
        token = config.token
        ossSTS = OssSTS(config.ossSTS)
        ossBucket = OssConfigBucket(config.ossBucket)
        clusterInfo = config.clusterInfo
    }

    /**
     * StringUtils.equals treats two null tokens as equal, so only a real token difference returns
     * true here.
     */
    fun isChanged(config: OssConfig): Boolean {
        if (!StringUtils.equals(token, config.token)) {
            return true
        }
        // A null clusterInfo on this side always counts as changed, even when the other's is also
        // null; for example, with the same token, cluster id "a" against a null other clusterInfo
        // gives a null other id and returns true.
        return if (clusterInfo != null) {
            val clusterID = clusterInfo!!.clusterId
            val otherClusterID = config.clusterInfo?.clusterId
            !StringUtils.equals(clusterID, otherClusterID)
        } else true
    }

    companion object {
        /**
         * Sets only clusterInfo and the STS server; the bucket stays empty until the calling
         * factory assigns one.
         */
        private fun onyxOssConfig(clusterInfo: ClusterInfo): OssConfig {
            val endPoint: String
            val onyxOssConfig = OssConfig()
            onyxOssConfig.clusterInfo = clusterInfo
            if (Constant.USE_DEV_HOST) {
                endPoint = Constant.DEV_CONTENT_API_BASE
            } else {
                endPoint = clusterInfo.loadOnyxSend2BooxApiBaseUrl()
            }
            onyxOssConfig.ossSTS = OssSTS(endPoint)
            return onyxOssConfig
        }

        fun feedbackOssConfig(clusterInfo: ClusterInfo): OssConfig {
            val config: OssConfigInfo = clusterInfo.ossConfig
            return onyxOssConfig(clusterInfo).also {
                it.ossBucket = OssConfigBucket.create(config.ossLogBucket, config.ossLogEndpoint)
            }
        }

        fun noteOssConfig(clusterInfo: ClusterInfo): OssConfig {
            val config: OssConfigInfo = clusterInfo.ossConfig
            return onyxOssConfig(clusterInfo).also {
                it.ossBucket = OssConfigBucket.create(config.ossNoteBucket, config.ossNoteEndPoint)
            }
        }

        fun AIOssConfig(clusterInfo: ClusterInfo): OssConfig {
            val config: OssConfigInfo = clusterInfo.ossConfig
            return onyxOssConfig(clusterInfo).apply {
                ossBucket = OssConfigBucket.create(config.ossAIBucket, config.ossAIEndPoint)
            }
        }

        fun docConvertOssConfig(clusterInfo: ClusterInfo): OssConfig {
            val config: OssConfigInfo = clusterInfo.ossConfig
            return onyxOssConfig(clusterInfo).apply {
                ossBucket = OssConfigBucket.create(config.ossImmBukcet, config.ossImmEndpoint)
            }
        }

        fun DeprecatedBackupOssConfig(clusterInfo: ClusterInfo): OssConfig {
            // Uses the default OssConfigInfo rather than the cluster's own ossConfig.
            val config = OssConfigInfo.createDefaultOss()
            return onyxOssConfig(clusterInfo).apply {
                ossBucket = OssConfigBucket.create(config.ossDeprecatedBucket, config.ossDeprecatedEndPoint)
            }
        }

        fun testOssConfig(clusterInfo: ClusterInfo): OssConfig {
            val config = OssConfigInfo.createDefaultOss()
            return onyxOssConfig(clusterInfo).apply {
                ossBucket = OssConfigBucket.create(config.ossTestBucket, config.ossTestEndpoint)
            }
        }
    }
}
