/*
 * Wraps cloud file beans in view models that add observable selection and last-directory flags for
 * data binding. A null list maps to null.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.data

import androidx.databinding.ObservableBoolean

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel

class CloudFileBeanViewModel(val cloudBean: CloudFileBean) : BaseViewModel() {
    val selected = ObservableBoolean()
    val lastDirectory = ObservableBoolean(false)
}

fun List<CloudFileBean>?.toViewModel(): List<CloudFileBeanViewModel>? {
    return this?.map {
        CloudFileBeanViewModel(it)
    }
}
