/*
 * The private dir functions build the cover folders under CommonPaths.userNoteDir and create them.
 * The public path functions add a file name to those folders, so the folder exists afterwards but
 * the file is not created. The app* forms fix the base to SyncConstant.FILES_PATH, and the
 * appCurUser* forms also read the user id from AccountDataBundle.getSyncUserId() on each call.
 */
package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Files
import java.nio.file.Path

/**
 * A user's note cover resources: <user note dir>/coverRes, thumbnails in coverRes/thumbnail.
 */
object CoverPaths {
    /**
     * Only joins the segment; no folder is created here.
     */
    fun coverRes(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_COVER_RES_NAME)

    private fun userNoteCoverResDir(dirPath: String, userId: String): Path =
        Files.createDirectories(coverRes(CommonPaths.userNoteDir(dirPath, userId)))

    /**
     * Gives <dirPath>/<userId>/<note>/<coverRes>/<thumbnail>, created with all parents.
     */
    private fun userNoteCoverThumbnailResDir(dirPath: String, userId: String): Path =
        Files.createDirectories(CommonPaths.thumbnail(coverRes(CommonPaths.userNoteDir(dirPath, userId))))

    fun userNoteCoverResPath(dirPath: String, userId: String, fileName: String): Path =
        Paths.append(userNoteCoverResDir(dirPath, userId), fileName)

    fun userNoteCoverThumbnailResPath(dirPath: String, userId: String, fileName: String): Path =
        Paths.append(userNoteCoverThumbnailResDir(dirPath, userId), fileName)

    fun appUserNoteCoverResPath(userId: String, fileName: String): Path =
        userNoteCoverResPath(SyncConstant.FILES_PATH, userId, fileName)

    fun appUserNoteCoverThumbnailResPath(userId: String, fileName: String): Path =
        userNoteCoverThumbnailResPath(SyncConstant.FILES_PATH, userId, fileName)

    /**
     * The user id is read on each call, so after an account switch this points to the new user's
     * folder.
     */
    fun appCurUserNoteCoverResDir(): Path = userNoteCoverResDir(SyncConstant.FILES_PATH, AccountDataBundle.getSyncUserId())

    fun appCurUserNoteCoverThumbnailResDir(): Path =
        userNoteCoverThumbnailResDir(SyncConstant.FILES_PATH, AccountDataBundle.getSyncUserId())
}
