/*
 * Imports documents into the bookshelf from three inputs (document beans, plain uris and
 * downloaded cache files) and sorts each file into a new add, a re-add of a previously deleted
 * book, or an error. create() resolves and checks every input on the bundle's scheduler, submits
 * the re-add database request and then the add request in sequence, and finally wraps the
 * resulting metadata into view models on the action's observeOn scheduler. The steps share state
 * through the action's own lists: pathList, metadataList, reAddMetadataList and errorList fill up
 * as the chain runs. onFinally reads that state afterwards to show a toast, post bookshelf events
 * and report errors, unless keepSilent is set.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.net.Uri
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.extension.moveFile
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.base.utils.UriUtils
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.android.sdk.filepicker.DocumentBean
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.AddMetadataListRequest
import com.vallezo.android.sdk.reader.db.request.AddMetadataListRequest.Companion.AddBookBean
import com.vallezo.android.sdk.universal.common.utils.LogFileUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.event.AddMetadataEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.AddMetadataFailedEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReAddMetadataEvent
import com.vallezo.galaxy.booxreader.bookshelf.event.ReadCoverAndMetadataEvent
import com.vallezo.galaxy.booxreader.bookshelf.exception.AddBookFailedException
import com.vallezo.galaxy.booxreader.bookshelf.exception.BookshelfHashTagExistException
import com.vallezo.galaxy.booxreader.bookshelf.exception.BookshelfPathExistException
import com.vallezo.galaxy.booxreader.bookshelf.exception.FileReadPermissionException
import com.vallezo.galaxy.booxreader.bookshelf.exception.InvalidFileException
import com.vallezo.galaxy.booxreader.bookshelf.exception.UnsupportedFormatException
import com.vallezo.galaxy.booxreader.bookshelf.request.ReAddMetadataListRequest
import com.vallezo.galaxy.booxreader.cloudstorage.data.AutoBackupBundle
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.bean.MetadataViewModelList
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.ErrorViewModel
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.data.ReaderPathsUtils
import com.vallezo.galaxy.booxreader.common.data.WorkBundle
import io.reactivex.rxjava3.core.Observable
import java.io.File

/**
 * Callers set documentBeans, uris, downloadCacheFileUris and cachedHashTags before subscribing to
 * create(); those inputs are only read during the first map step.
 */
class AddMetadataListAction(bundle: DocumentCollectionBundle) : BaseAppAction<AddMetadataListAction>(bundle) {

    companion object {
        /**
         * Holds a snapshot of the shelf taken in buildAddArgs, together with the two lists being
         * built. Some branches add accepted paths and hash tags to the sets, so a repeat of the
         * same file later in the batch is rejected as already existing.
         */
        class BookshelfDataContainer {
            val bookPathSet: MutableSet<String> = mutableSetOf()
            val hashTagSet: MutableSet<String> = mutableSetOf()
            val deletedPathSet: MutableSet<String> = mutableSetOf()
            val addArgs: AddAndReAddArgs = AddAndReAddArgs()
        }

        /**
         * addList is sent to AddMetadataListRequest as beans; reAddList is sent to
         * ReAddMetadataListRequest as bare paths.
         */
        class AddAndReAddArgs {
            val addList: MutableList<AddBookBean> = mutableListOf()
            val reAddList: MutableList<AddBookBean> = mutableListOf()
        }

        /**
         * Example: shelf books at /a.pdf with tag x and /b.pdf with no tag give bookPathSet
         * {/a.pdf, /b.pdf} and hashTagSet {x}, because empty tags are not recorded.
         */
        fun createDataContainer(workBundle: WorkBundle): BookshelfDataContainer {
            val dataContainer = BookshelfDataContainer()
            workBundle.getMetadataList().forEach {
                dataContainer.bookPathSet.add(it.nativeAbsolutePath())
                if (it.hashTag.isNotEmpty()) {
                    dataContainer.hashTagSet.add(it.hashTag)
                }
            }
            // Paths of deleted books are kept apart so that importing one of them again becomes a
            // re-add instead of a new book.
            dataContainer.deletedPathSet.addAll(workBundle.getDeletedMetadataList().map { it.nativeAbsolutePath() })
            return dataContainer
        }
    }

