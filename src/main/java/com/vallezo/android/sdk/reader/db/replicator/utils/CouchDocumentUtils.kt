package com.vallezo.android.sdk.reader.db.replicator.utils

import com.couchbase.lite.Document
import com.couchbase.lite.MutableDocument
import com.vallezo.android.sdk.reader.db.model.ReaderModelType
import com.vallezo.android.sdk.replicator.utils.CouchDocumentUtils as ReplicatorCouchDocumentUtils

object CouchDocumentUtils {

    fun isDocByModeType(document: Document?, modeType: Int): Boolean {
        // getInt reads a missing key as 0, so the contains check keeps documents without modeType
        // from matching modeType 0.
        return document != null && document.contains("modeType") && document.getInt("modeType") == modeType
    }

    fun isUserDataModeType(document: Document?): Boolean {
        // Only mode types 2, 1 and 7 count here; a null document or one without modeType gives
        // false.
        return isDocByModeType(document, 2) ||
                isDocByModeType(document, 1) ||
                isDocByModeType(document, 7)
    }

    fun getNativeAbsolutePath(document: Document?): String? {
        // A null document or a missing key gives an empty string, not null.
        return if (document != null && document.contains("nativeAbsolutePath")) {
            document.getString("nativeAbsolutePath")
        } else ""
    }

    /**
     * reader document may include user data and local data, returns true for user data documents only.
     * ** warning **
     * if future would have more data type and need us replicate, please update this function.
     */
    fun isReaderUserDataDocument(document: MutableDocument?): Boolean {
        // Commit point documents are rejected before modeType is read.
        return if (document == null || ReplicatorCouchDocumentUtils.isCommitPoint(document) || !document.contains("modeType")) {
            false
        } else ReaderModelType.isUserDataModelType(document.getInt("modeType"))
    }

    /**
     * check if document is a library document.
     */
    fun isReaderLibraryDocument(document: MutableDocument?): Boolean {
        return if (document == null || ReplicatorCouchDocumentUtils.isCommitPoint(document) || !document.contains("modeType")) {
            false
        } else ReaderModelType.isLibraryModelType(document.getInt("modeType"))
    }

    fun isReaderNoteDocument(document: MutableDocument?): Boolean {
        if (document == null) {
            return false
        }
        // There is no contains check here: a missing modeType reads as 0, which never equals 7, so
        // the result is false.
        return 7 == document.getInt("modeType")
    }

    fun isReaderDocEnabled(document: MutableDocument): Boolean {
        // Only a status of exactly 1 counts as enabled; a missing status reads as 0.
        return document.getInt("status") == 1
    }

}
