/*
 * Holds the storage location values for one user of one provider.
 */
package com.vallezo.android.sdk.cloudstorage.utils

import java.io.File

data class ProviderInfo(var userId: String = "",
                        var baseDir: String = "",
                        var dbName: String = "",
                        var key: String = "") {

    /**
     * Joins baseDir and userId, so baseDir drive/p with userId 42 gives drive/p/42.
     */
    fun absoluteDir(): File = File(baseDir, userId)
}
