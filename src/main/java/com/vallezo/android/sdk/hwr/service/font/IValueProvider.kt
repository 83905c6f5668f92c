/*
 * Supplies a value of type T on demand through one getter.
 */
package com.vallezo.android.sdk.hwr.service.font

interface IValueProvider<T> {
    fun get(): T
}
