/*
 * Concrete ArrayList of DataModel that can be built empty, pre-sized or copied from a collection;
 * each override only calls the ArrayList version, so lookups, removal and size behave exactly as
 * ArrayList's.
 */
package com.vallezo.galaxy.booxreader.common.bean

import com.vallezo.galaxy.booxreader.common.data.DataModel

class DataModelList : ArrayList<DataModel> {
    constructor()

    override val size: Int get() = super.size
    override fun removeAt(index: Int): DataModel {
        return super.removeAt(index)
    }

    override fun remove(element: DataModel): Boolean {
        return super.remove(element)
    }

    override fun lastIndexOf(element: DataModel): Int {
        return super.lastIndexOf(element)
    }

    override fun indexOf(element: DataModel): Int {
        return super.indexOf(element)
    }

    override fun contains(element: DataModel): Boolean {
        return super.contains(element)
    }

    constructor(initialCapacity: Int) : super(initialCapacity)
    /**
     * Copies the elements of c in its iteration order; later changes to c do not affect this list.
     */
    constructor(c: Collection<DataModel>) : super(c)
}
