/*
 * Packs each opened note into its own zipped note file and also writes shared app, user and
 * extra-info data for the whole batch. For each note, export runs exportFile on the editor's core
 * scheduler. exportFile picks a unique target file and a fresh temp dir, then builds an
 * ExportNoteArgs and stores it both on the PBDataContext and in exportArgsList. Next,
 * savePagesAsPdf copies the imported PDF pages, and exportAndPack writes the PB data, checks it,
 * zips the temp dir into the target and deletes the temp dir. exportAppData and exportUserData
 * read exportArgsList, so a note is only included if its exportFile ran before them.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.getOrElse
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.data.common.exception.OpenDocumentException
import com.vallezo.android.sdk.data.common.path.CommonPaths
import com.vallezo.android.sdk.data.common.path.PointPaths
import com.vallezo.android.sdk.data.common.path.ResourcePaths
import com.vallezo.android.sdk.data.common.path.StashPaths
import com.vallezo.android.sdk.data.common.path.ThumbnailPaths
import com.vallezo.android.sdk.data.common.path.VirtualPagePaths
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.neopdf.lib.UUIDUtils
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteExtraInfo
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteListArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportPdfPagesResult
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.proto.data.ExtraInfoBean
import com.vallezo.android.sdk.replicator.note.proto.doc.VirtualPagePBDocument
import com.vallezo.android.sdk.replicator.note.proto.pb.AppPBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.AppPbFactory
import com.vallezo.android.sdk.replicator.note.proto.pb.PBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.PBFactory
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPbFactory
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.page.ExportPdfPagesAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.ComputeCoverThumbnailPageIndexAction
import com.vallezo.android.sdk.universal.editor.action.thumbnail.SaveThumbnailAction
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.extension.NoteExporter
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.docId

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.nio.file.Files

/**
 * Per-note work is split between export and openNote, while batch-wide state lives in
 * exportArgsList and the two folder/tag flags.
 */
