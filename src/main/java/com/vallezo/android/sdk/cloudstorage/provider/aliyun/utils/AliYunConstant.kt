package com.vallezo.android.sdk.cloudstorage.provider.aliyun.utils

object AliYunConstant {
    /**
     * The largest limit value used for one query.
     */
    const val QUERY_MAX_LIMIT = 100

    /**
     * check name mode
     */
    // refuse to create same name file
    const val CHECK_NAME_MODE_REFUSE = "refuse"
    // create but auto rename
    const val CHECK_NAME_MODE_AUTO_RENAME = "auto_rename"
    // create without checking the name
    const val CHECK_NAME_MODE_IGNORE = "ignore"
}
