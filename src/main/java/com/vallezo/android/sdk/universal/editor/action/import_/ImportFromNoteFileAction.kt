/*
 * Imports note archives, each chosen by a content URI, into the current user's note database and
 * reports progress as an RxJava stream of ProgressInfo. create checks free space and then runs
 * each NoteImportArgs in turn through importSingleFile. That method copies the URI to the args'
 * cache directory and picks one of three paths: a zip with the export extra-info entry, a zip with
 * note_tree entries, or a single legacy note archive. Every path ends in importFiles, which passes
 * each unzipped note directory through importNoteFile, importNoteModel and copyNote under a fresh
 * document id. The steps share the model maps, userPBDataContextMap and each args'
 * noteProgressInfoMap, whose entries they create and mark complete.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.getFileSize
import com.vallezo.android.sdk.base.extension.getOrElseNull
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.data.common.exception.SpaceNotEnoughException
import com.vallezo.android.sdk.data.common.path.StashPaths
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.bean.CopyNoteArgs
import com.vallezo.android.sdk.replicator.note.bean.ExportNoteExtraInfo
import com.vallezo.android.sdk.replicator.note.data.page.PageNameList
import com.vallezo.android.sdk.replicator.note.db.NoteProvider
import com.vallezo.android.sdk.replicator.note.db.hasNoteData
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.replicator.note.db.saveNote
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.NoteInfoPBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.NoteTreePBDocument
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.StashNoteShapePBDocument
import com.vallezo.android.sdk.replicator.note.proto.pb.AppPBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.AppPbFactory
import com.vallezo.android.sdk.replicator.note.proto.pb.NoteModelPBData
import com.vallezo.android.sdk.replicator.note.proto.pb.PBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.PBFactory
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.UserPbFactory
import com.vallezo.android.sdk.replicator.note.utils.CopyNoteUtils
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs
import com.vallezo.android.sdk.universal.editor.data.NoteProgressInfo
import com.vallezo.android.sdk.universal.editor.events.note.ImportNoteProgressEvent
import com.vallezo.android.sdk.universal.editor.extension.NoteExporter
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.request.common.SaveUriToFileRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.ReplaySubject
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import onyx.org.apache.commons.io.FileUtils as ApacheFileUtils
import com.vallezo.android.sdk.replicator.note.utils.CopyNoteUtils.updateNotePageNameList
import com.vallezo.android.sdk.replicator.note.utils.CopyNoteUtils.updateNotePageInfo
import com.vallezo.android.sdk.replicator.note.proto.pb.NoteModelPBData.Companion.fromProtoList

/**
 * interruptIfException decides what a failing entry does. When true, handleErrorReturn rethrows
 * and the whole import stream ends with that error. When false, the failure is stored as a
 * completed NoteProgressInfo carrying the throwable, and the next entry runs.
 */
