/*
 * Holds one document's local and cloud backup paths plus a mutable outcome: a success flag and any
 * failure.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import com.vallezo.android.sdk.reader.db.model.Metadata

class ReaderBackupArgs(val metadata: Metadata, val backupFilePath: String, var cloudFilePath: String) {
    var throwable: Throwable? = null
    var success = false
}
