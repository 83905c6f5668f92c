/*
 * Exports a set of notes into one file at exportFilePath, with subclasses writing each page
 * through the abstract per-page export. create() gets a note provider on the io thread and builds
 * a tree of the selected notes. It records a cache subfolder path in pathMap for each titled tree
 * entry and creates the cache root and the export file's parent folder. export(tree) then opens,
 * exports and closes each document in turn, zipping the cache into the export file after each one
 * when there are several. After the last document it runs the data hooks and finishExport.
 * Progress goes out through the ReplaySubject that export(tree) returns, and the cache folder is
 * deleted when the whole stream ends.
 */
package com.vallezo.android.sdk.universal.editor.action.export

import android.graphics.RectF
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.isDisposed
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.data.common.action.DeleteFileAction
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.note.request.MapNoteListToTreeRequest
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.data.constant.NoteScene
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.loadShapeListQuery
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.OpenDocumentDataAction
import com.vallezo.android.sdk.universal.editor.action.common.EnsureNoteProviderAction
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import com.vallezo.android.sdk.universal.editor.events.note.ExportNoteProgressEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.io.File
import java.io.IOException
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import kotlin.math.max
import kotlin.math.min
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import onyx.org.apache.commons.io.FileUtils as CommonsFileUtils
import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs.Companion.findByNoteId

/**
 * Shares per-run state (cache folder, path map, packed-file set, document list, inner
 * subscription) between the stream steps and subclass code, so one instance serves one export run.
 */
