package com.vallezo.android.sdk.data.couchbase.utils

import com.vallezo.android.sdk.base.utils.AppFilePaths
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

object CouchDirUtils {

    private const val KSYNC_COUCH_DATABASE_DIR_NAME = "couch"

    // Creates the database directory under the app files path if it is missing.
    fun getCouchDirPath(): String {
        val path: Path = Paths.get(AppFilePaths.FILES_PATH, KSYNC_COUCH_DATABASE_DIR_NAME)
        // Does nothing when the directory already exists, so every call can run it.
        Files.createDirectories(path)
        return path.toAbsolutePath().toString()
    }

}
