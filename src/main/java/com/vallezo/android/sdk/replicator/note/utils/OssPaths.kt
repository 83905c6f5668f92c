/*
 * Builds relative storage keys for note data: each method starts from one of two roots and hands
 * the result to the shared Paths.append helper. The per-document root is userId/note/documentId,
 * and the per-user root is userId/userData/note. Between the root and the append, CommonPaths,
 * TemplatePaths and CoverPaths helpers add nested folders. Some methods take the file name as
 * given, and others derive it from document args through the point, resource or shape utilities.
 * ossPathString turns any of these Paths into a string without a leading separator.
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.common.path.CoverPaths
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.replicator.note.data.point.PointDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.data.ResourceDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.ResourcePBDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.ShapeDocumentUtils
import java.io.File
import java.nio.file.Path

/**
 * Defines oss paths
 */
object OssPaths {

    /**
     * Nests the pb and bookmark folders under the document root, then appends the caller's
     * fileName unchanged.
     */
    fun bookmarkPBOssFileKey(
        userId: String,
        documentId: String,
        fileName: String
    ): Path {
        val documentPath = CommonPaths.pb(
            CommonPaths.bookmark(
                ossDocDirPath(userId, documentId)
            )
        )
        return Paths.append(documentPath, fileName)
    }

    /**
     * Wraps the document root with CommonPaths.note, even though that root already contains a
     * literal "note" segment.
     */
    fun noteTemplateResOssFileKey(
        userId: String,
        documentId: String,
        fileName: String
    ): Path {
        val documentPath = TemplatePaths.templateRes(
            CommonPaths.note(
                ossDocDirPath(userId, documentId)
            )
        )
        return Paths.append(documentPath, fileName)
    }

    /**
     * Every document-scoped key in this object is built on this root, so changing its segments
     * moves all of them together.
     */
    fun ossDocDirPath(
        userId: String,
        documentId: String
    ): Path {
        // Paths.get joins the three parts with the platform separator into a relative path, for
        // example ("u1", "d9") gives u1/note/d9.
        return java.nio.file.Paths.get(userId, "note", documentId)
    }

    fun ossPathString(path: Path): String {
        // toAbsolutePath resolves a relative Path against the process's working directory, so the
        // returned string includes that directory's segments.
        val pathString = path.toAbsolutePath().toString()
        val separator = File.separator
        // Only one leading separator is removed, so "/a/b" becomes "a/b". A string that does not
        // start with File.separator is returned unchanged.
        return pathString.removePrefix(separator)
    }

    /**
     * Root for per-user data that is not tied to one document. Cover, template and userData pb
     * keys hang from it.
     */
    fun ossUserDataDir(
        userId: String
    ): Path {
        return java.nio.file.Paths.get(userId, "userData", "note")
    }

    fun pointOssFileKey(
        userId: String,
        documentId: String,
        pageUniqueId: String?,
        revisionId: String?
    ): Path {
        // pageUniqueId and revisionId may be null, and this method passes them through as is. The
        // resulting file name is decided entirely by PointDocumentUtils.
        val pointFileName = PointDocumentUtils.getPointFileName(pageUniqueId, revisionId)
        val documentPath = CommonPaths.point(
            ossDocDirPath(userId, documentId)
        )
        return Paths.append(documentPath, pointFileName)
    }

    fun resourceContentOssFileKey(
        userId: String,
        documentId: String,
        fileName: String
    ): Path {
        val documentPath = CommonPaths.content(
            CommonPaths.resource(
                ossDocDirPath(userId, documentId)
            )
        )
        return Paths.append(documentPath, fileName)
    }

    fun resourceDataOssFileKey(
        userId: String,
        documentId: String,
        fileName: String
    ): Path {
        val documentPath = CommonPaths.data(
            CommonPaths.resource(
                ossDocDirPath(userId, documentId)
            )
        )
        return Paths.append(documentPath, fileName)
    }

