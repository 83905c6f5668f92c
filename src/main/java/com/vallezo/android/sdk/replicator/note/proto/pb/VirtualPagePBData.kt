package com.vallezo.android.sdk.replicator.note.proto.pb

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.extension.transform
import com.vallezo.android.sdk.base.utils.AppFilePaths
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.common.path.ContentPaths
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.data.common.sync.SyncConstant
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.genericshape.GeoFactory
import com.vallezo.android.sdk.geometry.extension.offsetToOrigin
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToWidth
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.note.db.loadEmptyRevisionIdVirtualPageQuery
import com.vallezo.android.sdk.replicator.note.db.loadEnabledVirtualPageQuery
import com.vallezo.android.sdk.replicator.note.db.loadValidVirtualPageQuery
import com.vallezo.android.sdk.replicator.note.db.loadVirtualPageById
import com.vallezo.android.sdk.replicator.note.db.model.PBDocRecordModel
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.PBDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.doc.VirtualPagePBDocument
import onyx.org.apache.commons.io.FilenameUtils
import java.io.ByteArrayInputStream
import java.nio.file.Files
import java.nio.file.Path

class VirtualPagePBData : BasePBData() {

    /**
     * Log file name for template copy problems.
     */
    val TEMPLATE_LOG = "template_log"

    override var type = 7

    /**
     * Every page in the list is given the same revision id in place, and that id is returned.
     */
    fun assignNewRevisionId(list: List<VirtualPageModel>): String {
        val revisionId = generateRevisionId()
        list.forEach { it.revisionId = revisionId }
        return revisionId
    }

    /**
     * Pages with no resource path, or whose source resource file is missing, are skipped.
     * copyFileMap is shared across all pages, so a renamed copy of one source file is reused.
     */
    fun copyContentResources(copyNoteArgs: CopyNoteArgs, virtualPageModels: List<VirtualPageModel>) {
        val copyFileMap = mutableMapOf<String, Path>()
        virtualPageModels.forEach { model ->
            // 检查是否存在关联资源
            val resourceRelativePath = VirtualPageModel.loadContentResourceRelativePath(model) ?: return@forEach
            val resourceOriginPath = ResourcePaths.docResourceContentFilePath(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId, FileUtils.getFileName(resourceRelativePath))
            if (!Files.exists(resourceOriginPath)) {
                // 资源文件路径不存在
                return@forEach
            }

            // 复制资源文件
            val fileNameWithoutPath = FileUtils.getFileName(resourceOriginPath.toAbsolutePath().toString())
            val resourcePathInApp = ResourcePaths.appDocResourceContentFilePath(copyNoteArgs.dstDocId, fileNameWithoutPath)
                .transform { copyResourceFile(copyFileMap, resourceOriginPath, it) }

            // 更新对象关联的资源文件路径
            VirtualPageModel.updateContentResourceRelativePath(model, with(AppFilePaths) { (resourcePathInApp.toAbsolutePath().toString()).filesDirRelativePath() })
        }
    }

