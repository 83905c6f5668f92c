/*
 * Handles cover models and their template resources within user-level PB data, using the context's
 * coverList as the shared list that the collect methods fill and the save methods read. On export,
 * covers are gathered across notes into one map keyed by cover uniqueId. A cover shared by several
 * notes is therefore added once and its resource files written once. On copy, covers that already
 * exist in the provider are dropped. The rest get their revision id reset and their resource files
 * imported before saving. saveDataToDB stores every cover in coverList together with all of their
 * resources.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.db.loadImportEmptyRevisionIdCoverQuery
import com.vallezo.android.sdk.replicator.note.db.loadVirtualPageById
import com.vallezo.android.sdk.replicator.note.db.model.CoverModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.note.utils.exportCoverResource
import com.vallezo.android.sdk.replicator.note.utils.importCoverResource
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder

class CoverPBData : BaseUserPBData() {
    override var type = 12

    /**
     * Adds at most one cover per note, and only if every one of these holds: the export includes
     * templates, the note's cover page is among the exported pages, and that page has a non-empty
     * contentId. The cover must also exist with source 1 and not already be in coverMap. Only the
     * first non-empty contentId is used.
     */
    fun exportCoverResources(pbDataContext: UserPBDataContext, exportNoteArgs: ExportNoteArgs, exportDirPath: String, coverMap: MutableMap<String, CoverModel>) {
        if (!exportNoteArgs.exportTemplate) {
            return
        }
        val pageIdList = exportNoteArgs.pageIdList ?: return
        var coverPageId: String? = null
        // A one-off provider holder for this user and document reads the document's cover page id
        // and that page's models. If the document has no cover page, coverPageId stays null, the
        // contains check below fails and nothing is exported.
        val coverPageModelList = NoteProviderHolder.withOnce(userId = pbDataContext.userId, documentId = exportNoteArgs.documentId) {
            return@withOnce it.virtualModelProvider.loadVirtualDocModel()?.coverPageId?.let { coverId ->
                coverPageId = coverId
                return@withOnce it.virtualModelProvider.loadVirtualPageModelList(loadVirtualPageById(listOfNotNull(coverPageId)))
            } ?: listOf()
        }
        if (!pageIdList.contains(coverPageId) || coverPageModelList.isEmpty()) {
            return
        }
        val coverIdList: List<String> = coverPageModelList.filter { it.contentId.isNotEmpty() }.map { it.contentId }
        if (coverIdList.isEmpty()) {
            return
        }
        val cover = pbDataContext.coverProvider.loadCoverById(coverIdList[0])
        cover ?: return
        if (cover.source != 1) {
            return
        }
        if (coverMap.containsKey(cover.uniqueId)) {
            return
        }
        coverMap[cover.uniqueId] = cover
        cover.templateResourceWrapper.resourceList.forEach { resource ->
            exportCoverResource(resource, exportDirPath)
        }
    }

    /**
     * coverMap is shared across every note in the list so each cover is exported once.
     */
    override fun collectDataExportToFile(pbDataContext: UserPBDataContext) {
        val exportNoteListArgs = pbDataContext.exportNoteListArgs ?: return
        val coverMap: MutableMap<String, CoverModel> = mutableMapOf()
        exportNoteListArgs.exportNoteArgsList.forEach { args ->
            exportCoverResources(pbDataContext, args, exportNoteListArgs.exportDirPath, coverMap)
        }
        if (coverMap.isEmpty()) {
            return
        }
        pbDataContext.coverList.safeAddAll(coverMap.values)
    }

    override fun collectDataToPBFromDB(pbDataContext: UserPBDataContext) {
        val userId = pbDataContext.userId
        // Every loaded cover is stamped with the context's revisionId before being added to
        // coverList.
        val coverList = pbDataContext.coverProvider.loadCoverList(loadImportEmptyRevisionIdCoverQuery())
        if (coverList.isEmpty()) {
            return
        }
        coverList.forEach { it.revisionId = pbDataContext.revisionId }
        pbDataContext.coverList.safeAddAll(coverList)
        Debug.i(CoverPBData::class.java, "userId = $userId, save cover model to pb count: " + coverList.size)
    }

    override fun copyPBToDB(pbDataContext: UserPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        val userId = pbDataContext.userId
        val coverProvider = pbDataContext.coverProvider
        val allCoverList = pbDataContext.coverList
        // Covers whose uniqueId already exists in the provider are left out, so this copy never
        // overwrites an existing cover or re-imports its files.
        val coverList: MutableList<CoverModel> = allCoverList.filter { coverModel ->
            coverProvider.checkCoverModelExist(coverModel.uniqueId).not()
        }.toMutableList()
        val allTemplateResourceList: MutableList<TemplateResourceModel> = mutableListOf()
        for (cover in coverList) {
            cover.resetRevisionId()
            allTemplateResourceList.addAll(cover.templateResourceWrapper.resourceList)
        }
        // Resource files are imported from the copy's source directory for this user before the
        // covers and resources are saved.
        for (cover in coverList) {
            for (resource in cover.templateResourceWrapper.resourceList) {
                importCoverResource(resource, copyNoteListArgs.srcDirFilePath, userId)
            }
        }
        coverProvider.saveList(coverList)
        coverProvider.saveTemplateResourceList(allTemplateResourceList)
    }

    /**
     * Unlike copyPBToDB, this saves every cover in coverList without an existence check.
     */
    override fun saveDataToDB(pbDataContext: UserPBDataContext) {
        val allTemplateResourceList: MutableList<TemplateResourceModel> = mutableListOf()
        pbDataContext.coverList.forEach { cover ->
            allTemplateResourceList.addAll(cover.templateResourceWrapper.resourceList)
        }
        pbDataContext.coverProvider.saveCoverList(pbDataContext.coverList)
        pbDataContext.coverProvider.saveTemplateResourceList(allTemplateResourceList)
    }
}
