/*
 * LiveData that resets to a fixed value, null by default, once no active observers remain.
 */
package com.vallezo.galaxy.booxreader.common.data

import androidx.lifecycle.MutableLiveData

class InactiveMutableLiveData<T>(private val inactiveValue: T? = null) : MutableLiveData<T>() {

    override fun onInactive() {
        setValue(inactiveValue)
    }
}
