/*
 * Copies a template resource's main file and thumbnail between three places and deletes them. The
 * places are the per-user app storage, the shared template resource location, and a "userData"
 * area under an export directory. Export and import come in a template flavour (TemplatePaths) and
 * a cover flavour (CoverPaths); cover import has one extra fallback. Each app-side path is built
 * only from the file name of relativePath or thumbnailRelativePath, so any folders in those
 * relative paths are dropped. The uid defaults to AccountDataBundle.getSyncUserId().
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.path.CoverPaths
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel

/**
 * Resolves the main resource to an absolute path string in the given user's app template resource
 * folder, using just the file name of relativePath.
 */
fun TemplateResourceModel.getResourceFile(uid: String = AccountDataBundle.getSyncUserId()): String =
        TemplatePaths.appUserNoteTemplateResPath(uid, FileUtils.getFileName(relativePath)).toAbsolutePath().toString()

fun TemplateResourceModel.getThumbnailFile(uid: String = AccountDataBundle.getSyncUserId()): String =
        TemplatePaths.appUserNoteTemplateResPath(uid, FileUtils.getFileName(thumbnailRelativePath)).toAbsolutePath().toString()

/**
 * This explicit-receiver form and the extension below would both compile to
 * deleteRelatedFile(TemplateResourceModel, String) on the JVM, so the JvmName keeps the two
 * signatures apart; the other JvmName wrappers here follow the same pattern.
 */
@JvmName("deleteRelatedFileOf")
fun deleteRelatedFile(receiver: TemplateResourceModel, uid: String = AccountDataBundle.getSyncUserId()) = receiver.deleteRelatedFile(uid)

/**
 * Removes both the main file and the thumbnail from the user's app storage, locating them through
 * getResourceFile and getThumbnailFile.
 */
fun TemplateResourceModel.deleteRelatedFile(uid: String = AccountDataBundle.getSyncUserId()) {
    FileUtils.deleteFile(getResourceFile(uid))
    FileUtils.deleteFile(getThumbnailFile(uid))
}

@JvmName("exportTemplateResourceOf")
fun exportTemplateResource(receiver: TemplateResourceModel, dirPath: String) = receiver.exportTemplateResource(dirPath)

fun TemplateResourceModel.exportTemplateResource(dirPath: String) {
    // Sources come from the shared template resource location, not from per-user storage, and stay
    // null when the model has no relative path.
    val resourcePath = relativePath?.let { TemplatePaths.templateResAbsolutePath(it) }
    val thumbnailPath = thumbnailRelativePath?.let { TemplatePaths.templateResAbsolutePath(it) }
    val templateResCopyPath = TemplatePaths.userNoteTemplateResPath(dirPath, "userData", FileUtils.getFileName(resourcePath))
    val templateThumbnailResCopyPath = TemplatePaths.userNoteTemplateThumbnailResPath(dirPath, "userData", FileUtils.getFileName(thumbnailPath))
    // A copy runs only when its source path is non-null and Paths.toPath gives a path, so a
    // missing resource or thumbnail just skips that copy.
    resourcePath?.let { path ->
        Paths.toPath(path)?.let {
            Paths.copyFile(it, templateResCopyPath)
        }
    }
    thumbnailPath?.let { path ->
        Paths.toPath(path)?.let {
            Paths.copyFile(it, templateThumbnailResCopyPath)
        }
    }
}

@JvmName("exportCoverResourceOf")
fun exportCoverResource(receiver: TemplateResourceModel, dirPath: String) = receiver.exportCoverResource(dirPath)

/**
 * Works like exportTemplateResource, but the destination names are built with CoverPaths.
 */
fun TemplateResourceModel.exportCoverResource(dirPath: String) {
    val resourcePath = relativePath?.let { TemplatePaths.templateResAbsolutePath(it) }
    val thumbnailPath = thumbnailRelativePath?.let { TemplatePaths.templateResAbsolutePath(it) }
    val templateResCopyPath = CoverPaths.userNoteCoverResPath(dirPath, "userData",
            FileUtils.getFileName(resourcePath))
    val templateThumbnailResCopyPath = CoverPaths.userNoteCoverThumbnailResPath(dirPath,
            "userData", FileUtils.getFileName(thumbnailPath))
    resourcePath?.let { path ->
        Paths.toPath(path)?.let {
            Paths.copyFile(it, templateResCopyPath)
        }
    }
    thumbnailPath?.let { path ->
        Paths.toPath(path)?.let {
            Paths.copyFile(it, templateThumbnailResCopyPath)
        }
    }
}

@JvmName("importTemplateResourceOf")
fun importTemplateResource(receiver: TemplateResourceModel, dirPath: String, userId: String) = receiver.importTemplateResource(dirPath, userId)

/**
 * Reverses the export: both files are read from the userData area under dirPath, by file name, and
 * copied into userId's app template folders.
 */
fun TemplateResourceModel.importTemplateResource(dirPath: String, userId: String) {
    val resourceFileName = FileUtils.getFileName(relativePath)
    val thumbnailFileName = FileUtils.getFileName(thumbnailRelativePath)
    val templateResCopyPath = TemplatePaths.userNoteTemplateResPath(dirPath, "userData", resourceFileName)
    val templateThumbCopyPath = TemplatePaths.userNoteTemplateThumbnailResPath(dirPath, "userData", thumbnailFileName)
    val appTemplateResCopyPath = TemplatePaths.appUserNoteTemplateResPath(userId, resourceFileName)
    val appTemplateThumbnailResCopyPath = TemplatePaths.appUserNoteTemplateThumbnailResPath(userId, thumbnailFileName)
    Paths.copyFile(templateResCopyPath, appTemplateResCopyPath)
    Paths.copyFile(templateThumbCopyPath, appTemplateThumbnailResCopyPath)
}

@JvmName("importCoverResourceOf")
fun importCoverResource(receiver: TemplateResourceModel, dirPath: String, userId: String) = receiver.importCoverResource(dirPath, userId)

fun TemplateResourceModel.importCoverResource(dirPath: String, userId: String) {
    // A null relativePath becomes an empty string, so the endsWith test below still has a value to
    // compare.
    val resourceRelativePath = relativePath ?: ""
    val resourceFileName = FileUtils.getFileName(resourceRelativePath)
    val thumbnailFileName = FileUtils.getFileName(thumbnailRelativePath)
    val coverResCopyPath = CoverPaths.userNoteCoverResPath(dirPath, "userData",
            resourceFileName)
    val coverThumbnailCopyPath = CoverPaths.userNoteCoverThumbnailResPath(dirPath,
            "userData", thumbnailFileName)
    // If the per-user cover path does not end with the full relative path, the copy target falls
    // back to the shared template location. Example: with relativePath "x/a.png", a per-user path
    // ending in "a.png" but not in "x/a.png" sends the file to templateResAbsolutePath("x/a.png").
    val appCoverResCopyPath = CoverPaths.appUserNoteCoverResPath(userId, resourceFileName).let {
        if (!it.endsWith(resourceRelativePath)) {
            Paths.toPath(TemplatePaths.templateResAbsolutePath(resourceRelativePath))
        } else {
            it
        }
    }
    Paths.copyFile(coverResCopyPath, appCoverResCopyPath)
    Paths.copyFile(coverThumbnailCopyPath, CoverPaths.appUserNoteCoverThumbnailResPath(userId,
            thumbnailFileName))
}
