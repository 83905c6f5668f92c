/*
 * Holds one guide entry; as a data class, its equality and hashing cover all nine fields,
 * including the mutable enable and webUrl.
 */
package com.vallezo.android.sdk.data.common.data

data class GuideInfo(var enable: Boolean, val type: Int, var webUrl: String?, val contentStyle: Int,
                     val ordinal: Int, val version: Int, val title: String, val content: String?,
                     val functionId: String)