    fun copyResourceFile(copiedPathMap: MutableMap<String, Path>, origin: Path, dstPath: Path): Path {
        var dstResourcePath = dstPath
        var dstFileName = FileUtils.getFileName(origin.toAbsolutePath().toString())
        // The key joins the absolute path and the byte size, e.g. "/x/a.png" of 1024 bytes gives
        // "/x/a.png1024". The same file is therefore reused only while its size is unchanged.
        val key = origin.toAbsolutePath().toString() + Files.size(origin)
        // dstPath已经存在(非第一次复制)且文件不相同时
        if (Files.exists(dstPath) && Files.size(dstPath) != Files.size(origin)) {
            if (copiedPathMap.containsKey(key)) {
                return copiedPathMap[key]!!
            }
            val dstDir = dstPath.parent
            try {
                // If a unique name cannot be generated, dstFileName keeps the source name, so the
                // copy targets dstPath again.
                dstFileName = FileUtils.generateUniqueFileName(dstDir!!.toAbsolutePath().toString(), FilenameUtils.getBaseName(dstFileName), FilenameUtils.getExtension(dstFileName))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dstResourcePath = Paths.append(dstDir!!, dstFileName)
        }
        // Only a successful copy is recorded. The returned path is the intended destination even
        // when the copy fails.
        if (Paths.copyFile(origin, dstResourcePath)) {
            copiedPathMap[key] = dstResourcePath
        }
        return dstResourcePath
    }

    override fun copyPBDataToDB(pbDataContext: PBDataContext) {
        val copyNoteArgs = pbDataContext.copyNoteArgs ?: return
        val pbDocument = VirtualPagePBDocument()
        pbDocument.pbDirPath = copyNoteArgs.srcDirFilePath
        val pbDocArgList = PBDocumentUtils.loadDocPBArgsList(pbDocument.getPBFileDirPath(copyNoteArgs.srcDocId))
        Debug.d(VirtualPagePBData::class.java, "copyPBDataToDB argsList size: ${pbDocArgList.size}")
        if (pbDocArgList.isEmpty()) {
            return
        }
        val newRevisionId = generateRevisionId()
        val pageIdCopyMap = mutableMapOf<String, String>()

        // 加载PB里面的数据
        val rawPage = loadVirtualPagesFromPB(pbDocument, pbDocArgList, copyNoteArgs.srcDocId)

        // A set, so each margin template shared by several pages is copied once.
        val marginTemplateId = mutableSetOf<String>().apply {
            rawPage.forEach {
                it.marginTemplateResourceId?.let { id -> add(id) }
            }
        }
        // Margin template JSON is copied once per distinct id, before page ids are replaced.
        marginTemplateId.forEach { id ->
            val originDir = copyNoteArgs.srcDirFilePath
            val originPath = TemplatePaths.docPageMarginTemplateJsonPath(originDir, copyNoteArgs.srcDocId, id)
            val dstPath = TemplatePaths.docPageMarginTemplateJsonPath(SyncConstant.appDocDir(), copyNoteArgs.dstDocId, id)
            Paths.copyFile(originPath, dstPath)
        }
        rawPage.forEach { model ->
            val pageId = model.uniqueId
            val newPageId = UUIDUtils.rawUUID()
            model.uniqueId = newPageId
            model.revisionId = newRevisionId
            // pageIdCopyMap maps each old page id to its new id and is handed to copyNoteArgs
            // below.
            pageIdCopyMap[pageId] = newPageId
            // 几何模板特殊处理
            var isGeo = model.contentType == "geo_layout"
            var srcPath = geoLayoutTemplatePath(copyNoteArgs.srcDirFilePath, model, copyNoteArgs.srcDocId, pageId)
            if (srcPath == null) {
                if (isGeo) {
                    LogUtils.file(TEMPLATE_LOG, "src pageTemplateJsonAbsolutePath is null；doc id:${copyNoteArgs.srcDocId}; page id:$pageId")
                }
                return@forEach
            }
            if (Files.notExists(srcPath)) {
                LogUtils.file(TEMPLATE_LOG, "src default path is not exists ${srcPath.toAbsolutePath()}")
                // Fallback to the file at contentRelativePath under the files dir. If that is
                // missing as well, the copy below fails and is logged.
                srcPath = Paths.toPath(with(AppFilePaths) { model.contentRelativePath.filesDirAbsolutePath() })
                LogUtils.file(TEMPLATE_LOG, "the status after the first adjustment:${Files.exists(srcPath)}")
            }
            val dstPath = geoLayoutTemplatePath(SyncConstant.appDocDir(), model, copyNoteArgs.dstDocId, newPageId)
            if (dstPath == null) {
                if (isGeo) {
                    LogUtils.file(TEMPLATE_LOG, "dst pageTemplateJsonAbsolutePath is null；doc id:${copyNoteArgs.dstDocId}; page id:${newPageId}")
                }
                return@forEach
            }
            // contentRelativePath is set before the existence check, so the page points into the
            // destination document even when the template file is already there.
            model.contentRelativePath = ContentPaths.contentRelativePath(model.contentType, dstPath.toAbsolutePath().toString())
            // An existing template file in the destination is kept as it is.
            if (Files.exists(dstPath)) {
                return@forEach
            }
            val isSuccess = Paths.copyFile(srcPath, dstPath)
            if (!isSuccess) {
                val srcPathNotExists = Files.notExists(srcPath)
                val dstPathExists = Files.exists(dstPath)
                LogUtils.file(TEMPLATE_LOG, "copy template fail; srcPath is notExists:$srcPathNotExists;dstPath is exists:$dstPathExists" + "src doc id:${copyNoteArgs.srcDocId}; page id:$pageId" + "srcPath:$srcPath" + "dst doc id:${copyNoteArgs.dstDocId}; page id:$newPageId")
            }
        }
        // Merging and scaling work on the same model objects, so the scaling and resource-path
        // updates below also reach the list that gets saved.
        val filteredPageModels = mergeCopiedPages(pbDataContext, copyNoteArgs, rawPage)
        scaleCopiedPages(copyNoteArgs, rawPage)
        copyNoteArgs.apply {
            this.pageIdCopyMap = pageIdCopyMap
        }.also {
            copyContentResources(it, rawPage)
            copyPdfResources(it, rawPage)
            pbDocument.pbDirPath = it.dstDirFilePath
            // 复制到数据库
            savePagesToPB(pbDocument, filteredPageModels, it.dstDocId, newRevisionId)
            pbDataContext.noteProviderHolder.virtualModelProvider.saveVirtualPageList(filteredPageModels)
            markRevisionSynced(pbDataContext, it.dstDocId, newRevisionId)
        }
    }

    /**
     * Without copyToPageIndex the copied pages are returned alone. Otherwise they are spliced into
     * the document's existing pages, and the whole list is re-indexed and returned so existing
     * pages are saved with new orderIndex values.
     */
    fun mergeCopiedPages(pbDataContext: PBDataContext, copyNoteArgs: CopyNoteArgs, virtualModels: List<VirtualPageModel>): List<VirtualPageModel> {
        val copyPageIndex = copyNoteArgs.copyToPageIndex ?: return virtualModels
        val mutableModels = pbDataContext.noteProviderHolder.virtualModelProvider.loadVirtualPageModelList().toMutableList()
        // The index is clamped, e.g. index 10 with 4 existing pages appends at position 4.
        mutableModels.addAll(minOf(copyPageIndex, mutableModels.size), virtualModels)
        VirtualPageModel.reorderIndexByListIndex(mutableModels)
        return mutableModels
    }

    fun copyPdfResources(copyNoteArgs: CopyNoteArgs, virtualPageModels: List<VirtualPageModel>) {
        // Pages whose content type is an imported PDF are left out here.
        val pdfModels = virtualPageModels.filterNot { ContentConstants.isImportPDF(it.contentType) }
        pdfModels.forEach {
            var pdfPath: String? = VirtualPageModel.loadContentResourceRelativePath(it)
            // A page without a resource path falls back to contentRelativePath, and only for
            // content type "pdf".
            if (pdfPath == null && it.contentType == "pdf") {
                pdfPath = it.contentRelativePath
            }

            if (pdfPath == null) return@forEach
            // 取源pdf所在的路径
            var originPDFPath = Paths.append(CommonPaths.docDir(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId), pdfPath).toAbsolutePath().toString()
            // 源pdf 路径不存在，取content-document（导入的pdf路径，新模板中pdf存到content-document）
            if (!FileUtils.isFileExist(originPDFPath)) {
                originPDFPath = ResourcePaths.docResourceContentFilePath(copyNoteArgs.srcDirFilePath, copyNoteArgs.srcDocId, FileUtils.getFileName(pdfPath)).toAbsolutePath().toString()
            }

            // 目标地址： 默认取template文件目录，导入的pdf目标路径转到content-document
            var dstPDFPath = TemplatePaths.docTemplateResAbsolutePath(pdfPath, copyNoteArgs.dstDocId)
            // Paths starting with "document" go to the destination's content-document dir. All
            // other paths go to its template dir.
            if (pdfPath.startsWith("document")) {
                dstPDFPath = ResourcePaths.appDocResourceContentFilePath(copyNoteArgs.dstDocId, FileUtils.getFileName(originPDFPath)).toAbsolutePath().toString()
            }

            // A copy happens only when the destination is missing and the source exists.
            // contentRelativePath is changed only in that case, so an already copied PDF leaves it
            // as it was.
            if (!FileUtils.isFileExist(dstPDFPath) && FileUtils.isFileExist(originPDFPath)) {
                Paths.copyFile(Paths.toPath(originPDFPath), Paths.toPath(dstPDFPath), true)
                // 导入pdf文件更改数据库中的相对路径
                if (pdfPath.startsWith("document") && ContentConstants.isPDF(it.contentType)) {
                    it.contentRelativePath = with(AppFilePaths) { dstPDFPath.filesDirRelativePath() }
                }
            }
        }
    }

    override fun exportToDBFromPB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        val pbDocument = VirtualPagePBDocument()
        val pbfFileArgs = PBDocumentUtils.loadDocPBArgsList(pbDocument.getPBFileDirPath(documentId))
        if (pbfFileArgs.isEmpty()) {
            return
        }
        // loadRevisions comes from BasePBData and supplies the revision ids whose records are
        // looked up.
        val newRevisionId = loadRevisions(pbfFileArgs)
        val modelsRecords = loadPagesAndRecords(pbDataContext, pbfFileArgs, newRevisionId)

        pbDataContext.noteProviderHolder.apply {
            virtualModelProvider.saveVirtualPageList(modelsRecords.first)
            pbDocRecordProvider.saveRecordList(modelsRecords.second)
            Debug.i(VirtualPagePBData::class.java, "documentId = $documentId, exportToDBFromPB count: ${modelsRecords.first.size}")
        }
    }

