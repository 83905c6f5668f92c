/*
 * Wraps a Feed as a node in a navigable tree, with an optional parent link and a mutable list of
 * child nodes. Display text prefers overrides over the feed's own values: a string resource id for
 * the description and a search title for the title. isRoot depends only on whether a parent was
 * passed in, so child nodes need the parent constructor.
 */
package com.vallezo.galaxy.booxreader.bookshelf.data

import androidx.databinding.ObservableBoolean

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.mail.model.Feed
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel

open class OPDSItemViewModel(val feed: Feed) : BaseViewModel() {

    val lastItem = ObservableBoolean()
    var parent : OPDSItemViewModel? = null

    var metadataId: String? = null

    var downloadPath: String? = null
    var searchTitle : CharSequence? = null

    var children: MutableList<OPDSItemViewModel> = mutableListOf()
    var descId : Int? = null

    constructor(feed: Feed, descId: Int?) : this(feed) {
        this.descId = descId
    }

    constructor(feed: Feed, parent: OPDSItemViewModel?) : this(feed) {
        this.parent = parent
    }

    fun add(item: OPDSItemViewModel) {
        children.add(item)
    }

    fun addAll(list: List<OPDSItemViewModel>) {
        children.addAll(list)
    }

    fun isEmpty() = children.isEmpty()

    fun getDesc() : String{
        // A non-null descId wins even if the feed has a description; only a null descId falls back
        // to feed.description.
        return descId?.let { ResManager.getStringSafely(it) } ?: feed.description
    }

    open fun getTitle() : CharSequence{
        return searchTitle ?: feed.title
    }

    fun isFolderType() = this.feed.isFolderType()

    fun isFileType() = this.feed.isFileType()

    fun isRoot() = (parent == null)

    /**
     * The JvmName keeps this method's JVM signature from clashing with the setter that the var
     * children property already generates.
     */
    @JvmName("replaceChildren")
    fun setChildren(list: List<OPDSItemViewModel>) {
        // Clearing and refilling keeps the same list instance rather than assigning a new one.
        children.clear()
        children.addAll(list)
    }

    fun size() = children.size
}
