/*
 * Moves a virtual document's model between the local database, protobuf files in a document
 * directory, and the targets of a note copy or export, taking along the template files the model
 * points to. A copy loads the first usable proto from the source directory, copies geo-layout,
 * content and PDF template files for the destination document, rewrites ids and paths on the
 * model, then saves it as a proto under the destination and into the database. An export reads the
 * model from the database, copies page-margin, geo-layout and content resources into the export
 * directory and writes the proto there. The two sync methods move the model between proto and
 * database, and the database copy is replaced only by a strictly newer proto.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.data.template.TemplateData
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.common.path.ContentPaths
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocModel
import com.vallezo.android.sdk.replicator.note.proto.VirtualDocPageProto
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.PBDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.doc.VirtualDocPBDocument
import java.nio.file.Files
import java.nio.file.Path

class VirtualDocPBData : BasePBData() {

    override var type: Int = 10

    /**
     * Returns without writing anything when there are no copy args, no proto args in the source
     * directory, or no args entry that loads into a model. Template resources are copied before
     * the save because the copy helpers rewrite path fields on the default template, and those new
     * paths must be saved with the model.
     */
    override fun copyPBDataToDB(pbDataContext: PBDataContext) {
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val pbDoc = VirtualDocPBDocument()
        pbDoc.pbDirPath = copyNoteArgs.srcDirFilePath
        val argsList = PBDocumentUtils.loadDocPBArgsList(pbDoc.getPBFileDirPath(copyNoteArgs.srcDocId))
        Debug.d(VirtualDocPBData::class.java, "copyPBDataToDB argsList size: ${argsList.size}")
        if (argsList.isEmpty()) {
            return
        }
        val model = loadModelFromPb(pbDataContext, pbDoc, argsList) ?: return
        copyTemplateResources(copyNoteArgs, model)
        model.uniqueId = copyNoteArgs.dstDocId
        // Both page ids go through the copy's page id mapping; a page with no mapping ends up as
        // an empty string instead of keeping the source page's id.
        model.viewportId = copyNoteArgs.getCopyPageId(model.viewportId) ?: ""
        model.coverPageId = copyNoteArgs.getCopyPageId(model.coverPageId) ?: ""
        model.docOptions.resetNotExportValues()
        // The same document object first read from the source directory; switching pbDirPath here
        // makes the save below write into the destination directory.
        pbDoc.pbDirPath = copyNoteArgs.dstDirFilePath
        saveModelToPb(pbDoc, model, copyNoteArgs.dstDocId)
        pbDataContext.noteProviderHolder.virtualModelProvider.saveVirtualDocModel(model)
    }

    /**
     * The exported model is read from the database rather than from a proto. The resource copies
     * below only add files to the export directory and leave the model's paths unchanged, so the
     * proto is saved with the local paths.
     */
    override fun exportToNote(pbDataContext: PBDataContext) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val documentId = pbDataContext.documentId
        val pbDoc = VirtualDocPBDocument()
        pbDoc.pbDirPath = exportNoteArgs.exportDirPath
        val model = loadLocalModel(pbDataContext) ?: return
        // When the export asks for it, the viewport id is blanked in the written proto only; the
        // database model is not saved here.
        if (exportNoteArgs.resetViewPortId) {
            model.viewportId = ""
        }
        copyPageMarginTemplate(pbDataContext, model)
        copyTemplateResourcesForExport(pbDataContext, model)
        saveModelToPb(pbDoc, model, documentId)
        Debug.i(VirtualDocPBData::class.java, "documentId = $documentId, exportToNote")
    }

    /**
     * Unlike the other paths, pbDirPath is not set on the document object before saving.
     */
    override fun exportToPBFromDB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val model = loadLocalModel(pbDataContext) ?: return
        val pbDoc = VirtualDocPBDocument()
        saveModelToPb(pbDoc, model, documentId)
        Debug.i(VirtualDocPBData::class.java, "documentId = $documentId, exportToPBFromDB")
    }

    /**
     * The database wins ties: with a proto updatedAt of 100 and a database value of 100 nothing is
     * saved, while 101 replaces it. When the database has no model, any loaded proto model is
     * saved.
     */
    override fun exportToDBFromPB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val pbDoc = VirtualDocPBDocument()
        val argsList = PBDocumentUtils.loadDocPBArgsList(pbDoc.getPBFileDirPath(documentId))
        if (argsList.isEmpty()) {
            return
        }
        val model = loadModelFromPb(pbDataContext, pbDoc, argsList) ?: return
        val dbModel = loadLocalModel(pbDataContext)
        if (dbModel != null && model.updatedAt <= dbModel.updatedAt) {
            return
        }
        pbDataContext.noteProviderHolder.virtualModelProvider.saveVirtualDocModel(model)
        Debug.i(VirtualDocPBData::class.java, "documentId = $documentId, exportToDBFromPB ")
    }

    /**
     * Copies in a fixed order: geo layout, content resource, then PDF. Each step checks its own
     * content type or path and does nothing when it does not apply; nothing is copied when the
     * model has no default template.
     */
    fun copyTemplateResources(copyNoteArgs: CopyNoteArgs, virtualDocModel: VirtualDocModel) {
        val templateData = virtualDocModel.defaultTemplate ?: return
        copyGeoLayoutTemplate(copyNoteArgs, templateData)
        copyContentResource(copyNoteArgs, templateData)
        copyPdfTemplate(copyNoteArgs, templateData)
    }

    /**
     * The source file is looked up by file name only in the source document's resource content
     * folder and copied into the app's resource folder for the destination document. The stored
     * path is then rewritten relative to the files directory. When the source file is missing, the
     * template path is left as it was.
     */
    fun copyContentResource(copyNoteArgs: CopyNoteArgs, templateData: TemplateData) {
        val contentPath = VirtualDocModel.loadContentResourceRelativePath(templateData) ?: return
        val srcResourcePath = ResourcePaths.docResourceContentFilePath(copyNoteArgs.srcDirFilePath,
                copyNoteArgs.srcDocId, FileUtils.getFileName(contentPath))
        if (!Files.exists(srcResourcePath)) {
            return
        }
        val dstResourcePath = ResourcePaths.appDocResourceContentFilePath(copyNoteArgs.dstDocId,
                FileUtils.getFileName(srcResourcePath.toAbsolutePath().toString()))
        Paths.copyFile(srcResourcePath, dstResourcePath)
        VirtualDocModel.updateContentResourceRelativePath(templateData,
                with(AppFilePaths) { (dstResourcePath.toAbsolutePath().toString()).filesDirRelativePath() })
    }

    fun copyGeoLayoutTemplate(copyNoteArgs: CopyNoteArgs, templateData: TemplateData) {
        // The content path is pointed at the destination before the copy, and an existing
        // destination file is kept rather than overwritten.
        if (templateData.contentType == "geo_layout") {
            val geoLayoutSrcPath = geoLayoutTemplatePath(copyNoteArgs.srcDirFilePath,
                    templateData, copyNoteArgs.srcDocId) ?: return
            val geoLayoutDstPath = geoLayoutTemplatePath(SyncConstant.appDocDir(),
                    templateData, copyNoteArgs.dstDocId) ?: return
            templateData.contentRelativePath = ContentPaths.contentRelativePath(templateData.contentType,
                    geoLayoutDstPath.toAbsolutePath().toString())
            if (Files.notExists(geoLayoutDstPath)) {
                Paths.copyFile(geoLayoutSrcPath, geoLayoutDstPath)
            }
        }
    }

    /**
     * Returns early with no default template or no export args; the three helpers each copy only
     * when their own conditions hold.
     */
    fun copyTemplateResourcesForExport(pbDataContext: PBDataContext, virtualDocModel: VirtualDocModel) {
        val templateData = virtualDocModel.defaultTemplate ?: return
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val documentId = pbDataContext.documentId
        copyGeoLayoutTemplateForExport(exportNoteArgs, templateData, documentId)
        copyResourceToExportDir(exportNoteArgs, templateData, documentId)
        copyTemplateResourceForExport(exportNoteArgs, templateData)
    }

    /**
     * Imported PDFs are skipped. The target keeps the same relative path under the export document
     * directory, and the copy happens only when the target is missing and the local source exists.
     */
    fun copyTemplateResourceForExport(exportNoteArgs: ExportNoteArgs, templateData: TemplateData) {
        if (ContentConstants.isImportPDF(templateData.contentType)) {
            return
        }
        val documentId = exportNoteArgs.documentId
        val contentRelativePath = VirtualDocModel.loadContentResourceRelativePath(templateData)
                ?: templateData.contentRelativePath
        val srcResourcePath = TemplatePaths.templateResAbsolutePath(contentRelativePath, documentId)
        val exportResourcePath = Paths.append(CommonPaths.docDir(exportNoteArgs.exportDirPath, documentId), contentRelativePath).toAbsolutePath().toString()
        if (!FileUtils.isFileExist(exportResourcePath) && FileUtils.isFileExist(srcResourcePath)) {
            Paths.copyFile(Paths.toPath(srcResourcePath), Paths.toPath(exportResourcePath), true)
        }
    }


    /**
     * The source PDF is tried in three places in order: the relative path under the source
     * document directory, the resource content folder by file name, then the source document's
     * template resource folder rebuilt under srcDirFilePath.
     */
    fun copyPdfTemplate(copyNoteArgs: CopyNoteArgs, templateData: TemplateData) {
        if (!ContentConstants.isTemplatePDF(templateData.contentType)) {
            return
        }
        val contentRelativePath = VirtualDocModel.loadContentResourceRelativePath(templateData)
                ?: templateData.contentRelativePath
        var srcPdfPath = Paths.append(CommonPaths.docDir(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId), contentRelativePath).toAbsolutePath().toString()
        if (!FileUtils.isFileExist(srcPdfPath)) {
            // fall back to the doc resource content file
            srcPdfPath = ResourcePaths.docResourceContentFilePath(copyNoteArgs.srcDirFilePath,
                    copyNoteArgs.srcDocId, FileUtils.getFileName(contentRelativePath)).toAbsolutePath().toString()
        }
        // This last location is used without checking that it exists; the check before the copy
        // below covers that case.
        if (!FileUtils.isFileExist(srcPdfPath)) {
            // fall back to the compatible template resource path
            val newContentRelativePath = TemplatePaths.templateResRelativePath(
                    FileUtils.combinePath(TemplatePaths.docTemplateResDir(copyNoteArgs.srcDocId).toAbsolutePath().toString(),
                            FileUtils.getFileName(contentRelativePath)))
            srcPdfPath = Paths.append(Paths.append(Paths.toPath(copyNoteArgs.srcDirFilePath),
                    copyNoteArgs.srcDocId), newContentRelativePath).toAbsolutePath().toString()
            Debug.w(VirtualDocPBData::class.java, "use compatible srcPath:$srcPdfPath")
        }
        // Paths starting with "document" are first resolved against the files directory and then
        // turned back into a template-relative path; any other path is used as it is.
        val parseContentRelativePath = if (contentRelativePath.startsWith("document"))
            TemplatePaths.templateResRelativePath(with(AppFilePaths) { contentRelativePath.filesDirAbsolutePath() }) else contentRelativePath
        val desPdfPath = TemplatePaths.docTemplateResAbsolutePath(parseContentRelativePath, copyNoteArgs.dstDocId)
        // The content path is switched to the destination even when no source file is found, so
        // the copied model can refer to a file that was not copied.
        templateData.contentRelativePath = ContentPaths.contentRelativePath(templateData.contentType, desPdfPath)
        if (!FileUtils.isFileExist(desPdfPath) && FileUtils.isFileExist(srcPdfPath)) {
            Paths.copyFile(Paths.toPath(srcPdfPath), Paths.toPath(desPdfPath), true)
        }
    }

    /**
     * Returns null for any content type other than geo_layout, which callers use as their signal
     * to stop. The document id is passed as both the document and the page template id.
     */
    fun geoLayoutTemplatePath(dirPath: String, templateData: TemplateData, documentId: String): Path? {
        if (templateData.contentType != "geo_layout") {
            return null
        }
        return TemplatePaths.docPageTemplateJsonPath(dirPath, documentId, documentId)
    }

    /**
     * Copies only when the margin config has a margin and its style has a template resource id;
     * the file goes from the app document directory to the export directory, and an existing
     * export file is kept.
     */
    fun copyPageMarginTemplate(pbDataContext: PBDataContext, virtualDocModel: VirtualDocModel) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val documentId = pbDataContext.documentId
        val pageMarginConfig = virtualDocModel.docOptions.pageMarginConfig
        if (!pageMarginConfig.margin.hasMargin()) {
            return
        }
        val pageTemplateResourceId = pageMarginConfig.style.templateResourceId ?: return
        val srcPageTemplatePath = TemplatePaths.docPageMarginTemplateJsonPath(SyncConstant.appDocDir(),
                documentId, pageTemplateResourceId)
        val exportPageTemplatePath = TemplatePaths.docPageMarginTemplateJsonPath(exportNoteArgs.exportDirPath,
                documentId, pageTemplateResourceId)
        if (Files.notExists(exportPageTemplatePath)) {
            Paths.copyFile(srcPageTemplatePath, exportPageTemplatePath)
        }
    }

    /**
     * Uses the app document directory as the source and keeps any file already in the export
     * directory.
     */
    fun copyGeoLayoutTemplateForExport(exportNoteArgs: ExportNoteArgs, templateData: TemplateData, documentId: String) {
        val geoLayoutSrcPath = geoLayoutTemplatePath(SyncConstant.appDocDir(), templateData, documentId) ?: return
        val geoLayoutExportPath = geoLayoutTemplatePath(exportNoteArgs.exportDirPath, templateData, documentId) ?: return
        if (Files.notExists(geoLayoutExportPath)) {
            Paths.copyFile(geoLayoutSrcPath, geoLayoutExportPath)
        }
    }

    /**
     * Each args entry is stamped with the context's document id before loading. Entries are tried
     * in list order, and the first one that both loads and converts to a model wins; null means
     * none did.
     */
    fun loadModelFromPb(pbDataContext: PBDataContext, pbDoc: VirtualDocPBDocument, argsList: List<PBDocumentArgs>): VirtualDocModel? {
        val documentId = pbDataContext.documentId
        for (args in argsList) {
            args.documentId = documentId
            val virtualDoc = pbDoc.setArgs(args).load().data as VirtualDocPageProto.VirtualDoc? ?: continue
            return VirtualDocPBDocument.fromProto(virtualDoc) ?: continue
        }
        return null
    }

    /**
     * The revision id is set to the document id, and the file goes to whatever pbDirPath the
     * document object currently holds.
     */
    fun saveModelToPb(pbDoc: VirtualDocPBDocument, virtualDocModel: VirtualDocModel, documentId: String) {
        pbDoc.setArgs(PBDocumentArgs().setDocumentId(documentId)
                .setRevisionId(documentId)).setData(VirtualDocPBDocument.toProto(virtualDocModel)).save()
    }

    /**
     * The resource is first looked for relative to the files directory, then under the document's
     * template resources; it is copied by file name into the export document's resource content
     * folder, keeping any existing file.
     */
    fun copyResourceToExportDir(exportNoteArgs: ExportNoteArgs,
                                templateData: TemplateData, documentId: String) {
        val contentResourcePath = VirtualDocModel.loadContentResourceRelativePath(templateData) ?: return
        val fullPath = with(AppFilePaths) { contentResourcePath.filesDirAbsolutePath() } ?: return
        var srcResourcePath = Paths.toPath(fullPath) ?: return
        if (!Files.exists(srcResourcePath)) {
            val newContentRelativePath = TemplatePaths.templateResAbsolutePath(contentResourcePath, documentId)
            srcResourcePath = Paths.toPath(newContentRelativePath)
        }
        if (!Files.exists(srcResourcePath)) {
            return
        }
        val exportResourcePath = ResourcePaths.docResourceContentFilePath(exportNoteArgs.exportDirPath,
                exportNoteArgs.documentId, FileUtils.getFileName(srcResourcePath.toAbsolutePath().toString()))
        if (!Files.exists(exportResourcePath)) {
            Paths.copyFile(srcResourcePath, exportResourcePath)
        }
    }

    /**
     * The provider is called with no document id; the model it returns is used as the local copy.
     */
    fun loadLocalModel(pbDataContext: PBDataContext): VirtualDocModel? {
        return pbDataContext.noteProviderHolder.virtualModelProvider.loadVirtualDocModel()
    }
}
