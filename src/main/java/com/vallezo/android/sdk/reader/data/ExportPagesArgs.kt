/*
 * Pairs a source path and password, both empty by default, with the export arguments.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.reader.api.ReaderExportArgs

class ExportPagesArgs(val path: String = "",
                      val password: String = "",
                      val readerExportArgs: ReaderExportArgs)
