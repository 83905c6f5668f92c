/*
 * Converts shape records between the ShapeModel database form and NoteShapeDocProto protobuf
 * messages, and lets the base document class save and load a whole list of them as a file. On the
 * write path, toShapeInfoList calls toShapeInfoProto for each model; that call looks up the
 * shape's resource and then builds the message with buildShapeInfoProto. On the read path,
 * fromShapeInfoProtoList calls fromShapeInfoProto for each message. Nested objects travel as JSON
 * strings inside the message and are parsed back on read. The resource is written as a full JSON
 * object, but only its uniqueId comes back on read.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc.shape

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.MatrixValues
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.data.common.db.BaseModel.Companion.ensureNotNull
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle
import com.vallezo.android.sdk.replicator.note.data.resource.ShapeResource
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeConnectionBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import com.vallezo.android.sdk.replicator.note.db.ResourceProvider
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel
import com.vallezo.android.sdk.replicator.note.proto.NoteShapeDocProto
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import com.vallezo.android.sdk.replicator.utils.ResourceModels
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Protobuf-backed shape document, see [NoteShapeDocProto].
 */
class NoteShapePBDocument(args: ShapeDocumentArgs) : BaseShapePBDocument<NoteShapeDocProto.ShapeInfoProtoList>(args) {

    companion object {
        /**
         * Copies each ShapeModel field onto the matching proto field, turning object fields into
         * JSON strings. Each nullable value passes through ensureNotNull before its setter,
         * because generated protobuf string setters do not accept null. It returns the builder
         * rather than a built message, so a caller can still change fields before calling build.
         */
        fun buildShapeInfoProto(shapeModel: ShapeModel, shapeResource: ShapeResource? = null): NoteShapeDocProto.ShapeInfoProto.Builder {
            return NoteShapeDocProto.ShapeInfoProto.newBuilder()
                    .setUniqueId(ensureNotNull(shapeModel.uniqueId))
                    .setCreatedAt(shapeModel.createdAt)
                    .setUpdatedAt(shapeModel.updatedAt)
                    .setColor(shapeModel.color)
                    .setThickness(shapeModel.thickness)
                    .setZorder(shapeModel.zorder)
                    .setBoundingRect(ensureNotNull(JSONUtils.toJSONString(shapeModel.boundingRect)))
                    .setMatrixValues(ensureNotNull(JSONUtils.toJSONString(shapeModel.matrixValues)))
                    .setTextStyle(ensureNotNull(JSONUtils.toJSONString(shapeModel.textStyle)))
                    .setText(ensureNotNull(shapeModel.text))
                    .setRichText(ensureNotNull(shapeModel.richText))
                    .setFillColor(shapeModel.fillColor)
                    .setCreateArgs(ensureNotNull(JSONUtils.toJSONString(shapeModel.shapeCreateArgs)))
                    .setShapeType(shapeModel.shapeType)
                    .setGroupId(ensureNotNull(shapeModel.groupId))
                    .setShapeStatus(shapeModel.status)
                    .setRevisionId(ensureNotNull(shapeModel.revisionId))
                    .setResource(ensureNotNull(shapeResource?.let { JSONUtils.toJson(it) }))
                    .setLineStyle(ensureNotNull(JSONUtils.toJSONString(shapeModel.shapeLineStyle)))
                    .setInfoRevisionId(ensureNotNull(shapeModel.infoRevisionId))
                    .setTagIdList(ensureNotNull(JSONUtils.toJSONString(shapeModel.tagIdList)))
                    .setExtra(ensureNotNull(JSONUtils.toJSONString(shapeModel.extraAttributes)))
                    .setLinkIdList(ensureNotNull(JSONUtils.toJSONString(shapeModel.linkIdList)))
                    .setConnectionBean(ensureNotNull(JSONUtils.toJSONString(shapeModel.shapeConnectionBean)))
                    .setOptions(JSONUtils.toJSONString(shapeModel.options))
        }

        /**
         * Builds a fresh ShapeModel field by field, parsing each JSON string back into its type
         * (RectF, MatrixValues, ShapeTextStyle and others). Fields that were never written keep
         * the ShapeModel defaults.
         */
        fun fromShapeInfoProto(shapeInfoProto: NoteShapeDocProto.ShapeInfoProto): ShapeModel {
            val shapeModel = ShapeModel()
            shapeModel.uniqueId = shapeInfoProto.uniqueId
            shapeModel.createdAt = shapeInfoProto.createdAt
            shapeModel.updatedAt = shapeInfoProto.updatedAt
            shapeModel.color = shapeInfoProto.color
            shapeModel.thickness = shapeInfoProto.thickness
            shapeModel.zorder = shapeInfoProto.zorder
            shapeModel.boundingRect = JSONUtils.parseObject(shapeInfoProto.boundingRect, RectF::class.java)
            shapeModel.matrixValues = JSONUtils.parseObject(shapeInfoProto.matrixValues, MatrixValues::class.java)
            shapeModel.textStyle = JSONUtils.parseObject(shapeInfoProto.textStyle, ShapeTextStyle::class.java)
            shapeModel.text = shapeInfoProto.text
            shapeModel.richText = shapeInfoProto.richText
            shapeModel.fillColor = shapeInfoProto.fillColor
            shapeModel.shapeCreateArgs = JSONUtils.parseObject(shapeInfoProto.createArgs, ShapeCreateArgs::class.java)
            shapeModel.shapeType = shapeInfoProto.shapeType
            shapeModel.groupId = shapeInfoProto.groupId
            shapeModel.status = shapeInfoProto.shapeStatus
            shapeModel.revisionId = shapeInfoProto.revisionId
            shapeModel.extraAttributes = JSONUtils.parseObject(shapeInfoProto.extra, ShapeExtraBean::class.java)
            // The stored resource JSON is parsed only to recover its uniqueId, which becomes
            // resourceId; the rest of the resource is dropped, and resourceId stays unset when
            // parsing yields null.
            val resource = JSONUtils.parseObject(shapeInfoProto.resource, ShapeResource::class.java)
            resource?.let {
                shapeModel.resourceId = it.uniqueId
            }
            shapeModel.shapeLineStyle = JSONUtils.parseObject(shapeInfoProto.lineStyle, ShapeLineStyle::class.java)
            shapeModel.infoRevisionId = shapeInfoProto.infoRevisionId
            shapeModel.tagIdList = JSONUtils.parseListString(shapeInfoProto.tagIdList)
            shapeModel.linkIdList = JSONUtils.parseListString(shapeInfoProto.linkIdList)
            shapeModel.options = JSONUtils.parseObject(shapeInfoProto.options, OptionsRepo::class.java)
            // A blank connection string leaves shapeConnectionBean at its ShapeModel default
            // instead of trying to parse it.
            if (shapeInfoProto.connectionBean.isNotBlank()) {
                shapeModel.shapeConnectionBean = JSONUtils.parseObject(shapeInfoProto.connectionBean, ShapeConnectionBean::class.java)
            }
            return shapeModel
        }

        /**
         * Returns a new mutable list, which is empty when protoList is null. Messages are visited
         * in index order and only those accepted by filter are converted. For example, with three
         * messages and a filter that rejects the second, the result holds the first and third
         * models in that order.
         */
        fun fromShapeInfoProtoList(protoList: NoteShapeDocProto.ShapeInfoProtoList?, filter: (NoteShapeDocProto.ShapeInfoProto) -> Boolean = { true }): MutableList<ShapeModel> {
            val result = mutableListOf<ShapeModel>()
            if (protoList == null) {
                return result
            }
            (0 until protoList.protoCount).forEach { index ->
                val next = protoList.getProto(index)
                if (filter(next)) {
                    result.add(fromShapeInfoProto(next))
                }
            }
            return result
        }

        /**
         * Mutates the given model in place so it can sit in another document and page. It gets a
         * fresh uniqueId so it cannot collide with the source shape, and its groupId is cleared so
         * it leaves the source's group. A null model is ignored.
         */
        fun resetShapeModel(shapeModel: ShapeModel?, newDocumentId: String, newPageId: String) {
            shapeModel?.let {
                it.pageUniqueId = newPageId
                it.documentUniqueId = newDocumentId
                it.uniqueId = UUIDUtils.rawUUID()
                it.groupId = null
            }
        }

        /**
         * Converts every model in list order, resolving resources through resourceProvider, and
         * wraps the results in one list message.
         */
        fun toShapeInfoList(resourceProvider: ResourceProvider, shapeModels: List<ShapeModel>): NoteShapeDocProto.ShapeInfoProtoList {
            val protoList = mutableListOf<NoteShapeDocProto.ShapeInfoProto>()
            shapeModels.forEach {
                protoList.add(toShapeInfoProto(it, resourceProvider))
            }
            return NoteShapeDocProto.ShapeInfoProtoList.newBuilder()
                    .addAllProto(protoList).build()
        }

        fun toShapeInfoProto(shapeModel: ShapeModel, resourceProvider: ResourceProvider? = null): NoteShapeDocProto.ShapeInfoProto {
            // A resource is looked up only when revisionId is non-blank and a provider is given;
            // otherwise shapeResource stays null and the shape is written without resource data.
            val resourceModel = if (shapeModel.revisionId.isNotBlank()) resourceProvider?.loadResourceModel(shapeModel.resourceId) else null
            val shapeResource = resourceModel?.let { ResourceModels.toShapeResource(it) }
            return buildShapeInfoProto(shapeModel, shapeResource).build()
        }
    }

    /**
     * Reads the entire stream as a single ShapeInfoProtoList message; the base class uses this to
     * load data.
     */
    override fun parseFrom(fin: FileInputStream?): NoteShapeDocProto.ShapeInfoProtoList {
        return NoteShapeDocProto.ShapeInfoProtoList.parseFrom(fin)
    }

    /**
     * Requires data to be loaded or set before saving, because the non-null assertion throws
     * otherwise.
     */
    override fun writeTo(fout: FileOutputStream?) {
        data!!.writeTo(fout)
    }
}
