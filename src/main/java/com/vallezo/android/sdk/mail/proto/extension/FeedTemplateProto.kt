/*
 * Maps FeedTemplate to and from FeedTemplateProto one field at a time. The js and css lists go
 * through the link list helpers in both directions.
 */
package com.vallezo.android.sdk.mail.proto.extension

import com.vallezo.android.sdk.mail.model.FeedTemplate
import com.vallezo.android.sdk.mail.proto.generate.FeedTemplate.FeedTemplateProto

//region transform FeedTemplate to FeedTemplateProto
fun FeedTemplate.toFeedTemplateProto(): FeedTemplateProto {
    // As with feeds, null user and dbId are written as empty strings. They therefore read back as
    // empty strings, not null.
    return FeedTemplateProto.newBuilder()
        .setUniqueId(this.uniqueId)
        .setUser(this.user ?: "")
        .setDbId(this.dbId ?: "")
        .setCreatedAt(this.createdAt)
        .setUpdatedAt(this.updatedAt)
        .setName(this.name)
        .setHost(this.host)
        .setJs(this.js.toLinkProtoList())
        .setCss(this.css.toLinkProtoList())
        .setVersion(this.version)
        .build()
}
//endregion

//region transform FeedTemplateProto to FeedTemplate
fun FeedTemplateProto.toFeedTemplate(): FeedTemplate {
    // Each field is read straight from its proto getter, with no presence checks.
    val result = FeedTemplate()
    result.uniqueId = this.uniqueId
    result.user = this.user
    result.dbId = this.dbId
    result.createdAt = this.createdAt
    result.updatedAt = this.updatedAt
    result.name = this.name
    result.host = this.host
    result.js = this.js.toLinkList()
    result.css = this.css.toLinkList()
    result.version = this.version
    return result
}
//endregion
