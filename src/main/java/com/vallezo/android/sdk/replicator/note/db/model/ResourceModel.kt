/*
 * Replicator model for a file resource belonging to a document. The file is found either from a
 * stored local path or from a path relative to the document. Reading relativePath derives that
 * value from path and caches it. path resolves through ShapeResource when a relative path is known
 * or the local file is missing.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource

import java.io.Serializable

// The chaining setters share their JVM names with the property setters.
@Suppress("CONFLICTING_JVM_DECLARATIONS")
class ResourceModel : BaseReplicatorModel(), Serializable {
    var documentId: String? = null
    var title: String? = null
    var localPath: String? = null
    /**
     * Private so that reads go through relativePath, which fills it lazily.
     */
    private var relativePathValue: String? = null
    var ossUrl: String? = null
    var status: Int = 0
    var type: Int = 0
    var audioDuration: Long = 0
    var revisionId: String? = null
    /**
     * Runs the base hook first, then assigns a UUID if uniqueId is still empty, so records saved
     * through this hook carry an id.
     */
    override fun beforeSave() {
        super.beforeSave()
        ensureUniqueId()
    }

    fun setRevisionId(revisionId: String?): ResourceModel {
        this.revisionId = revisionId
        return this
    }


    fun setDocumentId(docId: String?): ResourceModel {
        documentId = docId
        return this
    }

    fun setTitle(title: String?): ResourceModel {
        this.title = title
        return this
    }

    fun setLocalPath(localPath: String?): ResourceModel {
        this.localPath = localPath
        return this
    }

    fun setOssUrl(ossUrl: String?): ResourceModel {
        this.ossUrl = ossUrl
        return this
    }

    /**
     * Writes the backing value directly, bypassing the lazy lookup in the relativePath getter.
     */
    fun setRelativePath(path:String?): ResourceModel {
        this.relativePathValue = path
        return this
    }

    var relativePath: String?
        get() {
            if (relativePathValue.isNotBlank()) {
                return relativePathValue
            }
            // This line is reached only when relativePathValue is blank, so path takes its
            // localPath branch and the two getters never call each other in a loop. Whatever
            // ResourcePaths.relativePath returns is then cached in relativePathValue.
            val fullPath = path ?: return null
            return documentId?.let { ResourcePaths.relativePath(it, fullPath) }.also {
                relativePathValue = it
            }
        }
        set(value) {
            relativePathValue = value
        }

    val path: String?
        get() {
            val docId = documentId ?: return null
            // A stored relative path takes priority over localPath, even when localPath names a
            // file that exists.
            if (relativePathValue.isNotBlank()) {
                return ShapeResource.searchLocalPathByRelativePath(docId, relativePathValue ?: "")
            }
            // A non-empty localPath whose file is missing is searched for under the document. An
            // existing file, or an empty or null localPath, is returned unchanged.
            if (localPath?.isNotEmpty() == true && !FileUtils.fileExist(localPath)) {
                return ShapeResource.searchLocalPath(docId, localPath ?: "")
            }
            return localPath
        }

    fun setStatus(status: Int): ResourceModel {
        this.status = status
        return this
    }

    fun setType(type: Int): ResourceModel {
        this.type = type
        return this
    }

    fun setAudioDuration(duration: Long): ResourceModel {
        this.audioDuration = duration
        return this
    }

    /**
     * Returns the existing id untouched when one is set, so repeated calls give the same value.
     */
    fun ensureUniqueId(): String {
        if (uniqueId.isEmpty()) {
            uniqueId = UUIDUtils.rawUUID()
        }
        return uniqueId
    }

    /**
     * Status 0 means enabled and status 1 means removed; any other status makes both flags false.
     */
    val isEnabled: Boolean
        get() = status == 0

    val isRemoved: Boolean
        get() = status == 1
}
