/*
 * Holds one shared picker state: which document types to accept, which files are selected, the
 * directories to show and the callbacks for results. Selection calls such as selectChange,
 * addAllSelectFile and deselect change a map keyed by each document's path. Paths in
 * existingFilePaths are never added to it. The accepted document types feed the extension and MIME
 * lists used for filtering. reset sets maxCount to -1, so setMaxCount must run again before
 * selecting. release clears most settings between uses.
 */
package com.vallezo.android.sdk.filepicker

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.annotation.IdRes
import com.blankj.utilcode.util.ToastUtils
import com.vallezo.android.sdk.base.data.config.GlobalConfig
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.filepicker.sort.SortType
import com.vallezo.android.sdk.imagepicker.R
import java.io.File
import java.lang.ref.WeakReference
import java.util.TreeSet

object PickerManager {
    //sort the files.
    var sortType = SortType.NONE
    //根据type来筛选对应的文件
    private val docTypes: LinkedHashSet<DocumentType> = LinkedHashSet()
    var filePickerArgs: FilePickerArgs? = null
        private set
    //根据文档类型筛选文件大小
    val docFilterSizeMap = mutableMapOf(Pair("note", 1024L))
    //多选
    private var multiEnable: Boolean = false
    var screenOnEnable = false

    var requestCode = 2001

    private var maxCount = 9

    //隐藏tabLayout布局
    var isTabLayoutHidden = false
    /**
     * LinkedHashMap keeps selection order, so selectedFiles lists documents in the order they were
     * first picked; putting the same path again keeps its first position.
     */
    private val selectedDocuments: MutableMap<Uri, DocumentBean> = LinkedHashMap()
    /**
     * Documents whose fileAbsolutePath is here are skipped by addAllSelectFile and selectChange,
     * and left out of the count in isAllSelected.
     */
    val existingFilePaths: MutableSet<String> = LinkedHashSet()

    var resultWithFinish = true
    private var activityTheme = R.style.Theme_MatisseDemo
    //标题
    var title = -1

    var searchHint: Int? = null

    //隐藏文件系统目录
    var isFileSystemHidden = false

    //屏幕方向
    var orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    var enableFilterDocType = GlobalConfig.isDefaultFilterByDocTypes()

    var isReaderSystemBarNightMode:()->Boolean = { true }

    /**
     * 添加选择的文件到已选列表中
     */
    fun addAllSelectFile(selectList: List<DocumentBean>) {
        // No maxCount check is made here, unlike selectChange, so a bulk add can exceed the limit.
        selectList.forEach {
            if (existingFilePaths.contains(it.fileAbsolutePath)) {
                return@forEach
            }
            selectedDocuments[it.path] = it
        }

    }

    private var resultCallback: ((ArrayList<DocumentBean>,WeakReference<Activity>) -> Unit)? = null

    fun getResultCallback(): ((ArrayList<DocumentBean>, WeakReference<Activity>) -> Unit)? {
        return resultCallback
    }

    fun setResultCallback(callback: (ArrayList<DocumentBean>, WeakReference<Activity>) -> Unit) {
        resultCallback = callback
    }

    private var pickFilesCallback: ((Set<File>) -> Unit)? = null

    fun setPickFilesCallback(pickFilesCallback: ((Set<File>) -> Unit)?) {
        this.pickFilesCallback = pickFilesCallback
    }

    var showFormatView : Boolean = true

    fun addFilePickerArgs(filePickerArgs : FilePickerArgs){
        this.filePickerArgs = filePickerArgs
    }

    fun addFileTypes(documentType: DocumentType){
        docTypes.add(documentType)
    }

    fun addPickFileDir(file: File){
        pickerFiles.add(file)
        // The callback receives the live set itself, so later changes to pickerFiles are visible
        // through it.
        pickFilesCallback?.invoke(pickerFiles)
    }

    fun clearSelect() {
        selectedDocuments.clear()
    }

    /**
     * 去除选择的文件
     */
    fun deselect(documentList: List<DocumentBean>) {
        documentList.forEach {
            selectedDocuments.remove(it.path)
        }
    }

