/*
 * Presents the device's storage as a navigable tree of SDCardViewModel nodes and drives selection
 * and file commands on the directory being shown. Loading runs on the bundle's scheduler: the
 * mount points are built once under rootModel, children are loaded and preloaded, and then
 * updateCurrentModel runs on the main thread to publish the new directory and persist its path.
 * Selection state lives in selectList, mirrored by selectCount, allSelected and the checked flags
 * on each node. File operations read selectList and currentModel and return Observables built by
 * action classes. fileCommand holds which file command mode applies.
 */
package com.vallezo.galaxy.booxreader.bookshelf.viewModel

import android.app.Activity
import android.os.Environment

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.SDCardUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.data.utils.StringOption
import com.vallezo.android.sdk.filepicker.FilePickerUtils
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.bookshelf.action.AddSDCardFileListAction
import com.vallezo.galaxy.booxreader.bookshelf.action.CopySDCardFileListAction
import com.vallezo.galaxy.booxreader.bookshelf.action.DeleteSDCardFileListAction
import com.vallezo.galaxy.booxreader.bookshelf.action.MoveSDCardFileListAction
import com.vallezo.galaxy.booxreader.bookshelf.action.NewSDCardFolderAction
import com.vallezo.galaxy.booxreader.bookshelf.action.OpenFileAction
import com.vallezo.galaxy.booxreader.bookshelf.action.PreloadSDCardChildAction
import com.vallezo.galaxy.booxreader.bookshelf.action.RenameSDCardFileAction
import com.vallezo.galaxy.booxreader.bookshelf.action.ShareFileAction
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.io.FileFilter

import org.apache.commons.lang3.StringUtils

class DeviceFilesViewModel : BaseViewModel() {

    // Descends only into directories whose path is a prefix of the target, loading children on the way.
    private fun findModelByPath(parent: SDCardViewModel, path: String): SDCardViewModel? {
        // The root is exempt from the prefix test because it is not an ancestor path of the mount
        // points. Example: for target /storage/emulated/0/Books/Novels, root passes, child
        // /storage/emulated/0 differs so its children load and recursion continues, Books passes
        // the prefix test, and its child Novels matches, gets its children loaded and is returned.
        if (!parent.isRoot && !StringUtils.startsWith(path, parent.file.absolutePath)) {
            return null
        }
        for (child in parent.children) {
            if (!child.isDirectory) {
                continue
            }
            if (path == child.file.absolutePath) {
                return child.apply { loadChildrenOf(this) }
            } else {
                // Children must be loaded before recursing, since the recursive call iterates
                // child.children; siblings that fail the prefix test are still loaded here before
                // the recursive call rejects them.
                loadChildrenOf(child)
                findModelByPath(child, path)?.let {
                    return it
                }
            }
        }
        return null
    }

    fun addToBookshelf(): Observable<List<Metadata>> {
        if (selectList.isEmpty()) {
            // The filter drops the empty list, so the returned Observable completes without
            // emitting anything.
            return Observable.just(emptyList<Metadata>()).filter { it.isNotEmpty() }
        }
        // closeSelectMode does not clear selectList, so the selection is still handed to the
        // action afterwards.
        closeSelectMode()
        return AddSDCardFileListAction(this.bundle, selectList).build()
    }

    fun closeSelectMode() {
        selectMode.set(false)
        allSelected.set(false)
        currentModel.closeSelectMode()
        toggleNoneFileCommand()
    }

    fun copyFileList(activity: Activity): Observable<*> {
        // Copying needs a real directory as destination, so it is refused at the root and when
        // nothing is selected; the fallback emits this view model.
        if (currentModel.isRoot  || selectList.isEmpty()) {
            return Observable.just(this)
        }

        toggleNoneFileCommand()
        return CopySDCardFileListAction(this.bundle, activity, currentModel, selectList).build()
    }

    fun cancelPreload() {
        PreloadSDCardChildAction.cancelPreload()
    }

    fun deleteFileList(activity: Activity): Observable<*> {
        if (selectList.isEmpty()) {
            return Observable.just(this)
        }

        closeSelectMode()
        return DeleteSDCardFileListAction(this.bundle, activity, selectList).build()
    }

    private fun getFileFilter(): FileFilter {
        // The filter is built once and cached in fileFilter; every later load reuses it.
        fileFilter?.let {
            return it
        }

        val supportList = FilePickerUtils.getSupportDocumentType()
        // An empty supported-type list means no filtering at all.
        val filter = if (supportList.isEmpty()) {
            FileFilter { acceptAllFiles(it) }
        } else {
            FileFilter { acceptSupportedFile(supportList, it) }
        }
        fileFilter = filter
        return filter
    }

    private var fileFilter: FileFilter? = null

