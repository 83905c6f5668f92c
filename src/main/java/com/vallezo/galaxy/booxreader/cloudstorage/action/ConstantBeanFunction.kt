/*
 * Wraps a fixed CloudFileBean as an RxJava Function that ignores its input list and always returns
 * that bean.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.action

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import io.reactivex.rxjava3.functions.Function

class ConstantBeanFunction(private val bean: CloudFileBean) :  Function<List<CloudFileBean>, CloudFileBean>{
    override fun apply(t: List<CloudFileBean>): CloudFileBean {
        return bean
    }
}
