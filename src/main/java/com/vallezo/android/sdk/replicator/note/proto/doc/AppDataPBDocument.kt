/*
 * Reads and writes one protobuf DataCollection as a single file under the app files directory, and
 * converts between font protobuf messages and font database models. Because the argument check
 * always passes, loadData and saveData go ahead even when no document or revision id is set. The
 * companion offers each list conversion twice: as an extension function and as a plain function
 * with its own JVM name, so Java callers can use it.
 */
package com.vallezo.android.sdk.replicator.note.proto.doc

import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.data.common.db.BaseModel
import com.vallezo.android.sdk.data.common.path.AppPaths
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.proto.AppDataProto
import com.vallezo.android.sdk.replicator.note.proto.FontProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class AppDataPBDocument : BasePBDocument<AppDataProto.DataCollection>() {

    /**
     * Always returns false, so the base class's documentId and revisionId checks never stop this
     * document from loading or saving.
     */
    override fun checkArgsNotComplete(args: PBDocumentArgs): Boolean {
        return false
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
        // A null revisionId is passed as an empty string instead of failing, and the path is
        // resolved under pbDirPath by AppPaths.appPBPath.
        return AppPaths.appPBPath(pbDirPath, args.revisionId ?: "").toAbsolutePath().toString()
    }

    /**
     * uniqueId is ignored; the directory depends only on pbDirPath.
     */
    override fun getPBFileDirPath(uniqueId: String?): String {
        return AppPaths.appPBDir(pbDirPath).toAbsolutePath().toString()
    }

    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): AppDataProto.DataCollection {
        return AppDataProto.DataCollection.parseFrom(fin)
    }

    /**
     * The base class's property initializer runs first and sets its default root, and this block
     * then replaces it with the app files path.
     */
    init {
        setPbDirPath(AppFilePaths.appFilesPath())
    }

    @Throws(IOException::class)
    override fun writeTo(data: AppDataProto.DataCollection, fout: FileOutputStream?) {
        data.writeTo(fout)
    }

    companion object {
        /**
         * Copies each field into a new FontModel; protobuf getters return default values rather
         * than null, so no null checks are needed here.
         */
        fun FontProto.Font.fromFontProto(): FontModel {
            val model = FontModel()
            model.uniqueId = uniqueId
            model.createdAt = createdAt
            model.updatedAt = updatedAt
            model.name = name
            model.format = format
            model.url = url
            model.md5 = md5
            return model
        }

        /**
         * The four string fields go through ensureNotNull because protobuf builder setters throw
         * NullPointerException on null.
         */
        fun toFontProto(model: FontModel): FontProto.Font {
            return FontProto.Font.newBuilder()
                    .setUniqueId(model.uniqueId)
                    .setCreatedAt(model.createdAt)
                    .setUpdatedAt(model.updatedAt)
                    .setName(BaseModel.ensureNotNull(model.name))
                    .setFormat(BaseModel.ensureNotNull(model.format))
                    .setUrl(BaseModel.ensureNotNull(model.url))
                    .setMd5(BaseModel.ensureNotNull(model.md5))
                    .build()
        }

        /**
         * Without the JvmName, this function and the extension below would compile to the same JVM
         * signature and clash.
         */
        @JvmName("fromFontProtoListOf")
        fun fromFontProtoList(receiver: FontProto.FontList): MutableList<FontModel> = receiver.fromFontProtoList()

        /**
         * Keeps the order of the repeated field; an empty FontList gives an empty mutable list.
         */
        fun FontProto.FontList.fromFontProtoList(): MutableList<FontModel> {
            val result = mutableListOf<FontModel>()
            protoList.forEach {
                result.add(it.fromFontProto())
            }
            return result
        }

        @JvmName("toFontProtoListOf")
        fun toFontProtoList(receiver: MutableList<FontModel>): FontProto.FontList = receiver.toFontProtoList()

        /**
         * Converts each model in list order and wraps the results in one FontList.
         */
        fun MutableList<FontModel>.toFontProtoList(): FontProto.FontList {
            val list: MutableList<FontProto.Font> = mutableListOf()
            this.forEach {
                list.add(toFontProto(it))
            }
            return FontProto.FontList.newBuilder().addAllProto(list).build()
        }
    }
}