    fun filterDocBySize(documentTypeTitle: String, filterSize: Long) {
        docFilterSizeMap[documentTypeTitle] = filterSize
    }

    /**
     * 获取已选文件数量
     */
    fun getCurrentCount(): Int {
        return selectedDocuments.size
    }

    fun getDocTypes() : ArrayList<DocumentType> {
        val list = ArrayList<DocumentType>()
        list.addAll(docTypes)
        return list
    }

    fun getDocumentSupportList() : Array<String>{
        // With filtering off an empty array is returned, and no MIME filter comes from doc types.
        if(!enableFilterDocType){
            return arrayOf()
        }
        val resultList = mutableListOf<String>()
        getDocTypes().forEach {
            resultList.addAll(it.extensions)
        }
        // Extensions map to MIME types, blanks are dropped and toSet removes repeats. If two
        // extensions share one MIME type, one entry is left.
        return resultList
                .asSequence()
                .map { FileExtensionUtils.mimeType(it).safelyGetStr() }
                .filter { it.isNotBlank() }
                .toSet()
                .toTypedArray()
    }

    /**
     * 是否可以多选，将最大数量限制居中，让其他地方可以正确判断是否可以多选
     */
    fun getMultiEnable(): Boolean {
        // Example: multiEnable true with maxCount 1 gives false, so callers treat the picker as
        // single choice.
        return multiEnable && maxCount > 1
    }

    fun setMultiEnable(enable: Boolean) {
        multiEnable = enable
    }

    fun getPickerFile() : MutableSet<File>{
        return pickerFiles
    }
    //阅读器支持的文件 MIME 类型列表
    fun getReaderSupportMimeTypeList() : Array<String>{
        val resultList = mutableListOf<String>()
        val list = DocumentType.ofReader()
        list.forEach {
            resultList.addAll(it.extensions)
        }
        return resultList
                .asSequence()
                .map { FileExtensionUtils.mimeType(it).safelyGetStr() }
                .filter { it.isNotBlank() }
                .toSet()
                .toTypedArray()
    }


    val selectedFiles : ArrayList<DocumentBean>
        get() =  ArrayList(selectedDocuments.values)

    fun getSupportExtensions(): ArrayList<String> {
        val list = ArrayList<String>()
        docTypes.forEach { list.addAll(it.extensions) }
        return list
    }

    fun isAllSelected(showList: List<DocumentBean>) : Boolean{
        // Returns false when nothing is selected, even if every shown file is already existing.
        if(showList.isEmpty() || selectedDocuments.isEmpty()){
            return false
        }
        //已经选择过的文件不作为统计
        val validList = showList.filter { !existingFilePaths.contains(it.fileAbsolutePath) }
        // Reached only when something is selected: if every shown file is already existing, the
        // list counts as all selected.
        if(validList.isEmpty()){
            return true
        }
        validList.forEach {
            if(!isSelected(it)){
                return false
            }
        }

        return true
    }

    fun isMultipleTypeSelect() : Boolean{
        return maxCount > 1
    }

    fun isSelected(documentBean: DocumentBean): Boolean {
        return selectedDocuments.containsKey(documentBean.path)
    }

    /**
     * 判断是否超过当前允许的最大选择数量
     */
    fun isSelectedValid(selectCount: Int): Boolean {
        // Example: with maxCount 9, a count of 10 shows the toast and returns false; 9 passes.
        // After reset, maxCount is -1, so even 0 fails.
        if (selectCount > getMaxCount()) {
            val errorMessage = String.format(ResManager.getStringSafely(R.string.error_over_count, getMaxCount()))
            ToastUtils.showLong(errorMessage)
            return false
        }
        return true
    }

    /**
     * 判断当前已选择的所有文件是否为空
     */
    fun isSelectionEmpty(): Boolean {
        return selectedDocuments.isEmpty()
    }

    fun getMaxCount(): Int {
        return maxCount
    }

