package com.vallezo.android.sdk.base.utils

/**
 * Keeps the float order indexes of a list consistent with the list's order.
 */
object OrderListUtils {

    /**
     * When the indexes are not strictly increasing along the list, renumbers them 0, 1, 2 ... in
     * list order through the setter. Returns the list either way.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> reorderIndexChecked(
        list: List<T>,
        getter: (T) -> Float,
        setter: ((T, Float) -> Unit)? = null
    ): List<T> {
        val ordered = list.zipWithNext().all { (a, b) -> getter(a) < getter(b) }
        if (ordered) return list
        if (setter != null) {
            list.forEachIndexed { index, item -> setter(item, index.toFloat()) }
        }
        return list
    }
}
