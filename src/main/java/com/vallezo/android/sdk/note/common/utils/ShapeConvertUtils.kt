/*
 * Converts shapes to and from their stored ShapeModel form, and packs a list of shapes into a
 * protobuf message. modelFromShape copies fields across one by one. shapeFromModel goes the other
 * way: it builds a shape of the model's type, fills in defaults where the model holds nulls, and
 * loads resource, excerpt and tag data through the NoteProviderHolder. The type-gated apply*
 * helpers run only at the end of shapeFromModel, once the shape's type and ids are set.
 * toStashShapeInfoList reuses modelFromShape for each shape and adds the shape's packed touch
 * points to the proto.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.RectF

import com.google.protobuf.ByteString
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.toMatrixValues
import com.vallezo.android.sdk.base.extension.getMatrixByValues
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeFactory
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.TapeStrokeStyle
import com.vallezo.android.sdk.note.common.shape.`object`.TagShape
import com.vallezo.android.sdk.note.common.shape.pen.TapeShape
import com.vallezo.android.sdk.replicator.note.data.audio.AudioInfoBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeConnectionBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTagBean
import com.vallezo.android.sdk.replicator.note.db.loadTagById
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.proto.NoteShapeDocProto
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.NoteShapePBDocument
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.android.sdk.replicator.utils.ResourceModels

import java.io.IOException
import java.util.Date

object ShapeConvertUtils {

    fun applyTapeStrokeStyle(shape: Shape) {
        // Only type 39 gets a stroke style, and it follows the global TapeShape.isAllTapeClose
        // flag rather than anything stored in the shape.
        if (shape.type == 39) {
            ShapeOptions.setTapeStrokeStyle(shape, if (TapeShape.isAllTapeClose) TapeStrokeStyle.STRIPES_FILL else TapeStrokeStyle.STROKE)
        }
    }

    /**
     * Acts only on models of type 42. The excerpt list is looked up by the model's document id and
     * unique id, not the shape's, so it works even before those fields are copied to the shape.
     */
    fun applyExcerptCollectionList(shape: Shape, providerHolder: NoteProviderHolder, shapeModel: ShapeModel) {
        if (shapeModel.shapeType == 42) {
            ShapeOptions.setExcerptCollectionList(shape, providerHolder.excerptCollectionProvider.loadExcerptCollectionListByQuoteId(shapeModel.documentUniqueId, shapeModel.uniqueId))
        }
    }

    fun applyTagBean(shape: Shape, providerHolder: NoteProviderHolder) {
        // Acts only on type 45 shapes. It takes the unique ids of the tags TagShape.createTagBean
        // finds on the shape, loads the matching tags through the note provider, and stores them
        // in a new ShapeTagBean.
        if (shape.type == 45) {
            val tagShapeList = TagShape.createTagBean(shape)?.tagList?.map {
                it.uniqueId
            }
            // A null bean, null tag list or empty id list returns early, so the shape keeps
            // whatever tag bean it already had.
            if (tagShapeList.isNullOrEmpty()) {
                return
            }
            val tagBean = ShapeTagBean()
            tagBean.tagList.safeAddAll(providerHolder.noteProvider.loadTagById(tagShapeList))
            ShapeOptions.setTagBean(shape, tagBean)
        }
    }

    /**
     * Returns true only when three things hold: the JSON parses as a ShapeLinkBean, that bean is
     * an audio link, and its value parses as an AudioInfoBean whose audioPath appears in
     * audioPaths. A null parse result at either step gives false.
     */
    fun isAudioLinkShape(linkBeanJson: String, audioPaths: List<String>): Boolean {
        val linkShape = JSONUtils.parseObject(linkBeanJson, ShapeLinkBean::class.java) ?: return false
        if (!linkShape.isLinkAudioType) {
            return false
        }
        val audioInfoBean = JSONUtils.parseObject(linkShape.value, AudioInfoBean::class.java) ?: return false
        return audioPaths.contains(audioInfoBean.audioPath)
    }

    /**
     * Builds a fresh model rather than updating one. The matrix is flattened to values, the dates
     * go through DateTimeUtil, and the resource is kept only as its uniqueId, so shapeFromModel
     * must reload the full resource.
     */
    fun modelFromShape(shape: Shape): ShapeModel {
        val model = ShapeModel()
        model.documentUniqueId = shape.documentUniqueId
        model.pageUniqueId = shape.pageUniqueId
        model.uniqueId = shape.shapeUniqueId
        model.boundingRect = shape.boundingRect
        model.color = shape.strokeColor
        model.zorder = shape.layerId
        model.thickness = shape.strokeWidth
        model.shapeType = shape.type
        model.groupId = shape.groupId
        model.extraAttributes = shape.extraBean
        model.textStyle = shape.textStyle
        model.shapeLineStyle = ShapeOptions.getShapeLineStyle(shape)
        model.shapeCreateArgs = shape.shapeCreateArgs
        model.text = shape.text
        model.richText = shape.richText
        model.fillColor = shape.fillColor
        model.revisionId = shape.revisionId
        model.infoRevisionId = shape.infoRevisionId
        model.tagIdList = shape.tagIdList
        model.linkIdList = shape.linkIdList
        model.matrixValues = shape.shapeMatrix?.toMatrixValues()
        model.resourceId = ShapeOptions.getResource(shape)?.uniqueId
        model.options = shape.persistOptions
        model.createdAt = DateTimeUtil.getDateTime(shape.createdAt)
        model.updatedAt = DateTimeUtil.getDateTime(shape.updatedAt)
        model.status = shape.status
        // A connection bean is created only when the shape has at least one of the two beans. For
        // shapes with neither, the two safe-call assignments below do nothing.
        if (shape.shapeSrcBean != null || shape.shapeReferenceBean != null) {
            model.shapeConnectionBean = ShapeConnectionBean()
        }
        model.shapeConnectionBean?.shapeReferenceBean = shape.shapeReferenceBean
        model.shapeConnectionBean?.shapeSrcBean = shape.shapeSrcBean
        return model
    }

    /**
     * Inverse of modelFromShape. It also has side lookups through providerHolder for the resource,
     * excerpt list and tags, and it marks the result as saved.
     */
    fun shapeFromModel(
            providerHolder: NoteProviderHolder,
            model: ShapeModel
    ): Shape {
        // The factory picks the concrete shape class from shapeType. The type field is assigned
        // again below from the same value.
        val shape = ShapeFactory.create(model.shapeType)
        shape.apply {
            documentUniqueId = model.documentUniqueId
            pageUniqueId = model.pageUniqueId.toString()
            shapeUniqueId = model.uniqueId
            // A null rect, null create args or null options (see persistOptions) are replaced with
            // empty defaults, so the shape never holds null for these three.
            boundingRect = model.boundingRect ?: RectF()
            strokeColor = model.color
            layerId = model.zorder
            strokeWidth = model.thickness
            type = model.shapeType
            groupId = model.groupId
            extraBean = model.extraAttributes
            textStyle = model.textStyle
            model.shapeLineStyle?.let { ShapeOptions.setShapeLineStyle(this, it) }
            shapeCreateArgs = model.shapeCreateArgs ?: ShapeCreateArgs()
            text = model.text
            richText = model.richText
            fillColor = model.fillColor
            revisionId = model.revisionId.toString()
            infoRevisionId = model.infoRevisionId.toString()
            // toMutableList makes new lists, so later edits to the shape's tag or link ids do not
            // touch the model's lists.
            tagIdList = model.tagIdList?.toMutableList()
            linkIdList = model.linkIdList?.toMutableList()
            shapeMatrix = getMatrixByValues(model.matrixValues?.values)
            // The resource is reloaded by the id that modelFromShape stored and then converted to
            // a shape resource.
            ShapeOptions.setResource(this, ResourceModels.toShapeResource(
                    providerHolder.noteResourceProvider.loadResourceModel(model.resourceId)))
            createdAt = Date(model.createdAt)
            updatedAt = Date(model.updatedAt)
            status = model.status
            persistOptions = model.options ?: OptionsRepo()
            shapeSrcBean = model.shapeConnectionBean?.shapeSrcBean
            shapeReferenceBean = model.shapeConnectionBean?.shapeReferenceBean
            // These run after every field above is set, because they read shape.type and, for
            // tags, the shape's own contents.
            applyExcerptCollectionList(this, providerHolder, model)
            applyTagBean(this, providerHolder)
            applyTapeStrokeStyle(this)
            // Flags the shape as already persisted, since it was rebuilt from a stored model.
            ShapeOptions.setSaved(this, true)
        }
        return shape
    }

    @Throws(IOException::class)
    fun toStashShapeInfoList(shapeList: List<Shape>): NoteShapeDocProto.ShapeInfoProtoList {
        val shapeInfoList = shapeList.map {
            it.updateShapeTime()
            val shapeModel = modelFromShape(it)
            val shape = NoteShapePBDocument.buildShapeInfoProto(shapeModel, ShapeOptions.getResource(it))
            // return@map ends only the lambda and yields the built proto for this shape. The touch
            // points are packed to bytes and attached here, since the model does not carry them.
            return@map shape
                    .setPointList(ByteString.copyFrom(TouchPointList.pointsToByteArray(it.points)))
                    .build()
        }
        val protoList = NoteShapeDocProto.ShapeInfoProtoList
                .newBuilder()
                .addAllProto(shapeInfoList)
                .build()
        return protoList
    }
}
