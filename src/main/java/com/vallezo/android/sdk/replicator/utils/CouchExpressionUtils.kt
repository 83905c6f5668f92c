/*
 * Builds Couchbase Lite query Expressions so that documents can be filtered inside a query instead
 * of after loading. Each method compares one property with an integer code, with another property,
 * or with absence, and callers combine the results with and/or. The codes mirror
 * CouchDocumentUtils: type 1 is a note, status 1 an enabled note, and commitType 1 a note commit.
 * One difference: docSyncEnableExpression does not match documents lacking noteSyncStatus, whereas
 * isNoteTreeSyncEnabled treats them as enabled.
 */
package com.vallezo.android.sdk.replicator.utils

import com.couchbase.lite.Expression

object CouchExpressionUtils {

    /**
     * Matches status 2. The same status field is compared with 1 and 0 below, so these three
     * expressions test distinct values of one field.
     */
    fun docForceRemovedExpression(): Expression {
        return Expression.property("status").equalTo(
                Expression.intValue(2))
    }

    fun docSyncDisableExpression(): Expression {
        return Expression.property("noteSyncStatus").equalTo(
                Expression.intValue(0))
    }

    fun docSyncEnableExpression(): Expression {
        return Expression.property("noteSyncStatus").equalTo(
                Expression.intValue(1))
    }

    fun docTypeExpression(type: Int): Expression {
        return Expression.property("type").equalTo(Expression.intValue(type))
    }

    fun isNoteDocCommitExpression(): Expression {
        return Expression.property("commitType").equalTo(
                Expression.intValue(1))
    }

    fun isNoteDocumentExpression(): Expression {
        return Expression.property("type").equalTo(
                Expression.intValue(1)
        )
    }

    fun isNoteEnabledExpression(): Expression {
        return Expression.property("status").equalTo(
                Expression.intValue(1))
    }

    /**
     * Metadata counts as enabled at status 0, whereas notes count as enabled at status 1, so the
     * two status expressions are not interchangeable.
     */
    fun metaDataEnabledExpression(): Expression {
        return Expression.property("status").equalTo(
                Expression.intValue(0))
    }

    fun metaDataSyncDisabledExpression(): Expression {
        return Expression.property("userDataSyncStatus").equalTo(
                Expression.intValue(0))
    }

    fun metaDataSyncEnabledExpression(): Expression {
        return Expression.property("userDataSyncStatus").equalTo(
                Expression.intValue(1))
    }

    /**
     * Compares two properties of the same document rather than a constant, matching rows whose
     * uniqueId differs from their hashTag.
     */
    fun metadataUUIDMigratedExpression(): Expression {
        return Expression.property("uniqueId").notEqualTo(Expression.property("hashTag"))
    }

    fun modeTypeDocExpression(modeType: Int): Expression {
        return Expression.property("modeType").equalTo(Expression.intValue(modeType))
    }

    /**
     * isNotValued matches when commitStatus is missing or null, the query-side counterpart of a
     * false isCommitPoint.
     */
    fun notCommitDocExpression(): Expression {
        return Expression.property("commitStatus").isNotValued()
    }

    fun readerDocCommitExpression(): Expression {
        return Expression.property("commitType").equalTo(
                Expression.intValue(4))
    }

}
