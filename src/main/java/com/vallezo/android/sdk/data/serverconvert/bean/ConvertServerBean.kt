/*
 * Holds a count and a nullable list of ConvertServerLanguageBean results.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

data class ConvertServerBean(
        val count: Int = 0,
        val results: List<ConvertServerLanguageBean>? = null
)