    fun obtainResult(data: Intent?): List<DocumentBean> {
        val uris: MutableList<Uri> = ArrayList()
        // URIs come from the result intent's clip data; a null intent leaves the list empty.
        data?.let { intent -> with(GetMultipleDocuments) { intent.getClipDataUris() }.let { uris.addAll(it) } }
        // The count is checked before the empty check, so an over-limit result is rejected with a
        // toast first.
        if (!isSelectedValid(uris.size)) {
            return ArrayList()
        }
        if(uris.isEmpty()){
            return ArrayList()
        }
        // An empty conversion means none of the URIs became a document, which is reported as an
        // unsupported file type.
        if(uris.toDocumentBeanList().isEmpty()){
            com.vallezo.android.sdk.base.utils.ToastUtils.show(R.string.un_support_file_type)
            return ArrayList()
        }
        return uris.toDocumentBeanList()
    }

    fun ofDoc() {
        // Each preset replaces the current types rather than adding to them.
        docTypes.clear()
        docTypes.addAll(DocumentType.ofDoc())
    }

    fun ofFont() {
        docTypes.clear()
        docTypes.addAll(DocumentType.ofFont())
    }

    fun ofReader() {
        docTypes.clear()
        docTypes.addAll(DocumentType.ofReader())
    }

    fun onlyNote() {
        docTypes.clear()
        docTypes.addAll(DocumentType.onlyNote())
    }
    fun onlyPdf(){
        docTypes.clear()
        docTypes.addAll(DocumentType.onlyPdf())
    }

    fun release() {
        // sortType, multiEnable, maxCount's reset value, theme, orientation and the other flags
        // not named here keep their values after release.
        reset()
        docTypes.clear()
        resultCallback = null
        pickerFiles.clear()
        pickFilesCallback = null
        title = -1
        filePickerArgs = null
        existingFilePaths.clear()
        searchHint = null
        showFormatView = true
    }

    fun reset() {
        clearSelect()
        // -1 makes getMultiEnable and isMultipleTypeSelect false until setMaxCount sets a new
        // limit.
        maxCount = -1
    }

    fun selectChange(documentBean: DocumentBean) {
        if (existingFilePaths.contains(documentBean.fileAbsolutePath)) {
            return
        }
        // Uses the raw flag, not getMultiEnable. With multiEnable true and maxCount 1, taps toggle
        // with a cap of one instead of replacing the selection.
        if (!multiEnable) {
            clearSelect()
            // Single mode: the new document replaces any earlier choice.
            selectedDocuments[documentBean.path] = documentBean
        } else {
            if (isSelected(documentBean)) {
                selectedDocuments.remove(documentBean.path)
            } else {
                // Example: maxCount 3 with 3 selected shows the limit toast and adds nothing;
                // removing a selected item is always allowed.
                if (selectedDocuments.size >= maxCount) {
                    com.vallezo.android.sdk.base.utils.ToastUtils.show(String.format(ResManager.getStringSafely(R.string.error_over_count), maxCount))
                    return
                }
                selectedDocuments[documentBean.path] = documentBean
            }
        }
    }

    fun setActivityTheme(@IdRes theme: Int) {
        activityTheme = theme
    }

    fun setKeepSeenOnEnable(enable: Boolean) {
        screenOnEnable = enable
    }
    /**
     * 设置选择文件的数量限制
     *
     * @param count Maximum selection numbers.
     */
    fun setMaxCount(count: Int) {
        // Example: setMaxCount(0) throws and leaves the current selection and limit as they were.
        if (count < 1) {
            throw IllegalArgumentException("maxSelectable must be greater than or equal to one")
        }
        // Changing the limit clears the current selection, so earlier picks cannot exceed a
        // smaller limit.
        reset()
        maxCount = count
    }

    //需要展示的目录的所有文件
    private val pickerFiles : MutableSet<File> = TreeSet()

    fun setPickerFilesDir(files: Collection<File>){
        // Replaces the directory list entirely, then passes the same live set to the callback if
        // one is set.
        pickerFiles.clear()
        pickerFiles.addAll(files)
        pickFilesCallback?.invoke(pickerFiles)
    }
}
