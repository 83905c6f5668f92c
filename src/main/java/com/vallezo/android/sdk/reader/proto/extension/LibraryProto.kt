/*
 * Converts Library records between the database model and generated protobuf messages, for single
 * items and for lists. Each list converter maps every element through the matching single-item
 * converter, and fields are copied one to one by name.
 */
package com.vallezo.android.sdk.reader.proto.extension

import com.vallezo.android.sdk.reader.db.model.Library
import com.vallezo.android.sdk.reader.proto.generate.Library.LibraryProto
import com.vallezo.android.sdk.reader.proto.generate.Library.LibraryProtoList

/**
 * Creates a fresh Library and assigns each proto field directly; modeType is not copied back, even
 * though toLibraryProto sets it.
 */
fun LibraryProto.toLibrary(): Library {
    return Library().also {
        it.uniqueId = this.uniqueId
        it.user = this.user
        it.dbId = this.dbId
        it.createdAt = this.createdAt
        it.updatedAt = this.updatedAt
        it.idString = this.idString
        it.name = this.name
        it.description = this.description
        it.queryString = this.queryString
        it.extraAttributes = this.extraAttributes
        it.parentUniqueId = this.parentUniqueId
        it.storageId = this.storageId
        it.digest = this.digest
        it.encryptionType = this.encryptionType
        it.fetchSource = this.fetchSource
        it.syncStatus = this.syncStatus
        it.status = this.status
    }
}

/**
 * Keeps order, so an empty proto list gives an empty list.
 */
fun LibraryProtoList.toLibraryList(): List<Library> {
    return this.protoList.map {
        it.toLibrary()
    }
}

/**
 * The user and dbId fields may be null on the model, and protobuf-java setters throw on null, so
 * null is sent as the empty string. The other fields are passed as they are.
 */
fun Library.toLibraryProto(): LibraryProto {
    return LibraryProto.newBuilder()
        .setUniqueId(this.uniqueId)
        .setUser(this.user ?: "")
        .setDbId(this.dbId ?: "")
        .setCreatedAt(this.createdAt)
        .setUpdatedAt(this.updatedAt)
        .setIdString(this.idString)
        .setModeType(this.modeType)
        .setName(this.name)
        .setDescription(this.description)
        .setQueryString(this.queryString)
        .setExtraAttributes(this.extraAttributes)
        .setParentUniqueId(this.parentUniqueId)
        .setStorageId(this.storageId)
        .setDigest(this.digest)
        .setEncryptionType(this.encryptionType)
        .setFetchSource(this.fetchSource)
        .setSyncStatus(this.syncStatus)
        .setStatus(this.status).build()
}

/**
 * Wraps every converted Library in one LibraryProtoList, in list order.
 */
fun List<Library>.toLibraryProtoList(): LibraryProtoList {
    return LibraryProtoList.newBuilder()
        .addAllProto(this.map {
            it.toLibraryProto()
        }).build()
}
