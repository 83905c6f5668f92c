/*
 * Declares one callback through which a table-of-contents result is handed on.
 */
package com.vallezo.galaxy.booxreader.read.view.adapter

import com.vallezo.galaxy.booxreader.read.data.ReaderTocInfo

interface TocSubmitter {
    fun submitTocInfo(readerTocInfo: ReaderTocInfo)
}
