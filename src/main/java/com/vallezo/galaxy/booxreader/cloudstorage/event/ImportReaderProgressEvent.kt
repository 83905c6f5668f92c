/*
 * Event object that carries a list of reader import arguments.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.event

import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderImportArgs

class ImportReaderProgressEvent(val list: List<ReaderImportArgs>) {
}
