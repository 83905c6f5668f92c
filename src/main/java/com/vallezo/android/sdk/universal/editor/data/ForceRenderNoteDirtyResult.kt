/*
 * Collects the results of slice bitmap updates and answers summary questions about them, each by
 * scanning resultList, which callers fill directly.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.geometry.data.SliceBitmapUpdateResult

class ForceRenderNoteDirtyResult {

    val resultList: MutableList<SliceBitmapUpdateResult> = mutableListOf()

    /**
     * These checks use any, so a list holding both a success and a failure makes both hasFailList
     * and isUpdateBitmapSuccess true, and an empty list makes every check false.
     */
    fun hasFailList(): Boolean = resultList.any { !it.isSuccess }

    val debugString: String
        get() = StringBuilder().apply {
            resultList.forEach {
                append("isHighQuality = ${it.sliceInfo.isHighQuality}, success = ${it.isSuccess}\n")
            }
        }.toString()

    fun isHighQualityUpdateSuccess(): Boolean = resultList.any { it.isSuccess && it.sliceInfo.isHighQuality }

    fun isUpdateBitmapSuccess(): Boolean = resultList.any { it.isSuccess }

}
