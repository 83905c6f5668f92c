/*
 * Keeps a set of cluster entries keyed by clusterId in insertion order, together with a current
 * cluster id. Callers fill the map with addCluster or addClusterList, then call checkCurClusterId
 * with a candidate id. If the candidate is usable it is left alone; otherwise the current id falls
 * back to the first entry. Both the map and the current id are plain mutable state with no
 * locking. The members marked with JSONField are left out of fastjson2 serialization.
 */
package com.vallezo.android.sdk.data.cluster.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.data.cluster.ClusterUtils
import org.apache.commons.lang3.StringUtils

class ClusterList {
    /**
     * LinkedHashMap keeps insertion order, which firstClusterInfo depends on to return the
     * earliest added cluster.
     */
    var clusterMap: MutableMap<String, ClusterInfo> = LinkedHashMap()
        private set

    var curClusterId: String? = null

    /**
     * Returns this so calls can be chained, and logs every change of the current id.
     */
    fun setCurClusterId(curClusterId: String): ClusterList {
        this.curClusterId = curClusterId
        ClusterUtils.i(ClusterList::class.java, "setCurClusterId: $curClusterId")
        return this
    }

    fun addCluster(clusterInfo: ClusterInfo) {
        // A repeated clusterId replaces the stored value but keeps the entry's original position
        // in the LinkedHashMap order.
        clusterMap[clusterInfo.clusterId] = clusterInfo
    }

    /**
     * Clearing runs before the empty check, so clear=true with a null or empty list leaves the map
     * empty; null elements are skipped.
     */
    fun addClusterList(list: Collection<ClusterInfo?>?, clear: Boolean) {
        if (clear) {
            clear()
        }
        if (isNullOrEmpty(list)) {
            return
        }
        list?.forEach {
            if (it != null) {
                addCluster(it)
            }
        }
    }

    /**
     * 检查当前数据源id：
     * 1，为空、测试环境或已在列表中时不做改动
     * 2，否则选择列表中的第一个
     * */
    @JSONField(deserialize = false, serialize = false)
    fun checkCurClusterId(curClusterId: String): Boolean {
        ClusterUtils.i(ClusterList::class.java, "checkCurClusterId src: $curClusterId")
        if (StringUtils.isBlank(curClusterId)) {
            return false
        }

        // 不要用cur选择测试环境
        if (ClusterUtils.isTestCluster(curClusterId)) {
            return false
        }

        // 不要用cur选择CB测试环境
        if (ClusterUtils.isCBTestCluster(curClusterId)) {
            return false
        }

        //检查是否位于服务器列表中
        if (clusterMap.containsKey(curClusterId)) {
            return false
        }
        // With an empty map there is nothing to fall back to, so the current id stays as it was.
        // Example: the map holds "a" then "b" and the input is "x"; the current id becomes "a" and
        // the method returns true.
        if (firstClusterInfo == null) {
            return false
        }

        //如果不在，则选择默认第一个
        setCurClusterId(firstClusterInfo!!.clusterId)
        ClusterUtils.i(ClusterList::class.java, "checkCurClusterId dst: ${this.curClusterId}")
        // True means only that curClusterId was replaced by the first entry.
        return true
    }

    fun clear() {
        clusterMap.clear()
    }

    fun getClusterMapSize(): Int {
        return clusterMap.size
    }

    @get:JSONField(deserialize = false, serialize = false)
    val firstClusterInfo: ClusterInfo?
        get() {
            if (isNullOrEmpty(clusterMap)) {
                return null
            }
            // The first entry in iteration order is the oldest key still present.
            return clusterMap.iterator().next().value
        }

    val isEmptyList: Boolean
        get() = isNullOrEmpty(clusterMap)
    val isNotBlank: Boolean
        get() = StringUtils.isNotBlank(curClusterId) || isNonBlank(clusterMap)


    @JSONField(deserialize = false, serialize = false)
    fun loadClusterInfo(clusterId: String): ClusterInfo? {
        return clusterMap[clusterId]
    }

    fun printLog() {
        val clusterListBuilder = StringBuilder()
        if (isNonBlank(clusterMap)) {
            for (entry in clusterMap.entries) {
                clusterListBuilder.append(entry.key)
                clusterListBuilder.append(" ")
            }
        }
        ClusterUtils.i(
            ClusterList::class.java,
            "curClusterId: $curClusterId, list: ${clusterListBuilder.toString()}"
        )
    }

    fun setClusterMap(clusterMap: LinkedHashMap<String, ClusterInfo>) {
        // The caller's map becomes the live map, so later adds go into it and its order drives
        // firstClusterInfo.
        this.clusterMap = clusterMap
    }
}
