/*
 * Integer codes for where a book was fetched from; values are not contiguous, jumping to 10 and
 * 1001.
 */
package com.vallezo.android.sdk.data.common.data

object FetchSource {
    const val LOCAL = 0
    const val CLOUD = 1
    const val JD_CLOUD_TRY_READ = 2
    const val JD_PRESET = 3
    const val ONYX_CLOUD = 4
    const val JD_CLOUD = 5
    const val ZHISHU_CLOUD = 6
    const val ZHISHU_CLOUD_TRY_READ = 7
    const val CLOUD_STORAGE = 10

    const val IGET = 1001
}