    /**
     * Revisions whose record is already synced, and args without a revisionId, are skipped. A
     * status 1 record is added only when the revision's pages were parsed. Pages are not merged or
     * filtered by status here.
     */
    fun loadPagesAndRecords(pbDataContext: PBDataContext, argsList: List<PBDocumentArgs>, revisionIdList: List<String>): Pair<List<VirtualPageModel>, List<PBDocRecordModel>> {
        val pbDocument = VirtualPagePBDocument()
        val documentId = pbDataContext.documentId
        val loadList = mutableListOf<VirtualPageModel>()
        val loadRecord = mutableListOf<PBDocRecordModel>()
        // revisionIdList is the revision list returned by loadRevisions for these args.
        val pbDocRecordMap = pbDataContext.noteProviderHolder.pbDocRecordProvider.loadRecordModelMap(documentId, revisionIdList.toList())
        argsList.forEach {
            val revisionId = it.revisionId ?: return@forEach
            if (pbDocRecordMap[revisionId]?.isSynced == true) {
                return@forEach
            }
            it.documentId = documentId
            val pageList = pbDocument.setArgs(it).load().data ?: return@forEach
            loadList.addAll(VirtualPagePBDocument.fromProtoList(pageList, revisionId) ?: return@forEach)
            loadRecord.add(PBDocRecordModel().also { model ->
                model.uniqueId = revisionId
                model.documentId = documentId
                model.status = 1
            })
        }
        return Pair(loadList, loadRecord)
    }

