/*
 * Classifies Couchbase Lite documents by reading integer flag fields. A commitStatus key marks
 * commit points, type marks note and library documents, and modeType marks tags. status,
 * notePointSize and noteSyncStatus decide whether a note may sync. isNoteDocSyncEnabled combines
 * the other checks, so changing a code in one helper also changes which notes are selected for
 * sync.
 */
package com.vallezo.android.sdk.replicator.utils

import com.couchbase.lite.Document
import com.couchbase.lite.MutableDocument

object CouchDocumentUtils {

    fun isCommitPoint(document: Document): Boolean {
        return document.contains("commitStatus")
    }

    fun isNoteDocCommitPoint(document: Document): Boolean {
        return isCommitPoint(document) && document.getInt("commitType") == 1
    }

    /**
     * Couchbase Lite getInt returns 0 for a missing key, so a document without status is treated
     * as not enabled.
     */
    fun isNoteDocEnabled(document: MutableDocument): Boolean {
        return document.getInt("status") == 1
    }

    fun isNoteDocSyncEnabled(document: MutableDocument): Boolean {
        // getLong yields 0 when the key is absent, so a missing notePointSize still passes the >
        // -1 test; only a stored negative value fails it.
        val notePointSize = document.getLong("notePointSize")
        return isNoteDocument(document) && isNoteDocEnabled(document) &&
                notePointSize > -1L &&
                isNoteTreeSyncEnabled(document)
    }

    fun isNoteDocument(document: MutableDocument): Boolean {
        return document.contains("type") &&
                document.getInt("type") == 1
    }

    fun isNoteLibrary(document: MutableDocument): Boolean {
        return document.contains("type") &&
                document.getInt("type") == 0
    }

    fun isNoteTagDocument(document: Document): Boolean {
        return document.contains("modeType") &&
                document.getInt("modeType") == 1
    }

    fun isNoteTreeSyncEnabled(document: Document): Boolean {
        // A document with no noteSyncStatus key counts as enabled; when the key is present, only 1
        // enables it, so 0 disables.
        return !document.contains("noteSyncStatus") ||
                document.getInt("noteSyncStatus") == 1
    }
}
