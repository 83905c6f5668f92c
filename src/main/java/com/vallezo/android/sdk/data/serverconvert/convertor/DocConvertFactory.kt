/*
 * Keeps one convertor per storage backend in a process-wide singleton and returns the one that
 * matches a ConvertType. initConvertor must run before ensureDocConvert, which throws
 * NullPointerException if the convertor is missing. releaseAll aborts both convertors and clears
 * them, so the next initConvertor builds new ones.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor

import com.vallezo.android.sdk.data.cluster.model.ClusterInfo

class DocConvertFactory {
    private var ossConvertor: AliDocConvertor? = null
    private var cosConvertor: TencentDocConvertor? = null

    fun initConvertor(clusterInfo: ClusterInfo) {
        // Existing convertors are kept, so a later call with a different ClusterInfo has no effect
        // until releaseAll.
        if (cosConvertor == null) {
            cosConvertor = TencentDocConvertor(clusterInfo)
        }
        if (ossConvertor == null) {
            ossConvertor = AliDocConvertor(clusterInfo)
        }
    }

    fun ensureDocConvert(type: ConvertType): IDocConvertor = when (type) {
        ConvertType.COS -> cosConvertor!!
        ConvertType.OSS -> ossConvertor!!
    }

    fun releaseAll() {
        cosConvertor?.release()
        ossConvertor?.release()
        cosConvertor = null
        ossConvertor = null
    }

    companion object {
        /**
         * Renames the property getter for the JVM so it does not clash with getInstance().
         */
        @get:JvmName("instanceValue")
        val instance: DocConvertFactory = DocConvertFactory()

        fun getInstance(): DocConvertFactory = instance
    }
}