    override fun exportToNote(pbDataContext: PBDataContext) {
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val documentId = pbDataContext.documentId
        val pbDocument = VirtualPagePBDocument()
        val provider = KSyncBundle.userTemplateProvider
        pbDocument.pbDirPath = exportNoteArgs.exportDirPath
        // A null page list ends the export. An empty list falls through to loading every page.
        var pageIds = exportNoteArgs.pageIdList ?: return
        val noteProviderHolder = pbDataContext.noteProviderHolder
        val virtualModelProvider = noteProviderHolder.virtualModelProvider
        val allPageQuery = loadValidVirtualPageQuery()
        val allPageCount = virtualModelProvider.loadVirtualPageCount(loadEnabledVirtualPageQuery())
        var virtualPageModels = mutableListOf<VirtualPageModel>()
        // Pages are taken from, in order: the requested ids, every page from allPageQuery, then
        // the PB files of this document.
        if (pageIds.isEmpty()) {
            LogUtils.file("${this.toSimpleNameString()}", "virtual page exportToNote detect exportNoteArgs empty pageIds")
        } else {
            virtualPageModels.addAll(virtualModelProvider.loadVirtualPageModelList(loadVirtualPageById(pageIds)))
        }
        if (virtualPageModels.isEmpty()) {
            LogUtils.file("${this.toSimpleNameString()}", "virtual page exportToNote detect empty virtualPageModels load from db by pageIds:${pageIds.size}")
            virtualPageModels.addAll(virtualModelProvider.loadVirtualPageModelList(allPageQuery))
        }
        if (virtualPageModels.isEmpty()) {
            LogUtils.file("${this.toSimpleNameString()}", "virtual page exportToNote detect empty virtualPageModels load from db with all")
            virtualPageModels = VirtualPagePBDocument().let { loadVirtualPagesFromPB(it, PBDocumentUtils.loadDocPBArgsList(it.getPBFileDirPath(documentId)), documentId) }.toMutableList()
        }

        when {
            // The first matching branch wins. When all enabled pages were loaded, pageIds is
            // replaced only if removed pages are exported.
            virtualPageModels.size == allPageCount.toInt() -> {
                if (exportNoteArgs.exportRemovedPages) {
                    virtualPageModels = virtualModelProvider.loadVirtualPageModelList(allPageQuery).toMutableList()
                    pageIds = virtualPageModels.map { it.uniqueId }
                }
            }

            // A fallback load returns more pages than were asked for, so the list is narrowed to
            // the requested ids. If none match, every loaded page is exported and pageIds is
            // rewritten to match.
            virtualPageModels.size > pageIds.size -> {
                val requestedPages = virtualPageModels.filter {
                    it.uniqueId in pageIds
                }
                val targetPages = requestedPages.ifEmpty { virtualPageModels }
                pageIds = targetPages.map { it.uniqueId }
            }

            else -> {}
        }

        // 更新请求中的所有page id
        exportNoteArgs.apply { this.pageIdList = pageIds }
        // copy 配置的几何配置
        val marginTemplateId = mutableSetOf<String>().apply {
            virtualPageModels.forEach {
                it.marginTemplateResourceId?.let { id -> add(id) }
            }
        }
        marginTemplateId.forEach { id ->
            val originPath = TemplatePaths.docPageMarginTemplateJsonPath(SyncConstant.appDocDir(), documentId, id)
            val dstPath = TemplatePaths.docPageMarginTemplateJsonPath(exportNoteArgs.exportDirPath, documentId, id)
            Paths.copyFile(originPath, dstPath)
        }

        // copy 不存在的几何模板json文件
        virtualPageModels.forEach model@{
            val geoLayoutTemplateJsonFile = geoLayoutTemplatePath(exportNoteArgs.exportDirPath, it, documentId, it.uniqueId) ?: return@model
            if (Files.exists(geoLayoutTemplateJsonFile)) {
                return@model
            }
            val filePath = geoLayoutTemplatePath(SyncConstant.appDocDir(), it, documentId, it.uniqueId) ?: return@model
            if (exportNoteArgs.exportTemplate) {
                Paths.copyFile(filePath, geoLayoutTemplateJsonFile)
            } else {
                // Without template export the page's template data is reset. A non-PDF page with a
                // non-zero fill colour gets the template's geo layout rewritten with that colour.
                it.resetTemplateData()
                if (ContentConstants.isPDF(it.contentType)) return@model
                val geoLayoutTemplateJsonString = FileUtils.readContentOfFileSafely(filePath.toAbsolutePath().toString())
                val geoLayout = GeoFactory.parseGeoLayout(geoLayoutTemplateJsonString)
                val color = geoLayout?.fillColor ?: 0
                if (color == 0) {
                    return@model
                }
                val template = provider.loadTemplateListById(it.contentId) ?: return@model
                val feature = TemplateModel.loadGeoLayoutFromTemplateModel(template) ?: return@model
                feature.properties.fillAttr?.let { attr -> attr.color = color }
                val jsonString = JSONUtils.toJson(feature) ?: return@model
                val inputStream = ByteArrayInputStream(jsonString.toByteArray())
                FileUtils.copyInputStreamToFile(inputStream, Paths.asFile(geoLayoutTemplateJsonFile))
            }
        }

        val newRevisionId = generateRevisionId()
        // This pass runs after the template pass, so a recoloured file written there already
        // exists and is not overwritten. Pages skipped there (PDF pages, fill colour 0, no
        // template) still get the stored JSON, or the file at contentRelativePath when that JSON
        // is missing.
        virtualPageModels.forEach model@{
            val geoLayoutTemplateJsonFile = geoLayoutTemplatePath(SyncConstant.appDocDir(), it, documentId, it.uniqueId) ?: return@model
            val filePath = if (Files.exists(geoLayoutTemplateJsonFile)) geoLayoutTemplateJsonFile else Paths.toPath(with(AppFilePaths) { it.contentRelativePath.filesDirAbsolutePath() })
            val targetFile = geoLayoutTemplatePath(exportNoteArgs.exportDirPath, it, documentId, it.uniqueId) ?: return@model
            if (Files.notExists(targetFile)) {
                Paths.copyFile(filePath, targetFile)
            }
        }
        copyExportedResources(exportNoteArgs, virtualPageModels, documentId)
        copyTemplateResources(exportNoteArgs, virtualPageModels)
        savePagesToPB(pbDocument, virtualPageModels, documentId, newRevisionId)
        Debug.i(VirtualPagePBData::class.java, "documentId = $documentId, virtual model exportPB count: ${virtualPageModels.size}")
    }

