/*
 * Mutable event holding a task id, a status that starts at PROGRESS_STATUS_START, and local and
 * network entry lists.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

import com.vallezo.android.sdk.data.serverconvert.bean.DocConvertConst.PROGRESS_STATUS_START

class DocConvertProgressEvent {
    var taskId = ""
    var status = PROGRESS_STATUS_START
    var localList: MutableList<ConvertEntry> = mutableListOf()
    var networkList: MutableList<ConvertEntry> = mutableListOf()
    /**
     * This is true when neither list has an entry still in RESULT_PROCESSING, so empty lists count
     * as complete.
     */
    fun isAllTaskComplete(): Boolean {
        val networkNotComplete = networkList.firstOrNull { it.status == ConvertResultType.RESULT_PROCESSING }
        val localNotComplete = localList.firstOrNull { it.status == ConvertResultType.RESULT_PROCESSING }
        return networkNotComplete == null && localNotComplete == null
    }
}
