/*
 * Gives items with a negative order index, treated as unplaced, a new index taken from their
 * neighbours, and returns only the items it rewrote. A run of negatives between two known values
 * is spread evenly between them. A run at the end continues past the last known value in steps of
 * DEFAULT_ORDER_GAP.
 */
package com.vallezo.android.sdk.replicator.note.utils

object OrderListUtils {
    const val DEFAULT_ORDER_GAP = 10000f

    fun <T> reorderIndex(list: List<T>, getter: (obj: T) -> Float, setter: (obj: T, orderIndex: Float) -> Unit): List<T> {
        val reOrderList = mutableListOf<T>()
        if (list.isEmpty()) return reOrderList
        // A lone item is changed only when negative, and then gets DEFAULT_ORDER_GAP.
        if (list.size == 1) {
            if (getter(list.first()) < 0f) {
                setter(list.first(), DEFAULT_ORDER_GAP)
                reOrderList.add(list.first())
            }
            return reOrderList
        }
        // A leading 0 acts as the lower bound, so orderList[i] belongs to list[i - 1]
        val orderList = mutableListOf(0f).apply { addAll(list.map { getter(it) }) }

        var startIndex = 0
        while (true) {
            val ptnBoundary = findPositiveToNegativeBoundary(startIndex, orderList)
            // No negative follows, or only the final entry remains; a final value that is not
            // positive becomes the previous value plus the gap.
            if (ptnBoundary == orderList.lastIndex - 1) {
                if (orderList.last() > 0f) {
                    break
                }
                orderList[orderList.lastIndex] = orderList[orderList.lastIndex - 1] + DEFAULT_ORDER_GAP
                setter(list[list.lastIndex], orderList[orderList.lastIndex])
                reOrderList.add(list[list.lastIndex])
                break
            }

            val ntpBoundary = findNegativeToPositiveBoundary(ptnBoundary + 1, orderList)
            // E.g. [3, -1, -1] gives orderList [0, 3, -1, -1], and the negatives become 10003 and
            // 20003.
            if (ntpBoundary == orderList.lastIndex && orderList.last() < 0f) {
                // Negative tail without an upper bound: append with the default gap
                ((ptnBoundary + 1)..ntpBoundary).forEach { negInd ->
                    orderList[negInd] = orderList[ptnBoundary] + DEFAULT_ORDER_GAP * (negInd - ptnBoundary)
                    setter(list[negInd - 1], orderList[negInd])
                    reOrderList.add(list[negInd - 1])
                }
                break
            }

            // E.g. values [5, -1, -1, 20] give orderList [0, 5, -1, -1, 20], boundaries 1 and 4, a
            // gap of 5, and new indexes 10 and 15.
            redistributeOrderIndexes(ptnBoundary, ntpBoundary, orderList, reOrderList, list, setter)
            startIndex = ntpBoundary
            if (startIndex >= orderList.lastIndex) {
                break
            }
        }

        return reOrderList
    }

    // Spreads the entries between the two boundaries evenly between their order values
    fun <T> redistributeOrderIndexes(ptnBoundary: Int, ntpBoundary: Int, orderList: MutableList<Float>, reOrderList: MutableList<T>, list: List<T>, setter: (T, Float) -> Unit) {
        // One equal step per slot, so the last rewritten entry sits one step below the upper
        // bound.
        val orderGap = (orderList[ntpBoundary] - orderList[ptnBoundary]) / (ntpBoundary - ptnBoundary)
        (ptnBoundary.inc() until ntpBoundary).forEach { posInd ->
            orderList[posInd] = orderList[posInd - 1] + orderGap
            setter(list[posInd - 1], orderList[posInd])
            reOrderList.add(list[posInd - 1])
        }
    }

    /**
     * If no negative follows startIndex, returns lastIndex - 1, which reorderIndex handles as
     * reaching the end.
     */
    fun findPositiveToNegativeBoundary(startIndex: Int, orderList: List<Float>): Int {
        var currentStart = startIndex
        (startIndex until orderList.lastIndex).forEach {
            if (orderList[it] >= 0f && orderList[it + 1] < 0f) {
                return it
            }
            currentStart = it
        }
        return currentStart
    }

    /**
     * Returns lastIndex when the negatives run to the end.
     */
    fun findNegativeToPositiveBoundary(startIndex: Int, orderList: List<Float>): Int {
        var currentStart = startIndex
        (startIndex until orderList.lastIndex).forEach {
            if (orderList[it] < 0f && orderList[it + 1] > 0f) {
                return it + 1
            }
            currentStart = it + 1
        }
        return currentStart
    }
}
