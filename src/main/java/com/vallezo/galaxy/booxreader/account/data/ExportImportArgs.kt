/*
 * Mutable export or import options: document-only, compression support, target directory and file
 * name.
 */
package com.vallezo.galaxy.booxreader.account.data

class ExportImportArgs {

    var onlyDoc: Boolean = false

    var supportCompress: Boolean = false

    var dirPath: String = ""

    var fileName: String = ""


}
