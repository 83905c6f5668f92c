/*
 * A mutable box for one value, with data class equality and copy.
 */
package com.vallezo.android.sdk.base.data

data class ValueHolder<T>(
    var value : T,
)
