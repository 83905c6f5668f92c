/*
 * Converts a user's templates, covers, excerpt collections and page tags between database models
 * and protobuf messages, and reads and writes the user's DataCollection protobuf file. Each model
 * kind has a list pair, model list to proto list and back, built on a single-item converter for
 * each direction. The reverse converters stamp every model they build with the revisionId the
 * caller passes. Template and cover resource lists travel as JSON strings inside the proto and are
 * parsed back with fastjson2. The class itself only overrides the BaseUserPBDocument hooks for
 * parsing, writing and locating the file, keyed by userId and revisionId.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.data.common.data.template.TemplateArgs
import com.vallezo.android.sdk.data.common.db.BaseModel.Companion.ensureNotNull
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.bean.TemplateResourceWrapper
import com.vallezo.android.sdk.replicator.note.db.model.CoverModel
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.PageTagModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel
import com.vallezo.android.sdk.replicator.note.proto.CoverProto
import com.vallezo.android.sdk.replicator.note.proto.ExcerptCollectionProto
import com.vallezo.android.sdk.replicator.note.proto.PageTagProto
import com.vallezo.android.sdk.replicator.note.proto.TemplateProto
import com.vallezo.android.sdk.replicator.note.proto.UserDataProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Fixes the base document's payload type to UserDataProto.DataCollection; the companion converters
 * hold no state and can be called without an instance.
 */
class UserDataPBDocument : BaseUserPBDocument<UserDataProto.DataCollection>() {

