package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

/**
 * Copy操作所需的参数类
 */
data class HuaweiYunCopyParam(var fileName: String, var parentFolder: Array<String>)
