package com.vallezo.android.sdk.data.cluster.model

import com.vallezo.android.sdk.data.cluster.ClusterConstant

//数据源配置：默认数据源及是否固定
data class ClusterMetadata(
    val defaultCluster: String = ClusterConstant.CN_SERVER_ID,
    val fixed: Boolean = true,
)
