/*
 * Models a file or directory as a node in a storage browser tree, with display values computed
 * once when the node is built. A directory's children are listed from disk on first use.
 * sortChildren puts directories first, then names in pinyin order, and updateLastDirectory flags
 * the last directory before the first file. Each child holds its own observable selectMode and
 * checked flags. The parent's methods count, toggle and collect the checked children that are not
 * directories.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import androidx.databinding.ObservableBoolean

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.transfer.common.extension.getFileName
import com.vallezo.android.sdk.utils.PinYinStringHelper
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel

import java.io.File
import java.io.FileFilter
import java.text.SimpleDateFormat
import java.util.Date

class SDCardViewModel(
    val file: File,              // file or directory
    val isRemovable: Boolean = false,
    val parent: SDCardViewModel? = null,
    val description: String = "",
    val uuid: String = "") : BaseViewModel() {

    val selectMode = ObservableBoolean(false)
    val checked = ObservableBoolean(false)

    val lastDirectory = ObservableBoolean(false)

    /**
     * Properties declared in the constructor body are read from the File once, so they go stale if
     * the file changes on disk.
     */
    val isRoot = (parent == null)
    val isDirectory = file.isDirectory
    val extension = file.extension
    val fileSize = FileUtils.getFileSize(file.length())
    val fileBaseName = file.getFileName(isDirectory)
    val children = mutableListOf<SDCardViewModel>()

    // Directories first, then by name (pinyin order), with a per-sort pinyin cache
    private fun comparator(): Comparator<SDCardViewModel> {
        return object : PinYinStringHelper.PinYinSortComparator<SDCardViewModel>() {

            /**
             * A new cache is made on each comparator() call, so each sort converts each name to
             * pinyin once and later sorts start with an empty cache.
             */
            private val pinyinCache = HashMap<String, String>()

            override fun compare(o1: SDCardViewModel, o2: SDCardViewModel): Int {
                // A directory compared with a file gives -1, so [file1, dirA] sorts to [dirA,
                // file1]; two entries of the same kind are ordered by name.
                return if (o1.isDirectory) {
                    if (o2.isDirectory) compareString(o1.fileBaseName, o2.fileBaseName) else -1
                } else {
                    if (o2.isDirectory) 1 else compareString(o1.fileBaseName, o2.fileBaseName)
                }
            }

            override fun getPinyin(string: String): String {
                return pinyinCache.computeIfAbsent(string) { k -> PinYinStringHelper.getPinYin(k) }
            }
        }
    }

    fun addChild(
        child: SDCardViewModel,
        sort: Boolean = true,
    ) {
        children.add(child)
        if (sort) {
            sortChildren()
        }
    }

    /**
     * With no file children, all() returns true.
     */
    fun allFileChecked() : Boolean {
        return children
            .asSequence()
            .filter { !it.isDirectory }
            .all { it.checked.get() }
    }

    fun clear() = children.clear()

    fun closeSelectMode() {
        children.forEach {
            it.selectMode.set(false)
            it.checked.set(false)
        }
    }

    fun getFileDate() : String {
        val date = Date(file.lastModified())
        return DateTimeUtil.formatDate(date, DATE_FORMAT)
    }

    fun getFirstSelected() : SDCardViewModel? {
        return children.firstOrNull { !it.isDirectory && it.checked.get() }
    }

    fun getSelectModelList() : List<SDCardViewModel> {
        return children.filter { !it.isDirectory && it.checked.get() }
    }

    fun isEmpty() = children.isEmpty()

    fun isSDCardRoot() : Boolean {
        // The !! cannot fail here, because a node that is not root has a parent; this is true only
        // one level below the root.
        return !isRoot && (parent!!.isRoot)
    }

    fun loadChildren(fileFilter: FileFilter) {
        // This loads only once. A directory whose listing came back empty is listed again on each
        // call.
        if (!isDirectory || !isEmpty()) {
            return
        }
        // listFiles returns null on an I/O error, and the node is then left with no children.
        val children = file.listFiles(fileFilter) ?: return
        // Because sort is false, children keep the listFiles order until sortChildren is called.
        setChildren(children.map {
            SDCardViewModel(it, isRemovable = isRemovable, parent = this@SDCardViewModel)
        }, false)
        updateLastDirectory()
    }

    /**
     * Entering select mode also clears every earlier check.
     */
    fun openSelectMode() {
        children.forEach {
            it.selectMode.set(true)
            it.checked.set(false)
        }
    }

    fun removeChild(child: SDCardViewModel) {
        children.remove(child)
    }

    fun replaceChild(oldChild: SDCardViewModel, newChild: SDCardViewModel, sort: Boolean = true) {
        // indexOf matches by equals; if oldChild is absent, nothing changes and no sort happens.
        val index = children.indexOf(oldChild)
        if (index < 0) {
            return
        }
        children[index] = newChild
        if (sort) {
            sortChildren()
        }
    }

    fun rootModelName(): String {
        // For example, description "USB" with uuid "1234" gives "USB(1234)", and empty values for
        // both give the sd_card string resource.
        return when {
            description.isEmpty() -> {
                if (uuid.isEmpty()) ResManager.getStringSafely(R.string.sd_card) else uuid
            }
            uuid.isEmpty() -> {
                description
            }
            else -> {
                "$description($uuid)"
            }
        }
    }

    fun selectCount(): Int{
        return children
            .asSequence()
            .filter { !it.isDirectory }
            .count { it.checked.get() }
    }

    fun setChildren(list: List<SDCardViewModel>, sort: Boolean = true) {
        children.clear()
        children.addAll(list)
        if (sort) {
            sortChildren()
        }
    }

    fun size() = children.size

    fun sortChildren() = children.sortWith(comparator())

    override fun toString(): String {
        return "SDCardViewModel(file=$file, fileSize=$fileSize, isDirectory=$isDirectory, isRemovable=$isRemovable, isRoot=$isRoot, children=${children.size})"
    }

    fun toggleChecked() {
        checked.set(!checked.get())
    }

    /**
     * Directories are never checked or unchecked by select-all.
     */
    fun toggleSelectAll(select: Boolean) {
        children
            .asSequence()
            .filter { !it.isDirectory }
            .forEach { it.checked.set(select) }
    }

    fun updateLastDirectory() {
        children.forEach {
            it.lastDirectory.set(false)
        }
        // For [dirA, dirB, file1] the index is 2, so dirB is flagged. An index of 0 (no
        // directories) or -1 (no files) flags nothing.
        val index = children.indexOfFirst { !it.isDirectory }
        if (index > 0) {
            children[index - 1].lastDirectory.set(true)
        }
    }

    companion object {
        /**
         * A single formatter, showing month abbreviation and day, is shared by every instance.
         */
        val DATE_FORMAT: SimpleDateFormat = DateTimeUtil.getSimpleDateFormat("MMM dd")
    }
}
