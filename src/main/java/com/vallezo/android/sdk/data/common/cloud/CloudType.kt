/*
 * Integer codes for each kind of cloud endpoint, from 0 (default) to 6.
 */
package com.vallezo.android.sdk.data.common.cloud

object CloudType {
    const val DEFAULT_TYPE = 0
    const val DATA_TYPE = 1
    const val CONTENT_TYPE = 2
    const val OTA_TYPE = 3
    const val FEEDBACK_TYPE = 4
    const val SEND_TO_BOOX_TYPE = 5
    const val INDEX_SERVER_TYPE = 6
}
