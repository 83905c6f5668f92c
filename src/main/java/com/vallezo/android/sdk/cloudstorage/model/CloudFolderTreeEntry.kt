/*
 * Wraps a CloudFileBean as a TreeEntry node whose children list starts empty and holds nested
 * folder entries. uniqueId and title are read from the wrapped bean on each access and are left
 * out of JSON.
 */
package com.vallezo.android.sdk.cloudstorage.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.cloudstorage.model.common.TreeEntry

class CloudFolderTreeEntry : TreeEntry<CloudFolderTreeEntry> {
    /**
     * The no-argument constructor leaves this unset, and reading uniqueId or title before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var entry: CloudFileBean

    override var children: MutableList<CloudFolderTreeEntry> = mutableListOf()

    constructor()

    constructor(cloudFile: CloudFileBean) {
        this.entry = cloudFile
    }

    @get:JSONField(serialize = false, deserialize = false)
    override val uniqueId: String?
        get() = entry.uniqueId

    @get:JSONField(serialize = false, deserialize = false)
    override val title: String?
        get() = entry.name
}