class ExportNoteToNoteFileAction(
    docManagerBundle: EditorBundle,
    noteExportArgsList: List<NoteExportArgs>,
    exportFilePath: String,
) : BaseExportNoteAction(docManagerBundle, noteExportArgsList, exportFilePath) {

    /**
     * Gets one entry per note that reaches the end of exportFile's setup, including notes whose
     * packing later fails.
     */
    private val exportArgsList: MutableList<ExportNoteArgs> = mutableListOf()

    /**
     * Passed unchanged into the ExportNoteListArgs built by exportUserData.
     */
    var exportAllFolder = false
    var exportAllTag = false

    companion object {
        /**
         * Called from doFinally, so the temp dir is removed after success, error or disposal
         * alike.
         */
        private fun deleteExportDir(pbExportDir: File) {
            FileUtils.deleteFile(pbExportDir)
        }
    }

    /**
     * exportFile emits the packed file path, which is mapped to true; any error goes to
     * handleExportError, which either returns false or throws so that the stream ends in error.
     */
    override fun export(editorBundle: EditorBundle): Observable<Boolean> {
        return Observable.just(editorBundle)
            .observeOn(editorBundle.coreScheduler())
            .flatMap {
                return@flatMap exportFile(it)
            }
            .map { true }
            .onErrorReturn {
                return@onErrorReturn handleExportError(it, editorBundle)
            }
    }

    @Throws(Throwable::class)
    private fun handleExportError(throwable: Throwable, editorBundle: EditorBundle): Boolean {
        Debug.e(throwable)
        LogUtils.file(this.toSimpleNameString(), "ExportNote onErrorReturn:" + throwable.stackTraceToString())
        // With no args matching this doc id, the failure is reported as false and no throwable is
        // recorded anywhere.
        val args = noteExportArgsList.firstOrNull { it.noteModel.uniqueId == editorBundle.docId() }
            ?: return false
        args.noteProgressInfo.throwable = throwable
        // all note fail
        if (noteExportArgsList.all { it.noteProgressInfo.isError() }) {
            throw throwable
        }
        return false
    }

    private fun exportFile(editorBundle: EditorBundle): Observable<String> {
        val doc = editorBundle.workBundle.noteBundle.noteDoc
        if (!doc.isOpen) throw OpenDocumentException()
        val docUniqueId = doc.documentUniqueId
        val exportArgs = getExportArgs(docUniqueId)
        val dataContext = PBDataContext(doc.providerHolder, docUniqueId)

        // The parent of the path mapped to this doc; a missing mapping or missing parent throws
        // here and ends in handleExportError.
        val dirPart = FileUtils.getParent(getPathMap()[docUniqueId])!!
        val pureName = doc.noteModel.title
        var title = pureName
        // If generateUniqueFileName throws or yields nothing, the fallback combines the raw title
        // with "note" and passes it through getValidFileName.
        val uniqueFileName = runCatching {
            generateUniqueFileName(dirPart, FileUtils.buildValidFatFilename(pureName), "note")
        }.getOrNull().getOrElse { FileUtils.getValidFileName(FileUtils.combine(title, "note") ?: "") }

        val targetFile = File(dirPart, uniqueFileName)
        // A random UUID directory under the cache dir with the doc id as its leaf, so parallel or
        // repeated exports never share a temp folder.
        val exportTempDir = File(File(appContext.cacheDir, UUIDUtils.rawUUID()), docUniqueId)

        // Any old target file and temp contents are cleared, so the zip contains only this run's
        // output.
        FileUtils.mkdirs(dirPart)
        FileUtils.deleteFile(targetFile)
        FileUtils.deleteFile(exportTempDir)
        FileUtils.mkdirs(exportTempDir)
        // With a single note, the file is named after the export file path's base name; with
        // several, each keeps its own note title.
        title = if (noteExportArgsList.size == 1) {
            FileUtils.getFileBaseName(getExportFilePath())
        } else {
            doc.noteModel.title
        }
        // True when no explicit page ids were requested, i.e. the whole note is exported,
        // including removed pages.
        val exportRemovedPages = getExportArgs(editorBundle.docId()).pageIdList.isNullOrEmpty()
        val virtualPageList = getExportVirtualPageList(editorBundle)
        val exportNoteArgs = ExportNoteArgs().apply {
            this.title = title
            // This is the UUID parent and not the temp dir itself; the path helpers below combine
            // it with the document id to reach the note's subfolders.
            this.exportDirPath = exportTempDir.parentFile.absolutePath
            this.pageIdList = virtualPageList.map { it.box.id }
            this.infoBean = ExtraInfoBean().apply {
                appVersionCode = PackageUtils.getAppVersionCode(appContext).toInt()
                userId = doc.noteDocBean.userId
                documentId = docUniqueId
            }
            this.documentId = docUniqueId
            this.exportTemplate = exportArgs.exportTemplate
            this.exportGlobalPage = true
            this.exportThumbnailPath = exportArgs.exportThumbnailPath
            this.exportRemovedPages = exportRemovedPages
        }
        // checkVirtualPagePBFile and zipExportDir later read the args back from the context.
        dataContext.exportNoteArgs = exportNoteArgs
        exportArgsList.add(exportNoteArgs)
        // Imported PDF pages are written into the temp dir before packing, so they end up inside
        // the same zip.
        return Observable.just(this)
            .flatMap { savePagesAsPdf(editorBundle, exportNoteArgs, virtualPageList) }
            .flatMap { exportAndPack(dataContext, exportTempDir, targetFile) }
    }

    /**
     * takeLastOne lets the checking and zipping run once, after the final progress item, while
     * observeOn moves that file work onto the io scheduler.
     */
    private fun exportAndPack(dataContext: PBDataContext, exportTempDir: File, targetFile: File): Observable<String> {
        return PBFactory.exportToNoteObservable(dataContext)
            .doOnNext { onProgress(dataContext.documentId, it) }
            .takeLastOne()
            .observeOn(Schedulers.io())
            .doOnNext { checkVirtualPagePBFile(dataContext) }
            .map { zipExportDir(dataContext, exportTempDir, targetFile) }
            .map { it.absolutePath }
            .doOnNext { getPackedFileSet().add(it) }
            .doFinally { deleteExportDir(exportTempDir) }
    }

    /**
     * An empty or missing virtual-page PB directory means the export produced nothing usable, so
     * this throws and the note is handled by handleExportError.
     */
    private fun checkVirtualPagePBFile(dataContext: PBDataContext) {
        val exportNoteArgs = dataContext.exportNoteArgs!!
        val pageFileDirPath = VirtualPagePaths.pagePBFileDir(exportNoteArgs.exportDirPath, dataContext.documentId)
        if ((Paths.listFiles(pageFileDirPath, false)?.size ?: 0) <= 0) {
            val exception = Exception("ExportNote checkVirtualPagePBFile fail, no exist")
            LogUtils.file(this.toSimpleNameString(), exception.stackTraceToString())
            throw exception
        }
    }

    /**
     * Debug data is added only when exportDebugData is true; the !! throws if zipFolder returns
     * null.
     */
    private fun zipExportDir(dataContext: PBDataContext, pbExportDir: File, targetFile: File): File {
        val exportNoteArgs = dataContext.exportNoteArgs
        if (exportNoteArgs?.exportDebugData == true) {
            saveDebugData(dataContext, pbExportDir)
        }
        copyStashShapeDirs(dataContext, pbExportDir)
        return ZipUtils.zipFolder(pbExportDir, targetFile.absolutePath, null).also {
            checkZipFileValid(it, pbExportDir)
        }!!
    }

    /**
     * Copies the stash shape PB and archived dirs, when present, into the export's stash folder;
     * failures are only printed, so zipping still goes ahead without them.
     */
    private fun copyStashShapeDirs(dataContext: PBDataContext, pbExportDir: File) {
        try {
            val documentId = dataContext.documentId
            val folder = CommonPaths.stash(pbExportDir.toPath()).toFile()
            listOf(
                StashPaths.stashShapePBFileDir(documentId),
                StashPaths.stashShapePBArchivedDir(documentId)
            ).filter {
                Files.exists(it) && Files.isDirectory(it)
            }.forEach {
                onyx.org.apache.commons.io.FileUtils.copyDirectoryToDirectory(it.toFile(), folder)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The debug folder sits inside the temp dir, so the copied db, page and point data are zipped
     * along with the note.
     */
    private fun saveDebugData(dataContext: PBDataContext, pbExportDir: File) {
        try {
            val parentDir = pbExportDir.toPath()
            val debugDir = Paths.append(parentDir, "debug").toFile()
            debugDir.mkdirs()
            copyDbToDebugDir(dataContext, debugDir)
            copyPageDataToDebugDir(dataContext, debugDir)
            copyPointDataToDebugDir(dataContext, debugDir)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun copyPointDataToDebugDir(dataContext: PBDataContext, debugDir: File) {
        onyx.org.apache.commons.io.FileUtils.copyDirectory(
            Paths.asFile(PointPaths.appDocPointDir(dataContext.documentId)),
            File(debugDir, "point")
        )
    }

    private fun copyPageDataToDebugDir(dataContext: PBDataContext, debugDir: File) {
        onyx.org.apache.commons.io.FileUtils.copyDirectory(
            File(VirtualPagePBDocument().getPBFileDirPath(dataContext.documentId)),
            File(debugDir, "page")
        )
    }

    /**
     * Copies the whole base directory of the note's data provider.
     */
    private fun copyDbToDebugDir(dataContext: PBDataContext, debugDir: File) {
        val dataProviderInfo = dataContext.noteProviderHolder.docDataProviderInfo
        onyx.org.apache.commons.io.FileUtils.copyDirectory(File(dataProviderInfo.baseDir), File(debugDir, "db"))
    }

    /**
     * The file is written only when it does not exist yet, so repeated calls for one batch keep
     * the first content.
     */
    private fun writeExtraInfo(exportCacheDir: File) {
        val extraInfo = ExportNoteExtraInfo()
        val file = File(exportCacheDir, NoteExporter.getExportExtraInfoName())
        if (file.exists()) {
            return
        }
        FileUtils.deleteFile(file)
        FileUtils.appendContentToFile(JSONUtils.toJson(extraInfo).safelyGetStr(), file)
    }

    /**
     * The per-page step is a no-op here: it emits the page id unchanged, because whole-note
     * packing happens in exportFile.
     */
    override fun export(editorBundle: EditorBundle, exportArgs: NoteExportArgs, pageId: String): Observable<String> {
        return Observable.just(pageId)
    }

    /**
     * Writes app-level data for every accumulated note args into the shared export cache dir.
     */
    override fun exportAppData() {
        val appPBDataContext = AppPBDataContext()
        appPBDataContext.exportNoteListArgs = ExportNoteListArgs().apply {
            this.exportDirPath = getExportCacheDir().absolutePath
            this.exportNoteArgsList = this@ExportNoteToNoteFileAction.exportArgsList
        }
        AppPbFactory.exportToFile(appPBDataContext)
    }

    override fun exportExtraInfo() {
        writeExtraInfo(getExportCacheDir())
    }

    /**
     * Writes user-level data for the same note list, plus the exportAllFolder and exportAllTag
     * flags.
     */
    override fun exportUserData() {
        val userPBDataContext = UserPBDataContext()
        userPBDataContext.exportNoteListArgs = ExportNoteListArgs().apply {
            this.exportDirPath = getExportCacheDir().absolutePath
            this.exportNoteArgsList = this@ExportNoteToNoteFileAction.exportArgsList
            this.exportAllFolder = this@ExportNoteToNoteFileAction.exportAllFolder
            this.exportAllTag = this@ExportNoteToNoteFileAction.exportAllTag
        }
        UserPbFactory.exportToFile(userPBDataContext)
    }

    /**
     * Only partial exports with explicit page ids copy PDF sources; whole-note exports and notes
     * without imported-PDF pages return an empty map, and so does any error after it is logged.
     */
    private fun savePagesAsPdf(editorBundle: EditorBundle, exportNoteArgs: ExportNoteArgs, virtualPageList: List<VirtualPage>): Observable<Map<String, ExportPdfPagesResult>> {
        val default = mapOf<String, ExportPdfPagesResult>()
        if (getExportArgs(editorBundle.docId()).pageIdList.isNullOrEmpty()) {
            return Observable.just(default)
        }
        // Groups pages by source PDF path, e.g. three pages from a.pdf and one from b.pdf give a
        // two-key map.
        val importPdfAssetMap = virtualPageList.filter { ContentConstants.isImportPDF(it.config.contentType) }.toMapList({ it.config.contentPath }, { it })
        if (importPdfAssetMap.isEmpty()) {
            return Observable.just(default)
        }
        val exportContentDirPath = ResourcePaths.docResourceContentDir(exportNoteArgs.exportDirPath, exportNoteArgs.documentId)
        // Files are written under the temp dir's resource content folder for this document,
        // keeping their original file names.
        return ExportPdfPagesAction(editorBundle, exportContentDirPath.toAbsolutePath().toString(), importPdfAssetMap).also {
            it.useOriginFileName = true
        }.build().doOnNext {
            exportNoteArgs.exportPdfPagesResult = it
        }.onErrorReturnItemWithLog(default)
    }

    /**
     * Prepares the thumbnail after opening and then emits the shared docManagerBundle.
     */
    override fun openNote(noteModel: SyncNoteModel): Observable<EditorBundle> {
        return super.openNote(noteModel)
            .flatMap { updateNoteThumbnailFile(it) }
            .map { docManagerBundle }
    }

    /**
     * Without a thumbnail path, the cover page index is computed, and flatMapIf gets the condition
     * that it is not 0; that branch saves page 0 into the app cache and records the path. Errors
     * are logged and replaced by this, so a thumbnail failure does not stop the export.
     */
    private fun updateNoteThumbnailFile(editorBundle: EditorBundle): Observable<*> {
        val exportArgs = getExportArgs(editorBundle.docId())
        if (exportArgs.exportThumbnailPath.isNotBlank().not()) {
            return ComputeCoverThumbnailPageIndexAction(editorBundle).build()
                .flatMapIf({ it != 0 }, {
                    return@flatMapIf SaveThumbnailAction(editorBundle).also {
                        it.pageIndex = 0
                        it.filePath = ThumbnailPaths.appCacheThumbnailPath(editorBundle.docId()).toAbsolutePath().toString()
                    }.build().doOnNext {
                        exportArgs.exportThumbnailPath = it
                    }
                }).map { this }.onErrorReturnItemWithLog(this)
        }
        return Observable.just(exportArgs.exportThumbnailPath!!)
    }

}
