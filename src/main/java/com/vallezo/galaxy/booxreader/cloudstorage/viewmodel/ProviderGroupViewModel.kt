/*
 * Groups provider entries under one title and a type, either normal or WebDAV. A group's identity
 * is its type plus title, and its content is its entry list compared element by element.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.viewmodel

import com.vallezo.android.sdk.base.extension.elementsEqual
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel

class ProviderGroupViewModel(val type: Int, val title: String) : BaseViewModel() {

    val providerModelList = mutableListOf<BaseProviderViewModel>()

    companion object {
        const val TYPE_NORMAL = 0

        const val TYPE_WEBDAV = 1
    }

    fun isWebDavGroup() = type == TYPE_WEBDAV

    fun isEmpty() = providerModelList.isEmpty()

    fun size() = providerModelList.size

    // Keeps only the "add" entries (view model type 1)
    fun clearNotAddType() {
        providerModelList.removeIf { it.getViewModelType() != 1 }
    }

    fun areContentsTheSame(other: ProviderGroupViewModel): Boolean {
        return providerModelList.elementsEqual(other.providerModelList)
    }

    fun areItemsTheSame(other: ProviderGroupViewModel): Boolean {
        return type == other.type && title == other.title
    }

    fun copy(): ProviderGroupViewModel {
        val newGroup = ProviderGroupViewModel(type, title)
        // The new group has its own list holding the same entry objects, so later adds or removals
        // on this group do not show in the copy.
        newGroup.providerModelList.addAll(providerModelList)
        return newGroup
    }

}
