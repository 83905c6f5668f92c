/*
 * Mutable replicated record of one commit point, tied to a document and a page, with an optional
 * record file path and extension. Each setter ending in _2 assigns one field and returns this, so
 * the setters can be chained in any order to build a model.
 */
package com.vallezo.android.sdk.reader.db.model

import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel

class ReaderCommitPointModel : BaseReplicatorModel() {

    var commitId: String? = null
    var pageUniqueId: String? = null
    /**
     * Defaults are commitType 0, recordType 1 and commitStatus 1; among the string fields, only
     * documentUniqueId is non-null.
     */
    var commitType: Int = 0
    var recordType: Int = 1
    var recordFileExtension: String? = null
    var recordFilePath: String? = null
    
    var documentUniqueId: String = ""

    var commitStatus = 1

    /**
     * For example, setCommitId_2(id).setCommitStatus_2(0) returns the same instance with both
     * fields set.
     */
    fun setCommitId_2(commitId: String?): ReaderCommitPointModel {
        this.commitId = commitId
        return this
    }

    fun setCommitStatus_2(status: Int): ReaderCommitPointModel {
        this.commitStatus = status
        return this
    }

    fun setCommitType_2(commitType: Int): ReaderCommitPointModel {
        this.commitType = commitType
        return this
    }

    fun setDocumentUniqueId_2(documentUniqueId: String): ReaderCommitPointModel {
        this.documentUniqueId = documentUniqueId
        return this
    }

    fun setPageUniqueId_2(pageUniqueId: String?): ReaderCommitPointModel {
        this.pageUniqueId = pageUniqueId
        return this
    }

    fun setRecordFileExtension_2(recordFileExtension: String?): ReaderCommitPointModel {
        this.recordFileExtension = recordFileExtension
        return this
    }

    fun setRecordFilePath_2(recordFilePath: String?): ReaderCommitPointModel {
        this.recordFilePath = recordFilePath
        return this
    }

    fun setRecordType_2(recordType: Int): ReaderCommitPointModel {
        this.recordType = recordType
        return this
    }
}
