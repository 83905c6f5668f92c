/*
 * Converts statistics records between OnyxStatisticsModel and its generated protobuf message,
 * either one record at a time or as a wrapping list message. Only the single-record functions copy
 * fields, and the list functions just map over them, so a new field must be added to both
 * toOnyxStatistics and toOnyxStatisticsProto. Nullable model strings are written as empty strings,
 * so reading the message back gives "" rather than null for those fields.
 */
package com.vallezo.android.sdk.reader.proto.extension

import com.vallezo.android.sdk.reader.proto.generate.OnyxStatistics.OnyxStatisticsProto
import com.vallezo.android.sdk.reader.proto.generate.OnyxStatistics.OnyxStatisticsProtoList
import com.vallezo.android.sdk.reader.statistics.data.OnyxStatisticsModel

fun OnyxStatisticsProto.toOnyxStatistics(): OnyxStatisticsModel {
    // Only sid, type, action and eventTime go through the constructor, and every other field is
    // assigned inside apply.
    return OnyxStatisticsModel(sid = sid,
            type = type,
            action = action,
            eventTime = eventTime).apply {
        // The this@toOnyxStatistics label reads the proto's property, because unlabelled names
        // inside apply refer to the new model, so without the label each field would be assigned
        // to itself.
        uniqueId = this@toOnyxStatistics.uniqueId
        user = this@toOnyxStatistics.user
        dbId = this@toOnyxStatistics.dbId
        createdAt = this@toOnyxStatistics.createdAt
        updatedAt = this@toOnyxStatistics.updatedAt
        mac = this@toOnyxStatistics.mac
        docId = this@toOnyxStatistics.docId
        md5short = this@toOnyxStatistics.md5Short
        extra = this@toOnyxStatistics.extra
        status = this@toOnyxStatistics.status
        readingProgress = this@toOnyxStatistics.readingProgress
        position = this@toOnyxStatistics.position
        chapter = this@toOnyxStatistics.chapter
        accountId = this@toOnyxStatistics.accountId
        orgText = this@toOnyxStatistics.orgText
        note = this@toOnyxStatistics.note
        path = this@toOnyxStatistics.path
        title = this@toOnyxStatistics.title
        name = this@toOnyxStatistics.name
        // The proto's repeated author field is read through its generated authorList accessor and
        // stored as the model's author.
        author = this@toOnyxStatistics.authorList
        lastPage = this@toOnyxStatistics.lastPage
        currPage = this@toOnyxStatistics.currPage
        durationTime = this@toOnyxStatistics.durationTime
        comment = this@toOnyxStatistics.comment
        score = this@toOnyxStatistics.score
        hideRecord = this@toOnyxStatistics.hideRecord
    }
}

fun OnyxStatisticsProtoList.toOnyxStatisticsList(): List<OnyxStatisticsModel> {
    // Keeps the order of protoList, and an empty message gives an empty list.
    return protoList.map { it.toOnyxStatistics() }
}

fun OnyxStatisticsModel.toOnyxStatisticsProto(): OnyxStatisticsProto {
    return OnyxStatisticsProto.newBuilder()
            .setUniqueId(uniqueId)
            .setUser(user ?: "")
            .setDbId(dbId ?: "")
            .setCreatedAt(createdAt)
            .setUpdatedAt(updatedAt)
            .setSid(sid)
            .setType(type)
            .setAction(action)
            .setEventTime(eventTime)
            .setMac(mac ?: "")
            .setDocId(docId ?: "")
            .setMd5Short(md5short ?: "")
            .setExtra(extra ?: "")
            .setStatus(status)
            .setReadingProgress(readingProgress)
            .setPosition(position ?: "")
            .setChapter(chapter ?: "")
            .setAccountId(accountId ?: "")
            .setOrgText(orgText ?: "")
            .setNote(note ?: "")
            .setPath(path ?: "")
            .setTitle(title ?: "")
            .setName(name ?: "")
            .addAllAuthor(author ?: listOf())
            .setLastPage(lastPage)
            .setCurrPage(currPage)
            .setDurationTime(durationTime)
            .setComment(comment ?: "")
            .setScore(score)
            .setHideRecord(hideRecord)
            .build()
}

/**
 * Converts each model in list order and wraps the results in one message, and an empty list builds
 * an empty message.
 */
fun List<OnyxStatisticsModel>.toOnyxStatisticsProtoList(): OnyxStatisticsProtoList {
    return OnyxStatisticsProtoList
            .newBuilder()
            .addAllProto(map { it.toOnyxStatisticsProto() })
            .build()
}