    var documentBeans: List<DocumentBean>? = null
    var uris: List<Uri>? = null
    var keepSilent = false
    // Known hash tags keyed by source uri.
    var cachedHashTags: Map<Uri, String>? = null
    /**
     * Directly readable absolute paths from documentBeans; they skip uri resolution and are
     * checked in buildAddArgs after all resolutions.
     */
    val pathList: MutableList<String> = mutableListOf()
    /**
     * Resolved like uris, but a match on sourceUri always sends the file through the hash-tag
     * check and the move into the user books directory.
     */
    var downloadCacheFileUris: MutableList<Uri> = mutableListOf()
    /**
     * Every metadata returned by either request, re-added ones included; syncMetadataList and the
     * cover events read it.
     */
    val metadataList: MutableList<Metadata> = mutableListOf()
    val reAddMetadataList: MutableList<Metadata> = mutableListOf()
    /**
     * Filled only in syncMetadataList; onFinally treats a non-empty list as a successful import.
     */
    val modelList: MetadataViewModelList = MetadataViewModelList()
    val errorList: MutableList<ErrorViewModel> = mutableListOf()
    var postErrorEvent = true

    /**
     * concatMap keeps the order: the re-add request finishes before the add request starts.
     * submitReAddMetadata passes the add list through unchanged to the next step.
     */
    override fun create(): Observable<AddMetadataListAction> {
        return Observable.just(this)
            .observeOn(bundle.observeOn)
            .map {
                prepareAddArgs()
            }
            .concatMap {
                submitReAddMetadata(it)
            }
            .concatMap {
                submitAddMetadata(it)
            }
            .observeOn(observeOn)
            .map {
                syncMetadataList()
            }
            .map {
                return@map this
            }
    }

    /**
     * Runs after both requests, so it also wraps metadata that was re-added, not only new books.
     */
    private fun syncMetadataList() {
        metadataList.forEach {
            modelList.add(MetadataViewModel(it))
        }
        val workBundle = workBundle()
        workBundle.addMetadataList(metadataList)
    }

    /**
     * Each error's throwable must be a BaseException, or the cast throws. Example: two errors with
     * the same code and titles a.pdf and b.txt give one line "<message>:a.pdfb.txt", with titles
     * joined without a separator.
     */
    private fun buildErrorString(): String {
        val groupedErrorList = errorList.groupBy {
            val e = it.throwable
            val baseException = e as BaseException
            baseException.errorCode.code
        }
        val sb = StringBuilder()
        groupedErrorList.forEach { entry ->
            val throwable = entry.value.first().throwable
            val baseException = throwable as BaseException
            val errorMessage = baseException.errorCode.getErrorMessage()
            if (sb.isNotEmpty()) {
                sb.append("\n")
            }
            sb.append(errorMessage)
            sb.append(":")
            entry.value.forEach {
                sb.append(it.title)
            }
        }
        return sb.toString()
    }

    /**
     * Success and error reporting are independent, so a partly failed batch gets both the toast
     * with events and the error event.
     */
    override fun onFinally() {
        super.onFinally()
        if (keepSilent) {
            return
        }

        if (modelList.isNotEmpty()) {
            ToastUtils.show(R.string.import_success)
            bundle.postEvent(AddMetadataEvent(modelList))
            AutoBackupBundle.insertAutoBackupTask(metadataList)
            // Handle the logic of re-adding documents separately.
            if (reAddMetadataList.isEmpty()) {
                bundle.postEvent(ReadCoverAndMetadataEvent(metadataList))
            } else {
                bundle.postEvent(ReAddMetadataEvent(reAddMetadataList))
                // post cover event for the remaining metadata after the re-add event.
                if (metadataList.size != reAddMetadataList.size) {
                    val list = metadataList.toMutableList()
                    list.removeAll(reAddMetadataList)
                    bundle.postEvent(ReadCoverAndMetadataEvent(list))
                }
            }
        }

        if (errorList.isNotEmpty()) {
            // The grouped message is only logged; the failure event itself goes through AppBundle,
            // not the action's bundle.
            Debug.e(AddMetadataListAction::class.java.simpleName, buildErrorString())
            if (postErrorEvent) {
                AppBundle.postEvent(AddMetadataFailedEvent(errorList))
            }
        }
    }

    /**
     * Only beans flagged as cache copies are deleted, and moveToUserBooksDir sets that flag on the
     * files it moved, so files the user picked in place are never removed here.
     */
    private fun processAddMetadataFailed(failedList: List<AddBookBean>) {
        failedList.forEach {
            Debug.w(javaClass, "processAddMetadataFailed, failed path=${it.path}, ${it.isCacheCopy}")
            // Delete the local copy in case of failure.
            if (it.isCacheCopy) {
                LogFileUtils.e(javaClass, "processAddMetadataFailed, delete failed file, path=${it.path}, ${it.isCacheCopy}")
                FileUtils.deleteFile(it.path)
            }
        }
        // Add the failed error to error list.
        failedList.forEach {
            errorList.add(ErrorViewModel(FileUtils.getFileName(it.path), AddBookFailedException()))
        }
    }