    fun copyExportedResources(exportNoteArgs: ExportNoteArgs, virtualPageModels: List<VirtualPageModel>, documentId: String) {
        virtualPageModels.forEach models@ {
            val resourceRelativePath = VirtualPageModel.loadContentResourceRelativePath(it)
                ?: return@models
            var resourcePath = Paths.toPath(with(AppFilePaths) { resourceRelativePath.filesDirAbsolutePath() })
            if (!Files.exists(resourcePath)) {
                resourcePath = Paths.toPath(TemplatePaths.templateResAbsolutePath(resourceRelativePath, documentId))
            }
            if (!Files.exists(resourcePath)) {
                return@models
            }
            var dstPath = ResourcePaths.docResourceContentFilePath(exportNoteArgs.exportDirPath, exportNoteArgs.documentId, FileUtils.getFileName(resourcePath.toAbsolutePath().toString()))
            // If this resource's PDF pages were exported, the page's contentPageId is remapped and
            // the exported file is copied instead. dstPath still uses the original file name.
            val exportPdfPagesResult = exportNoteArgs.exportPdfPagesResult[resourcePath.toAbsolutePath().toString()]
            if (exportPdfPagesResult != null) {
                exportPdfPagesResult.contentPageIdMap[it.contentPageId]?.let { newContentPagId ->
                    it.contentPageId = newContentPagId
                    resourcePath = Paths.toPath(exportPdfPagesResult.exportPath)
                }
            }
            // An existing destination is never overwritten.
            if (Files.exists(dstPath)) {
                return@models
            }
            Paths.copyFile(resourcePath, dstPath)
        }
    }