class ImportFromNoteFileAction(
    private val editorBundle: EditorBundle,
    list: List<NoteImportArgs>,
    private val interruptIfException: Boolean = true
) : RxBaseAction<ProgressInfo>() {

    /**
     * Every CopyNoteArgs is added to the copyNoteListArgs of each args in this list. Progress
     * events also carry the whole list.
     */
    private var importArgsList: List<NoteImportArgs> = list

    /**
     * Holds the subscription that importFiles starts itself. Each call overwrites it, so only the
     * latest one is disposed when create's stream is disposed.
     */
    private var disposable: Disposable? = null
    /**
     * Set when create's stream is disposed. importFiles then returns a single empty ProgressInfo
     * instead of starting more work.
     */
    private var cancelled = false

    /**
     * A new lookup on each access that always returns the shared io scheduler, so every hop below
     * moves work onto the io pool.
     */
    private val observeOn: Scheduler
        get() = Schedulers.io()

    /**
     * Used for library existence checks, unique-name generation and saving the imported models.
     */
    private val noteProvider: NoteProvider by lazy {
        KSyncBundle.getUserNoteProvider()
    }
    /**
     * Filled from note_tree in the tree-archive path and keyed by uniqueId.
     * parseDocumentFromNoteInfo falls back to it by directory name, and it is cleared when a tree
     * archive finishes.
     */
    private val documentModelMap: MutableMap<String, SyncNoteModel> = mutableMapOf()
    /**
     * Filled from both note_info and note_tree, keyed by uniqueId.
     */
    private val libraryModelMap: MutableMap<String, SyncNoteModel> = mutableMapOf()
    /**
     * Imported models keyed by their new uniqueId, because updateNoteModel has already replaced
     * the id by the time importNoteFile stores them.
     */
    private val noteModelMap: MutableMap<String, SyncNoteModel> = mutableMapOf()
    /**
     * Holds one context per args, created only in the multi-note zip path by parseCopyPBToDBData.
     * importSingleFile removes it in doFinally. In the other paths there is no entry, so
     * copyPBToDBData and copyUserPBData return early.
     */
    private val userPBDataContextMap: MutableMap<NoteImportArgs, UserPBDataContext> = mutableMapOf()
    /**
     * Returns a snapshot of the models imported so far, in map order.
     */
    fun getNoteList() = noteModelMap.values.toList()

    /**
     * The context is bound to the current sync user id; the args value is not read.
     */
    private fun createUserPBDataContext(args: NoteImportArgs): UserPBDataContext {
        return UserPBDataContext(AccountDataBundle.getSyncUserId())
    }

    /**
     * Opens a provider holder for the destination document and copies the PB data from srcDocId
     * into it. Each progress emission is written under noteProgressInfoMap[dstDocId] and posted as
     * an event. After takeLastOne, stash shapes are copied on the io pool. doFinally closes the
     * document provider on success, error and dispose alike.
     */
    private fun copyNote(args: NoteImportArgs, copyArgs: CopyNoteArgs): Observable<ProgressInfo> {
        val noteProviderHolder = NoteProviderHolder(
            KSyncBundle.dbProviderBundle,
            AccountDataBundle.getSyncUserId(),
            copyArgs.dstDocId
        )
        val pbDataContext = PBDataContext(noteProviderHolder, copyArgs.srcDocId)
        pbDataContext.copyNoteArgs = copyArgs
        return PBFactory.copyPBDataToDBObservable(pbDataContext)
            .doOnNext {
                updateProgress(args, copyArgs.dstDocId, it)
            }.takeLastOne()
            .observeOn(observeOn)
            .doOnNext {
                copyStashShapes(pbDataContext)
            }.doFinally {
                noteProviderHolder.closeDocProvider()
            }
    }

    /**
     * Walks importCacheDir recursively and quietly deletes every file whose path ends with "note";
     * directories stay. This clears an extracted entry before the next one is extracted and found
     * by collectNoteFiles.
     */
    private fun deleteCachedNoteFiles(args: NoteImportArgs) {
        ApacheFileUtils.listFiles(args.importCacheDir, null, true)
            .filter { it.isFile }
            .filter { it.absolutePath.endsWith("note") }
            .forEach { ApacheFileUtils.deleteQuietly(it) }
    }

    /**
     * After unzipNoteFiles, fileList holds the unzipped note directories, so these are the items
     * removed here.
     */
    private fun deleteFileList(args: NoteImportArgs) {
        args.fileList.forEach { ApacheFileUtils.deleteQuietly(it) }
    }

    /**
     * Logs the throwable to the debug log and the log file first. When interruptIfException is
     * true it rethrows, so the calling onErrorReturn ends with that error. Otherwise it replaces
     * the entry under noteTitle with a completed one carrying the throwable, and returns
     * ProgressInfo.onComplete so the outer concatMap moves on.
     */
    private fun handleErrorReturn(args: NoteImportArgs, noteTitle: String, throwable: Throwable): ProgressInfo {
        Debug.e(throwable)
        LogUtils.file(ImportFromNoteFileAction::class.java.simpleName, "handleImportErrorReturn:" + throwable.stackTraceToString())
        if (interruptIfException) {
            throw throwable
        }
        val noteProgressInfo = NoteProgressInfo().apply {
            this.throwable = throwable
            progressInfo = ProgressInfo.onComplete()
            this.noteTitle = noteTitle
        }
        args.noteProgressInfoMap[noteTitle] = noteProgressInfo
        return noteProgressInfo.progressInfo
    }

    /**
     * Imports every directory in args.fileList one after another and reports progress through a
     * ReplaySubject. For example, three directories give (1,3), (2,3) and (3,3) as each finishes,
     * then done with (3,3). A null or empty list, or a cancelled import, yields a single default
     * ProgressInfo.
     */
    private fun importFiles(args: NoteImportArgs): Observable<ProgressInfo> {
        val fileList = args.fileList
        if (fileList.isNullOrEmpty() || cancelled) {
            return Observable.just(ProgressInfo())
        }
        // Registers an entry under each directory name so that onImportErrorReturn can still find
        // one if the note fails before importNoteModel adds its own entry.
        fileList.forEach {
            args.noteProgressInfoMap[it.name] = NoteProgressInfo()
        }
        // The inner pipeline is subscribed here, before the caller subscribes to the returned
        // subject. Replay keeps any emissions made in between.
        val subject = ReplaySubject.create<ProgressInfo>()
        // concatMap runs one note at a time, so counter is only changed serially.
        var counter = 0
        val size = fileList.size
        disposable = Observable.just(args)
            .observeOn(observeOn)
            .flatMap {
                Observable.fromIterable(fileList)
            }
            .concatMap {
                importNoteFile(args, it)
            }
            .doOnNext {
                counter++
                subject.onNext(ProgressInfo(counter, size))
            }
            .takeLastOne()
            .doOnError {
                subject.onError(it)
            }
            .doOnComplete {
                subject.done(ProgressInfo(size, size))
            }
            .observeOn(Schedulers.io())
            .subscribe()
        return subject
    }

    /**
     * Hands the copyNoteListArgs gathered for this args to AppPbFactory. importNoteModel adds one
     * entry per imported note to it, and this runs after all of the args' files are done.
     */
    private fun copyNoteListToDB(args: NoteImportArgs) {
        val appPBDataContext = AppPBDataContext()
        appPBDataContext.copyNoteListArgs = args.copyNoteListArgs
        AppPbFactory.copyPBToDB(appPBDataContext)
    }

    /**
     * Each note directory gets a fresh UUID as its destination id. Any error is turned into false
     * by onImportErrorReturn, so one broken note does not stop the rest. doFinally deletes the
     * directory whatever the outcome.
     */
    private fun importNoteFile(args: NoteImportArgs, noteFileDir: File): Observable<Boolean> {
        val dstDocId = UUIDUtils.rawUUID()
        return Observable.just(this)
            .observeOn(observeOn)
            .map {
                parseDocumentFromNoteInfo(noteFileDir)
            }
            .flatMap { noteModel ->
                importNoteModel(args, noteFileDir, noteModel, dstDocId)
            }
            .doOnNext {
                noteModelMap[it.uniqueId] = it
            }
            .map { true }
            .onErrorReturn {
                onImportErrorReturn(args, noteFileDir, dstDocId, it)
            }.observeOn(observeOn)
            .doFinally {
                FileUtils.deleteDirectoryQuietly(noteFileDir)
            }
    }

    /**
     * Marks the source id complete and registers a progress entry under newDocId, so the updates
     * from copyNote land on it. It then builds the copy arguments and copies the note. The same
     * noteModel instance is returned after updateNoteModel has rewritten its ids.
     */
    private fun importNoteModel(args: NoteImportArgs, noteFileDir: File, noteModel: SyncNoteModel, newDocId: String): Observable<SyncNoteModel> {
        Debug.d(ImportFromNoteFileAction::class.java, "start import:${noteModel.title},uuid:${noteModel.uniqueId}")
        markNoteCompleted(args, noteModel.uniqueId)
        args.noteProgressInfoMap[newDocId] = NoteProgressInfo().apply {
            this.noteModel = noteModel
        }
        val copyArgs = CopyNoteArgs().apply {
            userId = AccountDataBundle.getSyncUserId()
            srcDocId = noteModel.uniqueId
            dstDocId = newDocId
            dstParentId = noteModel.parentUniqueId
            docNote = noteModel
            // Note directories are named by document id under this parent, and StashPaths combines
            // this path with the document id.
            srcDirFilePath = noteFileDir.parent
            copyGlobalPage = true
        }
        importArgsList.forEach {
            it.copyNoteListArgs.addArgs(copyArgs)
        }
        // With useOriginParentId, the archived parent is kept only if a note with that id exists
        // in noteProvider; otherwise the note goes to the root (null). Without it, every note goes
        // under args.parentId.
        if (args.useOriginParentId) {
            //The parent library may not exist, check it
            if (!libraryExists(noteModel.parentUniqueId.safelyGetStr())) {
                copyArgs.dstParentId = null
            }
        } else {
            copyArgs.dstParentId = args.parentId
        }
        //copy db
        //update progress
        return copyNote(args, copyArgs)
            .observeOn(observeOn)
            .map {
                updateNoteModel(args, noteModel, copyArgs)
                Debug.d(javaClass, "end import:${noteModel.title},change uuid:${noteModel.uniqueId}")
                noteModel
            }
    }

    /**
     * Imports a multi-note archive. First it creates the cache directory, extracts every entry not
     * ending in "note", and parses and copies the user PB data. Then each "note" entry runs alone:
     * it is extracted, found on disk, space-checked, unzipped into a fresh directory and imported.
     * Its files are deleted afterwards.
     */
    private fun importOnyxNoteZip(args: NoteImportArgs, importFile: File): Observable<ProgressInfo> {
        val importZip = ZipFile(importFile)
        return Observable.just(args).observeOn(observeOn)
            .doOnNext {
                it.importCacheDir.mkdirs()
            }.doOnNext {
                unzipAllNonNoteEntries(importZip, it)
            }.doOnNext {
                parseCopyPBToDBData(it)
            }.doOnNext {
                copyUserPBData(it)
            }.flatMap {
                // collectNoteEntries also registers progress entries for each entry name and its
                // unzip key.
                Observable.fromIterable(collectNoteEntries(importZip, args))
            }.concatMap { zipEntry ->
                Observable.just(zipEntry)
                    .doOnNext {
                        unzipEntry(importZip, zipEntry, args)
                    }.doOnNext {
                        // Rescans the whole cache directory. The previous entry's files were
                        // deleted at the end of its step, so the list holds only what this entry
                        // produced.
                        collectNoteFiles(args)
                    }.map {
                        args
                    }.doOnNext { importArgs ->
                        checkUnzipSpace(importArgs)
                    }.flatMap { importArgs ->
                        unzipNoteFiles(importArgs)
                    }.flatMap { importArgs ->
                        markNoteCompleted(args, zipEntry.name)
                        importFiles(importArgs)
                    }.onErrorReturn { throwable ->
                        handleErrorReturn(args, zipEntry.name, throwable)
                    }.takeLastOne()
                    .doOnNext {
                        // Cleanup runs only when a value arrives, that is after success or a
                        // recovered error.
                        deleteCachedNoteFiles(args)
                    }.doOnNext {
                        deleteFileList(args)
                    }
            }
    }

    /**
     * Imports a tree archive. It extracts note_tree entries and loads their models, then groups
     * the other entries by their first directory under topLevelDir. Each group is extracted and
     * imported as one note directory. documentModelMap is cleared once the last group finishes.
     */
    private fun importNoteTreeZip(args: NoteImportArgs, importFile: File): Observable<ProgressInfo> {
        args.fileList = mutableListOf(importFile)
        val file = ZipFile(importFile)
        val topLevelDir = ZipUtils.getZipTopLevelDir(importFile.absolutePath)

        return Observable.just(args).observeOn(observeOn)
            .doOnNext {
                unzipNoteTreeFiles(args, importFile, topLevelDir)
            }.flatMap {
                // Groups come from a HashMap, so notes are imported in hash order, not in archive
                // order.
                Observable.fromIterable(groupEntriesByTopDir(args, file, topLevelDir).entries)
                    .concatMap { group ->
                        Observable.just(group)
                            .doOnNext {
                                unzipGroup(args, file, topLevelDir, it)
                            }.map {
                                args
                            }.flatMap { importArgs ->
                                importFiles(importArgs)
                            }.onErrorReturn { throwable ->
                                handleErrorReturn(args, group.key, throwable)
                            }.takeLastOne().doOnNext {
                                markNoteCompleted(args, group.key)
                            }
                    }
            }.takeLastOne().doOnNext {
                documentModelMap.clear()
            }
    }

    /**
     * The URI is copied to the cache under a random file name as soon as this method is called,
     * before the returned stream is subscribed. An archive with the export extra-info entry takes
     * the multi-note path; otherwise importByFormat chooses. After the final emission the user PB
     * data and the note list go to the database. The context and cache directory are then removed
     * on any outcome.
     */
    private fun importSingleFile(args: NoteImportArgs): Observable<ProgressInfo> {
        val request = SaveUriToFileRequest(args.importFileUri, args.importCacheDir.absolutePath).apply {
            fileName = UUIDUtils.rawUUID()
        }
        request.execute()
        val filePath = request.filePath
        val file = File(filePath)
        val zipFile = ZipFile(file)
        val exportInfoStr = ZipUtils.readEntryString(zipFile, NoteExporter.getExportExtraInfoName())

        val importResultObservable = if (exportInfoStr.isNullOrEmpty()) {
            importByFormat(args, file)
        } else {
            // A non-empty extra-info entry that does not parse throws, so this args fails before
            // any import starts.
            val exportInfo = JSONUtils.parseObject(exportInfoStr, ExportNoteExtraInfo::class.java) ?: throw RuntimeException("export extra info format is error")
            val version = exportInfo.version
            importOnyxNoteZip(args, file)
        }
        return Observable.just(args)
            .flatMap {
                importResultObservable
            }.takeLastOne()
            .doOnNext {
                copyPBToDBData(args)
            }.doOnNext {
                copyNoteListToDB(args)
            }.doFinally {
                userPBDataContextMap.remove(args)
            }.doFinally {
                FileUtils.deleteDirectoryQuietly(args.importCacheDir)
            }
    }

    /**
     * Any entry name ending in "note_tree" selects the tree path; every other archive is treated
     * as one legacy note file.
     */
    private fun importByFormat(args: NoteImportArgs, importFile: File): Observable<ProgressInfo> {
        return when {
            isNoteTreeZip(importFile) -> importNoteTreeZip(args, importFile)
            else -> importLegacyNote(args, importFile)
        }
    }

    /**
     * The copied file is itself the note archive. It is space-checked, unzipped into a fresh
     * directory, and the resulting note directories are imported. Errors go through
     * handleErrorReturn under the file name.
     */
    private fun importLegacyNote(args: NoteImportArgs, noteFile: File): Observable<ProgressInfo> {
        args.fileList = mutableListOf(noteFile)
        args.noteProgressInfoMap[noteFile.name] = NoteProgressInfo()
        return Observable.just(args)
            .observeOn(observeOn)
            .doOnNext {
                checkUnzipSpace(it)
            }.flatMap {
                unzipNoteFiles(it)
            }.concatMap {
                markNoteCompleted(args, noteFile.name)
                importFiles(it)
            }.onErrorReturn {
                handleErrorReturn(args, noteFile.name, it)
            }
    }

    /**
     * Runs only while IMPORT_STASH_SHAPE is true. It copies each child of the archived stash-shape
     * directory into the stash-shape directory, then imports the shapes. Exceptions are printed
     * and swallowed, so stash shapes never fail a note's import.
     */
    private fun copyStashShapes(pbDataContext: PBDataContext) {
        if (!IMPORT_STASH_SHAPE) {
            return
        }
        try {
            val args = pbDataContext.copyNoteArgs ?: return
            val docId = pbDataContext.documentId
            val stashShapeDir = StashPaths.stashShapePBFileDir(args.srcDirFilePath, docId)
            val archivedDir = StashPaths.stashShapePBArchivedDir(args.srcDirFilePath, docId).takeIf {
                Files.exists(it) && Files.isDirectory(it)
            }
            archivedDir?.toFile()?.listFiles()?.toList()?.forEach { file ->
                ApacheFileUtils.copyDirectory(file, stashShapeDir.toFile())
            }
            StashNoteShapePBDocument.importStashShape(pbDataContext, args)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * checkSpace runs first and may throw SpaceNotEnoughException. Each args is then imported in
     * order. On termination the provider info is dumped and every cache directory is deleted.
     * Dispose sets cancelled and disposes the subscription that importFiles started itself,
     * because that pipeline does not stop with this one.
     */
    override fun create(): Observable<ProgressInfo> {
        return Observable.just(this)
            .observeOn(observeOn)
            .doOnNext {
                checkSpace()
            }.flatMap {
                Observable.fromIterable(importArgsList)
            }.concatMap {
                importSingleFile(it)
            }.takeLastOne()
            .observeOn(observeOn)
            .doFinally {
                with(DBProviderBundle) {
                    KSyncBundle.dbProviderBundle.dumpDocProviderInfo()
                }
            }
            .doFinally {
                deleteImportCacheDirs()
            }.doOnError {
                Debug.e(it)
            }.doOnDispose {
                cancelled = true
                disposable?.dispose()
            }
    }

    private fun copyPBToDBData(args: NoteImportArgs) {
        val userPBDataContext = userPBDataContextMap[args] ?: return
        UserPbFactory.copyPBToDB(userPBDataContext)
    }

    private fun copyUserPBData(args: NoteImportArgs) {
        val pbDataContext = userPBDataContextMap[args] ?: return
        UserPbFactory.copyUserPBToDB(pbDataContext)
    }

    /**
     * Checks whether the note provider holds any record with this unique id.
     */
    private fun libraryExists(libraryId: String): Boolean {
        return noteProvider.hasNoteData(UniqueIdQuery(libraryId))
    }

    /**
     * Looks up the progress entry by the new document id, which exists once importNoteModel has
     * started, else by the directory name registered in importFiles. It marks that entry complete
     * with the throwable. It returns false whatever interruptIfException says.
     */
    private fun onImportErrorReturn(args: NoteImportArgs, noteFileDir: File, newDocId: String, throwable: Throwable): Boolean {
        Debug.e(throwable)
        args.noteProgressInfoMap[newDocId].getOrElseNull {
            args.noteProgressInfoMap[noteFileDir.name]
        }?.apply {
            this.throwable = throwable
            progressInfo = ProgressInfo.onComplete()
        }
        return false
    }

    /**
     * Keys with no registered entry are ignored. Each update posts an event holding all args, so
     * listeners read the state of every import.
     */
    private fun updateProgress(args: NoteImportArgs, newDocId: String, progressInfo: ProgressInfo) {
        val noteProgressInfo = args.noteProgressInfoMap[newDocId] ?: return
        noteProgressInfo.progressInfo = progressInfo
        editorBundle.postEvent(ImportNoteProgressEvent(importArgsList))
    }

    /**
     * computeIfAbsent creates the context only once per args, so a repeated call reuses it.
     */
    private fun parseCopyPBToDBData(args: NoteImportArgs) {
        val userPBDataContext = userPBDataContextMap.computeIfAbsent(args) {
            createUserPBDataContext(args)
        }
        UserPbFactory.parseCopyPBToDBData(userPBDataContext)
    }

    /**
     * Loads the "note_info" revision of the document named by the directory from its parent
     * directory, stores its libraries and returns the first document model. If there is none, it
     * falls back to documentModelMap by directory name, which only the tree path fills. Otherwise
     * it throws, and importNoteFile records the error.
     */
    private fun parseDocumentFromNoteInfo(noteFileDir: File): SyncNoteModel {
        val args = PBDocumentArgs().setDocumentId(noteFileDir.name).setRevisionId("note_info")
        val infoList = NoteInfoPBDocument().setPbDirPath(noteFileDir.parent).setArgs(args).load().data
        val modelList = (infoList?.let { it.fromProtoList() }).ensureList().apply {
            putLibraryModels(this)
        }
        return modelList.find { it.isDocument }.getOrElseNull { documentModelMap[noteFileDir.name] }
            ?: throw RuntimeException("can't parse document from note_info")
    }

    private fun putDocumentModels(list: List<SyncNoteModel>) {
        list.filter { it.isDocument }.forEach {
            documentModelMap[it.uniqueId] = it
        }
    }

    private fun putLibraryModels(list: List<SyncNoteModel>) {
        list.filter { it.isLibrary }.forEach {
            libraryModelMap[it.uniqueId] = it
        }
    }

    /**
     * Moves the model onto the copy's targets: new id, parent and user, updated page info and page
     * names, and an empty removed-page list. It also shows and unlocks every layer, gives the note
     * a unique name, sets the update time and resets encryption. The ids are set before
     * generateUniqueName and saveNote, so the saved row carries them.
     */
    private fun updateNoteModel(args: NoteImportArgs, noteModel: SyncNoteModel, copyArgs: CopyNoteArgs) {
        noteModel.uniqueId = copyArgs.dstDocId
        noteModel.parentUniqueId = copyArgs.dstParentId
        noteModel.user = copyArgs.userId
        copyArgs.updateNotePageInfo(noteModel)
        copyArgs.updateNotePageNameList(noteModel)
        noteModel.removePageList = PageNameList()
        noteModel.notePageInfo?.pageInfoMap?.forEach {
            it.value.showAllLayers()
            it.value.unlockAllLayers()
        }
        CopyNoteUtils.generateUniqueName(noteProvider, noteModel)
        noteModel.forceUpdateTime()
        noteModel.resetEncryption()
        noteProvider.saveNote(noteModel)
    }

    /**
     * For example, "a.note" gives "a.note_unzip", which keeps the unzip-phase progress apart from
     * the entry's own entry.
     */
    private fun unzipKeyOf(name: String): String {
        return "${name}$UNZIP_SUFFIX"
    }

    /**
     * Extracts everything except entries ending in "note", so user data is on disk before
     * parseCopyPBToDBData reads it.
     */
    private fun unzipAllNonNoteEntries(zipFile: ZipFile, args: NoteImportArgs) {
        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            if (entry.name.endsWith("note")) {
                continue
            }
            ZipUtils.unzipZipEntry(zipFile, entry, args.importCacheDir.absolutePath)
        }
    }

    private fun unzipEntry(zipFile: ZipFile, zipEntry: ZipEntry, args: NoteImportArgs) {
        ZipUtils.unzipZipEntry(zipFile, zipEntry, args.importCacheDir.absolutePath)
    }

    /**
     * Registers a progress entry under the file's unzip key when subscribed, and reports each
     * emitted value as progress out of 100. doFinally marks the key complete even on failure or
     * dispose.
     */
    private fun unzipFileObservable(zipFile: File, unzipDirPath: String, args: NoteImportArgs): Observable<*> {
        val benchmark = Benchmark()
        val key = unzipKeyOf(zipFile.name)
        return ZipUtils.unzipObservable(zipFile, unzipDirPath, null, if (IMPORT_STASH_SHAPE) emptyList() else listOf("stash/archivedShape"))
            .doOnSubscribe {
                args.noteProgressInfoMap[key] = NoteProgressInfo().apply {
                    progressInfo = ProgressInfo()
                }
            }.doOnNext {
                updateProgress(args, key, ProgressInfo(it, 100))
            }.doFinally {
                markNoteCompleted(args, key)
            }.doOnComplete {
                benchmark.report("unzipNoteFile:$key")
            }
    }

    /**
     * All archives in fileList are unzipped one by one into the same fresh directory. fileList is
     * then replaced by that directory's direct children, one per note directory, or by an empty
     * list if the listing fails.
     */
    private fun unzipNoteFiles(args: NoteImportArgs): Observable<NoteImportArgs> {
        val unzipDir = File(args.importCacheDir, UUIDUtils.rawUUID())
        return Observable.fromIterable(args.fileList)
            .concatMap {
                unzipFileObservable(it, unzipDir.absolutePath, args)
            }.takeLastOne()
            .doOnNext {
                args.fileList = unzipDir.listFiles()?.toMutableList() ?: mutableListOf()
            }.map {
                args
            }
    }

    /**
     * Extracts the note_tree entries and loads the "note_tree" document from the cache directory
     * joined with topLevelDir. An empty topLevelDir means the cache root. Its document and library
     * models are stored in both maps.
     */
    private fun unzipNoteTreeFiles(args: NoteImportArgs, importFile: File, topLevelDir: String = "") {
        unzipOnyxNoteTreeFiles(args, importFile)
        val pbDoc = NoteTreePBDocument().apply {
            setPbDirPath(File(args.importCacheDir, topLevelDir).absolutePath)
        }
        pbDoc.loadData(
            PBDocumentArgs().setDocumentId("note_tree").setRevisionId("note_tree")
        )?.let {
            val docList = it.fromProtoList()
            putDocumentModels(docList)
            putLibraryModels(docList)
        }
    }

    private fun unzipOnyxNoteTreeFiles(args: NoteImportArgs, importFile: File) {
        ZipFile(importFile).use { zipFile ->
            zipFile.entries().iterator().asSequence()
                .filter { it.name.endsWith("note_tree") }
                .forEach { entry ->
                    ZipUtils.unzipZipEntry(zipFile, entry, args.importCacheDir.absolutePath)
                }
        }
    }

    private fun isNoteTreeZip(importFile: File): Boolean {
        ZipFile(importFile).use { zipFile ->
            return zipFile.entries().iterator().asSequence().firstOrNull { it.name.endsWith("note_tree") } != null
        }
    }

    /**
     * Registers an empty progress entry under each note entry's name and under its unzip key.
     */
    private fun collectNoteEntries(zipFile: ZipFile, args: NoteImportArgs): List<ZipEntry> {
        return ZipUtils.collectEntries(zipFile) { entry ->
            entry.name.endsWith("note")
        }.onEach {
            args.noteProgressInfoMap[it.name] = NoteProgressInfo()
            args.noteProgressInfoMap[unzipKeyOf(it.name)] = NoteProgressInfo()
        }
    }

    /**
     * Replaces fileList with every file under the cache directory whose path ends with "note".
     */
    private fun collectNoteFiles(args: NoteImportArgs) {
        args.fileList = ApacheFileUtils.listFiles(args.importCacheDir, null, true)
            .filter { it.isFile }
            .filter { it.absolutePath.endsWith("note") }
            .toList()
            .toMutableList()
    }

    /**
     * Groups entries by the first path segment after topLevelDir. For example, with "export", the
     * entry "export/abc/x.pb" gives "abc/x.pb" and then "abc". The entry "export/" gives an empty
     * key and is skipped. Without a top-level directory the whole entry name is the key. Each
     * group key gets a progress entry.
     */
    private fun groupEntriesByTopDir(args: NoteImportArgs, zip: ZipFile, topLevelDir: String): HashMap<String, ArrayList<ZipEntry>> {
        val containers = hashMapOf<String, ArrayList<ZipEntry>>()
        ZipUtils.collectEntries(zip) { entry ->
            !entry.name.endsWith("note_tree")
        }.forEach { entry ->
            var groupKey = entry.name
            if (topLevelDir.isNotBlank()) {
                groupKey = groupKey.substring(topLevelDir.length + 1).substringBefore(File.separator)
            }
            if (StringUtils.isEmpty(groupKey)) return@forEach
            containers.getOrPut(groupKey) { arrayListOf() }.add(entry)
        }
        containers.keys.forEach { key ->
            args.noteProgressInfoMap[key] = NoteProgressInfo()
        }
        return containers
    }

    /**
     * Does nothing if no entry is registered under the key.
     */
    private fun markNoteCompleted(args: NoteImportArgs, key: String) {
        args.noteProgressInfoMap[key]?.progressInfo = ProgressInfo.onComplete()
    }

    /**
     * Extracts the group's entries, then sets fileList to the single directory topLevelDir/key.
     * importFiles imports it as one note, and its name is the document id that
     * parseDocumentFromNoteInfo looks up.
     */
    private fun unzipGroup(args: NoteImportArgs, zip: ZipFile, topLevelDir: String, data: Map.Entry<String, List<ZipEntry>>) {
        data.value.forEach { entry ->
            ZipUtils.unzipZipEntry(zip, entry, args.importCacheDir.absolutePath)
        }
        val fileDirPath = if (topLevelDir.isNotEmpty()) "$topLevelDir${File.separator}${data.key}" else data.key
        args.fileList = mutableListOf(File(args.importCacheDir, fileDirPath))
    }

    /**
     * The summed source sizes are doubled against the cache directory's usable space. For example,
     * files of 300 MB and 200 MB need 1000 MB, so 900 MB usable throws SpaceNotEnoughException.
     */
    private fun checkSpace(): Boolean {
        val usable = ResManager.getAppContext().cacheDir.usableSpace
        var importFilesTotalSize = 0L
        importArgsList.forEach {
            importFilesTotalSize += it.importFileUri.getFileSize(ResManager.getAppContext())
        }
        if (importFilesTotalSize * 2 > usable) {
            throw SpaceNotEnoughException()
        }
        return true
    }

    /**
     * Adds a 250 MiB margin to the uncompressed size of the ".note" files in fileList. For
     * example, 100 MiB uncompressed needs more than 350 MiB usable, otherwise it throws.
     */
    private fun checkUnzipSpace(args: NoteImportArgs): Boolean {
        val usable = ResManager.getAppContext().cacheDir.usableSpace
        val totalUnCompressedSize = args.fileList.filter { it.extension == "note" }.sumOf { ZipUtils.getUnCompressedSize(ZipFile(it)) }
        if ((totalUnCompressedSize + (250 * 1024 * 1024)) > usable) {
            throw SpaceNotEnoughException()
        }
        return true
    }

    // The steps of an import under the names the step classes of this package (ImportEntryFunction,
    // ZipGroupMapper and the others) call them by.
    internal fun importNote(args: NoteImportArgs): Observable<ProgressInfo> = importFiles(args)

    internal fun prepareEntryImport(args: NoteImportArgs, entryName: String) = markNoteCompleted(args, entryName)

    /**
     * With interruptIfException true this rethrows instead of returning.
     */
    internal fun onEntryImportError(args: NoteImportArgs, entryName: String, throwable: Throwable): ProgressInfo =
        handleErrorReturn(args, entryName, throwable)

    internal fun unzipNoteArchive(args: NoteImportArgs): Observable<NoteImportArgs> = unzipNoteFiles(args)

    internal fun importEntry(zipFile: ZipFile, zipEntry: ZipEntry, args: NoteImportArgs) = unzipEntry(zipFile, zipEntry, args)

    /** Reports the progress the imports hold so far, as updateProgress does after each step. */
    internal fun onImportProgress(args: NoteImportArgs) {
        editorBundle.postEvent(ImportNoteProgressEvent(importArgsList))
    }

    /** An archive's user data (folders, tags) parsed and copied to the database, as the multi-note zip import begins. */
    internal fun importNoteArgs(args: NoteImportArgs) {
        parseCopyPBToDBData(args)
        copyUserPBData(args)
    }

    internal fun onImportStart(args: NoteImportArgs) = onImportProgress(args)

    /** An entry's import ends as in importOnyxNoteZip: its extracted note files are removed before the next entry. */
    internal fun finishImport(args: NoteImportArgs) {
        deleteCachedNoteFiles(args)
        deleteFileList(args)
    }

    internal fun importZipGroup(args: NoteImportArgs, zip: ZipFile, topLevelDir: String, data: Map.Entry<String, List<ZipEntry>>) =
        unzipGroup(args, zip, topLevelDir, data)

    /**
     * Removes every args' cache directory after create finishes. This also covers an args whose
     * importSingleFile threw before its own doFinally was attached.
     */
    private fun deleteImportCacheDirs() {
        importArgsList.forEach {
            FileUtils.deleteDirectoryQuietly(it.importCacheDir)
        }
    }

    companion object {
        const val TAG = "ImportFromNoteFileAction"
        /**
         * Appended by unzipKeyOf to make the unzip-phase progress keys.
         */
        const val UNZIP_SUFFIX = "_unzip"

        /**
         * A mutable global switch read by copyStashShapes and unzipFileObservable; while false,
         * stash shapes are not imported.
         */
        var IMPORT_STASH_SHAPE = false
    }
}
