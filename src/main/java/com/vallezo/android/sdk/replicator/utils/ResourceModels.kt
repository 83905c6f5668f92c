/*
 * Converts resource records between the database model, the ShapeResource object and the protobuf
 * ResourceProto form, and copies a resource's file into a document's resource directory. The file
 * helpers work on the model in place and return that same instance, so callers can chain them or
 * ignore the result. Conversions toward the proto pass nullable strings through
 * BaseModel.ensureNotNull, while the reverse directions copy fields as they are. The @JvmName
 * wrappers at the end expose several extensions as ordinary functions taking the receiver as the
 * first argument.
 */
package com.vallezo.android.sdk.replicator.utils

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.db.BaseModel
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.note.db.model.ResourceModel
import com.vallezo.android.sdk.replicator.note.proto.ResourceDocProto
import java.io.File
import java.io.IOException
import onyx.org.apache.commons.io.FileUtils as ApacheFileUtils

object ResourceModels {

    /**
     * A null title matches entries whose title is also null, because == is Kotlin's null-safe
     * equality.
     */
    fun List<ResourceModel>.containsTitle(title: String?): Boolean {
        return this.isNonBlank() && this.any { it.title == title }
    }

    /**
     * Returns this unchanged on every path; the only effect is the copy at the end. The checks run
     * cheapest first and each one ends the call: removed model, missing source file, source
     * already under the document directory, destination resolving outside that directory,
     * destination already present.
     */
    @Throws(IOException::class)
    fun ResourceModel.copyFileToDocDir(): ResourceModel {
        if (this.isRemoved) {
            return this
        }
        val originPath = this.path
        if (!FileUtils.fileExist(originPath)) {
            return this
        }
        val docPath = ResourcePaths.appResourceDataDir(this.documentId ?: "").toAbsolutePath().toString()
        if (originPath!!.startsWith(docPath)) {
            return this
        }
        // calculate dest path
        val destPath = docPath + this.relativePath
        // Canonical resolution catches relative paths such as "/../x" that would land outside
        // docPath.
        if (!isInsideDir(File(docPath), File(destPath))) {
            return this
        }
        // An existing destination is kept, never overwritten.
        if (FileUtils.fileExist(destPath)) {
            return this
        }
        // copy file
        ApacheFileUtils.copyFile(File(originPath), File(destPath))
        return this
    }

    /**
     * Mutates and returns this rather than a new model. The file is copied before any field
     * changes, so an IOException leaves the model as it was. The copy gets a fresh uniqueId and
     * the new documentId, and ossUrl and revisionId are cleared.
     */
    @Throws(IOException::class)
    fun ResourceModel.duplicate(newDocumentId: String): ResourceModel {
        val originPath = this.path
        val originRelPath = this.relativePath
        val newPath = ResourcePaths.appResourceDataCopyPath(newDocumentId, originPath).toAbsolutePath().toString()
        if (originPath != newPath) {
            ApacheFileUtils.copyFile(File(originPath), File(newPath))
        }
        this.uniqueId = UUIDUtils.rawUUID()
        this.documentId = newDocumentId
        this.ossUrl = null
        this.relativePath = originRelPath
        this.localPath = newPath
        this.revisionId = null
        return this
    }

    @Throws(IOException::class)
    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    /**
     * Unlike toShapeResource, a null receiver gives null instead of an empty ShapeResource.
     */
    fun ResourceModel?.createShapeResourceByModel(): ShapeResource? {
        return this?.toShapeResource()
    }

