/*
 * Orders VirtualTocModel items, directly or through a tree's children, by page, then by order
 * index, with creation time breaking ties. reorderIndex hands index renumbering to OrderListUtils
 * with orderIndex as the getter and setter.
 */
package com.vallezo.android.sdk.replicator.note.utils

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.base.utils.OrderListUtils
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel

object TocListUtils {

    inline fun <T> compareWithFunction(function: (T, T) -> Int, o1: T, o2: T): Int = function(o1, o2)

    /**
     * Returns a new sorted mutable list and leaves the input untouched. Kotlin's sortedWith is
     * stable, so items that compare equal keep their input order.
     */
    inline fun <T> sortByGetter(list: List<T>, crossinline getter: (T) -> VirtualTocModel): MutableList<T> {
        val comparator = { o1: T, o2: T ->
            val virtualTocModelFirst = getter(o1)
            val virtualTocModelSecond = getter(o2)
            when {
                virtualTocModelFirst.pageIndex != virtualTocModelSecond.pageIndex -> virtualTocModelFirst.pageIndex.compareTo(virtualTocModelSecond.pageIndex)
                // An orderIndex of -1f on either side, or equal indices, falls back to createdAt.
                // Example: on the same page, indices -1f and 3f are ordered by creation time, not
                // by 3f.
                virtualTocModelFirst.orderIndex == -1f || virtualTocModelSecond.orderIndex == -1f ||
                        virtualTocModelFirst.orderIndex == virtualTocModelSecond.orderIndex ->
                    virtualTocModelFirst.createdAt.compareTo(virtualTocModelSecond.createdAt)

                else -> virtualTocModelFirst.orderIndex.compareTo(virtualTocModelSecond.orderIndex)
            }
        }
        return list.sortedWith { o1, o2 ->
            compareWithFunction(comparator, o1, o2)
        }.toMutableList()
    }

    fun reorderIndex(list: List<VirtualTocModel>): List<VirtualTocModel> =
        OrderListUtils.reorderIndexChecked(list, { virtualTocModel: VirtualTocModel -> virtualTocModel.orderIndex },
            { virtualTocModel: VirtualTocModel, index: Float -> virtualTocModel.orderIndex = index })

    fun sortVirtualTocModelListToNatural(queryModelList: List<VirtualTocModel>): List<VirtualTocModel> {
        return sortByGetter(queryModelList) {
            it
        }
    }

    /**
     * Only the direct children are re-sorted; deeper levels keep their order. A child with a null
     * item throws on the !!.
     */
    fun sortVirtualTocModelTreeToNatural(tree: Tree<VirtualTocModel>) {
        tree.children = sortByGetter(tree.children){
            it.item !!
        }
    }
}
