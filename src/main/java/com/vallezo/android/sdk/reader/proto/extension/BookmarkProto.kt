/*
 * Converts bookmarks between the generated protobuf message and the database model, as single
 * records or ordered lists. toBookmark fills a fresh model inside apply from the proto's fields.
 * toBookmarkProto chains builder setters and calls build once at the end, and the two list
 * functions map these over each element.
 */
package com.vallezo.android.sdk.reader.proto.extension

import com.vallezo.android.sdk.reader.proto.generate.Bookmark
import com.vallezo.android.sdk.reader.proto.generate.Bookmark.BookmarkProtoList

fun Bookmark.BookmarkProto.toBookmark(): com.vallezo.android.sdk.reader.db.model.Bookmark {
    // As in the annotation converter, each value is read through this@toBookmark so that it comes
    // from the proto and not from the model being filled.
    val bookmark: com.vallezo.android.sdk.reader.db.model.Bookmark = com.vallezo.android.sdk.reader.db.model.Bookmark().apply {
        // modeType is only read on both sides, not copied
        this@toBookmark.modeType
        modeType
        uniqueId = this@toBookmark.uniqueId
        user = this@toBookmark.user
        dbId = this@toBookmark.dbId
        createdAt = this@toBookmark.createdAt
        updatedAt = this@toBookmark.updatedAt
        idString = this@toBookmark.idString
        documentUniqueId = this@toBookmark.documentUniqueId
        title = this@toBookmark.title
        quote = this@toBookmark.quote
        application = this@toBookmark.application
        position = this@toBookmark.position
        positionInt = this@toBookmark.positionInt
        positionV2 = this@toBookmark.positionV2
        positionIntV2 = this@toBookmark.positionIntV2
        positionV3 = this@toBookmark.positionV3
        positionIntV3 = this@toBookmark.positionIntV3
        oldPosition = this@toBookmark.oldPosition
        pageNumber = this@toBookmark.pageNumber
        positionType = this@toBookmark.positionType
        positionVersion = this@toBookmark.positionVersion
        status = this@toBookmark.status
        xpath = this@toBookmark.xpath
    }
    return bookmark
}

/**
 * Maps protoList in order into new model objects. An empty proto list yields an empty list.
 */
fun BookmarkProtoList.toBookmarkLis(): List<com.vallezo.android.sdk.reader.db.model.Bookmark> {
    return protoList.map { it.toBookmark() }
}

fun com.vallezo.android.sdk.reader.db.model.Bookmark.toBookmarkProto(): Bookmark.BookmarkProto {
    // Each generated setter returns the builder, which lets the calls chain. user and dbId fall
    // back to "" because these setters throw on null. Here this is the model, so the unqualified
    // xpath in the last setter reads the model's own field.
    val proto: Bookmark.BookmarkProto = Bookmark.BookmarkProto.newBuilder()
        .setUniqueId(this.uniqueId)
        .setUser(this.user ?: "")
        .setDbId(this.dbId ?: "")
        .setCreatedAt(this.createdAt)
        .setUpdatedAt(this.updatedAt)
        .setIdString(this.idString)
        .setModeType(this.modeType)
        .setDocumentUniqueId(this.documentUniqueId)
        .setTitle(this.title)
        .setQuote(this.quote)
        .setApplication(this.application)
        .setPosition(this.position)
        .setPositionInt(this.positionInt)
        .setPositionV2(this.positionV2)
        .setPositionIntV2(this.positionIntV2)
        .setPositionV3(this.positionV3)
        .setPositionIntV3(this.positionIntV3)
        .setOldPosition(this.oldPosition)
        .setPageNumber(this.pageNumber)
        .setPositionType(this.positionType)
        .setPositionVersion(this.positionVersion)
        .setStatus(this.status)
        .setXpath(xpath)
        .build()
    return proto
}

fun List<com.vallezo.android.sdk.reader.db.model.Bookmark>.toBookmarkProtoList(): BookmarkProtoList {
    // The output message lists the bookmarks in input order, each converted by toBookmarkProto.
    return BookmarkProtoList.newBuilder().addAllProto(this.map { it.toBookmarkProto() })
        .build()
}
