/*
 * Maps any emitted item to the CloudFileBean given at construction, so a stream can carry on with
 * that bean.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean

import io.reactivex.rxjava3.functions.Function

class ReturnFileBeanFunction<T, R>(private val cloudFileBean: CloudFileBean) : Function<T, CloudFileBean> {
    override fun apply(it: T): CloudFileBean {
        return cloudFileBean
    }
}
