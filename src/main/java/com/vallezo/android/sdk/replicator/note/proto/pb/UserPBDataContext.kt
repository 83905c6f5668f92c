/*
 * Holds one user's synced data in memory (templates, covers, doc tags, page tags, excerpt
 * collections, note folders, tags and fonts) and moves it to and from protobuf DataCollection
 * files. parseDataFromPB reads each revision file in the user's PB directory that the record store
 * does not mark as synced. It appends the converted models to the shared lists and keeps one
 * pending record per loaded revision, and savePBUserRecord later persists those records.
 * saveDataToPB writes the current lists back as one revision named by this instance's revisionId,
 * and saveUserPBRecord stores a status for that revision. Database providers are built lazily from
 * userId on first use.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.couchbase.utils.ProviderInfoUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteListArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteListArgs
import com.vallezo.android.sdk.replicator.note.db.CoverProvider
import com.vallezo.android.sdk.replicator.note.db.ExcerptCollectionProvider
import com.vallezo.android.sdk.replicator.note.db.FontProvider
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.PBUserRecordProvider
import com.vallezo.android.sdk.replicator.note.db.TemplateProvider
import com.vallezo.android.sdk.replicator.note.db.model.CoverModel
import com.vallezo.android.sdk.replicator.note.db.model.ExcerptCollectionModel
import com.vallezo.android.sdk.replicator.note.db.model.FontModel
import com.vallezo.android.sdk.replicator.note.db.model.PBUserRecordModel
import com.vallezo.android.sdk.replicator.note.db.model.PageTagModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.model.SyncTagModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.replicator.note.proto.UserDataProto.DataCollection
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.PBDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.doc.TagPBDocument.Companion.fromProtoList
import com.vallezo.android.sdk.replicator.note.proto.doc.TagPBDocument.Companion.toProtoList
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument.Companion.fromCoverProtoList
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument.Companion.fromExcerptCollectionProtoList
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument.Companion.fromPageTagProtoList
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument.Companion.fromTemplateProtoList
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument.Companion.toCoverProtoList
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument.Companion.toExcerptCollectionProtoList
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument.Companion.toPageTagProtoList
import com.vallezo.android.sdk.replicator.note.proto.doc.UserDataPBDocument.Companion.toTemplateProtoList
import com.vallezo.android.sdk.replicator.note.proto.pb.NoteModelPBData.Companion.fromProtoList
import com.vallezo.android.sdk.replicator.note.proto.pb.NoteModelPBData.Companion.toProtoList

/**
 * Only userId is in the primary constructor, so the data-class equals, hashCode and copy see only
 * it; copy() therefore yields a new revisionId and empty lists. The default user id is read once,
 * when the instance is created.
 */
data class UserPBDataContext(val userId: String = AccountDataBundle.getSyncUserId()) {
    var exportNoteListArgs: ExportNoteListArgs? = null
    var copyNoteListArgs: CopyNoteListArgs? = null

    /**
     * Generated once per instance as a time-based UUID, so every saveDataToPB and saveUserPBRecord
     * call on the same instance targets this one revision.
     */
    val revisionId: String = generateRevisionId()
    val templateList: MutableList<TemplateModel> = mutableListOf()
    val coverList: MutableList<CoverModel> = mutableListOf()
    val docTagList: MutableList<SyncTagModel> = mutableListOf()
    val pageTagList: MutableList<PageTagModel> = mutableListOf()
    val excerptCollectionList: MutableList<ExcerptCollectionModel> = mutableListOf()
    val noteFolderList: MutableList<SyncNoteModel> = mutableListOf()
    val tagList: MutableList<SyncTagModel> = mutableListOf()
    val fontList: MutableList<FontModel> = mutableListOf()
    /**
     * Pending records from the latest parseDataFromPB, one per loaded revision; each parse
     * replaces the list rather than merging into it, and savePBUserRecord empties it.
     */
    private var pbUserRecordList: MutableList<PBUserRecordModel> = mutableListOf()

    /**
     * Converts each list with its matching proto-list extension and packs the results into one
     * DataCollection in a single builder chain.
     */
    private fun buildDataCollection(): DataCollection {
        return DataCollection.newBuilder()
            .setTemplateList(templateList.toTemplateProtoList())
            .setCoverList(coverList.toCoverProtoList())
            .setDocTagList(docTagList.toProtoList())
            .setPageTagList(pageTagList.toPageTagProtoList())
            .setExcerptCollectionList(excerptCollectionList.toExcerptCollectionProtoList())
            .setNoteInfoList(noteFolderList.toProtoList())
            .setTagList(tagList.toProtoList())
            .build()
    }

