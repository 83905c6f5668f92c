package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Files
import java.nio.file.Path

/**
 * The folder layout of documents and user data, shared by the local files and the OSS keys. A
 * document lives in <dir>/<documentId> with sub-folders named after their content (point, shape,
 * resource/data, toc/pb, virtual/page/pb ...); user data lives in <dir>/<userId>/note.
 *
 * The segment functions (pb, toc ...) only build paths; they come as plain functions and as
 * extensions. The app* functions give folders of the app's own storage and create them.
 */
object CommonPaths {
    fun pb(path: Path): Path = Paths.append(path, SyncConstant.PB_DIR_NAME)
    fun json(path: Path): Path = Paths.append(path, SyncConstant.JSON_DIR_NAME)
    fun data(path: Path): Path = Paths.append(path, SyncConstant.DATA_DIR_NAME)
    fun content(path: Path): Path = Paths.append(path, SyncConstant.CONTENT_DIR_NAME)
    fun thumbnail(path: Path): Path = Paths.append(path, SyncConstant.THUMBNAIL_DIR_NAME)
    fun note(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_NOTE_DIR_NAME)
    fun point(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_POINT_DIR_NAME)
    fun resource(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_RESOURCE_DIR_NAME)
    fun shape(path: Path): Path = Paths.append(path, SyncConstant.SHAPE_DIR_NAME)
    fun toc(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_TOC_DIR_NAME)
    fun bookmark(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_BOOKMARK_DIR_NAME)
    fun doc(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_DOC_DIR_NAME)
    fun page(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_PAGE_DIR_NAME)
    fun virtual(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_VIRTUAL_DIR_NAME)
    fun stash(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_STASH_DIR_NAME)

    @JvmName("pbOf") fun Path.pb(): Path = pb(this)
    @JvmName("tocOf") fun Path.toc(): Path = toc(this)
    @JvmName("bookmarkOf") fun Path.bookmark(): Path = bookmark(this)

    /**
     * The folder of one document under dirPath: dirPath/documentId.
     */
    fun docDir(dirPath: String, documentId: String): Path = Paths.append(dirPath, documentId)

    @JvmName("docDirOf")
    fun String.docDir(documentId: String): Path = docDir(this, documentId)

    /**
     * The app's document folder, or one document's folder in it; created when missing.
     */
    fun appDocDir(): Path = Files.createDirectories(Paths.toPath(SyncConstant.appDocDir()))

    fun appDocDir(documentId: String): Path = Files.createDirectories(docDir(SyncConstant.appDocDir(), documentId))

    /**
     * Where the reader keeps its per-document pb files; created when missing.
     */
    fun appPBDir(): Path = Files.createDirectories(Paths.append(SyncConstant.FILES_PATH, SyncConstant.PB_DIR_NAME))

    /**
     * Where opened document files are kept; created when missing.
     */
    fun contentFileDir(): Path = Files.createDirectories(Paths.append(SyncConstant.FILES_PATH, SyncConstant.CONTENT_DIR_NAME))

    /**
     * A user's note data under dirPath: dirPath/userId/note.
     */
    fun userNoteDir(dirPath: String, userId: String): Path = Paths.append(dirPath, userId, SyncConstant.LOCAL_NOTE_DIR_NAME)

    fun userPBDir(pbDirPath: String, userId: String): Path = Files.createDirectories(pb(userNoteDir(pbDirPath, userId)))

    fun userPBPath(pbDirPath: String, userId: String, revisionId: String): Path = Paths.append(userPBDir(pbDirPath, userId), revisionId)

    fun appCurUserPbDir(): Path = userPBDir(SyncConstant.FILES_PATH, AccountDataBundle.getSyncUserId())

    /**
     * A user's data repository folder: filesPath/userId/dataRepository, created when missing.
     */
    fun userDataRepository(filesPath: String, userId: String): Path =
        Files.createDirectories(Paths.append(filesPath, userId, SyncConstant.DATA_REPOSITORY_DIR_NAME))
}
