/*
 * Converts linked-account records, each a link with its username and password, between the app
 * model and the generated proto. It handles single records and whole lists, keeping their order.
 */
package com.vallezo.android.sdk.mail.proto.extension

import com.vallezo.android.sdk.mail.model.LinkAccountModel
import com.vallezo.android.sdk.mail.proto.generate.LinkAccountModel.LinkAccountModelProto
import com.vallezo.android.sdk.mail.proto.generate.LinkAccountModel.LinkAccountModelProtoList

//region transform LinkAccountModel to LinkAccountModelProto
fun LinkAccountModel.toLinkAccountModelProto(): LinkAccountModelProto {
    // Null user and dbId become empty strings. Link, username and password are passed straight to
    // the setters, so they must be non-null here.
    return LinkAccountModelProto.newBuilder()
        .setUniqueId(this.uniqueId)
        .setUser(this.user ?: "")
        .setDbId(this.dbId ?: "")
        .setCreatedAt(this.createdAt)
        .setUpdatedAt(this.updatedAt)
        .setLink(this.link)
        .setUsername(this.username)
        .setPassword(this.password)
        .build()
}

/**
 * Element order is kept: three accounts in give a proto list whose entries 0 to 2 match them in
 * turn.
 */
fun List<LinkAccountModel>.toLinkAccountModelProtoList(): LinkAccountModelProtoList {
    val result = this.map { it.toLinkAccountModelProto() }
    return LinkAccountModelProtoList.newBuilder().addAllProto(result).build()
}
//endregion

//region transform LinkAccountModelProto to LinkAccountModel
fun LinkAccountModelProto.toLinkAccountModel(): LinkAccountModel {
    val result = LinkAccountModel()
    result.uniqueId = this.uniqueId
    result.user = this.user
    result.dbId = this.dbId
    result.createdAt = this.createdAt
    result.updatedAt = this.updatedAt
    result.link = this.link
    result.username = this.username
    result.password = this.password
    return result
}

/**
 * Builds a new ArrayList, so a proto list with no entries gives an empty list rather than null.
 */
fun LinkAccountModelProtoList.toLinkAccountModelList(): List<LinkAccountModel> {
    val result = ArrayList<LinkAccountModel>()
    this.protoList?.forEach { result.add(it.toLinkAccountModel()) }
    return result
}
//endregion