abstract class BaseExportNoteAction(protected val docManagerBundle: EditorBundle,
                                    protected val noteExportArgsList: List<NoteExportArgs>,
                                    private val exportFilePath: String) : RxBaseAction<ProgressInfo>() {

    /**
     * A random name under the external cache folder keeps each run's temporary files apart, and
     * create() deletes this folder in doFinally.
     */
    private val exportCacheDir = File(ResManager.appContext.externalCacheDir, UUIDUtils.rawUUID())
    /**
     * Set in export(tree) and read by onProgress to weight each document's share, so onProgress
     * only reports overall progress after that point.
     */
    private var exportNoteModels: List<SyncNoteModel> = emptyList()
    /**
     * Maps a note's uniqueId to the cache subfolder path computed for it, and its values are also
     * the taken names that makeTreeDirs checks against.
     */
    private val pathMap: MutableMap<String, String> = LinkedHashMap()
    /**
     * A replay subject is used because export(tree) starts the inner subscription before it
     * returns the subject, so values sent before the caller subscribes are still delivered.
     */
    private val progressSubject = ReplaySubject.create<ProgressInfo>()
    /**
     * Paths in this set count as taken in generateUniqueFileName, and subclasses may replace the
     * set.
     */
    private var packedFileSet: MutableSet<String> = LinkedHashSet()
    /**
     * Holds the inner export subscription so that disposing the outer stream can cancel it and
     * checkZipFileValid can tell a cancelled run from a broken zip.
     */
    private var exportDisposable: Disposable? = null

    /**
     * Called once per export page id, in page order through concatMap, and the emitted value
     * itself is not used.
     */
    abstract fun export(editorBundle: EditorBundle, exportArgs: NoteExportArgs, pageId: String): Observable<String>

    /**
     * This hook and the next one run once, in this order on the io thread, after the last document
     * is exported.
     */
    @Throws(IOException::class)
    open fun exportUserData() = Unit

    open fun exportAppData() = Unit

    /**
     * Called once after all documents only when more than one was exported, and also from
     * runExtraInfoExport when finishExport zips the cache.
     */
    open fun exportExtraInfo() = Unit

    /**
     * Throws a NullPointerException if no export args match docId.
     */
    fun getExportArgs(docId: String): NoteExportArgs =
            noteExportArgsList.find { it.noteModel.uniqueId == docId }!!

    /**
     * Only draft-scene notes are filtered, keeping pages whose cell rectangle intersects the
     * bounds of pages holding shapes on visible layers. A missing page is dropped. If no page has
     * such shapes, the bounds stay inverted (left = Float.MAX_VALUE, right = -Float.MAX_VALUE), so
     * no page intersects and the list comes back empty.
     */
    fun filterValidExportPages(editorBundle: EditorBundle, ids: List<String>, exportArgs: NoteExportArgs): List<String> {
        if (!NoteScene.isDraft(exportArgs.noteModel.activeScene)) {
            return ids
        }
        val exportBound = computeExportPageBounds(editorBundle, ids)
        return ids.filter { pageId ->
            editorBundle.workBundle.virtualPolicy.getVirtualPage(pageId)?.box?.cellOriginRectFCopy?.intersect(exportBound)
                    ?: false
        }
    }

    fun getExportCacheDir(): File {
        return exportCacheDir
    }

    fun getExportFilePath(): String {
        return exportFilePath
    }

    fun getPackedFileSet(): MutableSet<String> {
        return packedFileSet
    }

    fun setPackedFileSet(packedFileSet: MutableSet<String>) {
        this.packedFileSet = packedFileSet
    }

    fun getPathMap(): Map<String, String> {
        return pathMap
    }

    /**
     * A candidate name counts as free only if its absolute path is not yet in packedFileSet.
     */
    fun generateUniqueFileName(parentDir: String, fileBaseName: String, fileExtension: String): String {
        return FileUtils.generateUniqueFileName(parentDir, fileBaseName, fileExtension) {
            !packedFileSet.contains(it.absolutePath)
        }
    }

    /**
     * A null title is passed on as an empty string.
     */
    fun generateValidFileName(editorBundle: EditorBundle): String {
        return FileUtils.buildValidFatFilename(editorBundle.noteBundle().noteDoc.noteModel.title ?: "")
    }

    /**
     * Step order matters: the tree must exist before its folders are prepared, and the folders
     * before export writes into them. Disposing cancels the inner subscription, and both doFinally
     * steps run on completion, error or disposal.
     */
    override fun create() = EnsureNoteProviderAction()
            .build().observeOn(Schedulers.io())
            .map { noteProvider -> buildNoteTree(noteProvider) }
            .doOnNext { prepareExportDirs(it) }
            .flatMap { export(it) }
            .doOnDispose { disposeExport() }
            .doFinally { deleteExportCacheDir() }
            .doFinally { dumpDocProviderInfo() }

    private fun dumpDocProviderInfo() {
        with(DBProviderBundle) {
            KSyncBundle.dbProviderBundle.dumpDocProviderInfo()
        }
    }

    private fun deleteExportCacheDir() {
        DeleteFileAction(exportCacheDir.absolutePath)
                .execute()
    }

    private fun disposeExport() {
        exportDisposable?.dispose()
    }

    private fun prepareExportDirs(tree: Tree<SyncNoteModel>) {
        FileUtils.mkdirs(exportCacheDir)
        makeTreeDirs(exportCacheDir.absolutePath, tree)
        FileUtils.mkdirs(File(exportFilePath).parent)
    }

    /**
     * Recursive: each titled child gets a unique name inside dirPath, checked against paths
     * already in pathMap, so two siblings both titled "A" get different names. Untitled children
     * are skipped together with their subtrees, and only library entries recurse. This method only
     * records paths and creates no folders.
     */
    private fun makeTreeDirs(dirPath: String, tree: Tree<SyncNoteModel>) {
        tree.children.forEach {
            val item = it.item as? SyncNoteModel ?: return@forEach
            if (item.title.isNullOrEmpty()) {
                return@forEach
            }
            val path = FileUtils.combinePath(dirPath,
                    FileUtils.generateUniqueFileName(dirPath, FileUtils.buildValidFatFilename(item.title.toString()), "") {
                        !pathMap.containsValue(it.absolutePath)
                    })
            pathMap[item.uniqueId] = path
            if (item.isLibrary) {
                Debug.d(javaClass, "mk tree dir:$path")
                makeTreeDirs(path, it)
            }
        }
    }

    private fun buildNoteTree(noteProvider: NoteProvider): Tree<SyncNoteModel> {
        // Passes a new list of the selected models, so the request does not get noteExportArgsList
        // itself.
        return MapNoteListToTreeRequest(noteProvider, ArrayList(noteExportArgsList.map { it.noteModel })).execute()
    }

    // Exports the documents one after another, then packs the cache dir into the export file.
    fun export(tree: Tree<SyncNoteModel>): Observable<ProgressInfo> {
        // Keeps only document entries from the flattened tree, not libraries.
        exportNoteModels = tree.childrenToList().filter { it.item is SyncNoteModel }
                .filter { (it.item as SyncNoteModel).isDocument }
                .map { it.item as SyncNoteModel }
                .toList()
        // With no documents the stream completes at once, and no hook, packing or finishExport
        // runs.
        if (exportNoteModels.isEmpty()) {
            return Observable.just(ProgressInfo.onComplete())
        }
        val isMultiple = exportNoteModels.size > 1
        val iterator = exportNoteModels.iterator()
        // Each round maps the iterator to its next model, and repeatUntil subscribes again until
        // the iterator is exhausted, so documents are handled strictly one after another. The
        // filter passes only the last round's item, so the hooks and finishExport run once. With 3
        // documents, rounds 1 and 2 are dropped because hasNext is still true, and round 3 passes.
        // Opening runs on the main thread, and packing and the hooks run on io.
        exportDisposable = Observable
                .just(iterator)
                .map(IteratorNextFunction.nextMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap { exportNote(it) }
                .observeOn(Schedulers.io())
                .doOnNextIf({ isMultiple }, { packExportFiles() })
                .repeatUntil { isIteratorExhausted(iterator) }
                .filter(IteratorExhaustedPredicate(iterator))
                .observeOn(Schedulers.io())
                .map { exportUserData() }
                .map { exportAppData() }
                .doOnNextIf({ isMultiple }, { exportExtraInfo() })
                .map { finishExport() }
                .doOnError {
                    // A failed run removes the partial export file before the error reaches
                    // progress subscribers.
                    FileUtils.deleteFile(exportFilePath)
                    progressSubject.onError(it)
                }
                .doOnComplete { completeExportProgress() }
                .subscribe()
        // The inner chain keeps running on its own, and callers see progress, completion or the
        // error only through this subject.
        return progressSubject
    }

    private fun isIteratorExhausted(iterator: Iterator<SyncNoteModel>) =
            !iterator.hasNext()


    private fun runExtraInfoExport() {
        exportExtraInfo()
        packExportFiles()
    }

    /**
     * Zips the current cache contents into the export path. The zipped files are then deleted from
     * the cache.
     */
    private fun packExportFiles() {
        packFiles(exportCacheDir, exportFilePath)
    }

    /**
     * Only the top-level entries of the cache folder are passed to the zip, and each one is
     * deleted afterwards. The result is checked with checkZipFileValid, which throws ZipException
     * if the file is missing or invalid.
     */
    @Throws(ZipException::class)
    open fun packFiles(exportCacheDir: File, exportFilePath: String) {
        val files = exportCacheDir.listFiles()
        val zipFile = ZipUtils.zipFiles(files, exportFilePath, null)
        files?.forEach {
            FileUtils.deleteFile(it)
        }
        checkZipFileValid(zipFile, exportCacheDir)
    }

    /**
     * Lists files in the cache recursively. If none are left, for example because each document
     * was already packed, it only asks the system to scan the export file. A lone file is copied
     * as is only when its extension matches the export file and the userData folder holds no
     * files. For example, one "a.pdf" for "out.pdf" is copied, while two files, or a ".png" for
     * "out.zip", go through runExtraInfoExport.
     */
    private fun finishExport(): String {
        val exportFile = File(exportFilePath)
        FileUtils.mkdirs(exportFile.parent)
        val files = CommonsFileUtils.listFiles(exportCacheDir, null, true).filter { it.isFile }
        if (files.isEmpty()) {
            BlankjFileUtils.notifySystemToScan(exportFile)
            return exportFilePath
        }
        val exportUserDataDir = Paths.append(Paths.toPath(exportCacheDir.absolutePath), "userData")
        val userDataFileCount = Paths.listFiles(exportUserDataDir).any { it.isFile }
        // A single file of the target type without user data is copied as is instead of zipped.
        if (files.size != 1 || (files.first().extension != exportFile.extension) || userDataFileCount) {
            runExtraInfoExport()
        } else {
            FileUtils.deleteFile(exportFile)
            CommonsFileUtils.copyFile(files.first(), exportFile)
        }

        BlankjFileUtils.notifySystemToScan(exportFile)
        return exportFilePath
    }

    /**
     * Skips the check once the inner export is disposed. Otherwise a missing or invalid zip makes
     * it log a stack trace plus each cache file's name and size, then throw the ZipException.
     */
    fun checkZipFileValid(zipFile: File?, cacheDir: File) {
        if (exportDisposable.isDisposed()) {
            Debug.i(javaClass, "export disposed:${zipFile?.absolutePath}")
            return
        }
        val isFileExist = zipFile?.exists()
        val isZipFileIntact = zipFile?.let { ZipFile(zipFile).isValidZipFile }
        if (isFileExist != true || isZipFileIntact != true) {
            val errorMessage = "export zip file error exist($isFileExist) isValidZipFile($isZipFileIntact) :${zipFile?.absolutePath}\r\n"
            val exception = ZipException(errorMessage)
            var info = exception.stackTraceToString() + "\r\n"
            FileUtils.listAllFiles(cacheDir.absolutePath).forEach {
                info += "${it.name}size=${it.length()}\r\n"
            }
            Debug.e(javaClass, info)
            LogUtils.file(javaClass.simpleName, info)
            throw exception
        }
    }

    /**
     * An empty pageIdList in the export args means every virtual page of the document. An empty
     * result is only written to the log file.
     */
    fun getExportVirtualPageList(editorBundle: EditorBundle): List<VirtualPage> {
        val exportPageIdList = getExportArgs(editorBundle.docId()).pageIdList
        val virtualPageList = editorBundle.workBundle.virtualPolicy.getVirtualPageList()
        val pageList = if (exportPageIdList.isNotEmpty()) {
            virtualPageList.filter { exportPageIdList.contains(it.box.id) }
        } else {
            virtualPageList
        }
        if (pageList.isNullOrEmpty()) {
            LogUtils.file(this.toSimpleNameString(), "getExportVirtualPageList is empty, need exportPageIdList:${exportPageIdList.size}," +
                    "doc virtualPageList:${virtualPageList.size}")
        }
        return pageList
    }

    fun getExportPageIdList(editorBundle: EditorBundle) = getExportVirtualPageList(editorBundle).map { it.box.id }

    /**
     * Page ids are read on the editor's core scheduler.
     */
    fun loadExportPageIdList(editorBundle: EditorBundle): Observable<List<String>> = Observable.just(editorBundle)
            .observeOn(editorBundle.coreScheduler())
            .map { getExportPageIdList(it) }

    /**
     * Reports zero progress for the note before opening it, then emits the shared docManagerBundle
     * rather than a new bundle.
     */
    open fun openNote(noteModel: SyncNoteModel): Observable<EditorBundle> {
        onProgress(noteModel.uniqueId, ProgressInfo())
        return OpenDocumentDataAction(docManagerBundle, OpenDocArgs.createFrom(noteModel))
                .build()
                .map { docManagerBundle }
    }

    /**
     * Stores a copy of the per-note progress and posts an event with the whole args list. The
     * overall value gives each document an equal share: with 4 documents, index 2 and note
     * progress 50, step is 0.25, so 2 * 0.25 * 100 + 50 * 0.25 = 62.5. The value is capped at 99,
     * so 100 comes only from the completion item.
     */
    fun onProgress(docId: String, progressInfo: ProgressInfo) {
        noteExportArgsList.firstOrNull { it.noteModel.uniqueId == docId }?.let {
            it.noteProgressInfo.progressInfo = ProgressInfo(progressInfo)
            docManagerBundle.postEvent(ExportNoteProgressEvent(noteExportArgsList))
        }
        val index = exportNoteModels.indexOfFirst { docId == it.uniqueId }
        if (index < 0) return
        val step = 1f / exportNoteModels.size
        val progress = ProgressInfo()
        progress.progress = min(index * step * 100 + progressInfo.progress * step, 99.0)
        progressSubject.onNext(progress)
    }

    /**
     * Resets the box manager scale to 1 before copying boxes, then unions the cell rects of
     * non-NaN boxes listed in exportPageIdList.
     */
    fun loadExportPageRect(editorBundle: EditorBundle, exportArgs: NoteExportArgs): RectF {
        val boxManager = editorBundle.workBundle.obtainBoxManager()
        boxManager.setScale(1f)
        val rect = RectF()
        val boxList = boxManager.copyBoxList()
                .filter { exportArgs.exportPageIdList.contains(it.id) }
                .filter { !it.isNaNBox }
                .map { it.cellOriginRectFCopy }
        RectUtils.union(rect, boxList)
        return rect
    }

    private fun completeExportProgress() {
        progressSubject.done(ProgressInfo.onComplete())
    }

    /**
     * An error is stored on that note's progress info and replaced by an item, so one failing
     * document does not stop the rest, and the document is still closed afterwards.
     */
    private fun exportNote(noteModel: SyncNoteModel): Observable<*> {
        return openNote(noteModel)
                .concatMap { export(it) }
                .map { this@BaseExportNoteAction }
                .doOnError {
                    noteExportArgsList.findByNoteId(noteModel.uniqueId)?.noteProgressInfo?.throwable = it
                }.onErrorReturnItemWithLog(this@BaseExportNoteAction)
                .concatMap { closeDocAndGetBundle() }
    }

    private fun closeDocAndGetBundle(): Observable<EditorBundle> {
        return docManagerBundle.ensureCloseDoc().map { docManagerBundle }
    }

    /**
     * Passes items only once the shared iterator has no next element.
     */
    private class IteratorExhaustedPredicate(private val iterator: Iterator<SyncNoteModel>) : Predicate<Any> {

        override fun test(t: Any): Boolean {
            return !iterator.hasNext()
        }
    }

    private class IteratorNextFunction : Function<Iterator<SyncNoteModel>, SyncNoteModel> {

        companion object {
            val nextMapper by lazy {
                IteratorNextFunction()
            }
        }

        /**
         * Throws NoSuchElementException when the iterator is empty, which export(tree) avoids by
         * returning early for an empty list and stopping repeats once the iterator is exhausted.
         */
        override fun apply(t: Iterator<SyncNoteModel>): SyncNoteModel {
            return t.next()
        }
    }

    /**
     * Loads the page ids, records them in the export args and in listFileList for the total, and
     * exports pages in order. After each page it reports progress as (pages done, total).
     * takeLast(1) makes the document close once, after the final page. With no page ids nothing is
     * emitted, so this close step does not run.
     */
    open fun export(editorBundle: EditorBundle): Observable<Boolean> {
        val listFileList = mutableListOf<String>()
        var index = 0
        val exportArgs = getExportArgs(editorBundle.docId())
        return loadExportPageIdList(editorBundle)
                .doOnNext(ExportPageIdsConsumer(exportArgs, listFileList))
                .flatMap(ListToObservableFunction.listToObservable)
                .concatMap { export(editorBundle, exportArgs, it) }
                .doOnNext { onProgress(editorBundle.docId(), ProgressInfo(++index, listFileList.size)) }
                .takeLast(1)
                .flatMap(EnsureDocClosedFunction(editorBundle))
                .map(TrueMapFunction.trueMapper)
    }

    /**
     * Stores a copy of the ids in the export args and appends them to the list used as the page
     * total.
     */
    private class ExportPageIdsConsumer(private val noteExportArgs: NoteExportArgs,
                                        private val list: MutableList<String>) : Consumer<List<String>> {
        override fun accept(t: List<String>) {
            noteExportArgs.exportPageIdList = t.toList()
            list.safeAddAll(t)
        }
    }

    // Bounding rect of the pages that hold shapes on visible layers
    private fun computeExportPageBounds(editorBundle: EditorBundle, pageIds: List<String>): RectF {
        var left = Float.MAX_VALUE
        var right = -Float.MAX_VALUE
        var bottom = -Float.MAX_VALUE
        var top = Float.MAX_VALUE
        val layersShowIds = editorBundle.workBundle.noteBundle.noteDoc.ensureGlobalNotePage()
                .pageInfo.layerList.filter { it.show }.map { it.id }
        pageIds.forEach { pageId ->
            val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(pageId)
            if (virtualPage != null) {
                if (countShapesOnPage(editorBundle, pageId, layersShowIds) > 0) {
                    val rect = virtualPage.box.cellOriginRectFCopy
                    left = min(left, rect.left)
                    top = min(top, rect.top)
                    right = max(right, rect.right)
                    bottom = max(bottom, rect.bottom)
                }
            }
        }
        return RectF(left, top, right, bottom)
    }

    /**
     * Counts shapes on the page whose zorder is one of the given layer ids.
     */
    private fun countShapesOnPage(editorBundle: EditorBundle, pageId: String, layerIds: List<Int>): Long {
        return editorBundle.noteBundle().noteDoc.providerHolder.noteShapeProvider.loadShapeCount(
                loadShapeListQuery(editorBundle.docId(), pageId).andWith(CouchUtils.inExpression("zorder", layerIds)))
    }

    private class ListToObservableFunction : Function<List<String>, ObservableSource<out String>> {

        companion object {
            val listToObservable by lazy {
                ListToObservableFunction()
            }
        }

        override fun apply(t: List<String>): ObservableSource<out String> {
            return Observable.fromIterable(t)
        }
    }

    /**
     * Ignores the incoming page id and only closes the document.
     */
    private class EnsureDocClosedFunction(private val bundle: EditorBundle) : Function<String, ObservableSource<out Any>> {

        override fun apply(t: String): ObservableSource<out Any> {
            return bundle.ensureCloseDoc()
        }
    }

    /**
     * Turns any item into true, marking the document's export as finished.
     */
    private class TrueMapFunction : Function<Any, Boolean> {

        companion object {
            val trueMapper by lazy {
                TrueMapFunction()
            }
        }

        override fun apply(t: Any): Boolean {
            return true
        }
    }
}
