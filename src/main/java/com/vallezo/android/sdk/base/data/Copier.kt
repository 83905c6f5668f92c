package com.vallezo.android.sdk.base.data

/**
 * A value that can make an independent copy of itself.
 */
interface Copier<T> {
    fun copy(): T
}
