/*
 * Optional page export; the default exports nothing and reports failure.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderDocumentExporter {

    fun exportPages(args: ReaderExportArgs): Boolean = false

}