    fun isCopyFileCommand(): Boolean {
        return fileCommand.get() == FILE_COMMAND_COPY
    }

    fun isMoveEnable() : Boolean {
        // Only the first selected item's parent is compared, so moving into the directory the
        // selection came from is disabled.
        return isMoveFileCommand() && !selectList.isEmpty()
                && selectList.first().parent != currentModel
    }

    fun isMoveFileCommand(): Boolean {
        return fileCommand.get() == FILE_COMMAND_MOVE
    }

    fun isNoneFileCommand(): Boolean {
        return fileCommand.get() == FILE_COMMAND_NONE
    }

    fun isNormalFileCommand(): Boolean {
        return fileCommand.get() == FILE_COMMAND_NORMAL
    }

    fun isSelectMode(): Boolean {
        return selectMode.get()
    }

    private fun loadChildrenOf(model: SDCardViewModel) {
        model.loadChildren(getFileFilter())
    }

    private fun loadRootModels(): Observable<SDCardViewModel> {
        // Initialisation and preloading run on bundle.observeOn; the switch back to the main
        // thread comes before updateCurrentModel because it sets the bound observable fields.
        return Observable.just(rootModel)
                .observeOn(bundle.observeOn)
                .doOnNext { initRootChildren(it) }
                .doOnNext { model -> preloadChildren(model) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateCurrentModel(it) }
    }

    private fun loadLastSelectDirectory(lastSelectDir: String): Observable<SDCardViewModel> {
        return Observable.just(rootModel)
                .observeOn(bundle.observeOn)
                .doOnNext { initRootChildren(it) }
                .map { findModelByPath(it, lastSelectDir) ?: it }
                .doOnNext { model -> preloadChildren(model) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateCurrentModel(it) }
    }

    private fun initRootChildren(rootModel: SDCardViewModel) {
        // Mount points are created only once; later calls with a populated root return
        // immediately.
        if (!rootModel.isEmpty()) {
            return
        }

        val sdCardInfoList = SDCardUtils.getSDCardInfo()
        val mountPoints = mutableListOf<SDCardViewModel>()
        // With no SD card info, the primary external storage directory becomes the only mount
        // point.
        if (sdCardInfoList.isEmpty()) {
            mountPoints.add(
                SDCardViewModel(File(Environment.getExternalStorageDirectory().absolutePath), true, rootModel)
            )
        } else {
            sdCardInfoList.forEach {
                mountPoints.add(SDCardViewModel(File(it.path), it.isRemovable, rootModel, it.description, it.uuid))
            }
        }
        rootModel.setChildren(mountPoints, false)

        currentChildrenSize.set(rootModel.size())
    }