    /**
     * True only when all eight lists, fontList included, are empty; saveDataToPB uses it to skip
     * writing a revision with no content.
     */
    private fun isEmpty(): Boolean {
        return (templateList.isEmpty()
                && coverList.isEmpty()
                && docTagList.isEmpty()
                && pageTagList.isEmpty()
                && excerptCollectionList.isEmpty()
                && fontList.isEmpty()
                && noteFolderList.isEmpty()
                && tagList.isEmpty())
    }

    /**
     * Created on first access and bound to the constructor's userId, even when parseDataFromPB is
     * given a different userId.
     */
    private val pbUserRecordProvider: PBUserRecordProvider by lazy {
        createPBUserRecordProvider()
    }
    private fun createPBUserRecordProvider(): PBUserRecordProvider {
        return KSyncBundle.dbProviderBundle.getPBUserRecordProvider(ProviderInfoUtils.getUserDataProviderInfo(userId))
    }

    // Loads every revision that is not yet recorded as synced, paired with a new record for it
    private fun buildCollectionsAndRecords(pbDocument: UserDataPBDocument,
                                           userId: String,
                                           argsList: List<PBDocumentArgs>,
                                           revisionIdList: List<String>): Pair<List<DataCollection>, List<PBUserRecordModel>> {
        val collections: MutableList<DataCollection> = mutableListOf()
        // One batch lookup of the existing records for all revision ids, instead of one query per
        // file.
        val existRecordMap = pbUserRecordProvider.loadRecordModelMap(revisionIdList.toList())

        val existRecordList: MutableList<PBUserRecordModel> = mutableListOf()
        argsList.forEach {
            // Args with no revision id cannot be matched to a record, so they are neither loaded
            // nor recorded.
            val revisionId = it.revisionId ?: return@forEach
            val recordModel = existRecordMap[revisionId]
            // A revision with no record, or with a record whose isSynced is false, is loaded
            // again; only a synced one is skipped.
            if (recordModel != null && recordModel.isSynced) {
                return@forEach
            }
            // Writes the userId into the caller's args object itself before it is handed to
            // pbDocument.
            it.userId = userId
            // The same pbDocument is re-pointed at each file. When load yields null data, the file
            // is skipped and no record is made. Collection and record are always added together,
            // which keeps the two returned lists index-aligned.
            val collection = pbDocument.setArgs(it).load().data as DataCollection? ?: return@forEach
            collections.add(collection)
            // New record keyed by the revision id with status 1; it exists only in memory until
            // savePBUserRecord writes it.
            val existRecordModel = PBUserRecordModel().apply {
                uniqueId = revisionId
                status = 1
            }
            existRecordList.add(existRecordModel)
        }

        return Pair(collections, existRecordList)
    }

    /**
     * Returns each args entry's revisionId in input order, passed through safeAdd; an empty input
     * gives an empty list.
     */
    private fun collectRevisionIds(argsList: List<PBDocumentArgs>): List<String> {
        val revisionIdList: MutableList<String> = mutableListOf()
        if (argsList.isEmpty()) {
            return revisionIdList
        }
        return revisionIdList.apply {
            argsList.forEach { safeAdd(it.revisionId) }
        }
    }

    val noteProvider: NoteProvider by lazy {
        createNoteProvider()
    }

    private fun createCoverProvider(): CoverProvider {
        val providerInfo = ProviderInfoUtils.getUserDataProviderInfo(userId)
        return KSyncBundle.dbProviderBundle.getCoverProvider(providerInfo)
    }

    /**
     * Uses the note-tree provider info, unlike the cover, template, excerpt-collection and record
     * providers, which use the user-data provider info.
     */
    private fun createNoteProvider(): NoteProvider {
        val providerInfo = ProviderInfoUtils.getUserNoteTreeProviderInfo(userId)
        return KSyncBundle.dbProviderBundle.getNoteProvider(providerInfo)
    }

    val coverProvider: CoverProvider by lazy {
        createCoverProvider()
    }

    val excerptCollectionProvider: ExcerptCollectionProvider by lazy {
        createExcerptCollectionProvider()
    }

    /**
     * App-wide provider from KSyncBundle; unlike the other providers it does not depend on userId.
     */
    val fontProvider: FontProvider by lazy {
        KSyncBundle.appFontProvider
    }

    val templateProvider: TemplateProvider by lazy {
        createTemplateProvider()
    }

    private fun generateRevisionId(): String {
        return UUIDUtils.timeBasedEpochUUID()
    }

