/*
 * Gathers user templates for PB export and import. Note export takes templates with source 1 that
 * exported, non-cover pages refer to by contentId, shares one map across notes so each template is
 * taken and its resources copied once, and appends the result to the context's templateList.
 * Database export stamps queried templates with the context's revisionId. Copying imports only
 * templates not yet stored, copying their resource files before any database save, while
 * saveDataToDB saves the whole templateList as given.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.note.db.loadImportEmptyRevisionIdTemplateQuery
import com.vallezo.android.sdk.replicator.note.db.loadVirtualPageById
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateResourceModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocModel
import com.vallezo.android.sdk.replicator.note.utils.exportTemplateResource
import com.vallezo.android.sdk.replicator.note.utils.importTemplateResource
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder

import java.io.IOException

class TemplatePBData : BaseUserPBData() {

    override var type: Int = 11

    /**
     * Returns without change when template export is off, the page list is null or empty, or no
     * pages load. resultMap is both the dedupe set and the output.
     */
    @Throws(IOException::class)
    fun exportTemplatesForNote(pbDataContext: UserPBDataContext,
                               exportNoteArgs: ExportNoteArgs,
                               exportDirPath: String,
                               resultMap: MutableMap<String, TemplateModel>) {
        if (!exportNoteArgs.exportTemplate) {
            return
        }
        val exportPageIdList = exportNoteArgs.pageIdList ?: return
        if (exportPageIdList.isEmpty()) {
            return
        }
        var virtualDocModel: VirtualDocModel? = null
        // virtualDocModel is captured inside the lambda because the lambda's result is the page
        // list.
        val pageModelList = NoteProviderHolder.withOnce(userId = pbDataContext.userId, documentId = exportNoteArgs.documentId) {
            virtualDocModel = it.virtualModelProvider.loadVirtualDocModel()
            it.virtualModelProvider.loadVirtualPageModelList(loadVirtualPageById(exportPageIdList))
        }
        if (pageModelList.isEmpty()) {
            return
        }
        // Cover page content is not a template
        val idList = pageModelList.filter { it.contentId.isNotEmpty() &&
                it.uniqueId != virtualDocModel?.coverPageId }.
        map { it.contentId }
        val templateModelList = pbDataContext.templateProvider.loadTemplateListByIdList(idList).
        filter { it.source == 1 }.
        filter { !resultMap.containsKey(it.uniqueId) }
        if (templateModelList.isNullOrEmpty()) {
            return
        }
        // A template referenced by several exported notes reaches here only once, thanks to the
        // containsKey filter above.
        templateModelList.forEach { templateModel ->
            resultMap[templateModel.uniqueId] = templateModel
            templateModel.templateResourceWrapper.resourceList.forEach {
                exportTemplateResource(it, exportDirPath)
            }
        }
    }

    @Throws(IOException::class)
    override fun collectDataExportToFile(pbDataContext: UserPBDataContext) {
        val exportNoteListArgs = pbDataContext.exportNoteListArgs ?: return
        // Insertion-ordered, so templates keep the order in which notes first reference them.
        val resultMap: MutableMap<String, TemplateModel> = linkedMapOf()
        exportNoteListArgs.exportNoteArgsList.forEach {
            exportTemplatesForNote(pbDataContext, it, exportNoteListArgs.exportDirPath, resultMap)
        }
        if (resultMap.isEmpty()) {
            return
        }
        pbDataContext.templateList.safeAddAll(resultMap.values)
    }

    /**
     * Every queried template gets the context's revisionId, tying them to the same revision as the
     * rest of the export; userId is only logged.
     */
    override fun collectDataToPBFromDB(pbDataContext: UserPBDataContext) {
        val userId = pbDataContext.userId
        val templateModelList = pbDataContext.templateProvider.loadTemplateList(loadImportEmptyRevisionIdTemplateQuery())
        if (templateModelList.isEmpty()) {
            return
        }
        templateModelList.forEach { it.revisionId = pbDataContext.revisionId }
        pbDataContext.templateList.safeAddAll(templateModelList)
        val exportCount = templateModelList.size
        Debug.i(this.javaClass, "userId = $userId, save template model to pb count: $exportCount")
    }

    @Throws(IOException::class)
    override fun copyPBToDB(pbDataContext: UserPBDataContext) {
        val copyNoteListArgs = pbDataContext.copyNoteListArgs ?: return
        val userId = pbDataContext.userId
        val templateProvider = pbDataContext.templateProvider
        // Templates whose uniqueId already exists are dropped, so stored templates and their
        // resources are not overwritten.
        val templateModelList = pbDataContext.templateList.filter {
            !templateProvider.checkTemplateModelExist(it.uniqueId)
        }
        val resourceList = mutableListOf<TemplateResourceModel>()
        templateModelList.forEach {
            it.resetRevisionId()
            resourceList.addAll(it.templateResourceWrapper.resourceList)
        }
        // Resource files are imported from the source directory before either save, so an
        // IOException here leaves the database untouched.
        templateModelList.forEach { templateModel ->
            templateModel.templateResourceWrapper.resourceList.forEach {
                importTemplateResource(it, copyNoteListArgs.srcDirFilePath, userId)
            }
        }
        templateProvider.saveTemplateList(templateModelList)
        templateProvider.saveTemplateResourceList(resourceList)
        Debug.i(this.javaClass, "copyPBDataToDB count: ${templateModelList.size}")
    }

    /**
     * Unlike copyPBToDB, saves every collected template without an existence check, along with all
     * their resources flattened into one list.
     */
    override fun saveDataToDB(pbDataContext: UserPBDataContext) {
        val resourceList = mutableListOf<TemplateResourceModel>()
        pbDataContext.templateList.forEach {
            resourceList.addAll(it.templateResourceWrapper.resourceList)
        }
        pbDataContext.templateProvider.saveTemplateList(pbDataContext.templateList)
        pbDataContext.templateProvider.saveTemplateResourceList(resourceList)
    }
}
