/*
 * A concrete, non-generic list of ColorSetModel, so the JSON parser can be given
 * ColorSetList::class.java as its target type; each override only delegates to ArrayList.
 */
package com.vallezo.android.sdk.replicator.colorset.data

class ColorSetList : ArrayList<ColorSetModel>() {
    override val size: Int
        get() = super.size

    override fun contains(element: ColorSetModel): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ColorSetModel): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ColorSetModel): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): ColorSetModel {
        return super.removeAt(index)
    }

    override fun remove(element: ColorSetModel): Boolean {
        return super.remove(element)
    }
}