    fun copyTemplateResources(exportNoteArgs: ExportNoteArgs, virtualPageModels: List<VirtualPageModel>) {
        val documentId = exportNoteArgs.documentId
        // When exportTemplate is false this list is empty and nothing is copied.
        val templateModels = virtualPageModels.filter { exportNoteArgs.exportTemplate && !ContentConstants.isImportPDF(it.contentType) }
        templateModels.forEach {
            val templateRelativePath = VirtualPageModel.loadContentResourceRelativePath(it)
                ?: it.contentRelativePath
            val targetPath = TemplatePaths.templateResAbsolutePath(templateRelativePath, documentId)
            // 导出的文件包需要在document目录保存一份
            val newTargetPath = Paths.append(CommonPaths.docDir(exportNoteArgs.exportDirPath, documentId), templateRelativePath).toAbsolutePath().toString()
            if (!FileUtils.isFileExist(newTargetPath) && FileUtils.isFileExist(targetPath)) {
                Paths.copyFile(Paths.toPath(targetPath), Paths.toPath(newTargetPath), true)
            }
        }
    }

    override fun exportToPBFromDB(pbDataContext: PBDataContext) {
        val documentId = pbDataContext.documentId
        // Pages without a revision id get one shared new revision. Saving the models after the PB
        // write stores that id, so the next run's empty-revision query no longer returns them.
        val newPages = loadPagesWithEmptyRevision(pbDataContext)
        if (newPages.isEmpty()) {
            return
        }
        val newRevisionId = assignNewRevisionId(newPages)
        savePagesToPB(VirtualPagePBDocument(), newPages, documentId, newRevisionId)
        // The record for this revision is saved with status 2.
        markRevisionDeleted(pbDataContext, newRevisionId)
        pbDataContext.noteProviderHolder.virtualModelProvider.saveVirtualPageList(newPages)
        Debug.i(VirtualPagePBData::class.java, "documentId = $documentId, save virtual page to pb count: ${newPages.size}")
    }

