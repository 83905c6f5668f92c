/*
 * Refreshes a CloudFileBean's file information from a local path whenever an RxJava stream emits;
 * a null path leaves the bean unchanged.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean

import io.reactivex.rxjava3.functions.Consumer

class UpdateFileInfoConsumer<T>(private val localFilePath: String?, private val cloudFileBean: CloudFileBean) : Consumer<T> {
    override fun accept(it: T) {
        localFilePath?.let { CloudFileBean.updateFileInfo(cloudFileBean, it) }
    }
}
