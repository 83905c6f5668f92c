/*
 * Loads document files from the media store for a file picker and groups them by the selected
 * document types. create builds a loading dialog and returns a chain that, on
 * PickerFileScheduler.observeOn, first asks the media scanner to index the picked files and then
 * queries the media store. buildDocumentList turns the query rows into DocumentBean objects, and
 * groupDocumentsByType splits them per type, applies the per-type size limits and sorts each
 * group. The finished map is delivered on the main thread, and the dialog is dismissed when the
 * chain completes, fails or is disposed.
 */
package com.vallezo.android.sdk.filepicker

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.media.MediaScannerConnection
import android.provider.MediaStore
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.getFileSize
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.filepicker.sort.SortType
import com.vallezo.android.sdk.ui.CommonDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.Comparator
import java.util.concurrent.TimeUnit

class QueryDocAction(val activityContext: Context,
                     val pickerFile: Set<File>,
                     private val selectDocumentTypes: List<DocumentType>,
                     private val docFilterSizeMap: Map<String, Long>,
                     private val sortType: SortType) : RxBaseAction<HashMap<DocumentType, List<DocumentBean>>>() {
    /**
     * The dialog is created and asked to show when create is called, before anything subscribes;
     * doFinally is the only place that dismisses it.
     */
    override fun create(): Observable<HashMap<DocumentType, List<DocumentBean>>> {
        val loadingDialog: CommonDialog = CommonDialog.Builder(activityContext)
            .setCancelable(false)
            .setCancelTouchOutside(false)
            .setDialogType(1)
            .create()
        loadingDialog.delayShow()
        return Observable.just(this)
            .observeOn(PickerFileScheduler.observeOn)
            .flatMap { scanPickedFiles() }
            .map { queryMediaDocuments() }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { dismissLoadingDialog(loadingDialog) }
    }

    /**
     * Emits true immediately for an empty set, true once every path has reported back from the
     * scanner, or false if 5000 ms pass first.
     */
    private fun scanPickedFiles(): Observable<Boolean> {
        if (pickerFile.isEmpty()) {
            return Observable.just(true)
        }
        val filePath = arrayListOf<String>()
        for (file in pickerFile) {
            filePath.add(file.absolutePath)
        }
        val pathArray = filePath.toTypedArray()
        val subject: PublishSubject<Boolean> = PublishSubject.create()
        // Counts scanner callbacks; with three picked files, the third callback triggers the true
        // emission.
        var count = 0
        MediaScannerConnection.scanFile(activityContext, pathArray, null) { _, _ ->
            count++
            if (count >= pathArray.size) {
                subject.done(true)
            }
        }
        return subject.timeout(5000, TimeUnit.MILLISECONDS, Observable.just(false))
    }

    /**
     * Builds one "%.ext" argument per supported extension and a matching OR chain, so extensions
     * pdf and doc give "_data LIKE ? or _data LIKE ?" with ["%.pdf", "%.doc"].
     */
    private fun queryMediaDocuments(): HashMap<DocumentType, List<DocumentBean>> {
        // Stays an empty map if the query returns no cursor.
        var sortedDocumentMap = hashMapOf<DocumentType, List<DocumentBean>>()
        var extensionArray = arrayOf<String>()
        PickerManager.getSupportExtensions().forEach {
            extensionArray = extensionArray.plus("%.$it")
        }
        var filterExtension = ""
        for (i in extensionArray.indices) {
            filterExtension = if (i == extensionArray.size - 1) {
                "$filterExtension${MediaStore.Files.FileColumns.DATA} LIKE ?"
            } else {
                "$filterExtension${MediaStore.Files.FileColumns.DATA} LIKE ? or "
            }
        }
        val queryProjectionColumn = arrayOf(MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED)
        // Rows come newest first by DATE_ADDED; within a group, that order is replaced only when a
        // comparator is given.
        val cursor = appContext.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            queryProjectionColumn,
            filterExtension,
            extensionArray,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC" // 按日期降序排列
        )
        cursor?.use {
            val documentList = buildDocumentList(cursor)
            sortedDocumentMap = groupDocumentsByType(
                selectDocumentTypes, sortType.comparator,
                documentList)
        }
        return sortedDocumentMap
    }

    /**
     * Reads every row; a row is dropped if its path is null, no document type matches, the path is
     * a directory or missing, or its size is 0. An exception on one row is logged and that row is
     * dropped.
     */
    private fun buildDocumentList(cursor: Cursor): List<DocumentBean> {
        val documentList = mutableListOf<DocumentBean>()
        LogUtils.file("filter doc data start")
        while (cursor.moveToNext()) {
            try {
                // 辨別檔案類型
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val path = cursor.getStringColumn(MediaStore.Files.FileColumns.DATA) ?: continue
                val matchingType = findMatchingType(PickerManager.getDocTypes(), path)
                val file = File(path)
                val fileUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id)
                if (matchingType == null || file.isDirectory || !file.exists()) continue
                val documentBean = DocumentBean(
                    id,
                    FileUtils.getFileName(path),
                    fileUri,
                    documentType = matchingType,
                    fileAbsolutePath = path
                )
                documentBean.documentType = matchingType
                // 獲取默認欄位
                cursor.getStringColumn(MediaStore.Files.FileColumns.MIME_TYPE)?.takeIf { mineType -> mineType.isNotEmpty() }?.let {
                    documentBean.mimeType = it
                } ?: run { documentBean.mimeType = "" }
                documentBean.size = cursor.getLongColumn(MediaStore.Files.FileColumns.SIZE)
                documentBean.time = cursor.getStringColumn(MediaStore.Files.FileColumns.DATE_ADDED).orEmpty()
                //filter same documentBean
                if (!documentList.contains(documentBean) && documentBean.size != 0L) {
                    documentList.add(documentBean)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                LogUtils.eTag(this.javaClass.simpleName, "query doc error:" + e.message)
            }
        }
        // Logs the total row count against the number of documents kept.
        LogUtils.file("filter doc data end! data size:${cursor.count} doc size:${documentList.size}")

        return documentList
    }

    private fun Cursor.getLongColumn(columnName: String): Long {
        return getLong(getColumnIndexOrThrow(columnName))
    }

    private fun Cursor.getStringColumn(columnName: String): String? {
        val columnIndex = getColumnIndexOrThrow(columnName)
        return if (isNull(columnIndex)) null else getString(columnIndex)
    }

    /**
     * Returns the first type in list order, skipping the one titled "ALL", that has an extension
     * ending the path case-insensitively; with "pdf" among its extensions, "/x/report.PDF"
     * matches. Returns null if no type matches.
     */
    private fun findMatchingType(types: ArrayList<DocumentType>, path: String): DocumentType? {
        for (i in types.indices) {
            if (types[i].title == "ALL") continue
            for (extension in types[i].extensions) {
                val containsExtension = path.endsWith(extension, true)
                if (path.hasExtension() && containsExtension) {
                    return types[i]
                }
            }
        }
        return null
    }

    /**
     * True for any string containing a dot anywhere, including a dot in a folder name.
     */
    private fun String.hasExtension() = this.matches(Regex(".*\\..*"))


    /**
     * A document joins a type if FilePickerUtils matches its mime type against the type's
     * extensions, or if its name suffix is in the extension list exactly. One document can
     * therefore land in several types.
     */
    private fun groupDocumentsByType(documentTypes: List<DocumentType>, comparator: Comparator<DocumentBean>?,
                                     documentList: List<DocumentBean>): HashMap<DocumentType, List<DocumentBean>> {
        val sortedDocumentMap: HashMap<DocumentType, List<DocumentBean>> = hashMapOf()

        for (docType in documentTypes) {
            val documents = mutableListOf<DocumentBean>()
            for (document in documentList) {
                // With no dot, lastIndexOf gives -1 and the whole name is used, so "README" is
                // compared as "README".
                val getPathExtension = document.name.substring(document.name.lastIndexOf(".") + 1)
                if (FilePickerUtils.contains(docType.extensions, document.mimeType) || docType.extensions.contains(getPathExtension)) {
                    documents.add(document)
                }
            }
            val filteredDocs = documents.filter { documentBean ->
                if (docFilterSizeMap.containsKey(docType.title)) {
                    // Size is read through getFileSize on the document path, not from the cursor's
                    // SIZE column, and must be strictly greater than the limit for that type
                    // title.
                    documentBean.path.getFileSize(activityContext.applicationContext) >
                            docFilterSizeMap[docType.title]!!
                } else {
                    true
                }
            }.toMutableList()

            comparator?.let {
                filteredDocs.sortWith(it)
            }
            // Every selected type gets an entry, even an empty list.
            sortedDocumentMap[docType] = filteredDocs
        }
        return sortedDocumentMap
    }

    companion object{
        private fun dismissLoadingDialog(loadingDialog: CommonDialog) {
            loadingDialog.dismiss()
        }
    }
}
