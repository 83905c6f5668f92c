/*
 * Collects saved and failed slices; success needs no failures and at least one saved slice, so an
 * empty result counts as failure.
 */
package com.vallezo.android.sdk.geometry.data

class SaveBitmapListResult(
    val successList: MutableList<SliceInfo> = mutableListOf(),
    val failList: MutableList<SliceInfo> = mutableListOf(),
) {
    fun getDebugString(): String = "successList = ${successList.size}, failList = ${failList.size}"

    fun isSuccess(): Boolean = failList.isEmpty() && successList.isNotEmpty()
}
