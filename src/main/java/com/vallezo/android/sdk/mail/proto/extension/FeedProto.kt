/*
 * Converts mail feeds between the app model and the generated FeedProto message in both
 * directions, with list helpers that map each element in order. Writing copies each scalar field
 * through the builder and turns the links list into JSON text. It adds sourceFrom, itself a Feed
 * converted recursively, and template only when they are non-null. Reading reverses these steps
 * and checks the presence flags, so nested messages that were never written come back as null.
 */
package com.vallezo.android.sdk.mail.proto.extension

import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.android.sdk.mail.proto.generate.Feed.FeedProto
import com.vallezo.android.sdk.mail.proto.generate.Feed.FeedProtoList
import com.vallezo.android.sdk.rome.data.FeedLink

//region transform Feed to FeedProto
fun Feed.toFeedProto(): FeedProto {
    // Null user and dbId are written as empty strings because protobuf string setters reject null.
    // Reading back therefore yields an empty string, not null: user = null becomes "" after a
    // round trip. The other string setters take their values directly.
    val builder = FeedProto.newBuilder()
        .setUniqueId(this.uniqueId)
        .setUser(this.user ?: "")
        .setDbId(this.dbId ?: "")
        .setCreatedAt(this.createdAt)
        .setUpdatedAt(this.updatedAt)
        .setTitle(this.title)
        .setAuthors(this.authors)
        .setContributors(this.contributors)
        .setCategories(this.categories)
        .setCopyright(this.copyright)
        .setDescription(this.description)
        .setCover(this.cover)
        .setLink(this.link)
        .setLanguage(this.language)
        .setParentId(this.parentId)
        .setPubDate(this.pubDate)
        .setFileType(this.fileType)
        .setSourceType(this.sourceType)
        .setChildCount(this.childCount)
        .setBindingFromId(this.bindingFromId)
        .setLinks(JSONUtils.toJson(this.links) ?: "")
    // The recursion follows the whole chain of source feeds, so each level of sourceFrom is
    // written as a nested message.
    this.sourceFrom?.let {
        builder.setSourceFrom(it.toFeedProto())
    }
    this.template?.let {
        builder.setTemplate(it.toFeedTemplateProto())
    }
    return builder.build()
}

fun List<Feed>.toFeedProtoList(): FeedProtoList {
    val result = this.map { it.toFeedProto() }
    return FeedProtoList.newBuilder().addAllProto(result).build()
}
//endregion

//region transform FeedProto to Feed
fun FeedProto.toFeed(): Feed {
    val result = Feed()
    result.uniqueId = this.uniqueId
    result.user = this.user
    result.dbId = this.dbId
    result.createdAt = this.createdAt
    result.updatedAt = this.updatedAt
    result.title = this.title
    result.authors = this.authors
    result.contributors = this.contributors
    result.categories = this.categories
    result.copyright = this.copyright
    result.description = this.description
    result.cover = this.cover
    result.link = this.link
    result.language = this.language
    result.parentId = this.parentId
    result.pubDate = this.pubDate
    result.fileType = this.fileType
    result.sourceType = this.sourceType
    result.childCount = this.childCount
    result.bindingFromId = this.bindingFromId
    // Parses the JSON text that toFeedProto wrote and drops any null entries.
    result.links = JSONUtils.parseArray(this.links, FeedLink::class.java).filterNotNull()
    // Protobuf getters return an empty default message when a field is unset. Without these
    // checks, sourceFrom and template would become blank objects instead of staying null.
    if (this.hasSourceFrom())
        result.sourceFrom = this.sourceFrom.toFeed()
    if (this.hasTemplate())
        result.template = this.template.toFeedTemplate()
    return result
}

fun FeedProtoList.toFeedList(): List<Feed> {
    val result = ArrayList<Feed>()
    this.protoList?.forEach { result.add(it.toFeed()) }
    return result
}
//endregion
