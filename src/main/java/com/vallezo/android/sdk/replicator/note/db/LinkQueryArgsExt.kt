/*
 * Builds the CBQueryArgs filters that LinkProvider runs against link documents; each chained
 * andWith adds another condition to the same query.
 */
package com.vallezo.android.sdk.replicator.note.db

import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils

fun loadLinkById(linkId: String): CBQueryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("uniqueId", linkId))

fun loadDocLinkListQuery(docId: String): CBQueryArgs = CBQueryArgs().andWith(CouchUtils.equalExpression("documentId", docId))

/**
 * Selects a document's links whose revisionId is null or absent.
 */
fun loadEmptyRevisionLinkListQuery(docId: String): CBQueryArgs = CBQueryArgs()
        .andWith(CouchUtils.equalExpression("documentId", docId))
        .andWith(CouchUtils.nullOrMissing("revisionId"))

/**
 * Keeps only the document's links that lie on the listed pages.
 */
fun loadPageLinkListQuery(docId: String, pageIdList: List<String>): CBQueryArgs = CBQueryArgs()
        .andWith(CouchUtils.equalExpression("documentId", docId))
        .andWith(CouchUtils.inExpression("pageUniqueId", pageIdList))