    /**
     * Re-added metadata is recorded both as re-added and in metadataList, so it reaches
     * syncMetadataList and the ReAddMetadataEvent.
     */
    private fun processReAddMetadataList(reAddMetadataList: List<Metadata>) {
        if (reAddMetadataList.isEmpty()) {
            return
        }
        this.reAddMetadataList.addAll(reAddMetadataList)
        val metadataMap = reAddMetadataList.toMap { it.uniqueId }
        metadataList.addAll(reAddMetadataList)
        // Finds the deleted records with the same uniqueId so their book covers can be carried
        // over to the returned metadata.
        val removeDeletedBookList = workBundle().getDeletedMetadataList { metadataMap.containsKey(it.uniqueId) }
        removeDeletedBookList.forEach { deletedMetadata ->
            metadataMap[deletedMetadata.uniqueId]?.bookCovers?.putAll(deletedMetadata.bookCovers)
        }

        // Removing them from the deleted list keeps a later import of the same path from being
        // treated as a re-add again.
        workBundle().removeDeletedMetadataList(removeDeletedBookList)
    }

    /**
     * Readable beans go to pathList by absolute path; the rest, and every uri and download uri,
     * are resolved to a File. A resolution may be a cache copy, which its isCacheCopy flag
     * reports.
     */
    private fun prepareAddArgs(): AddAndReAddArgs {
        val resolutionList = mutableListOf<UriUtils.UriResolution>()
        documentBeans?.forEach { document ->
            if (FileUtils.fileCanRead(document.fileAbsolutePath)) {
                // /storage/self/emulated/0/Android/data/0/cache/1234.pdf
                pathList.add(document.fileAbsolutePath)
            } else {
                // content://com.sec.android.app.myfiles.FileProvider/Root/Recent%20files/1234.pdf
                resolutionList.add(UriUtils.resolveToFile(document.path))
            }
        }
        uris?.forEach { uri ->
            resolutionList.add(UriUtils.resolveToFile(uri))
        }

        downloadCacheFileUris.forEach {
            resolutionList.add(UriUtils.resolveToFile(it))
        }

        return buildAddArgs(resolutionList)
    }

    /**
     * The shelf snapshot is taken here, on the bundle's scheduler, before any file is checked.
     * Resolutions are handled first, then the direct paths.
     */
    private fun buildAddArgs(resolutionList: List<UriUtils.UriResolution>): AddAndReAddArgs {
        val dataContainer = createDataContainer(workBundle())
        resolutionList.forEach { resolution ->
            processResolution(resolution, dataContainer)
        }

        pathList.forEach { path ->
            val fileName = FileUtils.getFileName(path)
            val fileExtension = FileUtils.getFileExtension(fileName)
            // The format check uses only the file name's extension against the reader's supported
            // set.
            if (!FileExtensionUtils.readerSupportFormatExtension.contains(fileExtension)) {
                errorList.add(ErrorViewModel(fileName, UnsupportedFormatException()))
                Debug.e(AddMetadataListAction::class.java, "Unsupported format file: $path")
                return@forEach
            }
            if (dataContainer.bookPathSet.contains(path)) {
                errorList.add(ErrorViewModel(fileName, BookshelfPathExistException()))
            } else {
                if (dataContainer.deletedPathSet.contains(path)) {
                    dataContainer.addArgs.reAddList.add(AddBookBean(path))
                } else {
                    dataContainer.addArgs.addList.add(AddBookBean(path))
                }
            }
        }
        return dataContainer.addArgs
    }

