/*
 * Wraps a single WebSocket host string for a Couchbase connection in a CBConfig, chosen either
 * from a fixed ClusterHost constant per region and environment or from a caller-supplied host.
 * Each companion factory builds a fresh instance, sets the host, then returns it, and @JvmStatic
 * lets Java callers invoke them directly on CBConfig.
 */
package com.vallezo.android.sdk.data.cluster.model

class CBConfig {

    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException; the factories below assign it, but a bare CBConfig()
     * leaves it unset.
     */
    lateinit var onyxCouchbaseWSSHost: String

    companion object {
        @JvmStatic
        fun createDefaultChineseCouchbase(): CBConfig {
            val config = CBConfig()
            config.onyxCouchbaseWSSHost = ClusterHost.DEFAULT_CHINESE_COUCH_BASE_WSS_HOST
            return config
        }

        @JvmStatic
        fun createDefaultAmericaCouchbase(): CBConfig {
            val config = CBConfig()
            config.onyxCouchbaseWSSHost = ClusterHost.DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST
            return config
        }

        @JvmStatic
        fun createEuropeTestCouchbase(): CBConfig {
            val config = CBConfig()
            config.onyxCouchbaseWSSHost = ClusterHost.DEFAULT_EUR_TEST_COUCH_BASE_WSS_HOST
            return config
        }

        @JvmStatic
        fun createChineseTestCouchbase(): CBConfig {
            val config = CBConfig()
            config.onyxCouchbaseWSSHost = ClusterHost.DEFAULT_CHINESE_TEST_COUCH_BASE_WSS_HOST
            return config
        }

        @JvmStatic
        fun createAmericanTestCouchbase(): CBConfig {
            val config = CBConfig()
            config.onyxCouchbaseWSSHost = ClusterHost.DEFAULT_AMERICAN_TEST_COUCH_BASE_WSS_HOST
            return config
        }

        @JvmStatic
        fun createDefaultEURCouchbase(): CBConfig {
            val config = CBConfig()
            config.onyxCouchbaseWSSHost = ClusterHost.DEFAULT_EUR_MESSAGE_CB_WSS_HOST
            return config
        }

        @JvmStatic
        fun fromWSSHost(host: String): CBConfig {
            val config = CBConfig()
            config.onyxCouchbaseWSSHost = host
            return config
        }
    }
}
