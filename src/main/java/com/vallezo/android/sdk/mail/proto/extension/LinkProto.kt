/*
 * Converts between the generated Link protobuf messages and the Link model, one at a time and as
 * lists. Timestamps are stored as epoch milliseconds, and 0 means the date is absent.
 */
package com.vallezo.android.sdk.mail.proto.extension

import com.vallezo.android.sdk.mail.model.Link
import java.util.Date

fun com.vallezo.android.sdk.mail.proto.generate.Link.LinkProto.toLink(): Link {
    return Link().also {
        it.id = id
        it.guid = guid
        it.idString = idString
        it.objectId = objectId
        // Only positive values become a Date. A 0 (what a null date is written as) or a negative
        // value reads back as null.
        it.createdAt = if (createdAt > 0) Date(createdAt) else null
        it.updatedAt = if (updatedAt > 0) Date(updatedAt) else null
        it.provider = provider
        it.displayName = displayName
        it.url = url
        it.key = key
        it.md5 = md5
        it.expires = expires
        it.size = size
    }
}

/**
 * Builds a new mutable list, converting each proto entry in order.
 */
fun com.vallezo.android.sdk.mail.proto.generate.Link.LinkProtoList.toLinkList(): List<Link> {
    return mutableListOf<Link>().also {
        protoList.forEach { item ->
            it.add(item.toLink())
        }
    }
}

fun Link.toLinkProto(): com.vallezo.android.sdk.mail.proto.generate.Link.LinkProto {
    return com.vallezo.android.sdk.mail.proto.generate.Link.LinkProto.newBuilder()
        .setId(id)
        .setGuid(guid.orEmpty())
        .setIdString(idString.orEmpty())
        .setObjectId(objectId.orEmpty())
        .setCreatedAt(createdAt?.time ?: 0)
        .setUpdatedAt(updatedAt?.time ?: 0)
        .setProvider(provider)
        .setDisplayName(displayName)
        .setUrl(url)
        .setKey(key)
        .setMd5(md5)
        .setExpires(expires)
        .setSize(size)
        .build()
}

fun List<Link>?.toLinkProtoList(): com.vallezo.android.sdk.mail.proto.generate.Link.LinkProtoList {
    return com.vallezo.android.sdk.mail.proto.generate.Link.LinkProtoList.newBuilder()
        .addAllProto(this?.map { it.toLinkProto() } ?: emptyList())
        .build()
}
