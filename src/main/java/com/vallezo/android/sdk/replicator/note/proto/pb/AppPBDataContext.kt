/*
 * Holds the per-run state that app data handlers share during export and copy: the target user,
 * the argument sets, a revision id and the collected font list. On copy, parseDataFromPB fills
 * fontList from each stored data collection so the handlers can read it. On export, the handlers
 * fill fontList, and saveDataToPB then writes it as one collection under this context's revision
 * id. Fonts are the only data in the collection built here.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteListArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteListArgs
import com.vallezo.android.sdk.replicator.note.db.FontProvider
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.proto.AppDataProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.AppDataPBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.PBDocumentUtils

/**
 * As a data class, its equality, hashCode and copy use only userId, so copy() builds a context
 * with an empty fontList and a newly generated revisionId.
 */
data class AppPBDataContext(val userId : String = AccountDataBundle.syncUserId) {
    /**
     * Resolved from KSyncBundle on first access, so creating a context does not read it.
     */
    val fontProvider: FontProvider by lazy {
        KSyncBundle.appFontProvider
    }
    var exportNoteListArgs: ExportNoteListArgs? = null
    var copyNoteListArgs: CopyNoteListArgs? = null
    /**
     * Generated once when the context is created, so every save through this context reuses the
     * same id.
     */
    val revisionId: String = generateRevisionId()

    val fontList: MutableList<FontModel> = ArrayList()

    fun buildDataCollection(): AppDataProto.DataCollection {
        return AppDataProto.DataCollection.newBuilder()
                .setFontList(AppDataPBDocument.toFontProtoList(fontList))
                .build()
    }

    fun isFontListEmpty(): Boolean = fontList.isEmpty()

    fun loadDataCollections(appDataPBDocument: AppDataPBDocument, argsList: List<PBDocumentArgs>): List<AppDataProto.DataCollection> {
        val list = ArrayList<AppDataProto.DataCollection>()
        for (args in argsList) {
            // Args whose document loads with null data are skipped, so the result can be shorter
            // than argsList.
            val collection = appDataPBDocument.setArgs(args).load().data ?: continue
            list.add(collection)
        }
        return list
    }

    fun generateRevisionId(): String = UUIDUtils.timeBasedEpochUUID()

    fun logFontCount(messagePrefix: String) {
        val fontCount = fontList.size
        Debug.i(AppPBDataContext::class.java, messagePrefix + " font count: " + fontCount)
    }

    fun parseDataFromPB(appDataPBDocument: AppDataPBDocument) {
        val dataCollectionList = loadDataCollections(appDataPBDocument, PBDocumentUtils.loadDocPBArgsList(appDataPBDocument.getPBFileDirPath("")))
        dataCollectionList.forEach {
            fontList.safeAddAll(AppDataPBDocument.fromFontProtoList(it.fontList))
        }

        logFontCount("parse pb file: ")
    }

    fun saveDataToPB(appDataPBDocument: AppDataPBDocument) {
        // With no fonts collected, nothing is written or logged.
        if (isFontListEmpty()) {
            return
        }
        appDataPBDocument.setArgs(PBDocumentArgs().setRevisionId(revisionId))
                .setData(buildDataCollection())
                .save()
        logFontCount("save data tp pb file: ")
    }
}
