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

/**
 * Holds the app-wide data collection. It is stored in one directory for all documents, so no
 * documentId is involved.
 */
class AppDataPBDocument : BasePBDocument<AppDataProto.DataCollection>() {

    /**
     * Always accepts the args, so load and save go ahead even when documentId and revisionId are
     * empty.
     */
    override fun checkArgsNotComplete(args: PBDocumentArgs): Boolean {
        return false
    }

    override fun getDataFilePath(args: PBDocumentArgs): String {
        // A null revisionId becomes an empty string, so a path is still built instead of failing.
        return AppPaths.appPBPath(getPbDirPath(), args.revisionId ?: "").toAbsolutePath().toString()
    }

    /**
     * uniqueId is ignored. Every app data file shares one directory under the pb dir path.
     */
    override fun getPBFileDirPath(uniqueId: String?): String {
        return AppPaths.appPBDir(getPbDirPath()).toAbsolutePath().toString()
    }

    @Throws(IOException::class)
    override fun parseFrom(fin: FileInputStream?): AppDataProto.DataCollection {
        return AppDataProto.DataCollection.parseFrom(fin)
    }

    /**
     * This runs after the base initializer, so it replaces the default doc directory with the app
     * files path.
     */
    init {
        setPbDirPath(AppFilePaths.appFilesPath())
    }

    @Throws(IOException::class)
    override fun writeTo(data: AppDataProto.DataCollection, fout: FileOutputStream?) {
        data.writeTo(fout)
    }

    companion object {
        fun FontProto.Font.fromFontProto(): FontModel {
            val model = FontModel()
            model.setUniqueId(uniqueId)
            model.setCreatedAt(createdAt)
            model.setUpdatedAt(updatedAt)
            model.setName(name)
            model.setFormat(format)
            model.setUrl(url)
            model.setMd5(md5)
            return model
        }

        /**
         * The four string fields go through ensureNotNull because protobuf builder setters reject
         * null.
         */
        fun toFontProto(model: FontModel): FontProto.Font {
            return FontProto.Font.newBuilder()
                    .setUniqueId(model.getUniqueId())
                    .setCreatedAt(model.getCreatedAt())
                    .setUpdatedAt(model.getUpdatedAt())
                    .setName(BaseModel.ensureNotNull(model.getName()))
                    .setFormat(BaseModel.ensureNotNull(model.getFormat()))
                    .setUrl(BaseModel.ensureNotNull(model.getUrl()))
                    .setMd5(BaseModel.ensureNotNull(model.getMd5()))
                    .build()
        }

        /**
         * Converts each entry in list order.
         */
        fun FontProto.FontList.fromFontProtoList(): MutableList<FontModel> {
            val result = mutableListOf<FontModel>()
            protoList.forEach {
                result.add(it.fromFontProto())
            }
            return result
        }

        fun MutableList<FontModel>.toFontProtoList(): FontProto.FontList {
            val list: MutableList<FontProto.Font> = mutableListOf()
            this.forEach {
                list.add(toFontProto(it))
            }
            return FontProto.FontList.newBuilder().addAllProto(list).build()
        }
    }
}
