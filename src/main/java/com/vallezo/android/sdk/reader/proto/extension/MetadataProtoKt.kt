/*
 * Converts book metadata between the database Metadata model and its generated protobuf form, in
 * both directions and for lists. Most fields are copied one to one, but two are reshaped.
 * extraAttributes travels as a JSON string, written with JSONUtils.toJson and read back with
 * JSONUtils.parseObject into MetaExtraAttributesRepo. extraInfo is a nested message with its own
 * pair of converters. As in the collection converters, a nullable user or dbId is sent as an empty
 * string, and the list helpers only map the single-item converters in order.
 */
package com.vallezo.android.sdk.reader.proto.extension

import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.proto.generate.MetadataExtraInfo

fun com.vallezo.android.sdk.reader.proto.generate.Metadata.MetadataProto.toMetadata(): Metadata {
    return Metadata().apply {
        // modeType is read on both sides but not copied
        this@toMetadata.modeType
        modeType
        // The label is needed because the new Metadata and the proto share field names; without
        // it, each assignment would read the target's own value back into itself.
        uniqueId = this@toMetadata.uniqueId
        user = this@toMetadata.user
        dbId = this@toMetadata.dbId
        createdAt = this@toMetadata.createdAt
        updatedAt = this@toMetadata.updatedAt
        idString = this@toMetadata.idString
        name = this@toMetadata.name
        title = this@toMetadata.title
        authors = this@toMetadata.authors
        publisher = this@toMetadata.publisher
        language = this@toMetadata.language
        // Kotlin names the synthetic property for getISBN as isbn, so the getter is called by its
        // Java name to read the proto's value.
        ISBN = this@toMetadata.getISBN()
        description = this@toMetadata.description
        location = this@toMetadata.location
        nativeAbsolutePath = this@toMetadata.nativeAbsolutePath
        nocasePath = this@toMetadata.nocasePath
        encoding = this@toMetadata.encoding
        progress = this@toMetadata.progress
        type = this@toMetadata.type
        cloudId = this@toMetadata.cloudId
        tags = this@toMetadata.tags
        series = this@toMetadata.series
        uniqueCloudId = this@toMetadata.uniqueCloudId
        parentId = this@toMetadata.parentId
        hashTag = this@toMetadata.hashTag
        storageId = this@toMetadata.storageId
        coverUrl = this@toMetadata.coverUrl
        downloadInfo = this@toMetadata.downloadInfo
        digest = this@toMetadata.digest
        lastAccess = this@toMetadata.lastAccess
        lastModified = this@toMetadata.lastModified
        size = this@toMetadata.size
        favorite = this@toMetadata.favorite
        rating = this@toMetadata.rating
        readingStatus = this@toMetadata.readingStatus
        fetchSource = this@toMetadata.fetchSource
        ordinal = this@toMetadata.ordinal
        pin = this@toMetadata.pin
        pinAt = this@toMetadata.pinAt
        recordStatus = this@toMetadata.recordStatus
        encryptionType = this@toMetadata.encryptionType
        drmType = this@toMetadata.drmType
        fileOriginSize = this@toMetadata.fileOriginSize
        fileSyncStatus = this@toMetadata.fileSyncStatus
        userDataSyncStatus = this@toMetadata.userDataSyncStatus
        status = this@toMetadata.status
        // The text read here is the one written by JSONUtils.toJson in toMetadataProto, so both
        // directions depend on the same JSON shape of MetaExtraAttributesRepo.
        extraAttributes = JSONUtils.parseObject(this@toMetadata.extraAttributes, MetaExtraAttributesRepo::class.java, ::MetaExtraAttributesRepo)
        // A protobuf message getter returns the default instance when the field was never set, so
        // a proto without extraInfo still converts and yields the default sync settings.
        extraInfo = this@toMetadata.extraInfo.toMetadataExtraInfo()
    }
}

/**
 * Copies the three sync settings into a new database MetadataExtraInfo; toMetadataExtraInfoProto
 * below covers the same three fields in the other direction.
 */
