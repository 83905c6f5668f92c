/*
 * Mutable holder pairing an export page and source page with link destinations.
 */
package com.vallezo.android.sdk.neopdf.export

class ExportPdfPageLinks {
    var exportPageIndex: Int = 0
    var srcPageIndex: Int = 0
    var srcFilePath = ""
    var linkDestList: MutableList<String?> = ArrayList()

}
