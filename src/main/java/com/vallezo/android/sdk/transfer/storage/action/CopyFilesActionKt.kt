/*
 * Wraps the paths of destinations that already existed into a ResultListData, refreshing its
 * count; the code is 0 when the list is empty, otherwise -1 with an explanatory message.
 */
@file:JvmName("CopyFilesActionKt")

package com.vallezo.android.sdk.transfer.storage.action

import com.vallezo.android.sdk.transfer.common.data.ChildData
import com.vallezo.android.sdk.transfer.common.data.ResultListData

fun createResultListData(existFileList: List<String>): ResultListData<String> {
    val resultListData = ResultListData(ChildData(existFileList))
    resultListData.data?.updateCount()
    val code = if (existFileList.isEmpty()) {
        0
    } else {
        resultListData.message = "can't copy as dest file exists"
        -1
    }
    resultListData.code = code
    return resultListData
}
