/*
 * An ArrayList that also carries an indexOfResult, fixed at construction and 0 by default; size
 * and removeAt only forward to ArrayList.
 */
package com.vallezo.android.sdk.reader.common

class PageResultList<T>: ArrayList<T> {

    val indexOfResult: Int

    constructor() : super() {
        this.indexOfResult = 0
    }

    constructor(indexOfResult: Int) : super() {
        this.indexOfResult = indexOfResult
    }

    constructor(initialCapacity: Int, indexOfResult: Int): super(initialCapacity) {
        this.indexOfResult = indexOfResult
    }


    constructor(c: Collection<T>, indexOfResult: Int = 0) : super(c) {
        this.indexOfResult = indexOfResult
    }

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }
}
