/*
 * Converts Thumbnail records and their ThumbnailKind between the database model and protobuf
 * messages. toThumbnail and toThumbnailProto copy fields one by one and call the kind mappers, and
 * the list functions map over those in order. Nullable user and dbId are written as empty strings.
 */
package com.vallezo.android.sdk.reader.proto.extension

import com.vallezo.android.sdk.reader.data.ThumbnailKind
import com.vallezo.android.sdk.reader.db.model.Thumbnail
import com.vallezo.android.sdk.reader.proto.generate.Thumbnail.ThumbnailProto
import com.vallezo.android.sdk.reader.proto.generate.Thumbnail.ThumbnailProtoList
import com.vallezo.android.sdk.reader.proto.generate.ThumbnailKind.ThumbnailKindProto

fun ThumbnailProto.toThumbnail(): Thumbnail {
    return Thumbnail().apply {
        this@toThumbnail.modeType
        modeType
        // The this@toThumbnail label reads the proto's field, because unlabelled names inside
        // apply refer to the new Thumbnail.
        uniqueId = this@toThumbnail.uniqueId
        user = this@toThumbnail.user
        dbId = this@toThumbnail.dbId
        createdAt = this@toThumbnail.createdAt
        updatedAt = this@toThumbnail.updatedAt
        idString = this@toThumbnail.idString
        imageDataPath = this@toThumbnail.imageDataPath
        originContentPath = this@toThumbnail.originContentPath
        thumbnailKind = this@toThumbnail.thumbnailKind.toThumbnailKind()
    }
}

/**
 * Proto constants with no matching model kind fall to ThumbnailKind.DEFAULT_THUMBNAIL_KIND instead
 * of failing.
 */
fun ThumbnailKindProto.toThumbnailKind(): ThumbnailKind {
    return when(this) {
        ThumbnailKindProto.Original -> ThumbnailKind.Original
        ThumbnailKindProto.Large -> ThumbnailKind.Large
        ThumbnailKindProto.Middle -> ThumbnailKind.Middle
        ThumbnailKindProto.Small -> ThumbnailKind.Small
        else -> ThumbnailKind.DEFAULT_THUMBNAIL_KIND
    }
}

fun ThumbnailKind.toThumbnailKindProto(): ThumbnailKindProto {
    // This when has no else branch, so it compiles only while it lists every ThumbnailKind, and
    // any new kind must get a proto constant here.
    return when(this) {
        ThumbnailKind.Original  -> ThumbnailKindProto.Original
        ThumbnailKind.Large -> ThumbnailKindProto.Large
        ThumbnailKind.Middle -> ThumbnailKindProto.Middle
        ThumbnailKind.Small -> ThumbnailKindProto.Small
    }
}

fun ThumbnailProtoList.toThumbnailList(): List<Thumbnail> {
    return protoList.map { it.toThumbnail() }
}

fun Thumbnail.toThumbnailProto(): ThumbnailProto {
    return ThumbnailProto
            .newBuilder()
            .setUniqueId(uniqueId)
            .setUser(user ?: "")
            .setDbId(dbId ?: "")
            .setCreatedAt(createdAt)
            .setUpdatedAt(updatedAt)
            .setIdString(idString)
            .setModeType(modeType)
            .setImageDataPath(imageDataPath)
            .setOriginContentPath(originContentPath)
            .setThumbnailKind(thumbnailKind.toThumbnailKindProto())
            .build()
}

fun List<Thumbnail>.toThumbnailProtoList(): ThumbnailProtoList {
    return ThumbnailProtoList
            .newBuilder()
            .addAllProto(map { it.toThumbnailProto() })
            .build()
}
