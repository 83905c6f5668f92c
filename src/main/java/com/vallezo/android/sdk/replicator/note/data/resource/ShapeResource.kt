package com.vallezo.android.sdk.replicator.note.data.resource

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import java.io.File

/**
 * The resource file a shape shows or plays (an image, an audio record ...), as the shape keeps it:
 * where the file is, relative to its document or as a full path, and the resource record it
 * belongs to.
 */
class ShapeResource : Cloneable {
    var uniqueId: String? = null
    var documentId: String? = null
    var revisionId: String? = null
    var title: String? = null
    var localPath: String? = null
    var relativePath: String? = null
    var ossUrl: String? = null
    var type: Int = 0
    var status: Int = 0
    var audioDuration: Long = 0

    /**
     * The file's path now: from the path relative to the document when there is one, else the
     * local path, looked up again in the document's resource folders when that file has moved.
     */
    @get:JSONField(serialize = false)
    val path: String?
        get() {
            val docId = documentId ?: return localPath
            if (!relativePath.isNullOrBlank()) {
                return searchLocalPathByRelativePath(docId, relativePath!!)
            }
            if (!localPath.isNullOrEmpty() && !FileUtils.fileExist(localPath)) {
                return searchLocalPath(docId, localPath!!)
            }
            return localPath
        }

    @get:JSONField(serialize = false)
    val isLocalExist: Boolean
        get() = FileUtils.fileExist(path)

    /** A picture: type 0, the type a resource gets when a file is saved for a shape. */
    @get:JSONField(serialize = false)
    val isImageResource: Boolean
        get() = type == 0

    /** An audio record: type 2. */
    @get:JSONField(serialize = false)
    val isAudioResource: Boolean
        get() = type == 2

    /** The file's whereabouts, for log messages. */
    fun toPathString(): String = "path=$path, localPath=$localPath, relativePath=$relativePath"

    public override fun clone(): ShapeResource = super.clone() as ShapeResource

    companion object {
        fun searchLocalPathByRelativePath(documentId: String, relativePath: String): String =
            Paths.absolutePath(relativePath, SyncConstant.appDocPath(documentId))

        /**
         * The file of that name in the document's resource data or content folder; the given path
         * when neither has it.
         */
        fun searchLocalPath(documentId: String, localPath: String): String {
            val name = File(localPath).name
            listOf(ResourcePaths.appResourceDataFilePath(documentId, name), ResourcePaths.appDocResourceContentFilePath(documentId, name))
                .map { it.toAbsolutePath().toString() }
                .firstOrNull { FileUtils.fileExist(it) }
                ?.let { return it }
            return localPath
        }

        /**
         * The resource of an audio record (type 2).
         */
        fun fromAudioInfoBean(audioInfoBean: AudioInfoBean): ShapeResource = ShapeResource().also {
            it.type = 2
            it.title = audioInfoBean.title
            it.localPath = audioInfoBean.audioPath
            it.audioDuration = audioInfoBean.duration
        }
    }
}
