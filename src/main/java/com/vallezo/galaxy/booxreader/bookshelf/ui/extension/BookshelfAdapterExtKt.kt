/*
 * Collects the metadata items currently on screen in the bookshelf list. visibleMetadataModels
 * walks the outer list's visible rows, keeping metadata rows directly and passing category rows to
 * getCategoryVisibleMetadata, which reads the visible range of that row's nested horizontal list
 * through its bound view holder. Both read live layout state, so results reflect only what has
 * been laid out when called.
 */
package com.vallezo.galaxy.booxreader.bookshelf.ui.extension

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.vallezo.galaxy.booxreader.bookshelf.data.CategoryViewModel
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.BookshelfAdapter
import com.vallezo.galaxy.booxreader.bookshelf.ui.adapter.HorizontalMetadataAdapter
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.databinding.ItemLinearCategoryBinding

val BookshelfAdapter.visibleMetadataModels: MutableList<MetadataViewModel>
    get() {
        val metadataList = mutableListOf<MetadataViewModel>()
        val layoutManager = recyclerView.layoutManager
        // Only a LinearLayoutManager exposes first and last visible positions, so any other
        // manager yields an empty list.
        if (layoutManager !is LinearLayoutManager) {
            return mutableListOf()
        }
        val start = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
        // When nothing is visible both finders return -1, giving the range 0..-1, so the loop does
        // not run.
        val end = layoutManager.findLastVisibleItemPosition().coerceAtMost(itemCount - 1)
        (start..end).forEach { i ->
            val item = getItem(i)
            when (item) {
                is MetadataViewModel -> metadataList.add(item)
                is CategoryViewModel -> {
                    // Categories show their books in a nested horizontal list
                    metadataList.addAll(getCategoryVisibleMetadata(i))
                }
            }
        }
        return metadataList
    }

fun BookshelfAdapter.getCategoryVisibleMetadata(categoryPosition: Int): MutableList<MetadataViewModel> {
    val visibleMetadataList = mutableListOf<MetadataViewModel>()
    val viewHolder = recyclerView.findViewHolderForAdapterPosition(categoryPosition)
    // A category row that has no bound view holder contributes nothing.
    val binding = (viewHolder as? DataBindingHolder<*>)?.binding ?: return visibleMetadataList
    if (binding !is ItemLinearCategoryBinding) {
        return visibleMetadataList
    }
    val metadataAdapter = binding.recyclerBooks.adapter
    val layoutManager = binding.recyclerBooks.layoutManager
    if (metadataAdapter !is HorizontalMetadataAdapter || layoutManager !is LinearLayoutManager) {
        return visibleMetadataList
    }
    val start = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
    val end = layoutManager.findLastVisibleItemPosition().coerceAtMost(metadataAdapter.itemCount - 1)
    (start..end).forEach { i ->
        val item = metadataAdapter.getItem(i) as? MetadataViewModel
        if (item != null) {
            visibleMetadataList.add(item)
        }
    }
    return visibleMetadataList
}