    fun loadChildren(model: SDCardViewModel?): Observable<SDCardViewModel> {
        // A null model marks the initial load, which restores the persisted directory when it
        // still exists and otherwise shows the mount points.
        cancelPreload()
        if (model == null) {
            val lastSelectDir = this.lastSelectDirectory.get()
            return if (FileUtils.fileExist(lastSelectDir)) {
                loadLastSelectDirectory(lastSelectDir!!)
            } else {
                loadRootModels()
            }
        }
        return Observable.just(model)
                .observeOn(bundle.observeOn)
                .doOnNext { loadChildrenOf(it) }
                .doOnNext { preloadChildren(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateCurrentModel(it) }
    }

    private fun preloadChildren(model: SDCardViewModel) {
        PreloadSDCardChildAction(this.bundle, model, getFileFilter()).execute()
    }

    fun moveFileList(activity: Activity): Observable<*> {
        if (currentModel.isRoot || selectList.isEmpty()) {
            return Observable.just(this)
        }

        toggleNoneFileCommand()
        return MoveSDCardFileListAction(this.bundle, activity, currentModel, selectList).build()
    }

    private fun updateCurrentModel(model: SDCardViewModel) {
        currentModel = model
        currentChildrenSize.set(model.size())
        // The path is persisted on every navigation so the next null-model load can reopen it.
        lastSelectDirectory.put(model.file.absolutePath)
    }

    fun newFolder(activity: Activity): Observable<*> {
        if (currentModel.isRoot) {
            return Observable.just(this)
        }
        return NewSDCardFolderAction(this.bundle, activity, currentModel).build()
    }

    fun openFile(model: SDCardViewModel): Observable<Boolean> {
        // Directories emit false so the caller can navigate into them instead; for files each
        // emission of the action is mapped to true.
        if (model.isDirectory) {
            return Observable.just(false)
        }

        return OpenFileAction(this.bundle, model.file.absolutePath).build().map { true }
    }

    fun openSelectMode(model: SDCardViewModel) {
        // Selection only starts on items directly in the shown directory, and never among the
        // mount points.
        if (model.parent != currentModel || currentModel.isRoot) {
            return
        }

        selectMode.set(true)
        currentModel.openSelectMode()
        model.checked.set(true)
        selectCount.set(1)
        // The selection restarts with just this item; allSelected is recomputed because a
        // directory holding one file is fully selected at once.
        selectList.clear()
        selectList.add(model)
        allSelected.set(currentModel.allFileChecked())
        toggleNormalFileCommand()
    }

    fun renameFile(activity: Activity): Observable<*> {
        // Renaming needs exactly one target; any other count is logged and the fallback emits this
        // view model.
        if (selectList.size != 1) {
            Debug.e(
                DeviceFilesViewModel::class.java, "Select count ${selectList.size} != 1"
            )
            return Observable.just(this)
        }

        // The selection survives closeSelectMode, so first() still returns the chosen item.
        closeSelectMode()
        val target = selectList.first()
        return RenameSDCardFileAction(this.bundle, activity, target).build()
    }

    fun selectModel(model: SDCardViewModel) {
        model.toggleChecked()
        allSelected.set(currentModel.allFileChecked())
        // The list follows the checked flag after toggling, keeping selectCount equal to the
        // number of checked items.
        if (model.checked.get()) {
            selectList.add(model)
        } else {
            selectList.remove(model)
        }
        selectCount.set(selectList.size)
    }

    fun shareFile(activity: Activity): Observable<*> {
        if (selectList.size != 1) {
            Debug.e(
                DeviceFilesViewModel::class.java, "Select count ${selectList.size} != 1"
            )
            return Observable.just(this)
        }
        closeSelectMode()

        val target = selectList.first()
        return ShareFileAction(this.bundle, activity, target.file).build()
    }

    fun toggleCopyFileCommand() {
        // closeSelectMode resets fileCommand to FILE_COMMAND_NONE, so the new command must be set
        // after it.
        closeSelectMode()
        fileCommand.set(FILE_COMMAND_COPY)
    }

    fun toggleMoveFileCommand() {
        closeSelectMode()
        fileCommand.set(FILE_COMMAND_MOVE)
    }

    fun toggleNoneFileCommand() {
        fileCommand.set(FILE_COMMAND_NONE)
    }

    fun toggleNormalFileCommand() {
        fileCommand.set(FILE_COMMAND_NORMAL)
    }

    fun toggleSelectAll() {
        if (currentModel.isEmpty()) {
            return
        }

        // The list is cleared up front and, when selecting all, rebuilt from the nodes the current
        // model reports as selected.
        selectList.clear()
        if (allSelected.get()) {
            allSelected.set(false)
            currentModel.toggleSelectAll(false)
            selectCount.set(0)
            selectList.clear()
        } else {
            allSelected.set(true)
            currentModel.toggleSelectAll(true)
            selectList.addAll(currentModel.getSelectModelList())
            selectCount.set(selectList.size)
        }
    }

    companion object {
        /**
         * FILE_COMMAND_NORMAL is set when select mode opens; COPY and MOVE are set by their
         * toggles after select mode closes.
         */
        const val FILE_COMMAND_NONE = 0
        const val FILE_COMMAND_NORMAL = 1
        const val FILE_COMMAND_COPY = 2
        const val FILE_COMMAND_MOVE = 3
        const val LAST_SELECT_DIRECTORY = "last_select_directory"
        private fun acceptAllFiles(file: File): Boolean {
            return true
        }

        private fun acceptSupportedFile(supportList: List<String>, file: File): Boolean {
            // Unreadable entries are rejected before the directory check, so unreadable
            // directories are hidden too.
            if (!file.canRead()) {
                return false
            }

            if (file.isDirectory) {
                return true
            }

            // The extension is lowercased before lookup, so "Book.EPUB" is tested as "epub".
            return supportList.contains(file.extension.lowercase())
        }
    }

    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    val selectMode = ObservableBoolean(false)
    val allSelected = ObservableBoolean(false)
    val fileCommand = ObservableInt(FILE_COMMAND_NONE)
    val selectCount = ObservableInt(0)
    /**
     * Mutated only through the selection methods, which keep selectCount in step with its size.
     */
    val selectList = mutableListOf<SDCardViewModel>()
    val currentChildrenSize = ObservableInt(0)

    var rootModel: SDCardViewModel = SDCardViewModel(File(""))
    /**
     * Only updateCurrentModel reassigns this after construction.
     */
    var currentModel = rootModel
        private set

    /**
     * Persisted in MMKV under LAST_SELECT_DIRECTORY and read by loadChildren when no model is
     * passed.
     */
    private val lastSelectDirectory = StringOption(MMKVUtils.get(), LAST_SELECT_DIRECTORY, "")
}
