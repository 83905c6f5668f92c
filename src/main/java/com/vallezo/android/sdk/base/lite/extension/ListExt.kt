package com.vallezo.android.sdk.base.lite.extension

/** Adds the item unless it is null. */
fun <T> MutableCollection<T>.safeAdd(item: T?): Boolean = item != null && add(item)
