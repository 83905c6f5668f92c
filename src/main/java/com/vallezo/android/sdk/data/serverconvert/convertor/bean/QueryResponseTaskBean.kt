/*
 * Mutable record of a queried task; every field defaults to an empty string except status, which
 * defaults to -1.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor.bean

data class QueryResponseTaskBean(
    var ticket: String = "",
    var status: Int = -1,
    var key: String = "",
    var bucket: String = "",
    var region: String = "",
    var target: String = "",
    var targetKey: String = "",
)
