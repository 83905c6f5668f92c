/*
 * Mutable record pairing a document id and path with a user id.
 */
package com.vallezo.android.sdk.reader.statistics.data

data class DocumentInfo(
    var docId: String,
    var path: String,
    var userId: String
)
