/*
 * Wraps an optional map from LinkModel to sets of strings. The setter returns the bean so calls
 * can be chained.
 */
package com.vallezo.android.sdk.note.common.data.link

import com.vallezo.android.sdk.replicator.note.db.model.LinkModel

class LinkBean {
    var linkListMap: Map<LinkModel, Set<String>>? = null
        private set

    /**
     * A null map and an empty map both count as empty.
     */
    val isEmpty: Boolean
        get() = linkListMap == null || linkListMap!!.isEmpty()

    fun setLinkListMap(linkListMap: Map<LinkModel, Set<String>>?): LinkBean {
        this.linkListMap = linkListMap
        return this
    }
}
