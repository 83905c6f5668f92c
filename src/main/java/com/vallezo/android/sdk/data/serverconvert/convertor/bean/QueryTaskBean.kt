/*
 * Holds four mutable string fields for a task query, each defaulting to empty.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor.bean

data class QueryTaskBean(
    var platform: String = "",
    var bucket: String = "",
    var region: String = "",
    var ticket: String = "",
)
