package com.vallezo.android.sdk.data.serverconvert.bean

/**
 * One file entry within a ConvertRequestBody components list.
 */
data class ConvertParamsBean(
        // use uri address for oss server convert
        var fileLoc:String = "",
        var format:String = "",// file format -> pdf/jpg/html
        var filename:String = "" // file name
)
