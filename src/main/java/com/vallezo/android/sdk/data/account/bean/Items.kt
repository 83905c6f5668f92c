/*
 * Generic mutable wrapper exposing a list of T, empty by default.
 */
package com.vallezo.android.sdk.data.account.bean

class Items<T> {
    var items: List<T> = emptyList()
}
