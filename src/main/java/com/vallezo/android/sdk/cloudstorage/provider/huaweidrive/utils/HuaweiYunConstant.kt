/*
 * Holds the shared limit, 100, for drive provider queries.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.utils

object HuaweiYunConstant {
    const val QUERY_MAX_LIMIT = 100
}
