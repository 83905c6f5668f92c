/*
 * An ArrayList of MetadataCollection with constructors for empty, sized, copied or nullable list
 * input. Every override just calls the matching ArrayList member and adds no behavior of its own.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.reader.db.model.MetadataCollection

class MetadataCollectionList: ArrayList<MetadataCollection> {
    constructor(): super()
    constructor(capacity: Int): super(capacity)
    constructor(other: MetadataCollectionList): super(other)
    /**
     * The nullable list goes through safeAddAll instead of the ArrayList copy constructor, which
     * requires a non-null collection.
     */
    constructor(other: List<MetadataCollection>?) {
        this.safeAddAll(other)
    }

    override val size: Int
        get() = super.size

    override fun contains(element: MetadataCollection): Boolean = super.contains(element)

    override fun indexOf(element: MetadataCollection): Int = super.indexOf(element)

    override fun lastIndexOf(element: MetadataCollection): Int = super.lastIndexOf(element)

    override fun remove(element: MetadataCollection): Boolean = super.remove(element)

    override fun removeAt(index: Int): MetadataCollection = super.removeAt(index)
}
