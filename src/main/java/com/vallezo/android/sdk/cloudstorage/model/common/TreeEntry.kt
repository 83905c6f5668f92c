package com.vallezo.android.sdk.cloudstorage.model.common

interface TreeEntry<T> {
    fun getTitle(): String?
    fun getUniqueId(): String?
    fun getChildren(): MutableList<T>?
}
