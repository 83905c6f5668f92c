/*
 * Each dir function builds its folder from the given base path and creates it, with any missing
 * parents, before returning. appPBPath only adds the revision id and does not create that file.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Files
import java.nio.file.Path

/**
 * App-wide data, not tied to a user or document: dirPath/app/font and dirPath/app/pb.
 */
object AppPaths {
    /**
     * createDirectories does nothing when the folder exists, so this can be called on every
     * access.
     */
    fun fontDir(dirPath: String): Path =
        Files.createDirectories(Paths.append(dirPath, SyncConstant.APP_DIR_NAME, SyncConstant.LOCAL_FONT_NAME))

    /**
     * Same as fontDir with the app's files folder as base.
     */
    fun appFontDir(): Path = fontDir(SyncConstant.FILES_PATH)

    fun appPBDir(pbDirPath: String): Path =
        Files.createDirectories(Paths.append(pbDirPath, SyncConstant.APP_DIR_NAME, SyncConstant.PB_DIR_NAME))

    fun appPBPath(pbDirPath: String, revisionId: String): Path = Paths.append(appPBDir(pbDirPath), revisionId)
}