    private fun createTemplateProvider(): TemplateProvider {
        val providerInfo = ProviderInfoUtils.getUserDataProviderInfo(userId)
        return KSyncBundle.dbProviderBundle.getTemplateProvider(providerInfo)
    }

    private fun createExcerptCollectionProvider(): ExcerptCollectionProvider {
        val providerInfo = ProviderInfoUtils.getUserDataProviderInfo(userId)
        return KSyncBundle.dbProviderBundle.getExcerptCollectionProvider(providerInfo)
    }

    /**
     * Logs the sizes of six lists; note folders and tags are not counted.
     */
    private fun logCounts(prefix: String) {
        val templateCount = templateList.size
        val coverCount = coverList.size
        val docTagCount = docTagList.size
        val pageTagCount = pageTagList.size
        val fontCount = fontList.size
        val excerptCollectionCount = excerptCollectionList.size
        Debug.i(UserPBDataContext::class.java, "${prefix}template count: $templateCount, " +
                "cover count: $coverCount, doc tag count: $docTagCount, page tag count: $pageTagCount, " +
                "font count: $fontCount, excerpt collection count: $excerptCollectionCount,")
    }

    /**
     * Example: files A, B and C exist and B's record isSynced. A and C are loaded, their models
     * are appended, and pbUserRecordList becomes [A, C] with status 1. The lists are appended to,
     * so calling again before savePBUserRecord loads A and C again and duplicates their models.
     */
    fun parseDataFromPB(userDataPBDocument: UserDataPBDocument,
                        userId: String = this.userId) {
        val argsList = PBDocumentUtils.loadDocPBArgsList(userDataPBDocument.getPBFileDirPath(userId))
        val revisionIdList = collectRevisionIds(argsList)
        val collectionAndRecordPair = buildCollectionsAndRecords(
                userDataPBDocument, userId, argsList, revisionIdList)

        collectionAndRecordPair.let {
            val collections = it.first
            val recordList = it.second
            collections.forEachIndexed { index, collection ->
                val tempRevisionId = recordList[index].uniqueId

                // Templates, covers, doc tags, page tags and excerpt collections are converted
                // with the revision id passed in; note folders and tags below are converted
                // without one.
                templateList.safeAddAll(tempRevisionId.let { uniqueId ->
                    collection.templateList.fromTemplateProtoList(uniqueId)
                })
                coverList.safeAddAll(tempRevisionId.let { uniqueId ->
                    collection.coverList.fromCoverProtoList(uniqueId)
                })
                docTagList.safeAddAll(tempRevisionId.let { uniqueId ->
                    collection.docTagList.fromProtoList(uniqueId)
                })

                pageTagList.safeAddAll(tempRevisionId.let { uniqueId ->
                    collection.pageTagList.fromPageTagProtoList(uniqueId)
                })
                excerptCollectionList.safeAddAll(tempRevisionId.let { uniqueId ->
                    collection.excerptCollectionList.fromExcerptCollectionProtoList(uniqueId)
                })
                noteFolderList.safeAddAll(collection.noteInfoList.fromProtoList())
                tagList.safeAddAll(collection.tagList.fromProtoList())
            }

            logCounts("parse pb file: ")
            // Replaces any records still pending from an earlier parse, so those are lost unless
            // savePBUserRecord ran first.
            pbUserRecordList = recordList.toMutableList()
        }
    }

    fun saveDataToPB(userPBDocument: UserDataPBDocument,
                     userId: String = this.userId) {
        // With every list empty nothing is written, so no empty revision file is created.
        if (isEmpty()) {
            return
        }

        // The args carry the userId and this instance's revisionId; the DataCollection is built at
        // call time, so it reflects the lists as they are now.
        userPBDocument
            .setArgs(PBDocumentArgs().setUserId(userId).setRevisionId(revisionId))
            .setData(buildDataCollection())
            .save()
        logCounts("save data tp pb file: ")
    }

    /**
     * Writes a single record for this instance's revisionId with the caller's status, independent
     * of the pending records from parsing.
     */
    fun saveUserPBRecord(status: Int) {
        val recordModel = PBUserRecordModel().apply {
            uniqueId = revisionId
            this.status = status
        }
        pbUserRecordProvider.saveRecordList(listOf(recordModel))
    }

    /**
     * Persists the records gathered by the last parseDataFromPB and then clears them, so a second
     * call saves an empty list.
     */
    fun savePBUserRecord() {
        pbUserRecordProvider.saveRecordList(pbUserRecordList)
        pbUserRecordList.clear()
    }
}
