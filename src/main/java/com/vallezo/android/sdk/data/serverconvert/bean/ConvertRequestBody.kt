/*
 * Request body grouping a list of ConvertParamsBean components with one target string.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

data class ConvertRequestBody(
        var components: List<ConvertParamsBean>? = null,
        var target:String = ""
)
