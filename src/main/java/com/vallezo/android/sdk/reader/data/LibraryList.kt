/*
 * An ArrayList of Library with constructors for empty, sized, copied or nullable list input. Its
 * overrides only delegate to ArrayList and add no behavior of their own.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.reader.db.model.Library

class LibraryList: ArrayList<Library> {
    constructor(): super()
    constructor(capacity: Int): super(capacity)
    constructor(other: LibraryList): super(other)
    /**
     * The nullable list goes through safeAddAll instead of the ArrayList copy constructor, which
     * takes a non-null collection.
     */
    constructor(other: List<Library>?) {
        this.safeAddAll(other)
    }

    override val size: Int
        get() = super.size

    override fun contains(element: Library): Boolean = super.contains(element)

    override fun indexOf(element: Library): Int = super.indexOf(element)

    override fun lastIndexOf(element: Library): Int = super.lastIndexOf(element)

    override fun remove(element: Library): Boolean = super.remove(element)

    override fun removeAt(index: Int): Library = super.removeAt(index)
}
