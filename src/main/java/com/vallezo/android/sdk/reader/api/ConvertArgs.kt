package com.vallezo.android.sdk.reader.api

/**
 * document convertOptions for cache, eg: ePub convert to pdf.
 * outputPath : need new document cache root dir path.
 * savePDFPageCount : Save PDF file new page count, default value is 100.
 */
data class ConvertArgs(val outputPath: String,
                       val imageCachePath: String,
                       var savePDFPageCount: Int = 100)
