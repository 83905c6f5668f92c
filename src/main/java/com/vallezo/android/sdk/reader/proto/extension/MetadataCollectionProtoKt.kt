/*
 * Converts metadata collection records between the database model and the generated protobuf
 * message, either one item at a time or as a whole list. Each proto-to-model conversion fills a
 * new MetadataCollection field by field, and the list helpers only map the single-item converters
 * while keeping order. The reverse path goes through the protobuf builder, which needs non-null
 * values, so a nullable user or dbId is sent as an empty string. A round trip therefore turns a
 * null user into "" instead of null.
 */
package com.vallezo.android.sdk.reader.proto.extension

import com.vallezo.android.sdk.reader.db.model.MetadataCollection

fun com.vallezo.android.sdk.reader.proto.generate.MetadataCollection.MetadataCollectionProto.toMetadataCollection(): MetadataCollection {
    return MetadataCollection().apply {
        // modeType is read on both sides but not copied
        this@toMetadataCollection.modeType
        modeType
        // Inside apply, bare names refer to the new model, so the receiver label is what selects
        // the proto's field of the same name.
        uniqueId = this@toMetadataCollection.uniqueId
        user = this@toMetadataCollection.user
        dbId = this@toMetadataCollection.dbId
        createdAt = this@toMetadataCollection.createdAt
        updatedAt = this@toMetadataCollection.updatedAt
        idString = this@toMetadataCollection.idString
        documentUniqueId = this@toMetadataCollection.documentUniqueId
        libraryUniqueId = this@toMetadataCollection.libraryUniqueId
        status = this@toMetadataCollection.status
    }
}

fun com.vallezo.android.sdk.reader.proto.generate.MetadataCollection.MetadataCollectionProtoList.toMetadataCollectionList(): List<MetadataCollection> {
    return protoList.map { it.toMetadataCollection() }
}

fun com.vallezo.android.sdk.reader.db.model.MetadataCollection.toMetadataCollectionProto(): com.vallezo.android.sdk.reader.proto.generate.MetadataCollection.MetadataCollectionProto {
    return com.vallezo.android.sdk.reader.proto.generate.MetadataCollection.MetadataCollectionProto.newBuilder()
            .setUniqueId(this.uniqueId)
            .setUser(this.user ?: "")
            .setDbId(this.dbId ?: "")
            .setCreatedAt(this.createdAt)
            .setUpdatedAt(this.updatedAt)
            .setIdString(this.idString)
            .setModeType(this.modeType)
            .setDocumentUniqueId(this.documentUniqueId)
            .setLibraryUniqueId(this.libraryUniqueId)
            .setStatus(this.status)
            .build()
}

/**
 * Builds one proto per item in list order; an empty list gives a proto list with no entries.
 */
fun List<MetadataCollection>.toMetadataCollectionProtoList(): com.vallezo.android.sdk.reader.proto.generate.MetadataCollection.MetadataCollectionProtoList {
    return com.vallezo.android.sdk.reader.proto.generate.MetadataCollection.MetadataCollectionProtoList.newBuilder()
            .addAllProto(this.map { it.toMetadataCollectionProto() }).build()
}
