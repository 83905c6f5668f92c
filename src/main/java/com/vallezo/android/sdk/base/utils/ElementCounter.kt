package com.vallezo.android.sdk.base.utils

/**
 * Counts occurrences of elements; toDescList lists them from most to least counted, ties in
 * first-seen order.
 */
class ElementCounter<T> {

    private val counts = LinkedHashMap<T, Int>()

    @JvmOverloads
    fun put(element: T, count: Int = 1) {
        counts[element] = (counts[element] ?: 0) + count
    }

    fun count(element: T): Int = counts[element] ?: 0

    fun toDescList(): List<T> = counts.entries.sortedByDescending { it.value }.map { it.key }

    fun printDescList(): String =
        counts.entries.sortedByDescending { it.value }.joinToString(", ", "[", "]") { "${it.key}=${it.value}" }
}
