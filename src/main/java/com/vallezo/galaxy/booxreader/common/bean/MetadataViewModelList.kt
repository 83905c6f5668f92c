/*
 * Concrete ArrayList of MetadataViewModel with empty, pre-sized and copying constructors; all
 * overrides forward unchanged to ArrayList.
 */
package com.vallezo.galaxy.booxreader.common.bean

import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel

class MetadataViewModelList : ArrayList<MetadataViewModel> {
    constructor()

    override val size: Int get() = super.size
    override fun removeAt(index: Int): MetadataViewModel {
        return super.removeAt(index)
    }
    /**
     * Removes only the first element equal to element and returns false, leaving the list as it
     * was, when none matches.
     */
    override fun remove(element: MetadataViewModel): Boolean {
        return super.remove(element)
    }

    override fun lastIndexOf(element: MetadataViewModel): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Returns the first matching position, or -1 when element is not in the list.
     */
    override fun indexOf(element: MetadataViewModel): Int {
        return super.indexOf(element)
    }

    override fun contains(element: MetadataViewModel): Boolean {
        return super.contains(element)
    }

    constructor(initialCapacity: Int) : super(initialCapacity)
    constructor(c: Collection<MetadataViewModel>) : super(c)
}
