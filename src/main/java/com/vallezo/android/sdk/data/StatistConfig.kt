/*
 * Immutable config: enable flag, API URL, and retry entries with clear-data flag and period.
 */
package com.vallezo.android.sdk.data

data class StatistConfig(
    val enable: Boolean,
    val apiUrl: String,
    val retryConfigs: List<RetryConfig>,
){
    data class RetryConfig(
        val isClearData: Boolean,
        val periodTime: Int,
    )
}
