package com.vallezo.android.sdk.data.common.path

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import java.nio.file.Files
import java.nio.file.Path

/**
 * Template resources. The shared ones sit in the app folder (<files>/app) and are named by paths
 * relative to it, such as "templateRes/x.pdf"; a document keeps copies relative to its own folder,
 * its synced template files in <doc dir>/note/templateRes and its page templates as json in
 * <doc dir>/template/json. A user's own templates are in <user note dir>/templateRes.
 */
object TemplatePaths {
    private const val PAGE_MARGIN_JSON_PREFIX = "margin_"
    private const val JSON_EXTENSION = ".json"

    fun templateRes(path: Path): Path = Paths.append(path, SyncConstant.LOCAL_TEMPLATE_RES_NAME)

    fun template(path: Path): Path = Paths.append(path, SyncConstant.TEMPLATE_DIR_NAME)

    private fun templateRoot(): String = Paths.append(SyncConstant.FILES_PATH, SyncConstant.APP_DIR_NAME).toString()

    /**
     * A shared template resource's full path.
     */
    fun templateResAbsolutePath(relativePath: String): String = Paths.absolutePath(relativePath, templateRoot())

    /**
     * The document's own copy of a template resource, relative to the document's folder.
     */
    fun templateResAbsolutePath(relativePath: String, documentId: String): String =
        Paths.absolutePath(relativePath, SyncConstant.appDocPath(documentId))

    fun templateResRelativePath(absolutePath: String): String = Paths.relativePath(absolutePath, templateRoot())

    fun docTemplateResAbsolutePath(relativePath: String, documentId: String): String =
        templateResAbsolutePath(relativePath, documentId)

    /**
     * The document's synced template folder, or a file in it.
     */
    fun docTemplateResDir(documentId: String, vararg fileName: String): Path =
        Paths.append(Files.createDirectories(templateRes(CommonPaths.note(CommonPaths.appDocDir(documentId)))), *fileName)

    /**
     * Where a template resource is found for a document: its own copy when there is one, then the
     * file of that name in its template folder, then the shared one.
     */
    fun searchTemplatePath(documentId: String, relativePath: String): String {
        val docPath = templateResAbsolutePath(relativePath, documentId)
        if (FileUtils.isFileExist(docPath)) {
            return docPath
        }
        val syncedPath = docTemplateResDir(documentId, FileUtils.getFileName(relativePath)).toAbsolutePath().toString()
        if (FileUtils.isFileExist(syncedPath)) {
            return syncedPath
        }
        return templateResAbsolutePath(relativePath)
    }

    /**
     * The folders template resources of a document are looked up in, in that order.
     */
    fun templatePathDirList(documentId: String): List<String> = listOf(
        CommonPaths.appDocDir(documentId).toAbsolutePath().toString(),
        docTemplateResDir(documentId).toAbsolutePath().toString(),
        templateRoot()
    )

    /**
     * The resource's path in the first folder that has it; in the first folder when none has.
     */
    fun templatePathByDirList(dirList: List<String>?, relativePath: String): String {
        val dirs = dirList.orEmpty().ifEmpty { listOf(templateRoot()) }
        return dirs.map { Paths.absolutePath(relativePath, it) }.firstOrNull { FileUtils.isFileExist(it) }
            ?: Paths.absolutePath(relativePath, dirs.first())
    }

    private fun docTemplateJsonDir(dirPath: String, documentId: String): Path =
        Files.createDirectories(CommonPaths.json(template(CommonPaths.docDir(dirPath, documentId))))

    fun appDocTemplateJsonDir(documentId: String): Path = docTemplateJsonDir(SyncConstant.appDocDir(), documentId)

    fun docPageTemplateJsonPath(dirPath: String, documentId: String, pageId: String): Path =
        Paths.append(docTemplateJsonDir(dirPath, documentId), "$pageId$JSON_EXTENSION")

    fun appDocPageTemplateJsonPath(documentId: String, pageId: String): Path =
        docPageTemplateJsonPath(SyncConstant.appDocDir(), documentId, pageId)

    fun docPageMarginTemplateJsonPath(dirPath: String, documentId: String, templateResourceId: String): Path =
        Paths.append(docTemplateJsonDir(dirPath, documentId), "$PAGE_MARGIN_JSON_PREFIX$templateResourceId$JSON_EXTENSION")

    fun appDocPageMarginTemplateJsonPath(documentId: String, templateResourceId: String): Path =
        docPageMarginTemplateJsonPath(SyncConstant.appDocDir(), documentId, templateResourceId)

    private fun userNoteTemplateResDir(dirPath: String, userId: String): Path =
        Files.createDirectories(templateRes(CommonPaths.userNoteDir(dirPath, userId)))

    private fun userNoteTemplateThumbnailResDir(dirPath: String, userId: String): Path =
        Files.createDirectories(CommonPaths.thumbnail(templateRes(CommonPaths.userNoteDir(dirPath, userId))))

    fun userNoteTemplateResPath(dirPath: String, userId: String, fileName: String): Path =
        Paths.append(userNoteTemplateResDir(dirPath, userId), fileName)

    fun userNoteTemplateThumbnailResPath(dirPath: String, userId: String, fileName: String): Path =
        Paths.append(userNoteTemplateThumbnailResDir(dirPath, userId), fileName)

    fun appUserNoteTemplateResDir(userId: String): Path = userNoteTemplateResDir(SyncConstant.FILES_PATH, userId)

    fun appUserNoteTemplateResPath(userId: String, fileName: String): Path =
        userNoteTemplateResPath(SyncConstant.FILES_PATH, userId, fileName)

    fun appUserNoteTemplateThumbnailResPath(userId: String, fileName: String): Path =
        userNoteTemplateThumbnailResPath(SyncConstant.FILES_PATH, userId, fileName)

    fun appCurUserNoteTemplateResDir(): Path = appUserNoteTemplateResDir(AccountDataBundle.getSyncUserId())

    fun appCurUserNoteTemplateThumbnailResDir(): Path =
        userNoteTemplateThumbnailResDir(SyncConstant.FILES_PATH, AccountDataBundle.getSyncUserId())
}