    companion object {
        /**
         * Converts each model in list order through toTemplateProto; an empty input list yields an
         * empty TemplateList rather than null.
         */
        fun List<TemplateModel>.toTemplateProtoList(): TemplateProto.TemplateList {
            val list = mutableListOf<TemplateProto.Template>()
            for (templateModel in this) {
                list.add(toTemplateProto(templateModel))
            }
            return TemplateProto.TemplateList.newBuilder().addAllProto(list).build()
        }

        fun toTemplateProto(templateModel: TemplateModel): TemplateProto.Template {
            // Nullable strings go through ensureNotNull before reaching the builder, because
            // generated protobuf string setters throw on null. The model's resourceIdList is not
            // written; only the JSON of templateResourceWrapper.resourceList is stored, and the
            // reader rebuilds the id list from it. templateArgs is likewise stored as a JSON
            // string.
            return TemplateProto.Template.newBuilder().setUniqueId(ensureNotNull(templateModel.uniqueId)).setCreatedAt(templateModel.createdAt)
                    .setUpdatedAt(templateModel.updatedAt).setTitle(ensureNotNull(templateModel.title)).setTitleResName(ensureNotNull(templateModel.titleResName))
                    .setOrientation(templateModel.orientation).setSizeFormat(templateModel.sizeFormat).setType(templateModel.type)
                    .setResourceList(ensureNotNull(JSONUtils.toJson(templateModel.templateResourceWrapper.resourceList))).setCategoryId(ensureNotNull(templateModel.categoryId))
                    .setContentPageId(ensureNotNull(templateModel.contentPageId))
                    .setTemplateArgs(ensureNotNull(JSONUtils.toJson(templateModel.templateArgs)))
                    .setOrderIndex(templateModel.orderIndex).setSource(templateModel.source).setStatus(templateModel.status).build()
        }

        /**
         * Every template in the list receives the same revisionId, so one call corresponds to one
         * revision's snapshot.
         */
        fun TemplateProto.TemplateList.fromTemplateProtoList(revisionId: String = ""): MutableList<TemplateModel> {
            val list = mutableListOf<TemplateModel>()
            for (template in protoList) {
                list.add(template.fromTemplateProto(revisionId))
            }
            return list
        }

        fun TemplateProto.Template.fromTemplateProto(revisionId: String = ""): TemplateModel {
            // A null parse result falls back to an empty mutable list, so the id list and wrapper
            // built below are never null.
            val resourceList = JSONUtils.parseObject(this.resourceList, object : TypeReference<MutableList<TemplateResourceModel>>() {}) ?: mutableListOf()
            return TemplateModel().apply {
                uniqueId = this@fromTemplateProto.uniqueId
                createdAt = this@fromTemplateProto.createdAt
                updatedAt = this@fromTemplateProto.updatedAt
                title = this@fromTemplateProto.title
                titleResName = this@fromTemplateProto.titleResName
                orientation = this@fromTemplateProto.orientation
                type = this@fromTemplateProto.type
                // Ids are derived from the parsed resources in order, for example resources with
                // uniqueIds "a" and "b" give resourceIdList ["a", "b"].
                resourceIdList = resourceList.map { it.uniqueId }.toMutableList()
                categoryId = this@fromTemplateProto.categoryId
                contentPageId = this@fromTemplateProto.contentPageId
                // Unlike the resource list, templateArgs has no fallback here and takes whatever
                // parseObject returns.
                templateArgs = JSONUtils.parseObject(this@fromTemplateProto.templateArgs, TemplateArgs::class.java)
                orderIndex = this@fromTemplateProto.orderIndex
                source = this@fromTemplateProto.source
                // The wrapper holds the same list instance the ids were taken from, so both fields
                // describe one resource set.
                templateResourceWrapper = TemplateResourceWrapper().apply {
                    this.resourceList = resourceList
                }
                status = this@fromTemplateProto.status
                sizeFormat = this@fromTemplateProto.sizeFormat
                // The explicit this is needed because inside apply the parameter named revisionId
                // shadows the model property.
                this.revisionId = revisionId
            }
        }

        /**
         * Same pattern as the template list, but the receiver must be a MutableList.
         */
        fun MutableList<CoverModel>.toCoverProtoList(): CoverProto.CoverList {
            val list = mutableListOf<CoverProto.Cover>()
            for (coverModel in this) {
                list.add(toCoverProto(coverModel))
            }
            return CoverProto.CoverList.newBuilder().addAllProto(list).build()
        }

        fun toCoverProto(coverModel: CoverModel): CoverProto.Cover {
            // Mirrors toTemplateProto without the type and templateArgs fields; resources are
            // again stored as JSON of the wrapper's list.
            return CoverProto.Cover.newBuilder().setUniqueId(ensureNotNull(coverModel.uniqueId)).setCreatedAt(coverModel.createdAt)
                    .setUpdatedAt(coverModel.updatedAt).setTitle(ensureNotNull(coverModel.title)).setTitleResName(ensureNotNull(coverModel.titleResName))
                    .setOrientation(coverModel.orientation).setSizeFormat(coverModel.sizeFormat).setResourceList(ensureNotNull(JSONUtils.toJson(coverModel.templateResourceWrapper.resourceList)))
                    .setCategoryId(ensureNotNull(coverModel.categoryId)).setContentPageId(ensureNotNull(coverModel.contentPageId)).setOrderIndex(coverModel.orderIndex)
                    .setSource(coverModel.source).setStatus(coverModel.status).build()
        }

        fun CoverProto.CoverList.fromCoverProtoList(revisionId: String = ""): MutableList<CoverModel> {
            val list = mutableListOf<CoverModel>()
            for (cover in protoList) {
                list.add(cover.fromCoverProto(revisionId))
            }
            return list
        }

        fun CoverProto.Cover.fromCoverProto(revisionId: String = ""): CoverModel {
            // Same empty-list fallback as for templates, so covers with missing resource JSON
            // still get an empty id list and wrapper.
            val resourceList = JSONUtils.parseObject(this.resourceList, object : TypeReference<MutableList<TemplateResourceModel>>() {}) ?: mutableListOf()
            return CoverModel().apply {
                uniqueId = this@fromCoverProto.uniqueId
                createdAt = this@fromCoverProto.createdAt
                updatedAt = this@fromCoverProto.updatedAt
                title = this@fromCoverProto.title
                titleResName = this@fromCoverProto.titleResName
                orientation = this@fromCoverProto.orientation
                resourceIdList = resourceList.map { it.uniqueId }.toMutableList()
                categoryId = this@fromCoverProto.categoryId
                contentPageId = this@fromCoverProto.contentPageId
                orderIndex = this@fromCoverProto.orderIndex
                source = this@fromCoverProto.source
                templateResourceWrapper = TemplateResourceWrapper().apply {
                    this.resourceList = resourceList
                }
                status = this@fromCoverProto.status
                sizeFormat = this@fromCoverProto.sizeFormat
                // Explicit this avoids the shadowing parameter, as in fromTemplateProto.
                this.revisionId = revisionId
            }
        }

        /**
         * Converts each model through toExcerptCollectionProto in list order.
         */
        fun MutableList<ExcerptCollectionModel>.toExcerptCollectionProtoList(): ExcerptCollectionProto.ExcerptCollectionList {
            val list = mutableListOf<ExcerptCollectionProto.ExcerptCollection>()
            for (excerptCollectionModel in this) {
                list.add(toExcerptCollectionProto(excerptCollectionModel))
            }
            return ExcerptCollectionProto.ExcerptCollectionList.newBuilder().addAllProto(list).build()
        }

        fun ExcerptCollectionProto.ExcerptCollectionList.fromExcerptCollectionProtoList(revisionId: String = ""): MutableList<ExcerptCollectionModel> {
            val list = mutableListOf<ExcerptCollectionModel>()
            for (excerptCollection in protoList) {
                list.add(excerptCollection.fromExcerptCollectionProto(revisionId))
            }
            return list
        }

        fun toExcerptCollectionProto(excerptCollectionModel: ExcerptCollectionModel): ExcerptCollectionProto.ExcerptCollection {
            // The model's uniqueId is written to the proto's uuid field;
            // fromExcerptCollectionProto reads uuid back into uniqueId. These values go to the
            // builder directly, without ensureNotNull.
            return ExcerptCollectionProto.ExcerptCollection.newBuilder().setUuid(excerptCollectionModel.uniqueId).setCreatedAt(excerptCollectionModel.createdAt)
                    .setUpdatedAt(excerptCollectionModel.updatedAt).setStatus(excerptCollectionModel.status).setSourceDocId(excerptCollectionModel.sourceDocId)
                    .setSourceShapeId(excerptCollectionModel.sourceShapeId).setQuoteDocId(excerptCollectionModel.quoteDocId).setQuoteShapeId(excerptCollectionModel.quoteShapeId).build()
        }

        /**
         * Builds a model from plain field copies; no JSON parsing is involved for excerpt
         * collections.
         */
        fun ExcerptCollectionProto.ExcerptCollection.fromExcerptCollectionProto(revisionId: String = ""): ExcerptCollectionModel {
            return ExcerptCollectionModel().apply {
                uniqueId = this@fromExcerptCollectionProto.uuid
                createdAt = this@fromExcerptCollectionProto.createdAt
                updatedAt = this@fromExcerptCollectionProto.updatedAt
                status = this@fromExcerptCollectionProto.status
                sourceDocId = this@fromExcerptCollectionProto.sourceDocId
                sourceShapeId = this@fromExcerptCollectionProto.sourceShapeId
                quoteDocId = this@fromExcerptCollectionProto.quoteDocId
                quoteShapeId = this@fromExcerptCollectionProto.quoteShapeId
                this.revisionId = revisionId
            }
        }

        /**
         * Uses the PageTagModel extension converter per item, keeping list order.
         */
        fun List<PageTagModel>.toPageTagProtoList(): PageTagProto.PageTagList {
            val list = mutableListOf<PageTagProto.PageTag>()
            for (pageTagModel in this) {
                list.add(pageTagModel.toPageTagProto())
            }
            return PageTagProto.PageTagList.newBuilder().addAllProto(list).build()
        }

        /**
         * The receiver is nullable, so callers can pass an absent list; null returns a new empty
         * mutable list instead of failing.
         */
        fun PageTagProto.PageTagList?.fromPageTagProtoList(revisionId: String = ""): MutableList<PageTagModel> {
            val list = mutableListOf<PageTagModel>()
            if (this == null) return list
            for (pageTag in protoList) {
                list.add(pageTag.fromPageTagProto(revisionId))
            }
            return list
        }

        fun PageTagModel.toPageTagProto(): PageTagProto.PageTag {
            // The model's user field is written as the proto's userId.
            return PageTagProto.PageTag.newBuilder().setUniqueId(ensureNotNull(uniqueId)).setDocumentId(ensureNotNull(documentId))
                    .setCreatedAt(createdAt).setUpdatedAt(updatedAt).setUserId(ensureNotNull(user))
                    .setPageUniqueId(ensureNotNull(pageUniqueId)).setTagId(ensureNotNull(tagId))
                    .setDocTitle(ensureNotNull(docTitle)).setStatus(status).setPageIndex(pageIndex)
                    .setOrientation(orientation.value).build()
        }

        fun PageTagProto.PageTag.fromPageTagProto(revisionId: String = ""): PageTagModel {
            return PageTagModel().apply {
                uniqueId = this@fromPageTagProto.uniqueId
                createdAt = this@fromPageTagProto.createdAt
                updatedAt = this@fromPageTagProto.updatedAt
                // The proto's userId maps back onto the model's user field, the reverse of
                // toPageTagProto.
                user = this@fromPageTagProto.userId
                documentId = this@fromPageTagProto.documentId
                pageUniqueId = this@fromPageTagProto.pageUniqueId
                tagId = this@fromPageTagProto.tagId
                docTitle = this@fromPageTagProto.docTitle
                status = this@fromPageTagProto.status
                pageIndex = this@fromPageTagProto.pageIndex
                this.revisionId = revisionId
                // Orientation is restored from the stored value via setOrientationValue rather
                // than direct assignment.
                setOrientationValue(this@fromPageTagProto.orientation)
            }
        }
    }

    /**
     * Reads the whole DataCollection message from the stream using the generated protobuf parser.
     */
    override fun parseFrom(fin: FileInputStream?): UserDataProto.DataCollection {
        return UserDataProto.DataCollection.parseFrom(fin)
    }

    /**
     * Serializes the message to the given stream; opening and closing the stream is left to the
     * caller.
     */
    override fun writeTo(data: UserDataProto.DataCollection, fout: FileOutputStream?) {
        data.writeTo(fout)
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
        // A null revisionId is replaced before the call so the path helper never receives null.
        // The file path is resolved under pbDirPath from userId and revisionId and returned as an
        // absolute string.
        return CommonPaths.userPBPath(pbDirPath, args.userId, args.revisionId ?: "").toAbsolutePath().toString()
    }

    override fun getPBFileDirPath(uniqueId: String?): String {
        // A null uniqueId is replaced before the call, and the directory is resolved under
        // pbDirPath and returned as an absolute string.
        return CommonPaths.userPBDir(pbDirPath, uniqueId ?: "").toAbsolutePath().toString()
    }
}
