/*
 * A tree node with a title, an id and a nullable child list.
 */
package com.vallezo.android.sdk.cloudstorage.model.common

interface TreeEntry<T> {
    val title: String?
    val uniqueId: String?
    val children: MutableList<T>?
}
