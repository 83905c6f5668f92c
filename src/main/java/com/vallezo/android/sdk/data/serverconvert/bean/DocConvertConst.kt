/*
 * Holds the fixed values for server-side document conversion: size and page limits, the polling
 * delay, status codes for progress events and query results, and progress percentages. The server
 * setting is loaded from a raw config resource on first use and falls back to a default.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

import com.vallezo.android.sdk.data.config.DocConvertConfig
import com.vallezo.android.sdk.data.utils.ConfigLoader

object DocConvertConst {
    private const val CONVERT_SERVER_CONFIG_LANG_DEFAULT = "zh"
    /**
     * These are Int milliseconds; for example, 5 * 60 * 1000 gives 300000.
     */
    private const val DOC_CONVERT_QUERY_TIME_ONE_MINUTES = 1 * 60 * 1000
    private const val DOC_CONVERT_QUERY_TIME_THREE_MINUTES = 3 * 60 * 1000
    private const val DOC_CONVERT_QUERY_TIME_FIVE_MINUTES = 5 * 60 * 1000
    const val DOC_CONVERT_TIME_DELAY = 500L
    private const val DOC_CONVERT_CONFIG_RAW_NAME = "doc_convert_config"
    /**
     * This is 200 MiB, or 209715200 bytes, and the L suffix keeps it a Long.
     */
    const val DOC_SIZE_MAX_LIMIT = 200 * 1024 * 1024L
    const val DOC_PAGE_MAX_LIMIT = 1000

    const val PROGRESS_STATUS_START = 200
    const val PROGRESS_STATUS_WAITING = 201
    const val PROGRESS_STATUS_PROCESSING = 202
    const val PROGRESS_STATUS_COMPLETE = 203
    const val PROGRESS_STATUS_CANCEL = 204
    const val QUERY_STATUS_WAITING = 0
    const val QUERY_STATUS_SUCCESS = 1
    const val QUERY_STATUS_FAILED = 2
    const val QUERY_STATUS_PROCESSING = 3

    const val DOC_CONVERT_GET_TICKET_PROGRESS_VALUE = 18
    const val DOC_CONVERT_UPLOAD_FILE_START_PROGRESS_VALUE = 5
    const val DOC_CONVERT_PROGRESS_VALUE_30_PERCENT = 30
    const val DOC_CONVERT_ONE_MINUTES_PROGRESS_VALUE = 45
    const val DOC_CONVERT_THREE_MINUTES_PROGRESS_VALUE = 55
    const val DOC_CONVERT_FIVE_MINUTES_PROGRESS_VALUE = 65
    const val DOC_CONVERT_SUCCESS_PROGRESS_VALUE = 85
    const val DOC_CONVERT_DOWNLOAD_FILE_PROGRESS_VALUE = 95

    /**
     * At the 500 ms delay, 360 ticks equal 180000 ms, the three-minute value. Likewise, 120 ticks
     * equal one minute and 600 ticks equal five.
     */
    val threeMinutesTimesCount: Int
        get() = 360

    val oneMinutesCount: Int
        get() = 120

    val fiveMinutesTimesCount: Int
        get() = 600

    /**
     * Kotlin's lazy runs the load once and caches the result, even when it is null.
     */
    private val docConvertConfig: DocConvertConfig? by lazy {
        ConfigLoader.load(DocConvertConfig::class.java, DOC_CONVERT_CONFIG_RAW_NAME)
    }

    val convertServerConfig: String
        get() {
            // This returns the default when the config or its field is null.
            return docConvertConfig?.convertServerName ?: CONVERT_SERVER_CONFIG_LANG_DEFAULT
        }
}