    /**
     * A missing file, null or nonexistent, counts as an invalid file; an existing file that cannot
     * be read counts as a permission error.
     */
    private fun processResolution(resolution: UriUtils.UriResolution, dataContainer: BookshelfDataContainer) {
        val sourceFile = resolution.resolvedFile
        if (sourceFile == null || !sourceFile.exists() || !sourceFile.canRead()) {
            val uriString = resolution.sourceUri.toString()
            Debug.e(AddMetadataListAction::class.java, "invalid uri: $uriString")
            val fileName = resolution.sourceUri.getFileName(appContext)
            if (sourceFile == null || !sourceFile.exists()) {
                errorList.add(ErrorViewModel(fileName, InvalidFileException()))
            } else {
                // maybe file permission issue.
                errorList.add(ErrorViewModel(fileName, FileReadPermissionException()))
            }
        } else {
            val path = sourceFile.absolutePath
            val fileName = sourceFile.name
            val fileExtension = FileUtils.getFileExtension(fileName)
            if (!FileExtensionUtils.readerSupportFormatExtension.contains(fileExtension)) {
                // A cache copy with an unsupported format is deleted at once, because no bean will
                // refer to it and no later cleanup will find it.
                if (resolution.isCacheCopy) {
                    sourceFile.delete()
                }
                errorList.add(ErrorViewModel(fileName, UnsupportedFormatException()))
                Debug.e(AddMetadataListAction::class.java, "Unsupported format file: $path")
                return
            }
            // Cache copies and downloaded cache files are checked by hash tag and moved to the user books dir.
            if (resolution.isCacheCopy || downloadCacheFileUris.contains(resolution.sourceUri)) {
                val hashTag = cachedHashTags?.get(resolution.sourceUri)
                moveToUserBooksDir(sourceFile, hashTag, fileName, dataContainer)
            } else {
                // add local path directly
                if (dataContainer.bookPathSet.contains(path)) {
                    errorList.add(ErrorViewModel(fileName, BookshelfPathExistException()))
                } else {
                    if (dataContainer.deletedPathSet.contains(path)) {
                        dataContainer.addArgs.reAddList.add(AddBookBean(path))
                    } else {
                        dataContainer.addArgs.addList.add(AddBookBean(path))
                        dataContainer.bookPathSet.add(path)
                    }
                }
            }
        }
    }

    /**
     * The tag comes first from cachedHashTags for the source uri, then from hashing the file, and
     * falls back to an empty string. A duplicate tag deletes the cache file and records a hash-tag
     * error.
     */
    private fun moveToUserBooksDir(sourceFile: File, hashTag: String?, fileName: String, dataContainer: BookshelfDataContainer): Boolean {
        // The hash tag before copy may be null.
        val tag = hashTag ?: Metadata.computeHashTag(sourceFile) ?: ""
        if (dataContainer.hashTagSet.contains(tag)) {
            sourceFile.delete()
            val pathAfterCache = sourceFile.absolutePath
            Debug.w(AddMetadataListAction::class.java, "file already exists with the same hash tag, delete the cache file, path=${pathAfterCache}")
            errorList.add(ErrorViewModel(fileName, BookshelfHashTagExistException()))
            return false
        }
        val destDir = ReaderPathsUtils.getCurrentUserBooksDir()
        FileUtils.mkdirs(destDir)
        val fileOperation = UriUtils.DefaultFileOperations()
        // getUniqueFile picks a target name that does not overwrite an existing file in the books
        // directory.
        val targetFile = fileOperation.getUniqueFile(File(destDir, fileName))
        val path = targetFile.absolutePath
        val ok = sourceFile.moveFile(targetFile)
        if (ok) {
            // The true flag marks the bean as a cache copy, so processAddMetadataFailed deletes
            // the moved file if the database add fails.
            dataContainer.addArgs.addList.add(AddBookBean(path, true))
            dataContainer.bookPathSet.add(path)
            dataContainer.hashTagSet.add(tag)
        } else {
            // When the move fails the cache file is deleted and the failure is reported as a
            // read-permission error.
            sourceFile.delete()
            Debug.e(AddMetadataListAction::class.java, "move file failed, from=${sourceFile}, to=${targetFile}")
            errorList.add(ErrorViewModel(fileName, FileReadPermissionException()))
        }
        return ok
    }

    /**
     * An empty list skips the database entirely and just passes the action on. Otherwise both
     * doOnNext steps read the request object after it has completed.
     */
    private fun submitAddMetadata(pathList: List<AddBookBean>): Observable<AddMetadataListAction> {
        if (pathList.isEmpty()) {
            return Observable.just(this)
        }
        val request = AddMetadataListRequest(dbBundle(), pathList)
        return submitDBRequest(request)
            .observeOn(observeOn)
            .doOnNext {
                metadataList.addAll(request.bookList)
            }
            .doOnNext {
                processAddMetadataFailed(request.failedList)
            }
            .map {
                return@map this
            }
    }

    /**
     * Returns the add list so the next concatMap can submit it. The re-add request receives only
     * paths, and both its newBookList and its reAddBookList end up in metadataList.
     */
    private fun submitReAddMetadata(args: AddAndReAddArgs): Observable<List<AddBookBean>> {
        if (args.reAddList.isEmpty()) {
            return Observable.just(args.addList)
        }
        val request = ReAddMetadataListRequest(dbBundle(), args.reAddList.map { it.path })
        return submitDBRequest(request)
            .observeOn(observeOn)
            .doOnNext {
                metadataList.addAll(it.newBookList)
            }
            .doOnNext {
                processReAddMetadataList(it.reAddBookList)
            }
            .map { args.addList }
    }

}