    fun resourcePBOssFileKey(
        userId: String,
        args: ResourceDocumentArgs
    ): Path {
        // documentId comes from args rather than a separate parameter, so the file name and the
        // folder both derive from the same args object.
        val fileName = ResourcePBDocumentUtils.getResourceFileName(args)
        val documentPath = CommonPaths.pb(
            CommonPaths.resource(
                ossDocDirPath(userId, args.documentId)
            )
        )
        return Paths.append(documentPath, fileName)
    }

    fun shapeOssFileKey(
        userId: String,
        args: ShapeDocumentArgs
    ): Path {
        val fileName = ShapeDocumentUtils.getPageShapeFileName(args)
        val documentPath = CommonPaths.shape(
            ossDocDirPath(userId, args.documentId)
        )
        // A ".zip" suffix is added here on top of the page shape file name. Callers must not add
        // it themselves.
        return Paths.append(documentPath, "$fileName.zip")
    }

    fun templateJsonOssFileKey(
        userId: String,
        documentId: String,
        fileName: String
    ): Path {
        val documentPath = CommonPaths.json(
            TemplatePaths.template(
                ossDocDirPath(userId, documentId)
            )
        )
        return Paths.append(documentPath, fileName)
    }

    fun thumbnailOssFileKey(
        userId: String,
        documentId: String
    ): Path {
        // The thumbnail sits directly in the document root, with no sub-folder, and is named
        // documentId plus the thumbnail extension.
        return Paths.append(ossDocDirPath(userId, documentId), "$documentId${ThumbnailPaths.THUMBNAIL_FILE_EXTENSION}")
    }

    fun tocPBOssFileKey(
        userId: String,
        documentId: String,
        fileName: String
    ): Path {
        val documentPath = CommonPaths.pb(
            CommonPaths.toc(
                ossDocDirPath(userId, documentId)
            )
        )
        return Paths.append(documentPath, fileName)
    }

    fun userCoverResOssFileKey(
        userId: String,
        fileName: String
    ): Path {
        // Cover resources are user-scoped, so no documentId is involved.
        return Paths.append(CoverPaths.coverRes(ossUserDataDir(userId)), fileName)
    }

    fun userCoverThumbnailResOssFileKey(
        userId: String,
        fileName: String
    ): Path {
        // Same cover-resource folder as userCoverResOssFileKey with a thumbnail folder nested
        // inside it.
        return Paths.append(
            CommonPaths.thumbnail(
                CoverPaths.coverRes(
                    ossUserDataDir(userId)
                )
            ),
            fileName
        )
    }

    fun userDataPBOssFileKey(
        userId: String,
        fileName: String
    ): Path {
        return Paths.append(CommonPaths.pb(ossUserDataDir(userId)), fileName)
    }

    fun userTemplateResOssFileKey(
        userId: String,
        fileName: String
    ): Path {
        return Paths.append(TemplatePaths.templateRes(ossUserDataDir(userId)), fileName)
    }

    fun userTemplateThumbnailResOssFileKey(
        userId: String,
        fileName: String
    ): Path {
        // Same template-resource folder as userTemplateResOssFileKey with a thumbnail folder
        // nested inside it.
        return Paths.append(
            CommonPaths.thumbnail(
                TemplatePaths.templateRes(
                    ossUserDataDir(userId)
                )
            ),
            fileName
        )
    }

    fun virtualDocPBOssFileKey(
        userId: String,
        documentId: String
    ): Path {
        // The documentId itself is used as the file name inside the folder chain virtual, then
        // doc, then pb.
        return Paths.append(CommonPaths.pb(
            CommonPaths.doc(
                CommonPaths.virtual(ossDocDirPath(userId, documentId))
            )),
            documentId
        )
    }

    fun virtualPagePBOssFileKey(
        userId: String,
        documentId: String,
        fileName: String
    ): Path {
        // Mirrors virtualDocPBOssFileKey but uses a page folder and a caller-supplied fileName.
        return Paths.append(
            CommonPaths.pb(
                CommonPaths.page(
                    CommonPaths.virtual(ossDocDirPath(userId, documentId))
                )
            ),
            fileName
        )
    }
}
