/*
 * Maps a ReadRecord model to and from its generated protobuf message field by field. It uses the
 * same rules as the link mapping: null strings are written as empty and null dates as 0.
 */
package com.vallezo.android.sdk.mail.proto.extension

import com.vallezo.android.sdk.mail.model.ReadRecord
import java.util.Date

fun com.vallezo.android.sdk.mail.proto.generate.ReadRecord.ReadRecordProto.toReadRecord(): ReadRecord {
    return ReadRecord().also {
        it.id = id
        it.guid = guid
        it.idString = idString
        it.objectId = objectId
        // For example, createdAt of 0 gives null, and 1000 gives a Date one second after the
        // epoch.
        it.createdAt = if (createdAt > 0) Date(createdAt) else null
        it.updatedAt = if (updatedAt > 0) Date(updatedAt) else null
        it.sourceType = sourceType
    }
}

fun ReadRecord.toReadRecordProto(): com.vallezo.android.sdk.mail.proto.generate.ReadRecord.ReadRecordProto {
    return com.vallezo.android.sdk.mail.proto.generate.ReadRecord.ReadRecordProto.newBuilder()
        .setId(id)
        .setGuid(guid.orEmpty())
        .setIdString(idString.orEmpty())
        .setObjectId(objectId.orEmpty())
        .setCreatedAt(createdAt?.time ?: 0)
        .setUpdatedAt(updatedAt?.time ?: 0)
        .setSourceType(sourceType)
        .build()
}
