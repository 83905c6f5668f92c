package com.vallezo.android.sdk.base.common.collections

/**
 * An ArrayList that also finds elements by a string id taken from each element. The id index is
 * rebuilt on the first lookup after any change; with repeated ids the first element wins.
 */
class StringIndexedArrayList<T>(private val idOf: (T) -> String) : ArrayList<T>() {

    private var index: HashMap<String, Int>? = null
    private var indexedModCount = -1

    private fun index(): HashMap<String, Int> {
        val current = index
        if (current != null && indexedModCount == modCount) {
            return current
        }
        val rebuilt = HashMap<String, Int>(size * 2)
        forEachIndexed { i, element -> rebuilt.putIfAbsent(idOf(element), i) }
        index = rebuilt
        indexedModCount = modCount
        return rebuilt
    }

    override fun set(index: Int, element: T): T {
        this.index = null
        return super.set(index, element)
    }

    /** Index of the element with this id, or -1. */
    fun indexOfId(id: String?): Int = if (id == null) -1 else index()[id] ?: -1

    fun getWithId(id: String?): T? = indexOfId(id).let { if (it >= 0) get(it) else null }

    fun getIndexElementPairWithId(id: String?): Pair<Int, T>? =
        indexOfId(id).let { if (it >= 0) Pair(it, get(it)) else null }

    fun containsId(id: String?): Boolean = indexOfId(id) >= 0

    /** Removes the element with this id and returns it; null when there is none. */
    fun removeWithId(id: String?): T? = indexOfId(id).let { if (it >= 0) removeAt(it) else null }
}
