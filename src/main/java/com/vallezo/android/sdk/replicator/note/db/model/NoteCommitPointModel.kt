/*
 * Replicator model describing a commit point for a document and optionally one of its pages. It
 * carries integer codes for commit status, commit type and record type, plus an optional record
 * file path and extension. Each field has both a Kotlin property and a chaining setter, so a
 * record can be built in one expression.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

// The chaining setters share their JVM names with the property setters.
@Suppress("CONFLICTING_JVM_DECLARATIONS")
class NoteCommitPointModel : BaseReplicatorModel() {
    var documentUniqueId: String = ""
    var pageUniqueId: String? = null
    /**
     * A new instance starts with commitStatus 1, commitType 0 and recordType 1, so these codes are
     * not all zero.
     */
    var commitStatus: Int = 1
    var commitId: String? = null
    var commitType: Int = 0
    var recordType: Int = 1
    var recordFilePath: String? = null
    var recordFileExtension: String? = null

    /**
     * Each chaining setter assigns its field and returns this same instance, for example
     * NoteCommitPointModel().setDocumentUniqueId(id).setCommitStatus(2).
     */
    fun setDocumentUniqueId(documentUniqueId: String): NoteCommitPointModel {
        this.documentUniqueId = documentUniqueId
        return this
    }

    fun setPageUniqueId(pageUniqueId: String?): NoteCommitPointModel {
        this.pageUniqueId = pageUniqueId
        return this
    }

    fun setCommitStatus(status: Int): NoteCommitPointModel {
        this.commitStatus = status
        return this
    }

    fun setCommitId(commitId: String?): NoteCommitPointModel {
        this.commitId = commitId
        return this
    }

    fun setCommitType(commitType:Int): NoteCommitPointModel {
        this.commitType = commitType
        return this
    }

    fun setRecordType(recordType:Int): NoteCommitPointModel {
        this.recordType = recordType
        return this
    }

    fun setRecordFilePath(recordFilePath:String?): NoteCommitPointModel {
        this.recordFilePath = recordFilePath
        return this
    }

    fun setRecordFileExtension(recordFileExtension: String?): NoteCommitPointModel {
        this.recordFileExtension = recordFileExtension
        return this
    }

}
