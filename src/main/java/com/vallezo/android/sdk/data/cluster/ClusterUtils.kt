/*
 * Wraps the shared Debug logger so every cluster message carries the CL--> prefix, and holds the
 * id checks that recognise test clusters. The test check is a prefix match and the CB test check
 * is an exact match. Both use StringUtils, so a null id does not throw.
 */
package com.vallezo.android.sdk.data.cluster

import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import org.apache.commons.lang3.StringUtils

object ClusterUtils {
    const val CLUSTER_LOG = "CL--> "

    fun d(cls: Class<*>, message: String) {
        Debug.d(cls, CLUSTER_LOG + message)
    }

    fun e(cls: Class<*>, message: String) {
        Debug.e(cls, CLUSTER_LOG + message)
    }

    fun i(cls: Class<*>, message: String) {
        Debug.i(cls, CLUSTER_LOG + message)
    }

    fun w(cls: Class<*>, message: String) {
        Debug.w(cls, CLUSTER_LOG + message)
    }

    fun isTestCluster(clusterId: String?): Boolean {
        return StringUtils.startsWith(clusterId, ClusterConstant.TEST_SERVER_ID)
    }

    fun isCBTestCluster(clusterId: String?): Boolean {
        return StringUtils.equals(clusterId, ClusterConstant.COUCH_BASE_TEST_SERVER_ID)
    }

    fun report(benchmark: Benchmark, cls: Class<*>, message: String) {
        // Produces e.g. "CL-->  ClusterManager load done", with two spaces after the arrow because
        // the prefix already ends in one.
        benchmark.report(CLUSTER_LOG + " " + cls.getSimpleName() + " " + message)
    }
}
