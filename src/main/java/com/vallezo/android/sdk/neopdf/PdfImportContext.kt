/*
 * Import state for srcPath: an object-number int map and the indices of imported pages; create
 * starts both empty.
 */
package com.vallezo.android.sdk.neopdf

class PdfImportContext(var objNumberMapData: IntArray) {

    companion object {
        fun create(path: String): PdfImportContext {
            return PdfImportContext(IntArray(0)).apply {
                this.srcPath = path
            }
        }
    }

    var srcPath: String = ""
    val importedPageIndexList: MutableList<Int> = ArrayList()
}
