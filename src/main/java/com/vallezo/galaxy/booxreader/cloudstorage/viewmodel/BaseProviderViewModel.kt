/*
 * Base for provider list items: subclasses report a type constant that isAddType and isNormalType
 * test, and supply the identity and content checks used when diffing.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.viewmodel

import androidx.databinding.ObservableBoolean

import com.vallezo.galaxy.booxreader.common.base.BaseViewModel

abstract class BaseProviderViewModel : BaseViewModel() {
    /**
     * CloudStorageViewModel sets this to true only on the final entry of a group.
     */
    val lastItem = ObservableBoolean(false)

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_ADD = 1
    }

    abstract fun getViewModelType(): Int

    abstract fun areItemsTheSame(other: BaseProviderViewModel): Boolean
    abstract fun areContentsTheSame(other: BaseProviderViewModel): Boolean

    fun isAddType() : Boolean{
        return getViewModelType() == TYPE_ADD
    }

    fun isNormalType() : Boolean{
        return getViewModelType() == TYPE_NORMAL
    }
}
