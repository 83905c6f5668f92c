/*
 * Concrete ArrayList of Metadata with empty, pre-sized and copying constructors; the overrides add
 * nothing beyond delegating to ArrayList.
 */
package com.vallezo.galaxy.booxreader.common.bean

import com.vallezo.android.sdk.reader.db.model.Metadata

class MetadataList : ArrayList<Metadata> {
    constructor()

    override val size: Int get() = super.size
    override fun removeAt(index: Int): Metadata {
        return super.removeAt(index)
    }

    override fun lastIndexOf(element: Metadata): Int {
        return super.lastIndexOf(element)
    }

    override fun indexOf(element: Metadata): Int {
        return super.indexOf(element)
    }

    override fun contains(element: Metadata): Boolean {
        return super.contains(element)
    }

    override fun remove(element: Metadata): Boolean {
        return super.remove(element)
    }

    /**
     * Capacity only pre-sizes storage, so the list still starts empty; a negative value makes
     * ArrayList throw IllegalArgumentException.
     */
    constructor(initialCapacity: Int) : super(initialCapacity)
    constructor(c: Collection<Metadata>) : super(c)

}
