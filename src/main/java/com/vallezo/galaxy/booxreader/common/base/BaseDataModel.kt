/*
 * Observable data-binding base model that is Serializable and makes Object.clone public, giving a
 * shallow copy.
 */
package com.vallezo.galaxy.booxreader.common.base

import androidx.databinding.BaseObservable
import java.io.Serializable

open class BaseDataModel : BaseObservable(), Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
