/*
 * Holds one folder of a cloud file listing as a tree node. Each successful page result is appended
 * to its list and re-sorted with folders first. Every folder in that page becomes a child node in
 * directories, keyed by its unique id and pointing back through parent. Cursor and offset add up
 * across pages so the next request can go on from where the last one stopped. reset clears the
 * paging state and entries before a reload.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.viewmodel

import android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannableString

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.theme.text.style.TintForegroundColorSpan
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.cloudstorage.data.CloudFileBeanViewModel
import com.vallezo.galaxy.booxreader.cloudstorage.data.toViewModel

class CloudTreeModel(var currentId : String, var parent: CloudTreeModel? = null) {

    // Number of saved files
    var fileSize = 0

    // Current cursor
    var currentCursor: String? = null

    // Current offset
    var currentOffset: Long = 0

    var isSuccessful = false

    var hasMoreData = false

    val directories = mutableMapOf<String, CloudTreeModel>()

    // Saved file list
    val list = mutableListOf<CloudFileBeanViewModel>()

    var path = ""

    var spannablePath: CharSequence = ""

    // Directories sort before files
    private fun dirFirstComparator() = Comparator<CloudFileBeanViewModel> { o1, o2 ->
        if (o1.cloudBean.dir) {
            // Kotlin's sortWith is stable, so two folders or two files keep the order in which
            // they were loaded.
            if (!o2.cloudBean.dir) -1 else 0
        } else {
            if (o2.cloudBean.dir) 1 else 0
        }
    }

    private fun buildSpannablePath(cloudFileBean: CloudFileBean): SpannableString {
        val path = cloudFileBean.cloudFilePath ?: return SpannableString("")
        val spannableString = SpannableString(path)
        // The name's last occurrence marks where the final path segment starts. For example, path
        // /books/a.pdf with name a.pdf gives 7, so 0..7 gets the low tint and 7..12 gets the
        // secondary tint.
        val startIndex = cloudFileBean.name?.run {
            path.lastIndexOf(this)
        }
        // A null name leaves the string without spans, and a name that is not found in the path
        // tints the whole path with the secondary color.
        startIndex?.let {
            if (it >= 0) {
                val disabledLowColor = R.color.text_icon_disabled_low_color
                val disabledColor = R.color.text_icon_secondary_color
                spannableString.setSpan(
                    TintForegroundColorSpan(disabledLowColor),
                    0, it, SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    TintForegroundColorSpan(disabledColor),
                    it, path.length, SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                val disabledColor = R.color.text_icon_secondary_color
                spannableString.setSpan(
                    TintForegroundColorSpan(disabledColor),
                    0, path.length, SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannableString
    }

    /**
     * This relies on the list already being sorted folders first. With three folders, only the one
     * at index 2 gets true.
     */
    private fun updateLastDirectoryFlags(data: MutableList<CloudFileBeanViewModel>) {
        val directories = data.filter { it.cloudBean.dir }
        val lastIndex = directories.size - 1
        directories.forEachIndexed { index, dir ->
            dir.lastDirectory.set(index == lastIndex)
        }
    }

    fun handleDataListResult(provider: Provider, result: CloudFileListResult) {
        if (result.isSuccessful) {
            isSuccessful = true
            currentCursor = result.cursor
            // The offset grows by each page's count, so after pages of 50 and 20 it is 70.
            currentOffset += result.count
            hasMoreData = result.hasMoreData(provider)
            // A successful result with a null list still moves the cursor and offset forward but
            // adds no entries.
            val resultList = result.list ?: return
            list.safeAddAll(resultList.toViewModel())
            list.sortWith(dirFirstComparator())
            updateLastDirectoryFlags(list)
            // Only files from this page are counted, because folders go to directories instead.
            fileSize += resultList.filter { !it.dir }.size
            resultList
                .filter { it.dir }
                .forEach {
                    // A folder id that is already present is replaced by a fresh, empty node,
                    // which drops anything loaded under it.
                    directories[it.uniqueId] = CloudTreeModel(it.uniqueId, this).also { tree ->
                        tree.path = it.cloudFilePath ?: ""
                        tree.spannablePath = tree.buildSpannablePath(it)
                    }
                }
        } else {
            isSuccessful = false
        }
    }

    val isEmpty: Boolean
        get() {
            return list.isEmpty()
        }

    val isRoot: Boolean
        get() {
            return parent == null
        }

    /**
     * directories, path and spannablePath are left as they are, so child nodes survive a reload.
     */
    fun reset() {
        currentCursor = null
        currentOffset = 0
        isSuccessful = false
        hasMoreData = false
        list.clear()
        fileSize = 0
    }

    fun updateSelected(selected: Boolean) {
        list.forEach { it.selected.set(selected) }
    }
}
