package com.vallezo.android.sdk.reader.api

import com.vallezo.android.sdk.neopdf.lib.UUIDUtils

class ReaderExportArgs {
    var sourceFilePassword = ""

    // path of output file.
    var outputPath = ""

    /**
     * Set when the instance is built, so each new ReaderExportArgs gets its own fileId.
     */
    var fileId = UUIDUtils.rawUUID()

    // specify export pages.
    var pages: IntArray = intArrayOf(0)
}