fun MetadataExtraInfo.MetadataExtraInfoProto.toMetadataExtraInfo(): com.vallezo.android.sdk.reader.db.data.MetadataExtraInfo {
    return com.vallezo.android.sdk.reader.db.data.MetadataExtraInfo().apply {
        syncStyle = this@toMetadataExtraInfo.syncStyle
        embedPdfAfterSync = this@toMetadataExtraInfo.embedPdfAfterSync
        autoSync = this@toMetadataExtraInfo.autoSync
    }
}

fun com.vallezo.android.sdk.reader.db.data.MetadataExtraInfo.toMetadataExtraInfoProto(): MetadataExtraInfo.MetadataExtraInfoProto {
    return MetadataExtraInfo.MetadataExtraInfoProto.newBuilder()
        .setSyncStyle(this.syncStyle)
        .setEmbedPdfAfterSync(this.embedPdfAfterSync)
        .setAutoSync(this.autoSync)
        .build()
}

/**
 * Keeps list order; an empty protoList gives an empty list.
 */
fun com.vallezo.android.sdk.reader.proto.generate.Metadata.MetadataProtoList.toMetadataList(): List<Metadata> {
    return protoList.map { it.toMetadata() }
}

/**
 * Only user and dbId get a fallback, because protobuf builder setters do not accept null; every
 * other value goes to its setter unchanged.
 */
fun Metadata.toMetadataProto(): com.vallezo.android.sdk.reader.proto.generate.Metadata.MetadataProto {
    return com.vallezo.android.sdk.reader.proto.generate.Metadata.MetadataProto.newBuilder()
            .setUniqueId(this.uniqueId)
            .setUser(this.user ?: "")
            .setDbId(this.dbId ?: "")
            .setCreatedAt(this.createdAt)
            .setUpdatedAt(this.updatedAt)
            .setIdString(this.idString)
            .setModeType(this.modeType)
            .setName(this.name)
            .setTitle(this.title)
            .setAuthors(this.authors)
            .setPublisher(this.publisher)
            .setLanguage(this.language)
            .setISBN(this.ISBN)
            .setDescription(this.description)
            .setLocation(this.location)
            .setNativeAbsolutePath(this.nativeAbsolutePath)
            .setNocasePath(this.nocasePath)
            .setEncoding(this.encoding)
            .setProgress(this.progress)
            .setType(this.type)
            .setCloudId(this.cloudId)
            .setTags(tags)
            .setSeries(this.series)
            .setUniqueCloudId(this.uniqueCloudId)
            .setParentId(this.parentId)
            .setHashTag(this.hashTag)
            .setStorageId(this.storageId)
            .setCoverUrl(this.coverUrl)
            .setDownloadInfo(this.downloadInfo)
            .setDigest(this.digest)
            .setLastAccess(this.lastAccess)
            .setLastModified(this.lastModified)
            .setSize(this.size)
            .setFavorite(this.favorite)
            .setRating(this.rating)
            .setReadingStatus(this.readingStatus)
            .setFetchSource(this.fetchSource)
            .setOrdinal(this.ordinal)
            .setPin(this.pin)
            .setPinAt(this.pinAt)
            .setRecordStatus(this.recordStatus)
            .setEncryptionType(this.encryptionType)
            .setDrmType(this.drmType)
            .setFileOriginSize(this.fileOriginSize)
            .setFileSyncStatus(this.fileSyncStatus)
            .setUserDataSyncStatus(this.userDataSyncStatus)
            .setStatus(this.status)
            .setExtraAttributes(JSONUtils.toJson(this.extraAttributes))
            .setExtraInfo(this.extraInfo.toMetadataExtraInfoProto())
            .build()
}

/**
 * Each item runs through toMetadataProto, so each item's extraAttributes is serialized to its own
 * JSON string; an empty list gives an empty proto list.
 */
fun List<Metadata>.toMetadataProtoList(): com.vallezo.android.sdk.reader.proto.generate.Metadata.MetadataProtoList {
    return com.vallezo.android.sdk.reader.proto.generate.Metadata.MetadataProtoList.newBuilder()
            .addAllProto(this.map { it.toMetadataProto() }).build()
}
