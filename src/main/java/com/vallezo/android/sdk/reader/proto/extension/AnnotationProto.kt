/*
 * Converts annotations between the generated protobuf message and the database model, one record
 * or a whole list at a time. toAnnotation copies the proto's fields into a fresh model by property
 * assignment, and toAnnotationProto sends the same fields back through a builder. The two list
 * functions map these over each element in order. Rectangles are the one nested field, and they
 * pass through their own list converters.
 */
package com.vallezo.android.sdk.reader.proto.extension

import com.vallezo.android.sdk.reader.proto.generate.Annotation
import com.vallezo.android.sdk.reader.proto.generate.Annotation.AnnotationProtoList

fun Annotation.AnnotationProto.toAnnotation(): com.vallezo.android.sdk.reader.db.model.Annotation {
    // Inside apply the receiver is the new model, so each right-hand side must name the proto as
    // this@toAnnotation. An unqualified name would read the model's own property and assign it to
    // itself.
    val annotation: com.vallezo.android.sdk.reader.db.model.Annotation = com.vallezo.android.sdk.reader.db.model.Annotation().apply {
        // modeType is only read on both sides, not copied
        this@toAnnotation.modeType
        modeType
        uniqueId = this@toAnnotation.uniqueId
        // Protobuf string getters return an empty string when the field is unset. So a user that
        // was null before toAnnotationProto comes back here as "" rather than null, and the same
        // holds for dbId.
        user = this@toAnnotation.user
        dbId = this@toAnnotation.dbId
        createdAt = this@toAnnotation.createdAt
        updatedAt = this@toAnnotation.updatedAt
        idString = this@toAnnotation.idString
        documentUniqueId = this@toAnnotation.documentUniqueId
        quote = this@toAnnotation.quote
        startPosition = this@toAnnotation.startPosition
        endPosition = this@toAnnotation.endPosition
        startPositionInt = this@toAnnotation.startPositionInt
        endPositionInt = this@toAnnotation.endPositionInt
        note = this@toAnnotation.note
        linkNote = this@toAnnotation.linkNote
        application = this@toAnnotation.application
        position = this@toAnnotation.position
        positionV2 = this@toAnnotation.positionV2
        positionV3 = this@toAnnotation.positionV3
        pageNumber = this@toAnnotation.pageNumber
        oldStartPosition = this@toAnnotation.oldStartPosition
        oldEndPosition = this@toAnnotation.oldEndPosition
        positionType = this@toAnnotation.positionType
        positionVersion = this@toAnnotation.positionVersion
        color = this@toAnnotation.color
        shape = this@toAnnotation.shape
        chapter = this@toAnnotation.chapter
        objId = this@toAnnotation.objId
        status = this@toAnnotation.status
        pageXPath = this@toAnnotation.pageXPath
        startXPath = this@toAnnotation.startXPath
        endXPath = this@toAnnotation.endXPath
        customAttr = this@toAnnotation.customAttr
        // Rectangles are the only field not assigned directly: the proto's repeated rectangle
        // messages go through toRectFList, the counterpart of toRectFProtoList used in
        // toAnnotationProto.
        rectangles = this@toAnnotation.rectangles.toRectFList()
    }
    return annotation
}
fun AnnotationProtoList.toAnnotationList(): List<com.vallezo.android.sdk.reader.db.model.Annotation> {
    // Keeps the proto list's element order, and each element becomes a separate new model object.
    // An empty protoList gives an empty list.
    return protoList.map{
        it.toAnnotation()
    }
}
fun com.vallezo.android.sdk.reader.db.model.Annotation.toAnnotationProto(): Annotation.AnnotationProto {
    // The builder is the apply receiver, so the setters' return values are ignored and build runs
    // once, after every field is set.
    val proto: Annotation.AnnotationProto = Annotation.AnnotationProto.newBuilder().apply {
        setUniqueId(this@toAnnotationProto.uniqueId)
        // Generated protobuf setters throw NullPointerException on null, so user and dbId are
        // given "" in place of null.
        setUser(this@toAnnotationProto.user ?: "")
        setDbId(this@toAnnotationProto.dbId ?: "")
        setCreatedAt(this@toAnnotationProto.createdAt)
        setUpdatedAt(this@toAnnotationProto.updatedAt)
        setIdString(this@toAnnotationProto.idString)
        setModeType(this@toAnnotationProto.modeType)
        setDocumentUniqueId(this@toAnnotationProto.documentUniqueId)
        setQuote(this@toAnnotationProto.quote)
        setStartPosition(this@toAnnotationProto.startPosition)
        setEndPosition(this@toAnnotationProto.endPosition)
        setStartPositionInt(this@toAnnotationProto.startPositionInt)
        setEndPositionInt(this@toAnnotationProto.endPositionInt)
        setNote(this@toAnnotationProto.note)
        setLinkNote(this@toAnnotationProto.linkNote)
        setApplication(this@toAnnotationProto.application)
        setPosition(this@toAnnotationProto.position)
        setPositionV2(this@toAnnotationProto.positionV2)
        setPositionV3(this@toAnnotationProto.positionV3)
        setPageNumber(this@toAnnotationProto.pageNumber)
        setOldStartPosition(this@toAnnotationProto.oldStartPosition)
        setOldEndPosition(this@toAnnotationProto.oldEndPosition)
        setPositionType(this@toAnnotationProto.positionType)
        setPositionVersion(this@toAnnotationProto.positionVersion)
        setColor(this@toAnnotationProto.color)
        setShape(this@toAnnotationProto.shape)
        setChapter(this@toAnnotationProto.chapter)
        setObjId(this@toAnnotationProto.objId)
        setStatus(this@toAnnotationProto.status)
        setPageXPath(this@toAnnotationProto.pageXPath)
        setStartXPath(this@toAnnotationProto.startXPath)
        setEndXPath(this@toAnnotationProto.endXPath)
        setCustomAttr(this@toAnnotationProto.customAttr)
        setRectangles(this@toAnnotationProto.rectangles.toRectFProtoList())
    }.build()
    return proto
}
fun List<com.vallezo.android.sdk.reader.db.model.Annotation>.toAnnotationProtoList(): AnnotationProtoList {
    // The repeated field keeps the input list's order. An empty list builds a message with no
    // entries.
    return AnnotationProtoList.newBuilder().addAllProto(
        this.map { it.toAnnotationProto() }
    ).build()
}
