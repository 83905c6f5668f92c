/*
 * Models one node of a file tree: each instance wraps a File, its parent, observable
 * checked/activated flags and a child list that is filled from disk only while it is empty.
 * Children are sorted by name through a pinyin-aware comparator. The selection-aware loader walks
 * downward, removing each matched lowercase path from the caller's list and adding the matching
 * node to the caller's set, until the list is empty or no pending path lies under a node. Equality
 * and hashing depend only on the wrapped File.
 */
package com.vallezo.android.sdk.data

import android.text.Spannable
import android.text.SpannableString
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import com.vallezo.android.sdk.theme.text.style.TintForegroundColorSpan
import com.vallezo.android.sdk.utils.PinYinStringHelper
import java.io.File
import java.io.FileFilter
import java.util.Comparator
import java.util.Locale
import java.util.TreeSet

class SDCardViewModel(val file: File,
                      val parent: SDCardViewModel? = null) : ViewModel() {

    val checked = ObservableBoolean(false)
    val activated = ObservableBoolean(false)
    val children: MutableList<SDCardViewModel> = mutableListOf()

    /**
     * Lists only while the node has no children, so loaded nodes are never re-read. A null or
     * empty listing leaves the node empty, so a later call will try the listing again.
     */
    fun loadChildren(fileFilter: FileFilter) {
        if (isEmpty().not()) {
            return
        }
        val files = file.listFiles(fileFilter)
        if (files.isNullOrEmpty()) {
            return
        }
        val children = mutableListOf<SDCardViewModel>()
        files.forEach { children.add(SDCardViewModel(it, this)) }
        setChildren(children)
    }

    /**
     * Same as the plain loader, but it uses up the caller's pending selection list while building
     * children, then recurses into children that may still hold pending paths.
     */
    fun loadChildren(fileFilter: FileFilter,
                     selectModelSet: TreeSet<SDCardViewModel>,
                     selectedFilePathList: MutableList<String>) {
        if (isEmpty().not()) {
            return
        }
        val files = file.listFiles(fileFilter)
        if (files.isNullOrEmpty()) {
            return
        }
        val children = mutableListOf<SDCardViewModel>()
        files.forEach {
            val child = SDCardViewModel(it, this)
            // The lowercased absolute path is matched, so entries must already be lowercase to be
            // found. Removing the entry means each path marks at most one node as checked.
            if (selectedFilePathList.remove(it.absolutePath.lowercase(Locale.ROOT))) {
                selectModelSet.add(child)
                child.checked.set(true)
            }
            children.add(child)
        }
        setChildren(children)
        // Nothing left to find, so stop descending.
        if (selectedFilePathList.isEmpty()) {
            return
        }
        // Keep descending until every selected path has been matched
        this.children.forEach { it.loadChildrenUntilSelectFile(fileFilter, selectModelSet, selectedFilePathList) }
    }

    /**
     * A fresh comparator, and so a fresh pinyin cache, is built on each call. Each distinct name
     * is converted at most once per sort, not once per comparison.
     */
    private fun comparator(): Comparator<SDCardViewModel> {
        return object : PinYinStringHelper.PinYinSortComparator<SDCardViewModel>() {
            private val pinyinCache = hashMapOf<String, String>()

            override fun compare(model1: SDCardViewModel, model2: SDCardViewModel): Int {
                return compareString(model1.file.name, model2.file.name)
            }

            override fun getPinyin(string: String): String {
                return pinyinCache.computeIfAbsent(string) { PinYinStringHelper.getPinYin(string) }
            }
        }
    }

    fun fileName(): String = file.name

    fun filePath(): String = file.absolutePath

    fun isEmpty() = children.isEmpty()

    fun isRoot() = parent == null

    fun size() = children.size

    /**
     * Replaces the contents in place, so the children field keeps the same list object; sorts by
     * name unless sort is false.
     */
    fun setChildren(list: List<SDCardViewModel>, sort: Boolean = true) {
        children.clear()
        children.addAll(list)
        if (sort) {
            sortChildren()
        }
    }

    fun sortChildren() {
        children.sortWith(comparator())
    }

    fun clear() {
        children.clear()
    }

    override fun toString(): String {
        return "SDCardViewModel(file=$file, isRoot=${isRoot()}, children=${children.size})"
    }

    /**
     * Counts only direct children that are checked, not deeper descendants.
     */
    fun selectCount() = children.count { it.checked.get() }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    /**
     * Requires the exact class, so a subclass instance is never equal; consistent with hashCode,
     * which also uses only the file.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != SDCardViewModel::class.java) return false
        other as SDCardViewModel
        return file == other.file
    }

    fun getFilePathSpannableString(): CharSequence {
        val filePath: String = filePath()
        // Root nodes return the raw path with no colour spans.
        if (isRoot()) {
            return filePath
        }
        val spannableString = SpannableString(filePath)
        val fileName = fileName()
        // lastIndexOf picks the final occurrence, e.g. "/sdcard/Music/a.mp3" gives index 14,
        // greying "/sdcard/Music/" and showing "a.mp3" in the primary colour.
        val index = filePath.lastIndexOf(fileName)
        val gray = com.vallezo.android.sdk.ui.R.color.text_icon_disabled_low_color
        val default = com.vallezo.android.sdk.ui.R.color.text_icon_primary_color
        if (index >= 0) {
            spannableString.setSpan(TintForegroundColorSpan(gray), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(TintForegroundColorSpan(default), index, filePath.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spannableString.setSpan(TintForegroundColorSpan(default), 0, filePath.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    private fun hasChildrenSelected(selectedFilePathList: MutableList<String>): Boolean {
        val path = filePath().lowercase(Locale.ROOT)
        // True when any pending path starts with this node's lowercased path, meaning a selected
        // file may lie at or below this node.
        return selectedFilePathList.any { it.startsWith(path) }
    }

    private fun loadChildrenUntilSelectFile(fileFilter: FileFilter,
                                            selectModelSet: TreeSet<SDCardViewModel>,
                                            selectedFilePathList: MutableList<String>) {
        // A checked node is itself a selection, so its subtree isn't searched. Nodes with no
        // pending path beneath them are skipped, and nodes that already have children stop inside
        // loadChildren.
        if (checked.get() || hasChildrenSelected(selectedFilePathList).not()) {
            return
        }
        loadChildren(fileFilter, selectModelSet, selectedFilePathList)
    }
}