    fun List<ResourceModel>.filterExportPBResourceModel(): List<ResourceModel> {
        val list = mutableListOf<ResourceModel>()
        this.forEach {
            // && binds tighter than ||, so removed entries are always kept, while enabled ones are
            // kept only if their file exists.
            if (it.isEnabled && FileUtils.fileExist(it.path) || it.isRemoved) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * Proto cloudPath maps to ossUrl and originPath to localPath; uniqueId and both timestamps are
     * assigned after the setter chain.
     */
    fun ResourceDocProto.ResourceProto.fromResourceProto(): ResourceModel {
        return ResourceModel().setTitle(title)
            .setDocumentId(documentId)
            .setOssUrl(cloudPath)
            .setStatus(status)
            .setType(type)
            .setAudioDuration(audioDuration)
            .setRelativePath(relativePath)
            .setRevisionId(revisionId)
            .setLocalPath(originPath)
            .apply {
                uniqueId = this@fromResourceProto.uniqueId
                createdAt = this@fromResourceProto.createdAt
                updatedAt = this@fromResourceProto.updatedAt
            }
    }

    /**
     * A null list yields an empty list; otherwise one model per proto, in the same order.
     */
    fun ResourceDocProto.ResourceProtoList?.fromResourceProtoList(): List<ResourceModel> {
        val list = mutableListOf<ResourceModel>()
        if (this == null) {
            return list
        }
        return this.protoList.map {
            it.fromResourceProto()
        }
    }

    /**
     * A null uniqueId becomes an empty string; timestamps are left at the model's defaults.
     */
    fun ShapeResource.fromShapeResource(): ResourceModel {
        return ResourceModel()
            .setLocalPath(localPath)
            .setRevisionId(revisionId)
            .setTitle(title)
            .setOssUrl(ossUrl)
            .setAudioDuration(audioDuration)
            .setDocumentId(documentId)
            .setRelativePath(relativePath)
            .setType(type)
            .setStatus(status)
            .apply {
                uniqueId = this@fromShapeResource.uniqueId ?: ""
            }
    }

    /**
     * Protobuf-java setters throw on null, which is why the nullable string fields go through
     * ensureNotNull first.
     */
    fun ResourceModel.toResourceProto(): ResourceDocProto.ResourceProto =
        ResourceDocProto.ResourceProto.newBuilder()
            .setUniqueId(BaseModel.ensureNotNull(this.uniqueId))
            .setDocumentId(this.documentId).setCreatedAt(this.createdAt)
            .setUpdatedAt(this.updatedAt)
            .setTitle(BaseModel.ensureNotNull(this.title))
            .setAudioDuration(this.audioDuration)
            .setType(this.type)
            .setRelativePath(BaseModel.ensureNotNull(this.relativePath))
            .setCloudPath(BaseModel.ensureNotNull(this.ossUrl))
            .setRevisionId(BaseModel.ensureNotNull(this.revisionId))
            .setOriginPath(BaseModel.ensureNotNull(this.localPath))
            .setStatus(this.status)
            .build()

    fun List<ResourceModel>.toResourceProtoList(): ResourceDocProto.ResourceProtoList =
        ResourceDocProto.ResourceProtoList.newBuilder()
            .addAllProto(map {
                it.toResourceProto()
            }).build()

    /**
     * With a null receiver, return@apply leaves only the lambda, so a ShapeResource with default
     * fields is returned.
     */
    fun ResourceModel?.toShapeResource(): ShapeResource =
        ShapeResource().apply {
            if (this@toShapeResource == null) return@apply
            localPath = this@toShapeResource.localPath
            ossUrl = this@toShapeResource.ossUrl
            type = this@toShapeResource.type
            uniqueId = this@toShapeResource.uniqueId
            title = this@toShapeResource.title
            audioDuration = this@toShapeResource.audioDuration
            documentId = this@toShapeResource.documentId
            relativePath = this@toShapeResource.relativePath
            revisionId = this@toShapeResource.revisionId
            status = this@toShapeResource.status
        }

    // Most callers use these in the plain form ResourceModels.name(receiver, ...).
    @JvmName("containsTitleOf")
    fun containsTitle(list: List<ResourceModel>, title: String?): Boolean = list.containsTitle(title)

    @JvmName("copyFileToDocDirOf")
    @Throws(IOException::class)
    fun copyFileToDocDir(model: ResourceModel): ResourceModel = model.copyFileToDocDir()

    /**
     * Each distinct JvmName keeps the wrapper's JVM signature from clashing with the same-named
     * extension, which compiles to a method with the same parameter list.
     */
    @JvmName("createShapeResourceByModelOf")
    fun createShapeResourceByModel(model: ResourceModel?): ShapeResource? = model.createShapeResourceByModel()

    @JvmName("filterExportPBResourceModelOf")
    fun filterExportPBResourceModel(list: List<ResourceModel>): List<ResourceModel> = list.filterExportPBResourceModel()

    @JvmName("fromResourceProtoListOf")
    fun fromResourceProtoList(protoList: ResourceDocProto.ResourceProtoList?): List<ResourceModel> = protoList.fromResourceProtoList()

    @JvmName("fromShapeResourceOf")
    fun fromShapeResource(resource: ShapeResource): ResourceModel = resource.fromShapeResource()

    @JvmName("toResourceProtoListOf")
    fun toResourceProtoList(list: List<ResourceModel>): ResourceDocProto.ResourceProtoList = list.toResourceProtoList()

    @JvmName("toShapeResourceOf")
    fun toShapeResource(model: ResourceModel?): ShapeResource = model.toShapeResource()
}
