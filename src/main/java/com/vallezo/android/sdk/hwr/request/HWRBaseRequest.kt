/*
 * Base for recognition requests that hold a replaceable bundle; setBundle returns this request
 * cast to the caller's chosen subtype so calls can be chained.
 */
package com.vallezo.android.sdk.hwr.request

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle

abstract class HWRBaseRequest<T>(var bundle: HWRBundle) : RxBaseRequest<T>() {
    fun <S : HWRBaseRequest<T>> setBundle(bundle: HWRBundle) :S {
        this.bundle = bundle
        return this as S
    }
}
