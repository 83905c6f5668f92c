/*
 * Describes where one database lives: absoluteDir joins baseDir and dbName, and
 * recreateIfWrongFormat stays outside data-class equality.
 */
package com.vallezo.android.sdk.data.couchbase.utils

import java.io.File

data class ProviderInfo(
    var userId: String = "",
    var baseDir: String = "",
    var dbName: String = "",
    var key: String = "",
) {
    var recreateIfWrongFormat: Boolean = false

    fun absoluteDir(): File {
        return File(baseDir, dbName)
    }
}
