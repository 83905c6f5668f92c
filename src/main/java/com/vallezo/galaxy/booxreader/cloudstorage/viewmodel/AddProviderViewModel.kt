/*
 * List item for the add entry of a provider group, compared by title and description resource when
 * diffing.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.viewmodel

class AddProviderViewModel(val title: String, val descRes: Int) : BaseProviderViewModel() {

    override fun getViewModelType(): Int {
        return TYPE_ADD
    }

    override fun areItemsTheSame(other: BaseProviderViewModel): Boolean {
        // check the same item
        return other.isAddType()
    }

    override fun areContentsTheSame(other: BaseProviderViewModel): Boolean {
        // Unchecked cast: call this only after areItemsTheSame matched, or another item type makes
        // the cast fail.
        other as AddProviderViewModel
        return this.title == other.title
                && this.descRes == other.descRes
    }

}