    fun markRevisionDeleted(pbDataContext: PBDataContext, revisionId: String) {
        val documentId = pbDataContext.documentId
        val model = PBDocRecordModel().also {
            it.uniqueId = revisionId
            it.documentId = documentId
            it.status = 2
        }
        pbDataContext.noteProviderHolder.pbDocRecordProvider.saveRecordModel(model)
    }

    fun markRevisionSynced(pbDataContext: PBDataContext, documentId: String, revisionId: String) {
        val model = PBDocRecordModel().also {
            it.uniqueId = revisionId
            it.documentId = documentId
            it.status = 1
        }
        pbDataContext.noteProviderHolder.pbDocRecordProvider.saveRecordModel(model)
    }

    fun savePagesToPB(virtualPagePBDocument: VirtualPagePBDocument, virtualPageModels: List<VirtualPageModel>, documentId: String, revisionId: String) {
        // An empty list writes no revision file.
        if (virtualPageModels.isNullOrEmpty()) {
            return
        }
        val list = VirtualPagePBDocument.toProtoList(virtualPageModels)
        virtualPagePBDocument
            .setArgs(PBDocumentArgs().setDocumentId(documentId).setRevisionId(revisionId))
            .setData(list)
            .save()
    }

    /**
     * Pages from every revision are merged by uniqueId in argsList order, so a later revision
     * overrides an earlier one. A page with status 2 removes any earlier entry with that id. For
     * example, if revision A holds page p and a later revision B holds p with status 2, p is
     * dropped; in the reverse order p is kept. The result is sorted by orderIndex.
     */
    fun loadVirtualPagesFromPB(pbDocument: VirtualPagePBDocument, argsList: List<PBDocumentArgs>, documentId: String): List<VirtualPageModel> {
        val pageMap = mutableMapOf<String, VirtualPageModel>()
        if (argsList.isEmpty()) {
            return pageMap.values.toList()
        }
        argsList.forEach { arg ->
            val revisionId = arg.revisionId ?: return@forEach
            arg.documentId = documentId
            val pageList = pbDocument.setArgs(arg).load().data ?: return@forEach
            val pageModels = VirtualPagePBDocument.fromProtoList(pageList, revisionId) ?: return@forEach
            pageModels.forEach { model ->
                if (model.status == 2) {
                    pageMap.remove(model.uniqueId)
                    return@forEach
                }
                pageMap[model.uniqueId] = model
            }
        }
        return pageMap.values.toList().sortedBy { it.orderIndex }
    }

    fun loadPagesWithEmptyRevision(pbDataContext: PBDataContext): List<VirtualPageModel> {
        return pbDataContext.noteProviderHolder
            .virtualModelProvider
            .loadVirtualPageModelList(loadEmptyRevisionIdVirtualPageQuery())
    }

    /**
     * Time-based UUID, so revision ids follow creation time.
     */
    fun generateRevisionId(): String = UUIDUtils.timeBasedEpochUUID()

    fun scaleCopiedPages(copyNoteArgs: CopyNoteArgs, virtualModels: List<VirtualPageModel>) {
        // A null or empty copyPageRect leaves the pages unscaled.
        val copyPageRect = copyNoteArgs.copyPageRect.takeIf { !it.isNullOrEmpty() } ?: return
        virtualModels.forEach { model ->
            val pageRect = model.pageSize.scaleToWidth(copyPageRect)
            model.pageSizeWithMargin.scaleRect(pageRect)
            model.pageSize.offsetToOrigin()
            // This is called after ids are replaced, so the map is keyed by the new page ids.
            copyNoteArgs.copyPageScaleMap[model.uniqueId] = pageRect
        }
    }

    /**
     * Returns null for every content type except geo_layout.
     */
    fun geoLayoutTemplatePath(dirPath: String, virtualPageModel: VirtualPageModel, documentId: String, pageId: String): Path? {
        return if (virtualPageModel.contentType == "geo_layout") {
            return TemplatePaths.docPageTemplateJsonPath(dirPath, documentId, pageId)
        } else null
    }
}
